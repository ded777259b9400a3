/*
 * Shows meeting lists as a swipeable ViewPager with a horizontally scrolling tab strip above it.
 * createTitles decides how many tabs and pages exist, with one of each per title. A tab click
 * switches the page. Each page change, including the one done by hand at startup, highlights the
 * matching tab, scrolls the strip to it and starts that page's first load. onCreate finds the
 * views first, then builds the titles, tabs and pages, in that order, because each step reads
 * fields set by the one before.
 */
package com.belsario.meeting.business.meeting.meetinglist;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.core.view.NavItemView;
import com.belsario.core.view.OnNavClickListener;
import com.belsario.meeting.R;

import java.util.ArrayList;
import java.util.List;

public class ListPage extends AppBaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener, OnNavClickListener {

	private RelativeLayout topBar = null;
	private Button backButton = null;
	private TextView titleText = null;
	private HorizontalScrollView navScroll = null;
	private List titles = null;
	private List navItems = null;
	private LinearLayout navContainer = null;
	private ViewPager viewPager = null;
	private MeetingPagerAdapter pagerAdapter = null;
	private List pages = null;

	/**
	 * Callers deselect all tabs first, so only this one ends up selected.
	 */
	private void activateNavItem(int index) {
		((NavItemView) this.navItems.get(index)).select();
	}

	private void findViews() {
		// 顶部按钮
		topBar = (RelativeLayout) this.findViewById(R.id.rl_meetinglist_top);
		backButton = (Button) this.findViewById(R.id.bt_metting_list_back);
		backButton.setOnClickListener(this);
		titleText = (TextView) this.findViewById(R.id.tv_meetingfunc);
		titleText.setText(this.getString(R.string.str_tv_meeting_manager));

		// tab滑到栏
		navScroll = (HorizontalScrollView) this
				.findViewById(R.id.hsv_common_horizontal_slide_nav);

		// ViewPager内容存放区域
		viewPager = (ViewPager) this.findViewById(R.id.vp_meetingTypeList);
		viewPager.setOnPageChangeListener(this);

		navContainer = (LinearLayout) this
				.findViewById(R.id.ll_common_horizontal_slide_nav_container);
	}

	/**
	 * Scrolls so the tab starts at the left edge, using the sum of the widths before it: widths
	 * 120 and 80 scroll index 2 to x = 200. Widths are 0 until layout has run.
	 */
	private void scrollNavTo(int index) {
		int navWidth = 0;
		for (int i = 0; i < index; i++) {
			navWidth += this.navContainer.getChildAt(i).getWidth();
		}

		this.navScroll.smoothScrollTo(navWidth, 0);
	}

	private void buildNavItems() {
		if (this.navItems == null) {
			this.navItems = new ArrayList();
		}

		// 标题栏
		for (int i = 0; i < this.titles.size(); i++) {

			NavItemView navItem = new NavItemView(this);
			this.navItems.add(navItem);
			navItem.setOnNavItemClickListener(this);
			navItem.setText((CharSequence) this.titles.get(i));
			this.navContainer.addView(navItem.getView());

			// 默认
			if (i == 0) {
				navItem.select();
			}
		}
	}

	private void buildPages() {

		if (this.pages == null) {
			this.pages = new ArrayList();
		}

		// 生成右侧的内容区域
		for (int i = 0; i < this.titles.size(); i++) {
			// The page gets index + 1 as its meeting type, matching the server's 1-based
			// numbering.
			MeetingListPageView pageView = new MeetingListPageView();
			pageView.createView(this, i + 1);
			this.pages.add(pageView);
		}

		// set adapter
		this.pagerAdapter = new MeetingPagerAdapter(this.pages);
		this.viewPager.setAdapter(this.pagerAdapter);
	}

	private void deselectNavItems() {
		int len = this.navItems.size();
		if (len == 0) {
			return;
		}

		for (int i = 0; i < len; i++) {
			NavItemView navItem = (NavItemView) this.navItems.get(i);
			navItem.deselect();
		}
	}

	@Override
	public void NavItemOnClick(View v) {
		// The index is the clicked view's position in the container, which matches navItems only
		// while the tabs are its only children, kept in the order added.
		int index = this.navContainer.indexOfChild(v);
		deselectNavItems();
		activateNavItem(index);
		// When the page changes, ViewPager calls onPageSelected, which repeats the tab selection
		// and starts that page's first load.
		this.setCurrentPage(index, false);
	}

	/**
	 * @return 标题列表
	 */
	protected List createTitles() {
		// Subclasses may override this; each title produces one tab and one page, with type =
		// position + 1.
		List titles = new ArrayList();
		titles.add(this.getString(R.string.str_tv_meeting_mymeeting));
		return titles;
	}

	/**
	 * @param index
	 * @param smoothScroll
	 */
	public void setCurrentPage(int index, boolean smoothScroll) {
		this.viewPager.setCurrentItem(index, smoothScroll);
	}

	@Override
	public void onClick(View v) {

		// 返回
		if (v.getId() == R.id.bt_metting_list_back) {
			this.backView();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.page_meeting_list);
		this.findViews();

		this.titles = this.createTitles();
		// With a single title the strip keeps the visibility the layout gives it.
		if (this.titles.size() > 1) {
			this.navContainer.setVisibility(View.VISIBLE);
		}

		this.buildNavItems();
		this.buildPages();

		if (this.titles.size() > 0) {
			// Called directly so the first page is highlighted and loads its data when the screen
			// opens.
			this.onPageSelected(0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes any dialog and leaves the screen, and the event is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.stopDialog();
			this.backView();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	// 当ViewPager切换页面的时候，TAB标签也要切换，并滚动到被选中的TAB。
	@Override
	public void onPageSelected(int page) {

		// Ignores page indexes that have no title.
		if (page < this.titles.size()) {

			this.deselectNavItems();
			this.activateNavItem(page);
			this.scrollNavTo(page);

			// 页面首次显示时加载数据
			MeetingListPageView pageView = (MeetingListPageView) this.pages
					.get(page);
			if (pageView != null) {
				pageView.startInitialLoad();
			}
		}
	}
}
