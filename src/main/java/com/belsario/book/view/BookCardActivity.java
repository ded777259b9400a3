package com.belsario.book.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.book.R;
import com.belsario.book.adapter.BookCardAdapter;
import com.belsario.book.controller.BookCardFun;
import com.belsario.book.model.BookLoanInfo;
import com.belsario.core.view.PageInnerLoadingView;

import java.util.List;

/**
 * Concrete borrowed-book list screen. onCreate inflates the page, fills in views, shows a loading
 * message and calls reload. The inherited onLoaded then calls back into showItems, showEmpty,
 * showError or hideLoading. These switch between the ListView and the in-page loading view
 * booksLoadingView, and tapping that view retries the load. onDestroy stops both loading views and
 * nulls the view fields.
 */
public class BookCardActivity extends BookCardFun implements OnClickListener{
	private ListView listView = null;
	private BookCardAdapter adapter = null;
	private Button backButton = null;
	
	private PageInnerLoadingView footerLoadingView = null;
	private PageInnerLoadingView booksLoadingView = null;
	
	private void refresh() {
		reload();
	}
	
	@Override
	public void showError() {
		showMessage(getResources().getString(R.string.str_tv_get_data_err_text), false);
	}

	@Override
	public void showMessage(String message, boolean loading) {
		// The views are null before initViews and after onDestroy. A loader result that arrives
		// then does nothing here.
		if(listView != null && booksLoadingView != null){
			listView.setVisibility(View.INVISIBLE);
			booksLoadingView.setVisibility(View.VISIBLE);
			// The second argument is always false here. Only the loading flag passed in by the
			// caller is forwarded.
			booksLoadingView.showMessage(message, false, loading);
		}
	}

	@Override
	public void showItems(List items) {
		if(adapter == null){
			return;
		}
		// Items are appended to what the adapter already holds. Nothing here clears the adapter
		// before a reload.
		for (int i = 0; i < items.size(); i++) {
			adapter.addItem((BookLoanInfo)items.get(i));
		}		
		adapter.notifyDataSetChanged();
		if(listView != null){
			listView.setDividerHeight(0);
			listView.setCacheColorHint(0);
			// Setting the adapter again rebinds the list after the header added in initViews.
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void showEmpty() {
		showMessage(getResources().getString(R.string.str_tv_no_data_text), false);
	}

	@Override
	public void hideLoading() {
		if(listView != null && booksLoadingView != null){
			booksLoadingView.stopLoading();
			booksLoadingView.setVisibility(View.INVISIBLE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	public void initViews() {
		TextView tvTitle = ((TextView) findViewById(R.id.tv_title));
		//获取标题
		if(getIntent() != null){
			// When an intent is present, its "title" extra is used even if it is null. The string
			// resource is used only when there is no intent.
			tvTitle.setText(getIntent().getStringExtra("title"));
		}else{
			tvTitle.setText(R.string.str_tv_book_title);
		}
		//返回
		backButton = ((Button) findViewById(R.id.b_back));
		backButton.setOnClickListener(this);
		//设置列表头部和初始化列表
		LinearLayout listHeader = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.book_listview_text_header,null);
		TextView header = (TextView) listHeader.findViewById(R.id.tv_header_title);
		header.setText(R.string.str_tv_book_booklistheader);
		listView = ((ListView) findViewById(R.id.lv_bookcard_list));
		listView.setDividerHeight(0);
		listView.addHeaderView(listHeader);
		
		adapter = new BookCardAdapter(this);
		listView.setAdapter(adapter);
		
		//添加加载数据提示控件
		booksLoadingView = (PageInnerLoadingView) findViewById(R.id.booksloading);
		booksLoadingView.setOnClickListener(this);
		//创建footer提示控件
		footerLoadingView = new PageInnerLoadingView(this);
		// The id comes from epoch seconds cast to int. onClick matches this view by reference, not
		// by this id.
		footerLoadingView.setId((int)(System.currentTimeMillis()/1000));
		footerLoadingView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The back button is matched by its id, while the two loading views are matched by
		// reference.
		if(view.getId() == R.id.b_back){
			finish();
		}else if(view == booksLoadingView){
			// A tap while loading is already in progress is ignored, so only one retry can start
			// at a time.
			if(!booksLoadingView.isLoading()){
				showMessage(getResources().getString(R.string.msg_loadWord), true);
				refresh();
			}
		}else if(view == footerLoadingView){
			if(!footerLoadingView.isLoading()){
				reload();
				footerLoadingView.showMessage(getResources().getString(R.string.msg_loadWord), false, true);
			}
		}
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_page);
		//初始化显示各个控件
		initViews();
		showMessage(getResources().getString(R.string.msg_loadWord), true);
		refresh();
	}

	@Override
	protected void onDestroy() {
		// Loading is stopped while the references still exist. After this, callbacks see null
		// views and skip their UI work.
		booksLoadingView.stopLoading();
		footerLoadingView.stopLoading();
		booksLoadingView = null;
		footerLoadingView = null;
		listView = null;
		backButton = null;
		adapter = null;
		super.onDestroy();
	}	
}
