/*
 * Shows the meeting list in an activity built on MeetingListFunc, which holds the data state
 * (current type, more pages, refreshing) and calls the hooks overridden here. The screen has a tab
 * bar of NavItemView entries, a ViewPager of page layouts (one per type), and a pull-to-refresh
 * MyListView with a load-more footer on each page. A tab click and a page swipe both end in
 * bindLoadingViews, which points listView, the footer and the inner loading panel at the current
 * type's page, so later hooks act on the page being shown. onCreate itself starts ListPage and
 * finishes.
 */
package com.belsario.meeting.business.meeting.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.core.util.Logger;
import com.belsario.core.view.MyListView;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.core.view.NavItemView;
import com.belsario.core.view.BackClickListener;
import com.belsario.core.view.NavItemClickListener;
import com.belsario.core.view.OnMoreListener;
import com.belsario.core.view.OnRefreshListener;
import com.belsario.meeting.R;
import com.belsario.meeting.business.meeting.controller.MeetingListFunc;
import com.belsario.meeting.business.meeting.meetinglist.ListPage;
import com.belsario.meeting.business.meeting.view.adapter.MeetingListPageController;

import java.util.ArrayList;
import java.util.List;

/**   
 * ClassName：MeetingListPage   
 */
/**
 * 类描述 会议列表
 */

