/*
 * Activity screen that lists contacts, with a search box, a letter index bar and a floating letter
 * overlay. It extends ContactListFun, from which it takes loadContacts, searchContacts,
 * reloadContacts, refreshContacts, onContactClick, cancelLoading, backView, isIndexLetter,
 * loadFinished and imm, and it overrides that class's view hooks. Its package-private fields are
 * read and changed directly by HideIndexTask, LetterSelectListener and SearchTextWatcher. Two
 * indicators run side by side: the inner loading area over the list, and a title-bar image whose
 * caption becomes a last-loaded time when loading stops. Leaving while loadFinished is false asks
 * for confirmation through exitDialog.
 */
package com.belsario.contact.business.contact.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.contact.R;
import com.belsario.contact.business.contact.controller.ContactListFun;
import com.belsario.contact.business.contact.view.adapter.ContactIndexAdapter;
import com.belsario.core.view.MessageDialog;
import com.belsario.core.view.MessageDialogListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ContactListPage extends ContactListFun implements View.OnClickListener, View.OnTouchListener,AbsListView.OnScrollListener, AdapterView.OnItemClickListener,MessageDialogListener{
	
	/** 标题 */
	private TextView titleText = null;
	private ImageButton backButton;
	
	private LinearLayout loadingLayout = null;
	private ImageView loadingIcon = null;
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingText = null;
	private LinearLayout listLayout = null;
	
	private RelativeLayout titleBarLayout = null;
	private ImageView flashIcon = null;

	//加载动画
	private ImageView loadingImage = null;//loading图片
	private TextView loadingWordText = null;//loading文字
	private TextView loadWordText = null;
	private AnimationDrawable loadingImageAnimation = null;//loading图片动画
	/**
	 * Created on the first exit attempt during loading and reused after that; this activity
	 * receives its confirm and cancel callbacks.
	 */
	private MessageDialog exitDialog = null;
	
	/** 搜索栏 */
	private EditText searchEdit;
	/**
	 * These fields are package-private so the helper classes in this package can reach them.
	 */
	LetterIndexListView letterIndexView;
	TextView coverIndexText;
	TextView titleIndexText;
	/**
	 * The full list adapter from showContactList. The list view may hold a search adapter instead,
	 * and SearchTextWatcher puts this one back when the query is cleared.
	 */
	ContactIndexAdapter adapter;
	ListView contactListView;
	/**
	 * Created on the main thread; LetterSelectListener uses it to run hideIndexTask one second
	 * after a letter jump.
	 */
	Handler handler;
	HideIndexTask hideIndexTask;
	
	ImageButton deleteSearchButton;
	
	/**
	 * Binds the views and wires up the listeners and helpers, then calls loadContacts last so that
	 * the hooks it triggers find every field set.
	 */
	private void initViews() {
		/** 标题 */
		flashIcon = (ImageView) findViewById(R.id.iv_flash);
		flashIcon.setOnClickListener(this);
		
		titleText = (TextView) findViewById(R.id.tv_common_back_title);
		titleText.setText(getResources().getString(R.string.str_tv_contactlist_title));
		
		titleBarLayout = (RelativeLayout) findViewById(R.id.rl_contact_title_bar);
		titleBarLayout.setOnClickListener(this);
		
		/** 通讯录主体 */
		listLayout = (LinearLayout) findViewById(R.id.ll_contact_list);
		
		// 初始化搜索栏内容
		searchEdit = (EditText) this.findViewById(R.id.et_contact_list_search);
		
		deleteSearchButton = (ImageButton) findViewById(R.id.ib_contact_list_search_delete);
		deleteSearchButton.setOnClickListener(this);
		
		backButton = (ImageButton) this.findViewById(R.id.btn_common_back);
		backButton.setOnClickListener(this);
		
		coverIndexText = (TextView) this.findViewById(R.id.tv_cover_index);
		coverIndexText.setVisibility(View.GONE);
		
		titleIndexText = (TextView) this.findViewById(R.id.tv_titleindex);
		// Placeholder letter; onScroll replaces it with the letter of the first visible item.
		titleIndexText.setText("A");
		titleIndexText.setVisibility(View.GONE);

		// 初始化联系人列表
		contactListView = (ListView) this.findViewById(R.id.lv_contact);
		// A null divider removes the lines between list rows.
		contactListView.setDivider(null);
		contactListView.setOnScrollListener(this);
		contactListView.setOnItemClickListener(this);
		// Used only to hide the soft keyboard when the list is touched.
		contactListView.setOnTouchListener(this);

		RelativeLayout titleLayout = (RelativeLayout) this.findViewById(R.id.rl_contact_title_bar);
		RelativeLayout searchBarLayout = (RelativeLayout) this.findViewById(R.id.rl_contact_list_search);
		letterIndexView = (LetterIndexListView) this.findViewById(R.id.lv_contact_index);
		letterIndexView.setOnTouchingLetterChangedListener(new LetterSelectListener(this));

		// 添加搜索栏输入事件
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		
		// 默认为加载中提示
		loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingIcon = (ImageView) loadingLayout.findViewById(R.id.iv_page_inner_loading);
		// Matches the text height to the icon's natural height, as on the detail page.
		loadingIcon.measure(0, 0);
		int height = loadingIcon.getMeasuredHeight();
		loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		loadingText.setHeight(height);
		loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
		
		// 加载图片
		loadingImage = (ImageView) findViewById(R.id.iv_loading);
		loadingImageAnimation = (AnimationDrawable) loadingImage.getBackground();
		
		// 加载图片提示文字
		loadingWordText = (TextView)findViewById(R.id.tv_loadingword);
		loadWordText = (TextView)findViewById(R.id.tv_loadword);
		
		handler = new Handler();
		hideIndexTask = new HideIndexTask(this);
		
		loadContacts();
	}
	
	/**
	 * 供内部类搜索使用
	 */
	final void refreshList(){
		// Called by SearchTextWatcher for a non-empty query. It hides both index widgets and shows
		// the adapter that searchContacts builds for the current text.
		titleIndexText.setVisibility(View.GONE);
		letterIndexView.setVisibility(View.GONE);
		contactListView.setAdapter(null);
		contactListView.setAdapter(searchContacts(searchEdit.getText().toString()));
	}

	//点击列表时隐藏软键盘
	@Override
	public boolean onTouch(View v, MotionEvent event) {
			// Returning false lets the list still scroll and handle item clicks.
			hideKeyboard();
		return false;
	}
	private void hideKeyboard (){
		// Does nothing until letterIndexView is bound and imm is set.
		if(letterIndexView!=null && imm!=null){
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			if(letterIndexView.getVisibility()!=View.VISIBLE)
			letterIndexView.invalidate();
		}
	}
	
	/**
	 * Leaves the loading area showing with its icon hidden, which makes it a tap-to-retry target
	 * in onClick.
	 */
	@Override
	public void showError() {
		stopLoadingAnimation();
		if (loadingLayout != null){
			loadingIcon.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(R.string.str_tv_get_data_err_text));
		}
	}
	
	@Override
	public void showContactList(ContactIndexAdapter adapter) {
		// Kept as the full list, which search clearing and letter jumps rely on.
		if (contactListView != null) {
			
			ContactListPage.this.adapter = adapter;

			contactListView.setAdapter(adapter);
		}
	}
	
	/**
	 * Uses the loading area with its icon hidden to show the no-contacts message in place of the
	 * list.
	 */
	@Override
	public void showEmpty() {
		stopLoadingAnimation();
		listLayout.setVisibility(View.GONE);
		loadingIcon.setVisibility(View.GONE);
		loadingText.setText(getResources().getString(R.string.str_tv_no_contact_data_text));
	}
	
	@Override
	public void showLoading() {
		startLoadingAnimation();
		if (loadingLayout != null && listLayout != null){
			listLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingIcon.setVisibility(View.VISIBLE);
			loadingText.setText(getResources().getString(R.string.str_tv_loading_text));
			loadingAnimation.start();
		}
	}
	

	@Override
	public void hideLoading() {
		stopLoadingAnimation();
		if (listLayout != null && loadingLayout != null){
			listLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			// 停止加载动画
			loadingAnimation.stop();
		}
	}

	@Override
	public void dismissDialog() {
		if(null != exitDialog && exitDialog.isShowing()){
			exitDialog.dismiss();
		}
		
	}
	
	@Override
	public void showIndex() {
		titleIndexText.setVisibility(View.GONE);
		letterIndexView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Back asks for confirmation while loadFinished is false. The loading area reloads only while
	 * its icon is hidden, and refresh is ignored while the icon shows.
	 */
	@Override
	public void onClick(View view) {
		if (view.equals(backButton)) {
			
			if (!loadFinished) {
				if(exitDialog == null){
					exitDialog = new MessageDialog(ContactListPage.this, R.style.MyDialog,getResources().getString(R.string.str_tv_contactList_Dialog));
				}
				exitDialog.setListener(this);
				exitDialog.show();
			} else {
				backView();
			}
		}else if(view.equals(loadingLayout)){
				// 加载失败时点击重新加载
			if(!loadingIcon.isShown()){
				reloadContacts();				
			}
		}else if (view.getId() == R.id.ib_contact_list_search_delete) {
			searchEdit.setText("");
		}else if(view.equals(flashIcon)) {// 刷新按钮
			if(!loadingIcon.isShown()){
			      // Clearing the text first triggers SearchTextWatcher, which restores the full
			      // adapter and the letter bar before the refresh starts.
			      searchEdit.setText("");
			      refreshContacts();
			}			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.page_contact_list);
		
		initViews();
		
	}
	
	@Override
	protected void onDestroy() {
		adapter = null;
		contactListView = null;
		
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		
		// Reads the adapter currently on the list, so position counts into the search results
		// while a query is active and into the full list otherwise.
		final ContactIndexAdapter adapter = (ContactIndexAdapter) contactListView.getAdapter();
		
		//点击列表项
		onContactClick(position, adapter);
	}

	/**
	 * Once loading is finished, back leaves through backView and returns true. While loading, it
	 * shows the exit dialog and returns false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (loadFinished) {
				backView();
				return true;
			} else {
				if(exitDialog == null){
					exitDialog = new MessageDialog(ContactListPage.this, R.style.MyDialog,getResources().getString(R.string.str_tv_contactList_Dialog));
				}
				exitDialog.setListener(this);
				exitDialog.show();
				return false;
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Cancels the running load before leaving through backView.
	 */
	@Override
	public void onConfirmExit() {
		if(exitDialog.isShowing()){
			cancelLoading();
			exitDialog.dismiss();
			backView();
		}	
	}
	
	@Override
	public void onCancelExit() {
		if(exitDialog.isShowing()){
			exitDialog.dismiss();
		}
		
	}

	/**
	 * Returns early while there is no adapter or no sort keys, for example before loading
	 * completes. Otherwise the first character of the first visible item's key, upper-cased, goes
	 * to the title index and the overlay; a key "li" gives "L". Each key must be non-empty, since
	 * substring(0, 1) throws on an empty string.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		ContactIndexAdapter adapter = (ContactIndexAdapter) contactListView.getAdapter();
		
		if (adapter == null) {
			return;
		} else if(adapter.getSortKeys().size() ==0){
			return;
		}

		titleIndexText.setVisibility(View.VISIBLE);
		
		String key = adapter.getSortKeys().get(firstVisibleItem).substring(0, 1).toUpperCase();
		
		// Letters that isIndexLetter rejects keep the previous letter on screen.
		if (isIndexLetter(key)) {
			coverIndexText.setText(key);
			titleIndexText.setText(key);
		}
		
		if (searchEdit.getText().toString().equals("")) {
			titleIndexText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 空方法
		
	}
	
	/**
	 * Restarts the title-bar animation from its first frame if it is running. It shows the image
	 * and loading caption, and makes the time caption INVISIBLE so its layout space stays.
	 */
	public void startLoadingAnimation(){
		if(null != loadingImageAnimation && loadingImageAnimation.isRunning()){
			loadingImageAnimation.stop();
			loadingImageAnimation.start();
		}else{
			loadingImageAnimation.start();
		}
		loadingImage.setVisibility(View.VISIBLE);
		loadingWordText.setVisibility(View.VISIBLE);
		loadWordText.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Stops the title-bar animation and swaps the caption for the loaded-prefix string plus the
	 * current time. The time is formatted as two-digit month/day/year, 12-hour clock and an
	 * English AM/PM marker.
	 */
	public void stopLoadingAnimation(){
		if(null != loadingImageAnimation){
			loadingImageAnimation.stop();
			String loadDate = new SimpleDateFormat("MM/dd/yy hh:mm aa", Locale.ENGLISH).format(new Date());
			loadWordText.setText(getResources().getString(R.string.str_tv_email_loadword) + " "+ loadDate);
			loadingImage.setVisibility(View.INVISIBLE);
			loadingWordText.setVisibility(View.INVISIBLE);
			loadWordText.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Restarts both animations when focus returns while the loading icon is visible.
		if(hasFocus && loadingIcon.isShown()){
			startLoadingAnimation();
			if(loadingAnimation.isRunning()){
				loadingAnimation.stop();
				loadingAnimation.start();
			}else{
				loadingAnimation.start();
			}
		}
	}
	
	
}
