/*
 * Hosts the home tab bar and swaps child activities into a content frame, using the
 * LocalActivityManager of ActivityGroup. onCreate builds the views, shows the loading layer and
 * constructs a HomeConfigTask with this activity as its HomeDataCallback. onConfigLoaded stores
 * the HomeLink list and builds one NavItemView per entry, and the first entry's page loads by
 * default. Each entry's url string acts as a page code: "0" starts HomePage, "1" starts
 * BuildPage1, any other number loads nothing, and non-numeric or empty codes load page 0. A tap on
 * a nav item deselects all items, selects that one and switches the page.
 */
package com.belsario.business.mh.homepage.view;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.LayoutResources;
import com.belsario.ResourceIds;
import com.belsario.ViewIds;
import com.belsario.business.individual.zjjt.view.BuildPage1;
import com.belsario.business.mh.homepage.service.HomeDataCallback;
import com.belsario.business.mh.homepage.service.task.HomeConfigTask;
import com.belsario.business.mh.homepage.model.HomeLink;
import com.belsario.business.mh.login.view.MhLoginPage;
import com.belsario.core.util.AppState;
import com.belsario.core.util.RoleCodes;
import com.belsario.core.util.UserInfo;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.StringUtil;
import com.belsario.core.view.BackClickListener;
import com.belsario.core.view.CommonTopBackBar;
import com.belsario.core.view.NavItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomePageLogicActivity extends ActivityGroup implements View.OnClickListener,HomeDataCallback,BackClickListener{

	/**
	 * topbar登录按钮
	 */
	private Button loginButton = null;
	/**
	 * NavItem列表容器
	 */
	private LinearLayout navContainer;
	/**
	 * NavItem列表
	 */
	private ArrayList navItems;
	/**
	 * 滚动条
	 */
	private HorizontalScrollView navScroll = null;

	/**
	 * logic view容器
	 */
	private FrameLayout contentFrame;
	private List homeTypes = null;
	private LinearLayout loadingLayout = null;
	private ImageView loadingIcon = null;
	private AnimationDrawable loadingAnim = null;
	private TextView loadingText = null;
	/**
	 * Passed as an extra to every child activity started in contentFrame.
	 */
	public String appType = "";
	/**
	 * 0 until the first back press; then 1, which arms the finish branch of onKeyDown.
	 */
	private int exitPending = 0;
	/**
	 * HomeLink entries from the config load. It stays null until onConfigLoaded receives a
	 * non-null list.
	 */
	private List typeData = null;
	/**
	 * Filled in buildNavItems with one inflated layout per type. Its being non-null is the guard
	 * in buildNavItems and selectDefaultPage.
	 */
	private List introViews = null;
	private int currentIndex = 0;
	private Date lastBackTime = null;
	
	/**
	 * <p>
	 * Description:用localActivityManager管理并动态加载subView	
	 * </p>
	 * @param activity
	 */
	@SuppressWarnings("unchecked")
	private void startChildActivity(java.lang.Class activity) {
		// The simple class name serves as the child's id in the local activity manager, so each
		// class has one id.
		Intent intent = new Intent(HomePageLogicActivity.this, activity);
		intent.putExtra("appType", appType);
		intent.putExtra("StrName", RoleCodes.roleCode13);
		Window subActivity = getLocalActivityManager().startActivity(
				activity.getSimpleName(), intent);
		View subView = subActivity.getDecorView();
		// The frame is cleared so that only the newly started child view is shown.
		if (contentFrame.getChildCount() != 0) {
			contentFrame.removeAllViews();
		}
		contentFrame.addView(subView);
	}

	private void activateNavItem(int index) {
		// index must be within navItems. There is no range check here.
		NavItemView currentView = (NavItemView) navItems.get(index);		
		currentView.select();
	}

	/**
	 * <p>
	 * Description:跳转至当前logic对应的view加载activity	
	 * </p>
	 * @param pos
	 */
	private void switchPage(int pos) {
		// Only codes 0 and 1 lead to a page. Any other value leaves the current child in place.
		switch (pos) {
			case 0:
				startChildActivity(HomePage.class);
				break;
			case 1:
				startChildActivity(BuildPage1.class);
				break;
			default:
				break;
		}
	}
	
	@Override
	public void NavItemOnClick(View arg0){
		Logger.log("NavItemOnClick", "tag = " + navContainer.indexOfChild(arg0));
		// The clicked view's index among the navContainer children serves as the index into
		// navItems and typeData.
		int position = navContainer.indexOfChild(arg0);
		resetNavItems();
		setCurrentIndex(position);
		activateNavItem(position);
		// getTypeCode never returns null or empty; it falls back to "0". A code that is not
		// numeric loads page 0. Codes other than 0 and 1 load no page.
		Logger.log("NavItemOnClick", "getHomePageType = " + getTypeCode(position));
		if(getTypeCode(position) == null || !getTypeCode(position).matches("\\d+")){
			switchPage(0);
		}else{
			switchPage(Integer.parseInt(getTypeCode(position)));
		}
	}

	/**
	 * <p>
	 * Description:初始化相关UI	
	 * </p>
	 */
	protected void initViews() {
		((CommonTopBackBar)findViewById(ViewIds.ctb_introduce_detail_top_bar)).setBackButtonVisibility(View.GONE);
		navScroll = (HorizontalScrollView) findViewById(ViewIds.hsv_common_horizontal_slide_nav);
		// loigc view容器
		contentFrame = (FrameLayout) findViewById(ViewIds.fl_logicview);
		navItems = new ArrayList();
		introViews = new ArrayList();
		initLoadingView();
		navContainer = (LinearLayout) findViewById(ViewIds.ll_common_horizontal_slide_nav_container);
		((TextView) findViewById(ViewIds.tv_commmon_top_bar_title))
				.setText(ResourceIds.app_name);
		
		loginButton = (Button) findViewById(ViewIds.btn_commmon_top_bar_login);
		loginButton.setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Requesting the no-title feature has to happen before setContentView.
		setTheme(android.R.style.Theme_NoTitleBar);
		setContentView(LayoutResources.page_homepage_logic);
		initViews();
		// 加载数据
		loadHomeConfig();
	}
	
	public void setCurrentIndex(int position){
		currentIndex = position;
	}

	public String getTypeTitle(int pos){
		String str = "";
		// Returns "" when no data has loaded. An index beyond the list throws from get.
		if(typeData != null){
			if(typeData.get(pos) != null){
				str = ((HomeLink)typeData.get(pos)).getTitle();
			}
		}
		if(StringUtil.isNotEmpty(str)){
		}
		return str;
	}
	
	public void loadHomeConfig() {	
		showLoading();
	    // The task receives this activity as its HomeDataCallback and the server URL joined with
	    // the config service path.
	    new HomeConfigTask(this,
	    			ServerConfig.getServerUrl(this) + 
	                    "/zfmobile_port/webservice/newBackMh/BackMhParametersXMLService");
	}
	
	@Override
	public void onConfigLoaded(List data) {
		// A null list shows the error text. A non-null list hides the loading layer and builds the
		// nav bar, even when the list is empty.
		if(data != null){
			hideLoading();
			typeData = data;
			buildNavItems();
		}else{
			showNoData();
		}	
	}

	/**
	 * The entry's url field is the page code. When there is no data or the url is empty, "0" is
	 * returned; for example, an empty url leads to HomePage.
	 */
	public String getTypeCode(int pos){
		String str = "";
		if(typeData != null && typeData.size() != 0){
			if(typeData.get(pos) != null){
				str = ((HomeLink)typeData.get(pos)).getUrl();
			}
		}
		if(!StringUtil.isNotEmpty(str)){
			str = "0";
		}
		return str;
	}
	
	/**
	 * @Title ：initLoadingView
	 * @Description ：初始化加载层
	 */
	public void initLoadingView() {
		loadingLayout = (LinearLayout) findViewById(ViewIds.ll_page_homepage_logic_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingIcon = (ImageView) loadingLayout.findViewById(ViewIds.iv_page_inner_loading);
		// Measuring with zero specs gives the icon's natural height, which is copied to the text
		// so both share one row height.
		loadingIcon.measure(0, 0);
		int iconHeigth = loadingIcon.getMeasuredHeight();
		loadingText = (TextView) findViewById(ViewIds.tv_page_inner_loading_text);
		loadingText.setHeight(iconHeigth);
		loadingAnim = (AnimationDrawable) loadingIcon.getBackground();
	}
	
	@Override
	public void onLoadError(String error) {
		// The error is shown only while the loading layer is still visible.
		if (null != loadingLayout && loadingLayout.isShown()) {
			loadingIcon.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(ResourceIds.str_tv_get_data_err_text));
		}
	}
	
	public void showLoading(){
		if (null != loadingLayout) {
			loadingIcon.setVisibility(View.VISIBLE);
			loadingText.setText(getResources().getString(ResourceIds.str_tv_loading_text));
			loadingAnim.start();
		}
	}
	
	public void hideLoading(){
		if (null != loadingLayout) {
			loadingLayout.setVisibility(View.GONE);
			loadingAnim.stop();
		}
	}
	
	public void buildNavItems(){
		if(introViews != null){
			// With zero or one type, the nav bar is hidden, since there is nothing to switch
			// between.
			if (getTypeCount() <= 1){
	            navContainer.setVisibility(View.GONE);
	        }else{
	            navContainer.setVisibility(View.VISIBLE);
	        }
		 try {
				 // Any exception is caught. The nav items built so far stay, and the default page
				 // may not be selected.
				 for (int i = 0; i < getTypeCount(); i++) {
					NavItemView currentView = new NavItemView(this);
					currentView.setOnNavItemClickListener(this);
					String typeTitle = getTypeTitle(i);
					currentView.setText(typeTitle);
					navContainer.addView(currentView.getView());
					navItems.add(currentView);
					// The first item is marked selected as soon as it is added.
					if (i == 0) {
						activateNavItem(i);
					}
					LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(LayoutResources.adapter_introduceview, null);
					introViews.add(layout);
					// 设置tag
					layout.setTag(getTypeCode(i));
				}
				Logger.log("", "initDefaultIndex = " + getTypeCode(0));
				selectDefaultPage();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void showNoData(){
		if (null != loadingLayout && loadingLayout.isShown()) {
			loadingIcon.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(ResourceIds.str_tv_get_data_err_text));
		}
	}
	
	protected void selectDefaultPage() {
		if (null != introViews) {
			// Uses the same mapping as a nav tap. For example, "12" is numeric, so switchPage(12)
			// runs and loads nothing.
			if(getTypeCode(0) == null || !getTypeCode(0).matches("\\d+")){
				switchPage(0);
			}else{
				switchPage(Integer.parseInt(getTypeCode(0)));
			}		
			// Every item is cleared before item 0 is marked, so exactly one item ends up selected.
			resetNavItems();
			setCurrentIndex(0);
			activateNavItem(0);
		}
	}
	
	public int getTypeCount() {
		return typeData != null ? typeData.size() : 0;
	}
	
	public void retryLoad(){
		showLoading();
		loadHomeConfig();
	}
	
	@SuppressWarnings("unchecked")
	private void resetNavItems() {
		int navItemCount = navItems.size();
		// Nothing to clear before the nav bar has been built.
		if (0 == navItemCount){
            return;
        }
		
		for (int i = 0; i < navItemCount; i++) {
			NavItemView currentNavItem = (NavItemView) navItems.get(i);	
			currentNavItem.deselect();
		}
	}
	
	/**
	 * <p>
	 * Description:action result处理	
	 * </p>
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only request code 0 with RESULT_OK refreshes the login button.
		if(resultCode == RESULT_OK && requestCode == 0){
			updateLoginButton();
		}
	}
	
	/**
	 * <p>
	 * Description:点击事件处理	
	 * </p>
	 */
	@Override
	public void onClick(View v) {
		// A retry runs only when the spinner is hidden, that is, after an error message replaced
		// it.
		if (ViewIds.ll_page_homepage_logic_inner_loading == v.getId()
				&& !loadingIcon.isShown()) {
			retryLoad();
		}else if(v.getId() == ViewIds.btn_commmon_top_bar_login){
			Intent intent = new Intent(this, MhLoginPage.class);
			intent.putExtra("type", "HomePage");
			startActivity(intent);
		}
	}

	/**
	 * <p>
	 * Description:记录back操作最后点击时间	
	 * </p>
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The default handling runs, but its result is ignored. Every key other than back returns
		// true.
		super.onKeyDown(keyCode, event);
		boolean flag = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press, a false restored flag or an elapsed time rejected by isKillProcess
			// all re-arm the state and show the "press again" toast. For example, a second press
			// that isKillProcess accepts, with the restored flag true, finishes the activity.
			if (exitPending == 0 || !AppState.getInstance().isRestored() || !AppBaseActivity.isKillProcess(lastBackTime)) {
				exitPending = 1;
				lastBackTime = new Date();
				Toast.makeText(
						HomePageLogicActivity.this,
						getResources().getString(ResourceIds.msg_againBackWord)
								+ getResources().getString(ResourceIds.app_name),
						Toast.LENGTH_SHORT).show();
				// Setting the restored flag lets the next press reach the finish branch.
				AppState.getInstance().setRestored(true);
				flag = false;
			} else {
				finish();
				flag = false;
			}
		}

		return flag;
	}

	@Override
	protected void onResume() {
		// Refreshed on every resume, so coming back from the login page shows the current login
		// state.
		updateLoginButton();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private void updateLoginButton() {
		UserInfo ui = UserInfo.getInstance(this);
		if(ui.isLoggedIn()){
			loginButton.setVisibility(View.GONE);
		}else{
			loginButton.setVisibility(View.VISIBLE);
		}
	}
}