public class MeetingListPage extends MeetingListFunc implements ViewPager.OnPageChangeListener,
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, BackClickListener,
		NavItemClickListener, OnMoreListener, OnRefreshListener {
	
	private RelativeLayout titleBar = null;
	private Button backButton = null;
	private TextView titleView = null;

	// 导航部分
	private LinearLayout navBar;
	private HorizontalScrollView navScroll = null;
	/**
	 * Tab views in the same order as pageLayouts and loadingViews; all three lists are indexed by
	 * the current type.
	 */
	private ArrayList pageViews;

	// 切换页面
	private ViewPager pager = null;
	private List pageLayouts = null;

	private MyListView listView = null;

	private GestureDetector gestureDetector = null;

	private List loadingViews = null;

	private PageInnerLoadingView loadingView = null;

	/**
	 * Set by every onClick and cleared by the next onPageSelected, which then skips its refresh
	 * once.
	 */
	private boolean skipPageSelect = false;

	private LinearLayout loadingLayout = null;
	private ImageView loadingIcon = null;
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingText = null;

	/**
	 * 刷新页面内容
	 * 
	 * @param page
	 */
	private void refreshPage(int page) {
		((NavItemView) pageViews.get(page)).select();
	}

	// 跳转锚点
	private void scrollNavTo(int page) {
		// Adds up the widths of all tabs before the given one. With tabs 120 and 150 pixels wide,
		// page 2 scrolls the bar to x = 270.
		int width = 0;
		for (int i = 0; i < page; i++) {
			width += navBar.getChildAt(i).getWidth();
		}
		navScroll.smoothScrollTo(width, 0);
	}

	private void refreshAllPages() {
		// Every tab is deselected first, so refreshPage can then highlight exactly one.
		int pageCount = pageViews.size();
		if (pageCount != 0) {
			for (int i = 0; i < pageCount; i++) {
				((NavItemView) pageViews.get(i)).deselect();
			}
		}

	}

	/**
	 * 初始化 listView 和 paginnerloadingview 控件
	 */
	private void bindLoadingViews() {

		// Uses getCurrentType() as the index into both lists, so the current type must already be
		// set to the new page.
		LinearLayout pageLayout = (LinearLayout) pageLayouts.get(getCurrentType());

		listView = (MyListView) pageLayout.findViewById(R.id.lv_refreshablemeetinglist);

		loadingView = (PageInnerLoadingView) loadingViews.get(getCurrentType());

		loadingLayout = (LinearLayout) pageLayout.findViewById(R.id.ll_meetinglist_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingIcon = (ImageView) loadingLayout.findViewById(R.id.iv_page_inner_loading);
		// Measured the same way as on the detail page, so the text height matches the icon.
		loadingIcon.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int iHeight = loadingIcon.getMeasuredHeight();
		loadingText = (TextView) loadingLayout.findViewById(R.id.tv_page_inner_loading_text);
		loadingText.setHeight(iHeight);
		loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
	}

	/**
	 * 强制显示加载更多页面
	 */
	private void showLoadMoreFooter() {
		// The footer shows loading text only while the base class reports that more pages exist.
		if (loadingView != null)
			if (getHasMore()) {
				loadingView.showMessage(getString(R.string.str_tv_loading_text), false,
						true);
			}
	}

	@Override
	public void NavItemOnClick(View item) {
		if (pager != null && pageLayouts != null) {
			if (pageLayouts.get(getCurrentType()) != null) {
				// The tab's index inside navBar is used as the page index, which assumes the tabs
				// are ordered like the pages.
				int position = navBar.indexOfChild(item);

				refreshAllPages();
				setCurrentType(position);
				refreshPage(position);
				pager.setCurrentItem(position);

				// Runs after setCurrentType so that it picks up the views of the page just chosen.
				bindLoadingViews();
			}
		}
	}

	@Override
	public void onMore() {
	}

	@Override
	public void showListPanel(MeetingListPageController controller, boolean notify) {
		if (listView != null) {

			// With notify true, the list is set up completely: transparent styling, the adapter
			// and all listeners. With notify false, the existing adapter is only told that its
			// data changed.
			if (notify) {
				listView.setDividerHeight(0);
				listView.setCacheColorHint(0x00000000);
				listView.setAdapter(getMeetingListPanel());
				listView.setOnItemClickListener(this);
				listView.setOnScrollListener(this);
				listView.setOnMoreListener(this);
				listView.setOnRefreshListener(this);
			} else {
				getMeetingListPanel().notifyDataSetChanged();
			}

			// 没有更多内容时：先还原loadingView，再移除loadingView
			if (loadingView != null)
				if (listView.getFooterViewsCount() != 0) {
					// When no more pages remain, the footer is reset and removed. Otherwise it
					// shows the click-to-load-more prompt.
					if (!getHasMore()) {
						loadingView.reset(); // 使loadingView还原到初始状态
						listView.removeFooterView(loadingView);

					} else {

						loadingView.showMessage(
								getString(R.string.str_tip_click_load_more),
								false, false);
					}
				}

		}

	}

	@Override
	public void onRefresh() {
		// The refreshing flag lets onRefreshCleared know that the pull-to-refresh indicator must
		// be closed.
		setRefreshing(true);
		refreshType(getCurrentType());
	}

	@Override
	public void showNoData() {
		// Hiding the icon here also makes a tap on the panel re-request the current type in
		// onClick.
		listView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingIcon.setVisibility(View.GONE);
		loadingText.setText(getResources().getString(R.string.str_tv_no_meeting_data_text));
	}

	@Override
	public void showLoading() {
		if (pageLayouts != null) {
			if (listView != null) {
				// The list and panel swap only when the panel is not already showing. The
				// animation always restarts from its beginning.
				if (!loadingLayout.isShown()) {
					listView.setVisibility(View.GONE);
					loadingLayout.setVisibility(View.VISIBLE);
				}
				loadingIcon.setVisibility(View.VISIBLE);
				loadingText.setText(getResources().getString(R.string.str_tv_loading_text));
				if (loadingAnimation.isRunning()) {
					loadingAnimation.stop();
				}
				loadingAnimation.start();
			}
		}
	}

	@Override
	public void notifyListChanged() {
		if ((listView != null) && (loadingLayout != null)) {
			// The list shows again and the panel is hidden, with its animation stopped.
			listView.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			loadingAnimation.stop();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
		return super.dispatchTouchEvent(paramMotionEvent);
	}

	/**
	 * 显示加载失败!
	 */
	@Override
	public void showLoadError() {
		Logger.log("myError", "meetingReflashErr_callback()");
		// An error goes to the inner panel when it is showing, as on a first load. Otherwise it
		// goes to the footer, if one is attached, as for a failed next page.
		if (loadingLayout.isShown()) {
			loadingIcon.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(R.string.str_tv_get_data_err_text));
		} else {
			if (loadingView != null) {
				if (listView != null) {
					if (listView.getFooterViewsCount() != 0) {
						loadingView.showMessage(
								getString(R.string.str_tv_get_data_err_text),
								false, false);
					}
				}
			}
		}
	}

	/*
	 * 清除掉下拉列表选项
	 */
	@Override
	public void onRefreshCleared() {
		if (getRefreshing()) {
			// The indicator is closed only for a pull-to-refresh that set the flag.
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onBackClick(View paramView) {
		backView();
	}

	@Override
	public void onClick(View v) {
		// skipPageSelect 作为标志位，判断是否要更新页面信息:
		// 在onClick中 设置skipPageSelect=true;
		// 在onPageSelected中 先判断skipPageSelect值：
		// =true 不更新; 并重置为false;
		// =false 更新页面
		skipPageSelect = true;

		// Every click sets skipPageSelect, including the loading-panel and footer clicks below, so
		// the next onPageSelected skips its refresh.
		if (v.getId() == R.id.bt_metting_list_back) {
			backView();
		}

		if (R.id.ll_meetinglist_page_inner_loading == v.getId()) {
			// A hidden icon marks the error or no-data state. Tapping the panel then requests the
			// current type again.
			if (!loadingIcon.isShown()) {
				requestCurrentType();
			}
		}

		if (loadingView != null && v.getId() == loadingView.getId()) {
			// A footer tap loads the next page only if the footer is not already loading.
			if (!loadingView.isLoading()) {
				showLoadMoreFooter();
				loadNextPage();
			}
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);

		// onCreate opens ListPage and finishes at once, without setting a layout for this
		// activity.
		Intent intent = new Intent(this, ListPage.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		pager = null;
		navScroll = null;
		pageLayouts = null;
		listView = null;
		gestureDetector = null;
		loadingLayout = null;
		loadingIcon = null;
		loadingAnimation = null;
		loadingText = null;
		loadingViews = null;
		loadingView = null;
	}

	// 滑动切换事件
	@Override
	public boolean onFling(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		// Only the first type passes the fling to the base class. On every other type it returns
		// false and leaves the gesture unhandled.
		if (getCurrentType() == 0) {
			return super.onFling(paramMotionEvent1, paramMotionEvent2,
					paramFloat1, paramFloat2);
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		Logger.log("onItemClick", "pos = " + paramInt);
		openMeetingDetail(paramInt); // 打开会议详细信息

	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		if (paramInt == KeyEvent.KEYCODE_BACK) {
			// The dialog is stopped before backView, and the key then goes on to super.
			stopDialog();
			backView();
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	@Override
	public void onPageScrollStateChanged(int paramInt) {
	}

	@Override
	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
	}

	@Override
	public void onPageSelected(int index) {
		Logger.log("", " onPageSelected ");
		// This is a one-time skip: the flag is cleared and nothing else runs.
		if (skipPageSelect) {
			skipPageSelect = false;
		} else {
			if (listView != null) {
				listView.onRefreshComplete();
			}

			refreshAllPages();

			// The index is checked against getItemCount(), so refreshPage and the list lookups
			// stay inside the tabs.
			if (index < getItemCount()) {
				// 更改了导航style
				refreshPage(index);
				setCurrentType(index);
				scrollNavTo(index);

				// 1.每次进行页面切换时，强制更新初始话该页面的loading页面！防止同其他页面共用同一个loading页面；
				bindLoadingViews();

				Logger.log("onPageSelected", "curPageIndex = " + getCurrentType());
				loadMeetingList(getCurrentType());
			}
		}

	}

	@Override
	public void onScroll(AbsListView paramAbsListView, int paramInt1,
			int paramInt2, int paramInt3) {
	}

	@Override
	public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
		// 滚动停止在列表末尾时加载下一页
		if (paramInt == SCROLL_STATE_IDLE) {
			// When scrolling stops with the last position visible, for example position 19 of a
			// count of 20, the footer is shown and the next page is requested.
			if (paramAbsListView.getLastVisiblePosition() == paramAbsListView
					.getCount() - 1) {
				showLoadMoreFooter();
				loadNextPage();
			}
		}

	}

	@Override
	public void onWindowFocusChanged(boolean paramBoolean) {
		super.onWindowFocusChanged(paramBoolean);
	}
}
