/*
 * Builds the list views and fills them as the overridden callbacks of NoticeListFun are called.
 * Loading the notice types adds one tab per type; checking the first tab triggers
 * onCheckedChanged, which resets paging and restores that type's notices. The list then grows page
 * by page through a footer row that a click or scrolling to the end triggers. Full-page messages
 * replace the list only while no notices are shown.
 */
package com.belsario.newsnotice.business.mhnewsnotice.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belsario.newsnotice.business.mhnewsnotice.controller.NoticeListFun;

/**
 * 门户新闻通知列表页：通知类型标签、当前类型的通知列表（分页，列表末尾加载更多），
 * 空列表与加载失败提示（点击重试），点击通知进入详情。
 */
public class MhNewsNoticeListPage extends NoticeListFun implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	private RadioGroup typeGroup;
	private ListView listView;
	private View footer;
	private TextView footerText;
	private View stateView;
	private TextView stateText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_mhnewsnotice_list);
		findViewById(R.id.bt_notice_back).setOnClickListener(this);
		typeGroup = (RadioGroup) findViewById(R.id.rg_notice_type);
		// Attached before any tab exists, so the check in onTabsSetup fires onCheckedChanged and
		// loads the first type.
		typeGroup.setOnCheckedChangeListener(this);
		listView = (ListView) findViewById(R.id.lv_newslist);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		footer = LayoutInflater.from(this).inflate(R.layout.mhnewsnotice_item_more, null);
		footerText = (TextView) footer.findViewById(R.id.tv_more);
		footer.setOnClickListener(this);
		stateView = findViewById(R.id.ll_page_inner_loading);
		stateView.setOnClickListener(this);
		stateText = (TextView) stateView.findViewById(R.id.tv_page_inner_loading_text);
		loadNoticeTypes();
	}

	/** 整页提示（加载中、无数据、失败），列表隐藏 */
	private void showState(int textId) {
		listView.setVisibility(View.GONE);
		stateView.setVisibility(View.VISIBLE);
		stateText.setText(textId);
	}

	@Override
	public void showProgress() {
		// When notices are already listed, the loading message is not shown over them.
		if (getNotices() == null) {
			showState(R.string.str_tv_loading_text);
		}
	}

	@Override
	public void setupList() {
		typeGroup.setVisibility(View.GONE);
	}

	@Override
	public void refreshList() {
		stateView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		// Adds the footer only once, however often the list is refreshed.
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footer);
		}
		listView.setAdapter(getAdapter());
		refreshFooter();
	}

	private void refreshFooter() {
		footer.setVisibility(isHasMore() ? View.VISIBLE : View.GONE);
		footerText.setText(R.string.str_tv_more);
	}

	@Override
	public void clearList() {
		listView.setAdapter(null);
		showState(R.string.str_tv_loading_text);
	}

	@Override
	public void resetListView() {
		listView.setSelection(0);
	}

	@Override
	public void refreshTabs() {
		typeGroup.invalidate();
	}

	@Override
	public void addTab(int buttonId, String buttonName) {
		RadioButton tab = (RadioButton) LayoutInflater.from(this).inflate(R.layout.mhnewsnotice_item_class, typeGroup, false);
		tab.setId(buttonId);
		tab.setText(buttonName);
		typeGroup.addView(tab);
	}

	@Override
	public void onTabsLoaded() {
	}

	/** 类型读完：选中第一个类型并读取它的第一页 */
	@Override
	public void onTabsSetup() {
		typeGroup.check(typeGroup.getChildAt(0).getId());
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Ignores -1, which is sent when the group's check is cleared, and a re-check of the
		// current type, so the same type is not reloaded.
		if (checkedId != -1 && checkedId != getNoticeType()) {
			// The new type and the reset paging must be in place before restoreFromCache runs.
			setNoticeType(checkedId);
			restartPaging();
			restoreFromCache();
		}
	}

	@Override
	public void onEmptyResult() {
		if (getNotices() == null) {
			showState(R.string.str_tv_no_notice_data_text);
		} else {
			// With notices already shown, an empty page only ends paging.
			setHasMore(false);
			refreshFooter();
		}
	}

	@Override
	public void onLoadFailed() {
		if (getNotices() == null) {
			showState(R.string.str_tv_get_data_err_clickrefresh_text);
		} else {
			footerText.setText(R.string.str_tv_get_data_err_clickrefresh_text);
		}
	}

	@Override
	public void showList(com.belsario.newsnotice.business.mhnewsnotice.entity.NoticeListResult rlt) {
		super.showList(rlt);
		// The footer is refreshed only once the list view has an adapter, so it is left alone
		// while clearList's state message is showing.
		if (getNotices() != null && getAdapter() != null && listView.getAdapter() != null) {
			refreshFooter();
		}
	}

	@Override
	public void showError(String msg) {
		super.showError(msg);
		// A reported error is shown like a failed load: full page before any notices are shown,
		// footer text after.
		onLoadFailed();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_notice_back) {
			goBack();
		} else if (v == stateView) {
			reloadIfNeeded();
		} else if (v == footer) {
			loadMore();
		}
	}

	/** 列表末尾：失败后重试同一页，否则读下一页 */
	private void loadMore() {
		// Both branches switch the footer to the loading text before the request; with nothing
		// pending and no more pages, nothing happens.
		if (isNeedsReload()) {
			footerText.setText(R.string.str_tv_loading_text);
			loadPendingPage();
		} else if (isHasMore()) {
			footerText.setText(R.string.str_tv_loading_text);
			loadNextPage();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer row has position getCount(), so it never opens a detail.
		if (position < getAdapter().getCount()) {
			openNoticeDetail(position);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer: 20 notices give 21 rows, and stopping with row 20 visible
		// calls loadMore.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
