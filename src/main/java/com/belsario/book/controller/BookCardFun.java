/*
 * Abstract activity base for a list screen that loads its items through BookCardLoader. reload
 * clears the kept list, shows a loading message and starts a fetch with this activity as both
 * context and listener. onLoaded hides the loading view and then chooses showError for a null
 * list, showEmpty for an empty one, or showItems for anything else.
 */
package com.belsario.book.controller;

import com.belsario.AppBaseActivity;
import com.belsario.book.loader.BookCardListener;
import com.belsario.book.loader.BookCardLoader;

import java.util.List;

//一卡带界面的控制类
public abstract class BookCardFun extends AppBaseActivity implements BookCardListener{
	private List loadedItems = null;
	private boolean loading = false;	
	
	public BookCardFun() {
		super();
		addView(this);
	}
	
	public abstract void showError();	
	
	@Override
	public void onError(String message) {	
		showError();
	}
	
	public abstract void showMessage(String message,boolean loading);
	
	public abstract void showItems(List items);
	
	public abstract void showEmpty();
	
	@Override
	public void onLoaded(List items) {
		this.loading = false;
		hideLoading();
		if(items == null){
			showError();
		}else if(items.size() == 0){
			showEmpty();
		}else{
			showItems(items);
			loadedItems = items;
		}
	}
	
	public abstract void hideLoading();
	
	public void reload() {
		loadedItems = null;
		loading = true;
		showMessage("正在加载数据",true);
		BookCardLoader.fetch(this,this);
	}
}
