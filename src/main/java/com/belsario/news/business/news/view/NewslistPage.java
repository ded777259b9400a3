/*
 * List activity that shows one swipeable page per news type, each with its own ListView and
 * load-more footer, beneath a horizontal row of navigation items. initViews sets up the type
 * loading panel and calls loadTypes. NewsTypeFun then calls buildNavigation, which creates a nav
 * item, page layout and footer for every type. Switching types, by a nav tap or a ViewPager swipe,
 * selects the item, binds the list fields to that page's widgets through bindCurrentList, and
 * calls restoreState. More news loads when the footer is tapped or when the list comes to rest on
 * its last row, both through tryLoadMore.
 */
package com.belsario.news.business.news.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.core.view.BackClickListener;
import com.belsario.core.view.CommonTopBackBar;
import com.belsario.core.view.NavItemClickListener;
import com.belsario.core.view.NavItemView;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.news.R;
import com.belsario.news.business.news.controller.NewsTypeFun;
import com.belsario.news.business.news.view.adapter.NewsListAdapter;
import com.belsario.news.business.news.view.adapter.NewsPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 : 新闻列表展示页面
 */
public class NewslistPage extends NewsTypeFun implements OnPageChangeListener,
		OnClickListener, OnScrollListener, OnItemClickListener,
		BackClickListener, NavItemClickListener {
	private ViewPager viewPager = null;
	private HorizontalScrollView navScrollView = null;
	/**
	 * One inflated layout per type, in the same order as the type list, so the selected index
	 * picks the page.
	 */
	private List pageLayouts = null;
	/**
	 * These fields point at the current page's widgets; bindCurrentList rebinds them on every type
	 * change.
	 */
	private ListView newsListView = null;
	private GestureDetector gestureDetector = null;
	/**
	 * One footer per type, kept parallel to pageLayouts.
	 */
	private List footerViews = null;
	private PageInnerLoadingView footerView = null;
	private LinearLayout navContainer;
	private ArrayList navItemViews;
	/**
	 * Set around a programmatic setCurrentItem so that onPageSelected skips that one call.
	 */
	private boolean ignoreNextPageSelect = false;

	private LinearLayout typeLoadingLayout = null;
	private ImageView typeLoadingIcon = null;
	private TextView typeLoadingText = null;
	private AnimationDrawable typeLoadingAnimation = null;

	/**
	 * The list loading fields also follow the current page and are rebound by bindCurrentList.
	 */
	private LinearLayout listLoadingLayout = null;
	private ImageView listLoadingIcon = null;
	private TextView listLoadingText = null;
	private AnimationDrawable listLoadingAnimation = null;

	/**
	 * 绑定当前list控件
	 */
	private void bindCurrentList() {
		// Needs pageLayouts and footerViews filled by buildNavigation, and a selected index within
		// their size.
		LinearLayout pageLayout = (LinearLayout) pageLayouts.get(getSelectedIndex());
		newsListView = (ListView) pageLayout.findViewById(R.id.lv_newslist);
		footerView = (PageInnerLoadingView) footerViews.get(getSelectedIndex());
		listLoadingLayout = (LinearLayout) pageLayout.findViewById(R.id.ll_newslist_page_inner_loading);
		listLoadingLayout.setOnClickListener(this);
		listLoadingIcon = (ImageView) listLoadingLayout
				.findViewById(R.id.iv_page_inner_loading);
		listLoadingIcon.measure(0, 0);
		int height = listLoadingIcon.getMeasuredHeight();
		listLoadingText = (TextView) listLoadingLayout
				.findViewById(R.id.tv_page_inner_loading_text);
		// The text height matches the measured icon height, as on the type loading panel.
		listLoadingText.setHeight(height);
		listLoadingAnimation = (AnimationDrawable) listLoadingIcon
				.getBackground();
	}

	/**
	 * 检查能否尝试加载, 如果可以，开始加载更多新闻。
	 */
	private void tryLoadMore() {
		if (footerView != null) {
			// Does nothing while a request runs or when the last result reported no more pages.
			if (!isLoading() && isHasMore()) {
				footerView.showMessage(getString(R.string.str_tv_loading_text),
						false, true);
				// After a failed page fetch the same page is retried; otherwise the page number is
				// advanced first.
				if (isLoadPending()) {
					loadMoreIfPending();
				} else {

					nextPage();
					loadMoreNews();

				}
			}
		}
	}

	private void activateNavItem(int index) {
		((NavItemView) navItemViews.get(index)).select();
	}

	private void scrollNavTo(int index) {
		// Adds up the widths of the nav items to the left of index to get the scroll offset. For
		// example, index 2 with items 80 and 100 pixels wide scrolls to 180.
		int indexWidth = 0;
		for (int i = 0; i < index; i++) {
			View navItem = navContainer.getChildAt(i);
			indexWidth += navItem.getWidth();
		}

		this.navScrollView
				.smoothScrollTo(indexWidth, 0);

	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		((CommonTopBackBar) this.findViewById(R.id.ctb_news_list_top_bar)).setBackClickListener(this);
		gestureDetector = new GestureDetector(this, this);
		pageLayouts = new ArrayList();
		navItemViews = new ArrayList();
		this.footerViews = new ArrayList();
		footerViews.clear();
		navScrollView = (HorizontalScrollView) findViewById(R.id.hsv_common_horizontal_slide_nav);
		viewPager = (ViewPager) findViewById(R.id.vp_newsTypeList);
		viewPager.setOnPageChangeListener(this);
		initTypeLoading();
		// Type loading starts only after initTypeLoading, because showListLoading uses those
		// widgets.
		loadTypes();
	}

	/**
	 * 建立页底加载更多的控件
	 */
	private PageInnerLoadingView createFooterView() {
		PageInnerLoadingView footerView = new PageInnerLoadingView(this);
		footerView.setPadding(0, 17, 0, 17);
		footerView.setGravity(Gravity.CENTER);
		footerView.showMessage(
				getString(R.string.str_tip_click_load_more),
				false, false);
		// This activity is the click listener; onClick tells the footer apart by comparing view
		// IDs.
		footerView.setOnClickListener(this);
		return footerView;
	}

	/**
	 * 初始化新闻类型加载控件
	 */
	private void initTypeLoading() {
		typeLoadingLayout = (LinearLayout) findViewById(R.id.ll_newstype_page_inner_loading);
		typeLoadingLayout.setOnClickListener(this);
		typeLoadingIcon = (ImageView) typeLoadingLayout
				.findViewById(R.id.iv_page_inner_loading);
		typeLoadingIcon.measure(0, 0);
		int height = typeLoadingIcon.getMeasuredHeight();
		typeLoadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		typeLoadingText.setHeight(height);
		typeLoadingAnimation = (AnimationDrawable) typeLoadingIcon
				.getBackground();
	}

	/**
	 * 清除所有TabItem点击效果
	 */
	private void deactivateNavItems() {
		int size = navItemViews.size();
		if (size == 0)
			return;
		for (int i = 0; i < size; i++) {
			NavItemView itemView = (NavItemView) navItemViews.get(i);
			itemView.deselect();
		}
	}

	@Override
	public void NavItemOnClick(View v) {
		if (viewPager != null && pageLayouts != null
				&& pageLayouts.get(getSelectedIndex()) != null) {
			// The tapped view's position among the container's children is used as the type index.
			// This works because buildNavigation adds one child per type, in order.
			int currentPage = navContainer.indexOfChild(v);
			deactivateNavItems();
			setSelectedIndex(currentPage);
			activateNavItem(currentPage);
			// setCurrentItem also fires onPageSelected; the flag set here stops that path from
			// redoing this work.
			ignoreNextPageSelect = true;
			viewPager.setCurrentItem(currentPage);
			// Cleared again in case setCurrentItem fired no page-selected event.
			ignoreNextPageSelect = false;
			bindCurrentList();
			// restoreState redraws or reloads the list of the newly chosen type.
			restoreState();
		}

	}

	@Override
	public void buildNavigation() {
		// Called once the types arrive. For each type it adds a nav item, an inflated page and a
		// footer at the same index, and only the first item starts selected.
		navContainer = (LinearLayout) findViewById(R.id.ll_common_horizontal_slide_nav_container);
		for (int i = 0; i < getTypeCount(); i++) {
			NavItemView navItemView = new NavItemView(this);
			navItemView.setOnNavItemClickListener(this);
			navItemView.setText(getTypeName(i));
			navContainer.addView(navItemView.getView());
			navItemViews.add(navItemView);
			if (i == 0) {
				activateNavItem(i);
			}
			LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.adapter_newsview, null);
			ListView list = (ListView) layout.findViewById(R.id.lv_newslist);
			PageInnerLoadingView footerView = createFooterView();
			footerViews.add(footerView);
			// The footer is added here, before showNewsList sets an adapter on this list.
			list.addFooterView(footerView);
			pageLayouts.add(layout);
		}
		NewsPagerAdapter adapter = new NewsPagerAdapter(pageLayouts);
		viewPager.setAdapter(adapter);
	}

	@Override
	public void showNewsList(NewsListAdapter listAdapter,boolean init) {
		// With init set, the adapter and listeners are attached; otherwise the attached adapter is
		// only told to refresh.
		if (newsListView != null && listAdapter != null) {
			if(init){
				newsListView.setDividerHeight(0);
				newsListView.setCacheColorHint(0);
				newsListView.setAdapter(listAdapter);
				newsListView.setOnItemClickListener(this);
				newsListView.setOnScrollListener(this);
			}else{
				listAdapter.notifyDataSetChanged();
			}
			
			// When no more pages remain, the footer is removed from the list; otherwise it goes
			// back to the tap-to-load prompt.
			if (footerView != null && newsListView.getFooterViewsCount() != 0) {
				if (!isHasMore()) {
						footerView.stopLoading();
						newsListView.removeFooterView(footerView);
				} else{
					footerView.showMessage(getString(R.string.str_tip_click_load_more), false, false);
				}
			}
		}
	}

	@Override
	public void showTypeError() {
		if (typeLoadingLayout != null) {
			// The error text replaces the spinner only while the panel is visible. Hiding the icon
			// makes onClick accept a retry tap.
			if (typeLoadingLayout.isShown()) {
				typeLoadingIcon.setVisibility(View.GONE);
				typeLoadingText.setText(getResources().getString(
						R.string.str_tv_get_data_err_text));
			}
		}
	}

	@Override
	public void showListLoading() {
		if (typeLoadingLayout != null) {
			// Covers the pager with the panel and restarts the animation from its first frame.
			if (!typeLoadingLayout.isShown()) {
				viewPager.setVisibility(View.GONE);
				typeLoadingLayout.setVisibility(View.VISIBLE);
			}
			typeLoadingIcon.setVisibility(View.VISIBLE);
			typeLoadingText.setText(getResources().getString(
					R.string.str_tv_loading_text));
			if (typeLoadingAnimation.isRunning()) {
				typeLoadingAnimation.stop();
			}
			typeLoadingAnimation.start();
		}

	}

	@Override
	public void clearViews() {
		if (viewPager != null && typeLoadingLayout != null) {
			viewPager.setVisibility(View.VISIBLE);
			typeLoadingLayout.setVisibility(View.GONE);
			typeLoadingAnimation.stop();
		}
	}

	/**
	 * 事件分发
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void showListError() {
		// Errors on a first load appear in the list panel; errors while paging appear on the
		// footer, if the list still has one.
		if (listLoadingLayout != null && listLoadingLayout.isShown()) {
			listLoadingIcon.setVisibility(View.GONE);
			listLoadingText.setText(getResources().getString(
					R.string.str_tv_get_data_err_text));
		} else if (newsListView != null
				&& newsListView.getFooterViewsCount() != 0 && footerView != null) {
			footerView.showMessage(
					getString(R.string.str_tv_get_data_err_text), false, false);
		}
	}

	@Override
	public void showNoData() {
		newsListView.setVisibility(View.GONE);
		listLoadingLayout.setVisibility(View.VISIBLE);
		listLoadingIcon.setVisibility(View.GONE);
		listLoadingText.setText(getResources().getString(
				R.string.str_tv_no_news_data_text));
	}

	@Override
	public void showRefreshing() {
		if (pageLayouts != null) {
			// Rebinds first so that the loading panel shown belongs to the selected page.
			bindCurrentList();
			if (newsListView != null) {
				if (!listLoadingLayout.isShown()) {
					newsListView.setVisibility(View.GONE);
					listLoadingLayout.setVisibility(View.VISIBLE);
				}
				listLoadingIcon.setVisibility(View.VISIBLE);
				listLoadingText.setText(getResources().getString(
						R.string.str_tv_loading_text));
				if (listLoadingAnimation.isRunning()) {
					listLoadingAnimation.stop();
				}
				listLoadingAnimation.start();
			}
		}
	}

	public void hideLoading() {
		if (newsListView != null && listLoadingLayout != null) {
			newsListView.setVisibility(View.VISIBLE);
			listLoadingLayout.setVisibility(View.GONE);
			listLoadingAnimation.stop();
		}
	}

	@Override
	public void onBackClick(View v) {
		backView();
	}

	@Override
	public void onClick(View v) {
		// Each panel accepts a retry tap only after its icon has been hidden by an error or
		// no-data message. The footer tap is matched by view ID.
		if (R.id.ll_newstype_page_inner_loading == v.getId()
				&& !typeLoadingIcon.isShown()) {
			retryLoadTypes();
		} else if (R.id.ll_newslist_page_inner_loading == v.getId() && !listLoadingIcon.isShown()){
			retryNewsIfNeeded();
		}
		else if (footerView != null && v.getId() == footerView.getId()) {
			tryLoadMore();
		}
			
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_newslist);
		this.initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.viewPager = null;
		this.navScrollView = null;
		this.pageLayouts = null;
		this.newsListView = null;
		this.gestureDetector = null;
		this.typeLoadingLayout = null;
		this.typeLoadingIcon = null;
		this.typeLoadingAnimation = null;
		this.typeLoadingText = null;
		this.listLoadingLayout = null;
		this.listLoadingIcon = null;
		this.listLoadingAnimation = null;
		this.listLoadingText = null;
		this.footerViews = null;
		this.footerView = null;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// The fling is passed to the base handling only on the first type; on other pages it
		// returns false without calling the base.
		int currentPage = getSelectedIndex();
		if (currentPage == 0) {
			return super.onFling(e1, e2, velocityX, velocityY);
		} else {
			return false;
		}

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position counts rows from the top of the list and is used as the index into the cached
		// items.
		openNewsDetail(position);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			stopDialog();
			backView(); // 直接结束
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Skips exactly one selection event after NavItemOnClick, which has already done this
		// work.
		if (ignoreNextPageSelect) {
			ignoreNextPageSelect = false;
			return;
		}
		deactivateNavItems();
		// A position beyond the type count leaves every nav item deselected.
		if (position < getTypeCount()) {
			activateNavItem(position);
			setSelectedIndex(position);
			scrollNavTo(position);
			bindCurrentList();
			this.restoreState();
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Triggers a load-more when scrolling stops with the last row, which can be the footer, in
		// view.
		if (OnScrollListener.SCROLL_STATE_IDLE == scrollState
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			tryLoadMore();
		}

	}

	/**
	 * 获取焦点时重新开启加载动画
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Restarts only the type loading animation when focus returns while that panel is
			// shown.
			if (typeLoadingLayout.isShown()) {
				if (typeLoadingAnimation.isRunning()) {
					typeLoadingAnimation.stop();
					typeLoadingAnimation.start();
				} else {
					typeLoadingAnimation.start();
				}
			}
		}
	}
}
