/*
 * Lists schedules by folder: a horizontal strip of nav items sits above a ViewPager with one
 * inflated list page per folder. The superclass ScheduleListFun loads the data and calls the hooks
 * here (showFolders, refreshMenu, bindAdapter, showProgress, hideProgress and others) to build
 * tabs, attach adapters and show loading text. The display mode holds the current folder position.
 * A page index of 0 means browse mode, where item clicks open the detail page; a page index of 1
 * means edit mode, where item clicks toggle selection. A group index tracks the select-all state.
 * Deleting goes through a confirmation dialog whose confirm callback calls deleteSelected, and
 * scrolling to the end of the list in browse mode loads the next page.
 */
package com.belsario.schedule.business.schedule.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.core.util.Logger;
import com.belsario.core.view.BackClickListener;
import com.belsario.core.view.MessageDialog;
import com.belsario.core.view.MessageDialogListener;
import com.belsario.core.view.NavItemClickListener;
import com.belsario.core.view.NavItemView;
import com.belsario.schedule.R;
import com.belsario.schedule.business.schedule.controller.ScheduleListFun;
import com.belsario.schedule.business.schedule.view.adapter.ScheduleListAdapter;
import com.belsario.notice.business.notice.view.adapter.PageAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ScheduleListPage extends ScheduleListFun implements
		OnPageChangeListener, OnClickListener, OnScrollListener,
		OnItemClickListener, BackClickListener, NavItemClickListener,
		MessageDialogListener {
	
	private Button backButton = null;
	private ViewPager pager = null;

	private LinearLayout navContainer;
	private HorizontalScrollView navScroll = null;
	/**
	 * pageLayouts holds one inflated layout per folder, and navItems holds the matching
	 * NavItemView at the same index.
	 */
	private List pageLayouts = null;
	private ListView listView = null;
	private ArrayList navItems;

	private Button editButton = null;
	private Button cancelButton = null;
	private ImageView flashButton = null;
	private ImageView sendMailButton = null;
	private TextView selectAllButton = null;
	private TextView deleteButton = null;
	private MessageDialog deleteDialog = null;
	private FrameLayout flashSendLayout = null;
	private FrameLayout selectDeleteLayout = null;
	private GestureDetector gestureDetector = null;
	private boolean editing = false;

	private ImageView loadingImage = null;
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.page_schedule_list);

		// 初始化 界面相关控件
		initViews();

	}

	/**
	 * 方法描述：初始化数据
	 */
	private void initViews() {

		backButton = (Button) findViewById(R.id.b_back);
		backButton.setOnClickListener(this);

		// 初始化手势监听器
		gestureDetector = new GestureDetector(this, this);
		pageLayouts = new ArrayList();
		navItems = new ArrayList();

		navScroll = (HorizontalScrollView) findViewById(R.id.hsv_common_horizontal_slide_nav);

		pager = (ViewPager) findViewById(R.id.vp_scheduleTypeList);
		pager.setOnPageChangeListener(this);

		// 初始化按钮
		editButton = (Button) findViewById(R.id.b_edit);
		editButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.b_cancel);
		cancelButton.setOnClickListener(this);
		flashButton = (ImageView) findViewById(R.id.iv_flash);
		flashButton.setOnClickListener(this);
		sendMailButton = (ImageView) findViewById(R.id.iv_sendMail);
		sendMailButton.setOnClickListener(this);
		selectAllButton = (TextView) findViewById(R.id.iv_selectAll);
		selectAllButton.setOnClickListener(this);
		deleteButton = (TextView) findViewById(R.id.iv_delete);
		deleteButton.setOnClickListener(this);

		flashSendLayout = (FrameLayout) findViewById(R.id.ll_flashandsend);
		selectDeleteLayout = (FrameLayout) findViewById(R.id.ll_selectallanddelete);

		// 初始状态为显示模式
		setDisplayMode(0);
		loadShareList();
	}

	/**
	 * 方法描述：重置导航按钮
	 */
	private void resetNavItems() {

		int count = navItems.size();
		if (count == 0) {
			return;
		}

		for (int i = 0; i < count; i++) {
			NavItemView navItemView = (NavItemView) navItems.get(i);
			navItemView.deselect();
		}
	}

	/**
	 * 方法描述：编辑模式切换
	 */
	private void toggleEditMode() {

		// Every mode switch first disables the delete button, because nothing is selected when a
		// mode begins.
		deleteButton
				.setTextColor(getResources().getColor(R.color.transparent_background));
		deleteButton.setEnabled(false);

		if (getPageIndex() == 1) {

			setPageIndex(0);
			setEditMode(false);
			flashSendLayout.setVisibility(View.VISIBLE);
			selectDeleteLayout.setVisibility(View.GONE);
			editButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.INVISIBLE);
		} else {

			// This branch enters edit mode. It sets the group index to 1, and toggleSelectAll then
			// sees 1 and flips it to 0. The result is that edit mode starts with every item
			// unselected and delete disabled.
			setPageIndex(1);
			setEditMode(true);
			flashSendLayout.setVisibility(View.GONE);
			selectDeleteLayout.setVisibility(View.VISIBLE);
			setGroupIndex(1);
			editButton.setVisibility(View.INVISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			toggleSelectAll();
		}
	}

	/**
	 * 方法描述：加载动画控件初始化
	 */
	private void initLoadingViews() {
		loadingImage = (ImageView) findViewById(R.id.iv_loading);
		// Same measuring approach as elsewhere: the zero spec gives the image's natural height,
		// and the text is sized to match.
		loadingImage.measure(0, 0);
		int height = loadingImage.getMeasuredHeight();
		loadingText = (TextView) findViewById(R.id.tv_loadingword);
		loadingText.setHeight(height);
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
	}

	/**
	 * 方法描述：选中指定下标的导航按钮
	 * 
	 * @param index
	 */
	private void selectNavItem(int index) {

		NavItemView navItemView = (NavItemView) navItems.get(index);
		navItemView.select();
	}

	/**
	 * 方法描述：往指定的导航按钮方向滚动
	 * 
	 * @param index
	 */
	private void scrollNavTo(int index) {

		// Adds up the widths of the nav items before the target, for example widths 120 and 80
		// scroll to x = 200 for index 2. Widths are 0 until layout has happened.
		int x = 0;
		for (int i = 0; i < index; i++) {
			View childView = navContainer.getChildAt(i);
			x = x + childView.getWidth();
		}
		navScroll.smoothScrollTo(x, 0);
	}

	/**
	 * 方法描述：全选状态切换
	 */
	public void toggleSelectAll() {

		// A group index of 0 means nothing is selected, so this branch selects all items and
		// enables delete; the other branch clears the selection and disables delete.
		if (getGroupIndex() == 0) {
			//日程列表选中状态
			setGroupIndex(1);
			this.setAllSelected(true);
			enableActions();
		} else {
			//日程列表非选中状态
			setGroupIndex(0);
			this.setAllSelected(false);
			disableActions();
		}
	}

	/**
	 * 方法描述：实现NavItemClickListener类型的接口 更改滑动事件索引
	 * 
	 * @param pNavItem
	 * @see NavItemClickListener#NavItemOnClick(View)
	 */
	@Override
	public void NavItemOnClick(View pNavItem) {

		if (pager == null) {// 没有ViewPager
			return;
		}

		if (pageLayouts == null) {// 没有页面容器
			return;
		}

		// navContainer is assigned only in showFolders, so this handler assumes folders have
		// already been shown.
		Object obj = pageLayouts.get(getDisplayMode());

		if (obj == null) {// 容器对象为空
			return;
		}

		int newPosition = navContainer.indexOfChild(pNavItem);

		resetNavItems();
		selectNavItem(newPosition);
		// If the page actually changes, ViewPager calls onPageSelected, which updates the display
		// mode, scrolls the strip and opens the folder.
		pager.setCurrentItem(newPosition);
		
		//重新开始加载动画
		initLoadingViews();
	}

	@Override
	public void showFolderList() {
		loadingImage.setVisibility(View.GONE);
		loadingText.setText(getResources().getString(
				R.string.str_tv_get_data_err_text));
	}

	/**
	 * 方法描述：绑定列表
	 * 
	 * @param adapter
	 * @see ListView#setAdapter(android.widget.ListAdapter)
	 */
	@Override
	public void bindAdapter(ScheduleListAdapter adapter) {

		if (listView == null) {
			return;
		}

		if (adapter == null) {
			return;
		}
		
		//设置listView分割线的高度为0
		listView.setDividerHeight(0);

		// A zero cache color hint makes the list draw transparently, so the background does not
		// turn solid while the list scrolls.
		listView.setCacheColorHint(0);
		listView.setAdapter(adapter);
		// 项单击事件
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		// The toolbar buttons are enabled only in list mode.
		showLoading(isListMode());

		if (isListMode()) {

			// Setting the page index to 1 first makes toggleEditMode take its exit branch, so the
			// list ends up in browse mode with the edit button showing.
			setPageIndex(1);
			toggleEditMode();

		} else {

			flashSendLayout.setVisibility(View.VISIBLE);
			selectDeleteLayout.setVisibility(View.GONE);
			editButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			flashButton.setEnabled(true);
		}
	}

	@Override
	public void showFolders(List folders) {

		if (folders == null) {
			return;
		}

		navContainer = (LinearLayout) findViewById(R.id.ll_common_horizontal_slide_nav_container);
		// Clears the old tabs and pages so that calling this again rebuilds them rather than
		// adding duplicates.
		navContainer.removeAllViews();
		navItems.clear();
		pageLayouts.clear();

		NavItemView navItemView;
		LinearLayout itemLayout;

		int count = folders.size();
		for (int i = 0; i < count; i++) {

			// 1 填充导航按钮
			navItemView = new NavItemView(this);
			navItemView.setOnNavItemClickListener(this);
			navItemView.setText((CharSequence) folders.get(i));
			navContainer.addView(navItemView.getView());
			navItems.add(navItemView);

			// Only the first nav item starts selected.
			if (i == 0) {
				selectNavItem(i);
			}

			// 2 填充列表容器视图
			itemLayout = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.adapter_shcedule_view, null);
			pageLayouts.add(itemLayout);
		}

		// 3 绑定页面适配器
		PageAdapter adapter = new PageAdapter(pageLayouts);
		pager.setAdapter(adapter);

		// 4 触发展示初始页 事件
		openFolder(getDisplayMode());
	}

	@Override
	public void showLoading(boolean enabled) {
		// The enabled argument only toggles the toolbar buttons; no progress view is touched here.
		editButton.setEnabled(enabled);
		cancelButton.setEnabled(enabled);
		flashButton.setEnabled(enabled);
		selectAllButton.setEnabled(enabled);
		deleteButton.setEnabled(enabled);
	}

	@Override
	public void showRefreshState(boolean refreshing, boolean full) {
	}

	@Override
	public void refreshList() {
		refreshAdapter();
		// Setting the page index to 1 and toggling returns the screen to browse mode. The
		// simulated flash-button click then calls reloadFolder through onClick.
		setPageIndex(1);
		toggleEditMode();
		onClick(flashButton);
	}

	@Override
	public void onDataChanged() {

		Logger.log("myError", "getNext_callback()");
		hideProgress();
		// Once new data arrives, the screen goes back to browse mode.
		setPageIndex(0);
	}

	@Override
	public void refreshMenu() {

		LinearLayout linearLayout = (LinearLayout) pageLayouts
				.get(getDisplayMode());
		// Picks the ListView from the current folder's page. bindAdapter returns early until this
		// has run.
		listView = (ListView) linearLayout.findViewById(R.id.lv_schedulelist);
		listView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void showProgress() {

		// The loading views are looked up again before use, and the animation is stopped before
		// starting so that it restarts from its first frame.
		initLoadingViews();

		// 如果页面已实例化，且loading效果可用
		if (pageLayouts != null && loadingImage != null && loadingText != null
				&& loadingAnimation != null) {
			loadingImage.setVisibility(View.VISIBLE);
			loadingText.setText(getResources().getString(
					R.string.str_tv_loading_text));

			if (loadingAnimation.isRunning()) {
				loadingAnimation.stop();
			}
			loadingAnimation.start();
		}
	}

	public void getWeekday(String displayText) {

		Logger.log("myError", "showDeleteDialog()");
		// 显示确定删除框
		deleteDialog = new MessageDialog(this, R.style.MyDialog, displayText);
		deleteDialog.setListener(this);
		deleteDialog.show();

	}

	@Override
	public void hideProgress() {

		if (listView != null) {
			listView.setVisibility(View.VISIBLE);
		}

		if (loadingImage != null && loadingText != null
				&& loadingAnimation != null) {
			loadingAnimation.stop();
			// Formats the time as month/day/year with a 12-hour clock and an English AM or PM
			// marker, and appends it after the loaded-time label.
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy hh:mm aa",
					Locale.ENGLISH);
			String nowDateTime = sdf.format(new Date());

			loadingText.setText(getResources().getString(
					R.string.str_tv_email_loadword)
					+ " " + nowDateTime);
			loadingImage.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(
					R.string.str_tv_email_loadword)
					+ " " + nowDateTime);
		}
	}

	@Override
	public void disableActions() {

		deleteButton
				.setTextColor(getResources().getColor(R.color.transparent_background));
		deleteButton.setEnabled(false);
	}

	@Override
	public void enableActions() {
		deleteButton.setTextColor(getResources().getColor(
				R.color.color_email_list_footer_text_color));
		deleteButton.setEnabled(true);
	}

	@Override
	public void showEmptyState() {
		loadingText.setText(getResources().getString(
				R.string.str_tv_get_data_err_text));
	}

	@Override
	public void showLoadFailed() {
		listView.setVisibility(View.GONE);
		loadingText.setText(getResources().getString(
				R.string.str_tv_no_schedule_data_text));
	}

	@Override
	public void onDialogConfirm() {
		if (deleteDialog.isShowing()) {
			deleteDialog.dismiss();
		}
		// The dialog is closed before deleteSelected runs.
		deleteSelected();
	}

	@Override
	public void dismissDialog() {
		if (deleteDialog.isShowing()) {
			deleteDialog.dismiss();
		}
	}

	/**
	 * 方法描述：onDestroy
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		pager = null;
		navScroll = null;
		pageLayouts = null;
		listView = null;
		gestureDetector = null;
		loadingImage = null;
		loadingAnimation = null;
		loadingText = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.log("myError", "resultCode = " + resultCode);

		// Only RESULT_OK causes a reload; the screen then switches to the first folder's name and
		// reloads it.
		switch (resultCode) {
		case RESULT_OK:
			Logger.log("myError", "onActivityResult");
			setCurrentFolder(super.getFolderName(0));
			reloadFolder();
			break;
		default:
			break;
		}
	}

	/*
	 * 滑动监听
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// Fling gestures are passed to the superclass only on the first page; on other pages they
		// are ignored.
		if (getDisplayMode() == 0) {
			return super.onFling(e1, e2, velocityX, velocityY);
		} else {
			return false;
		}
	}

	/*
	 * 项点击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View convertView,
			int position, long id) {

		// In browse mode a tap opens the detail page; in edit mode it toggles that row's
		// selection.
		if (getPageIndex() == 0) {
			openDetailPage(position);
		} else {
			toggleSelection(position);
		}
	}

	/*
	 * 返回按钮
	 */
	@Override
	public void onBackClick(View backView) {
		backView();
	}

	/*
	 * 滑动改变监听
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	/*
	 * 页面选中切换事件
	 */
	@Override
	public void onPageSelected(int position) {

		resetNavItems();

		// Positions beyond the folder count are ignored, apart from the nav reset already done
		// above.
		if (position < getFolderCount()) {
			selectNavItem(position);
			setDisplayMode(position);
			scrollNavTo(position);
			initLoadingViews();
			openFolder(position);
		}
	}

	/*
	 * 滑动状态改变
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/*
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		if (R.id.b_back == v.getId()) {// 返回按钮
			backView();
		} else if (v.getId() == R.id.b_edit || v.getId() == R.id.b_cancel) {// 编辑按钮
			toggleEditMode();
		} else if (v.getId() == R.id.iv_sendMail) {// 发送邮件按钮
			openAddPage();
		} else if (v.getId() == R.id.iv_selectAll) {
			toggleSelectAll();
		} else if (v.getId() == R.id.iv_delete) {// 删除按钮
			Logger.log("myError", "iv_delete");
			// The selection mode is set before the confirmation dialog appears, so it is already
			// in place if the user confirms.
			setSelectionMode(3);
			getWeekday(getResources().getString(
					R.string.str_tv_mail_dialog_deleteSchedule_content));
		} else if (v.getId() == R.id.iv_flash) {
			reloadFolder();
		}
	}

	/*
	 * 按键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes any open dialog, leaves through backView, and still passes the key on to
			// the superclass.
			stopDialog();
			backView();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Loads more only when scrolling has stopped on the last row in browse mode, for
			// example with 20 rows the last visible position must be 19.
			if (view.getLastVisiblePosition() == view.getCount() - 1
					&& getPageIndex() == 0) {
				showProgress();
				loadNextPage();
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean pHasFocus) {
		super.onWindowFocusChanged(pHasFocus);
		// The animation can only run once the window has focus, so it is started or restarted
		// here.
		if (pHasFocus && loadingImage != null && loadingText != null
				&& loadingAnimation != null) {
			// 启动或重新启动 动画
			if (loadingAnimation.isRunning()) {
				loadingAnimation.stop();
				loadingAnimation.start();
			} else {
				loadingAnimation.start();
			}
		}
	}


}
