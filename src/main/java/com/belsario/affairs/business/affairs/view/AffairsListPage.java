/*
 * Lists pending affairs with paging through a footer row. onCreate builds the footer and calls
 * initList before attaching getAdapter. onResume refreshes from page one whenever the shared
 * AppState.visible flag has been set. Tapping the footer loads the next page, tapping the message
 * view retries, and tapping a row hands its position to the inherited handlers. showState decides
 * whether a message replaces the whole list or only the footer text.
 */
package com.belsario.affairs.business.affairs.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.controller.AffairsListFun;
import com.belsario.core.util.AppState;
import com.belsario.core.view.PageInnerLoadingView;

/**
 * 待办事务列表页：一次一页，"显示更多"加载下一页，点击事务打开详情
 */
public class AffairsListPage extends AffairsListFun implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListView listView = null;
	private PageInnerLoadingView loadingView = null;
	private View moreView = null;
	private TextView moreText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_affairs_list);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.app_affairs);
		findViewById(R.id.b_back).setOnClickListener(this);
		loadingView = (PageInnerLoadingView) findViewById(R.id.affairs_loading);
		loadingView.setOnClickListener(this);
		loadingView.showMessage(getString(R.string.str_tv_loading_text), false, true);
		listView = (ListView) findViewById(R.id.lv_affairsList);
		moreView = LayoutInflater.from(this).inflate(R.layout.item_affairs_list_more, null);
		moreText = (TextView) moreView.findViewById(R.id.tv_affairs_list_more_text);
		moreView.setOnClickListener(this);
		// The footer is added before setAdapter, which older ListView versions require for
		// addFooterView.
		listView.addFooterView(moreView);
		// 新建的列表本身就加载第一页
		AppState.getInstance().visible = false;
		initList();
		listView.setAdapter(getAdapter());
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 提交或回退成功后刷新列表
		if (AppState.getInstance().visible) {
			// The flag is cleared before refreshing, so setting it once triggers exactly one
			// reload.
			AppState.getInstance().visible = false;
			setRefreshing(true);
			resetPage();
			requestAffairs();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.b_back) {
			reloadList();
		} else if (v == moreView) {
			loadMore();
		} else if (v == loadingView && !loadingView.isLoading()) {
			loadingView.showMessage(getString(R.string.str_tv_loading_text), false, true);
			retry();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer row sits at position getAffairs().size(), so this test skips it; with 10
		// affairs, a tap at position 10 does nothing.
		if (position < getAffairs().size()) {
			saveAffairsUnreadCount(position);
			saveEmailUnreadCount(position);
		}
	}

	/** 列表已添加新的一页：显示列表，仍有未加载的事务时显示"显示更多" */
	@Override
	public void resumeService() {
		moreText.setText(R.string.str_tv_affairs_more);
		moreView.findViewById(R.id.iv_affairs_list_more_loading).setVisibility(View.GONE);
		// The footer is shown only while isLoading returns true.
		moreView.setVisibility(isLoading() ? View.VISIBLE : View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	/** 请求失败 */
	@Override
	public void showEmptyView() {
		showState(getString(R.string.str_tv_get_data_err_text));
	}

	/** 没有待办事务 */
	@Override
	public void showErrorView() {
		showState(getString(R.string.str_tv_no_affairs_data_text));
	}

	private void showState(String message) {
		// 已有数据时只在"显示更多"处提示
		if (getAffairs() != null && getAffairs().size() > 0) {
			moreText.setText(message);
			moreView.findViewById(R.id.iv_affairs_list_more_loading).setVisibility(View.GONE);
			return;
		}
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		loadingView.showMessage(message, true, false);
	}

	@Override
	public void showLoadingMore() {
		moreText.setText(R.string.str_tv_loading_text);
		moreView.findViewById(R.id.iv_affairs_list_more_loading).setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading2() {
		loadingView.stopLoading();
		loadingView.setVisibility(View.GONE);
	}
}
