/*
 * Shows the home news screen: a list whose header holds a swipeable banner, a loading layer that
 * covers the list until data arrives, and a "load more" footer. onCreate wires the views through
 * retryNewsLoad before it calls ensureLoaded, so the overridden callbacks (showItemImage,
 * bindNewsAdapter, showLoading, hideLoading and the others) always find the list and the loading
 * layer built. Banner pages are added one at a time, and each add re-sets the same adapter on the
 * pager. A single-thread scheduler runs BannerRotateTask every 5 seconds after a 1 second delay.
 * It starts when the banner image at position 0 arrives and again on onRestart, and onStop shuts
 * it down.
 */
package com.belsario.business.mh.homepage.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.LayoutResources;
import com.belsario.ResourceIds;
import com.belsario.ViewIds;
import com.belsario.Drawables;
import com.belsario.business.mh.homepage.controller.HomePageFun;
import com.belsario.business.mh.homepage.view.adapter.BannerAdapter;
import com.belsario.business.mh.homepage.view.adapter.HomeListAdapter;
import com.belsario.business.mh.login.view.MhLoginPage;
import com.belsario.core.util.AppState;
import com.belsario.core.util.BitmapUtil;
import com.belsario.core.util.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HomePage extends HomePageFun implements GestureDetector.OnGestureListener,
		View.OnClickListener,View.OnTouchListener,AdapterView.OnItemClickListener {
	/**
	 * Created in retryNewsLoad. showMessage, resetViews and onResume dereference it without a null
	 * check, so they depend on onCreate having run.
	 */
	private HomePageListView listView = null;
	ViewPager bannerPager = null;
	/**
	 * Receives each banner ImageView in arrival order, next to the same view being handed to
	 * bannerAdapter.
	 */
	List bannerViews = null;
	private View moreView = null;
	/**
	 * Set only by bindNewsAdapter; while it is false, onResume may run its reload condition.
	 */
	private boolean dataLoaded = false;
	/**
	 * Counts onResume calls. The first resume after onCreate makes it 1, so the reload condition
	 * in onResume, which needs more than 1, skips that first resume.
	 */
	private int resumeCount = 0;
	private GestureDetector gestureDetector = null;
	private LinearLayout loadingLayout = null;
	private ImageView loadingIcon = null;
	private AnimationDrawable loadingAnim = null;
	private TextView loadingText = null;
	private RelativeLayout topItemLayout = null;
	private int backPressCount = 0;
	private Date lastBackTime = null;
	int retryCount = 0;
	/**
	 * Replaced by a new executor each time position 0 arrives in showItemImage and on every
	 * onRestart. onStop shuts down only the one currently held.
	 */
	private ScheduledExecutorService bannerScheduler = null;
	private BannerAdapter bannerAdapter = null;
	private ImageView moreIcon = null;
	private TextView moreText = null;
	private AnimationDrawable moreAnim = null;
	
	Handler uiHandler = new HomeHandler(this);
	
	/**
	 * With isError true, shows the error text, hides the spinner icon and stops its animation,
	 * creating the footer first if it does not exist yet. With false, it shows the loading text
	 * and runs the animation. It returns the footer view in both cases.
	 */
	private View updateFooter(boolean isError){
		if(isError){
			// 隐藏loading界面
			if(null == moreText){
				createFooter();
			}
			moreText.setText(getResources().getString(ResourceIds.str_tv_get_data_err_text));
			moreIcon.setVisibility(View.INVISIBLE);
			moreAnim.stop();
		}else{
			// 显示loading界面
			moreText.setText(getResources().getString(ResourceIds.msg_loadWord));
			moreIcon.setVisibility(View.VISIBLE);
			moreAnim.start();
		}
		return moreView;
	}
	
	/**
	 * Builds a placeholder banner page from the default drawable, with the given title drawn on
	 * it, position 0 and a count of 1. If the drawable fails to decode, no page is added.
	 */
	private void addBannerImage(String title) {
		if(bannerPager != null){
			ImageView iv = new ImageView(HomePage.this);
			LinearLayout.LayoutParams params = null;
			Bitmap img =  BitmapFactory.decodeResource(this.getResources(), Drawables.ico_belsario_recommend_defult_bg);
			if(img != null){
				BitmapUtil.getInstance();
				Bitmap b = BitmapUtil.createTitledBitmap(HomePage.this, title, img, getScreenWidth(),0, 1);
				iv.setImageBitmap(b);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				bannerViews.add(iv);
				bannerAdapter.a(iv);
				// The pager keeps the full parent width and takes the height of the titled bitmap,
				// so the banner fits the image exactly.
				params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						b.getHeight());
			}
			bannerPager.setLayoutParams(params);
			// Setting the adapter again after each add makes the pager pick up the new page.
			bannerPager.setAdapter(bannerAdapter);
		}
	}

	/**
	 * @Title ：showMessage
	 * @Description ：提示信息
	 * @param resId
	 */
	private void showMessage(int resId) {
		// Hides the list and the spinner but leaves the loading layer visible, so the message
		// takes the place of the content.
		listView.setVisibility(View.GONE);
		loadingIcon.setVisibility(View.GONE);
		loadingText.setText(this.getString(resId));
	}
	
	/**
	 * @Title ：retryNewsLoad
	 * @Description ：初始化界面
	 */
	private void retryNewsLoad() {
		// Uses findViewById, so it must run after setContentView. Every field it sets is used
		// later by the callbacks.
		gestureDetector = new GestureDetector(this);
		((TextView) findViewById(ViewIds.tv_commmon_top_bar_title))
				.setText(ResourceIds.app_name);
		Button loginBtn = (Button) findViewById(ViewIds.btn_commmon_top_bar_login);
		loginBtn.setVisibility(View.GONE);
		topItemLayout = (RelativeLayout) findViewById(ViewIds.inc_topItem);
		topItemLayout.setOnClickListener(this);
		topItemLayout.setVisibility(View.GONE);
		listView = (HomePageListView) findViewById(ViewIds.lv_news);
		// The header is added before any adapter is set. Older ListView versions reject
		// addHeaderView once an adapter is present.
		View header_news = applyPageState();
		listView.addHeaderView(header_news);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setOnScrollListener(new ListScrollListener(this));
		listView.setOnItemClickListener(this);
		loadingLayout = (LinearLayout) findViewById(ViewIds.ll_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingIcon = (ImageView) loadingLayout
				.findViewById(ViewIds.iv_page_inner_loading);
		// Measuring with zero specs (unspecified) gives the icon's natural height. The text row is
		// then sized to match it, so the layer does not change height when the icon is hidden.
		loadingIcon.measure(0, 0);
		int iconHeigth = loadingIcon.getMeasuredHeight();
		loadingText = (TextView) findViewById(ViewIds.tv_page_inner_loading_text);
		loadingText.setHeight(iconHeigth);
		loadingAnim = (AnimationDrawable) loadingIcon.getBackground();
	}
	
	/**
	 * @Title ：applyPageState
	 * @Description ：新闻列表头部布局
	 * @return View
	 */
	private View applyPageState() {
		// Creates a new pager, a new bannerViews list and a new adapter. Calling it again would
		// drop every banner page added so far.
		View view_header = getLayoutInflater().inflate(LayoutResources.item_homelistheader, null);
		bannerPager = (ViewPager) view_header.findViewById(ViewIds.vp_news);
		bannerViews = new ArrayList();
		bannerAdapter = new BannerAdapter(HomePage.this);
		return view_header;
	}
	
	/**
	 * @Title ：createFooter
	 * @Description ：创建加载更多
	 * @return View
	 */
	private View createFooter() {
		// Replaces moreView, moreText, moreIcon and moreAnim on each call. addFooterIfNeeded calls
		// it only when the list has no footer.
		moreView = getLayoutInflater().inflate(LayoutResources.item_home_list_more, null);
		moreView.setOnClickListener(this);
		moreText = (TextView) moreView.findViewById(ViewIds.tv_home_list_more_text);
		moreText.setText(getResources().getString(ResourceIds.msg_loadWord));
		moreText.setVisibility(View.VISIBLE);
		moreIcon = (ImageView) moreView.findViewById(ViewIds.iv_home_list_more_loading);
		moreIcon.setVisibility(View.VISIBLE);
		moreAnim = (AnimationDrawable) moreIcon.getBackground();
		return moreView;
	}
	
	/**
	 * @Title ：refreshView
	 * @Description ：刷新当前View
	 */
	@Override
	public void refreshView() {
		showLoadError();
	}

	/**
	 * 加载层显示时提示数据获取失败
	 */
	private void showLoadError() {
		// The error is shown only while the loading layer is visible. Once hideLoading has run, a
		// failure here changes nothing on screen.
		if (loadingLayout.isShown()) {
			loadingIcon.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(ResourceIds.str_tv_get_data_err_text));
		}
	}
	
	/**
	 * @Title ：showItemImage
	 * @Description ：界面上显示图片
	 * @param bm
	 * @param pos
	 */
	@Override
	public void showItemImage(Bitmap bm,int pos) {
		if(bannerPager != null){
			ImageView iv = new ImageView(HomePage.this);
			// Logs the screen width and height used to scale the banner.
			Log.e("屏幕分辨率宽度",getScreenWidth()+"");
			Log.e("屏幕分辨率高度",getScreenHeight()+"");
			LinearLayout.LayoutParams params = null;
			if(bm !=  null){
				BitmapUtil.getInstance();
				// pos selects the recommend title and the page position, and getRecommendCount
				// supplies the total. createTitledBitmap receives both.
				Bitmap b = BitmapUtil.createTitledBitmap(HomePage.this, getRecommendTitle(pos), bm, getScreenWidth(),pos, getRecommendCount());
				iv.setImageBitmap(b);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				// The tag stores the position as a string; for example, pos 2 becomes "2".
				iv.setTag(pos+"");
				bannerViews.add(iv);
				bannerAdapter.a(iv);
				iv.setOnClickListener(new BannerClickListener(this));
				Log.e("###########################", b.getHeight()+"");
				params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						b.getHeight());
				bannerPager.setLayoutParams(params);
				bannerPager.setAdapter(bannerAdapter);
			}
			// The page listener is set even when bm is null and no page was added.
			bannerPager.setOnPageChangeListener(new BannerPageListener(this));
			// Only the first banner image starts rotation. If images arrive for positions 0, 1 and
			// 2, one executor is created.
			if(pos == 0){
				// 设定定时读取时间
				bannerScheduler = Executors.newSingleThreadScheduledExecutor();
			    bannerScheduler.scheduleAtFixedRate(new BannerRotateTask(this), 
			    							1, 5, TimeUnit.SECONDS);// 创建ScheduledExecutorService，并让它每隔5秒执行一次，当延迟时间为1秒之后。
			}
		}
	}

	/**
	 * 绑定新闻列表
	 */
	@Override
	public void bindNewsAdapter(HomeListAdapter adapter, boolean needRemove) {
		if (null != listView) {
			// The adapter is bound only the first time. Later calls rely on the adapter that is
			// already set having picked up the new data.
			if (null == listView.getAdapter()) {
				listView.setAdapter(adapter);
			}
			
			// The footer is removed only when asked, when one was created and when the list
			// currently has a footer.
			if (needRemove && moreView != null && listView.getFooterViewsCount() > 0) {				
				listView.removeFooterView(moreView);
			}
			
			updateFooter(false);
			// Marks that news has been bound, which turns off the reload condition in onResume.
			dataLoaded = true;
		}
	}

	/**
	 * @Title ：setLoadingVisible
	 * @Description ：控制loading
	 * @param visible
	 */
	@Override
	public void setLoadingVisible(boolean visible) {
		// The flag is passed straight to updateFooter, where true selects the error state.
		updateFooter(visible);
	}

	@Override
	public void showEmpty() {
		showMessage(ResourceIds.str_tv_no_news_data_text);
	}

	/**
	 * @Title ：resetViews
	 * @Description ：重置loading
	 */
	@Override
	public void resetViews() {
		// Makes sure exactly one footer is present, then installs a fresh scroll listener in place
		// of the previous one.
		addFooterIfNeeded();
		listView.setOnScrollListener(new ListScrollListener(this));
	}

	@Override
	public void showLoading() {
		if (null != loadingLayout) {
			loadingIcon.setVisibility(View.VISIBLE);
			loadingText.setText(getResources().getString(ResourceIds.str_tv_loading_text));
			loadingAnim.start();
		}
	}

	@Override
	public void hideLoading() {
		if (null != listView && null != loadingLayout) {
			listView.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			loadingAnim.stop();
		}
	}
	
	@Override
	public void showRecommendError(){
		// On a recommend error, the banner shows a placeholder page carrying the error text.
		addBannerImage(getString(ResourceIds.msg_laoding_data_err_text));
	}
	
	@Override
	public void showRecommendEmpty(){
		addBannerImage(getString(ResourceIds.msg_no_data_text));
	}

	@Override
	public void showNewsList() {
		// Only logs the title and subtitle of each news item; it does not change any view.
		for (int i = 0; i < getNewsCount(); i++) {
			Logger.log("", "getHomePageTypeTitle" + getNewsTitle(i));
			Logger.log("", "getHomePageTypeType" + getNewsSubtitle(i));
		}
	}

	@Override
	public void showNewsEmpty() {
	}

	@Override
	public void onClick(View v) {
		// A tap on the loading layer retries only while the spinner is hidden, that is, after
		// showLoadError or showMessage has hidden it.
		if (v.getId() == ViewIds.ll_page_inner_loading
				&& !loadingIcon.isShown()) {
			refresh();
		}else if(v.getId() == ViewIds.btn_commmon_top_bar_login){
			Intent intent = new Intent(this, MhLoginPage.class);
			intent.putExtra("type", "HomePage");
			startActivity(intent);
		}else if(v.getId() == ViewIds.rl_home_list_more){
			// 首页更多新闻加载
			moreText.setText(getResources().getString(ResourceIds.msg_loadWord));
			moreIcon.setVisibility(View.VISIBLE);
			moreAnim.start();
			retryLoadMore();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.page_home);
		// Views must exist before data loading starts, because the load callbacks write into them.
		retryNewsLoad();
		// 加载数据
		ensureLoaded();
	}
	    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the view references so they are no longer held by this activity.
		if (null != listView) {
			listView = null;
		}
		if (null != bannerPager) {
			bannerPager = null;
		}
		if (null != moreView) {
			moreView = null;
		}
		loadingLayout = null;
		loadingIcon = null;
		loadingAnim = null;
		loadingText = null;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	
	/**
	 * @Title ：addFooterIfNeeded
	 * @Description ：添加加载更多
	 */
	private void addFooterIfNeeded() {
		// Prevents a second footer. While a footer is attached, this call does nothing.
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(createFooter());
		}
	}

	/**
	 * 列表项点击
	 */
	@Override
	public void onItemClick(AdapterView arg0, View view, int position, long arg3) {
		// A tap on the footer is ignored. Row positions count the banner header as 0, so the first
		// news row arrives as position 1 and opens item 0.
		if(!view.equals(moreView)){
			if((position-1) >= 0){
				openItem((position-1),2);
			}
		}
		}

	/**
	 * Two-step back handling. The first back press records its time and is not consumed. The
	 * second one kills the process if isKillProcess accepts the elapsed time, and otherwise resets
	 * the state. Every other key returns the result of the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The default key handling runs first for every key, including back.
		boolean handled = super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backPressCount == 0) {
				backPressCount = 1;
				lastBackTime = new Date();
				return false;
			} else if (backPressCount == 1) {
				if (isKillProcess(lastBackTime)) {
					killProcess();
				} else {
					backPressCount = 0;
					lastBackTime = null;
					return false;
				}
			}
		}
		return keyCode == KeyEvent.KEYCODE_BACK || handled;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		stopDialog();
		// A shut-down executor cannot be reused, so a new one is created to resume rotation after
		// onStop.
		bannerScheduler = Executors.newSingleThreadScheduledExecutor();
	    bannerScheduler.scheduleAtFixedRate(new BannerRotateTask(this), 
	    							1, 5, TimeUnit.SECONDS);// 创建ScheduledExecutorService，并让它每隔5秒执行一次，当延迟时间为1秒之后。
	}

	@Override
	protected void onResume() {
		resumeCount++;
		super.onResume();

		// The condition requires that nothing has been bound, that this is not the first resume,
		// and that either the progress is 0 or the notification count is 0.
		if ((!dataLoaded) && resumeCount > 1
				&& ((AppState.getInstance().getProgress() == 0) || (AppState.getInstance().notificationCount == 0))) {
			getDisplayMetrics();
		}
		// Forces the list to redraw and lay out again when the screen returns.
		listView.invalidate();
		listView.requestLayout();
	}


	@Override
	protected void onStop() {
		// The null check covers the case where no scheduler was ever created, because no position
		// 0 image had arrived.
		if(bannerScheduler != null){
			bannerScheduler.shutdown();
		}
		super.onStop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// When the gesture detector consumes the event, the touch is reported as handled and
		// listView.setEn(true) is called.
		if (gestureDetector.onTouchEvent(event)){
			listView.setEn(true);
			return true;
		}
		return false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && loadingLayout.isShown()) {
			// AnimationDrawable.start does nothing while the animation is running, so stopping it
			// first restarts it from the first frame when focus returns.
			if (loadingAnim.isRunning()) {
				loadingAnim.stop();
				loadingAnim.start();
			}else{
				loadingAnim.start();
			}
		}
	}
}
