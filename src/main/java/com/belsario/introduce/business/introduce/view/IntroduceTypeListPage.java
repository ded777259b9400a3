/*
 * Loads school introductions ten at a time into a list shared with IntroduceListAdapter, with a
 * footer row for the next page. Until the first items arrive, the loading, empty and error states
 * cover the whole page; after that, loading and errors show in the footer. page counts pages
 * loaded and advances only on success, so a retry asks for the same page again. The loading flag
 * allows only one request at a time.
 */
package com.belsario.introduce.business.introduce.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.LayoutResources;
import com.belsario.ResourceIds;
import com.belsario.ViewIds;
import com.belsario.core.view.CommonTopBackBar;
import com.belsario.introduce.business.introduce.entity.IntroduceItem;
import com.belsario.introduce.business.introduce.service.IntroduceListCallback;
import com.belsario.introduce.business.introduce.service.impl.IntroduceListTask;
import com.belsario.introduce.business.introduce.view.adapter.IntroduceListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 学校介绍列表：门户的学校介绍条目，一次一页，列表末尾"点击加载更多"读下一页；
 * 没有条目或读取失败时显示提示，点击重试；点击条目打开其正文
 */
public class IntroduceTypeListPage extends AppBaseActivity implements IntroduceListCallback,
		View.OnClickListener, AdapterView.OnItemClickListener {

	private static final int PAGE_SIZE = 10;

	/**
	 * Shared by reference with the adapter, so adding here and calling notifyDataSetChanged shows
	 * the new rows.
	 */
	private final List<IntroduceItem> items = new ArrayList<IntroduceItem>();
	private IntroduceListAdapter adapter;
	private ListView listView;
	private View loadingLayout;
	private ImageView loadingIcon;
	private TextView loadingText;
	private View moreView;
	private TextView moreText;
	private View moreLoading;
	/** 已读到的页码（从 1 起）与总页数 */
	private int page = 0;
	/**
	 * Total pages from the last reply, 0 when the reply has none.
	 */
	private int pageCount = 0;
	private boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addView(this);
		setContentView(LayoutResources.page_introducelist);
		((CommonTopBackBar) findViewById(ViewIds.ctb_introduce_list_top_bar)).setBackClickListener(this);
		loadingLayout = findViewById(ViewIds.ll_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingIcon = (ImageView) loadingLayout.findViewById(ViewIds.iv_page_inner_loading);
		loadingText = (TextView) loadingLayout.findViewById(ViewIds.tv_page_inner_loading_text);
		listView = (ListView) findViewById(ViewIds.lv_introduce_list);
		// Inflated against the list with attachToRoot false, so it gets the list's layout params
		// without being attached; addFooterView attaches it.
		moreView = LayoutInflater.from(this).inflate(LayoutResources.item_introduce_list_more, listView, false);
		moreText = (TextView) moreView.findViewById(ViewIds.tv_introduce_list_more_text);
		moreLoading = moreView.findViewById(ViewIds.iv_introduce_list_more_LoadingBar);
		moreView.setOnClickListener(this);
		listView.addFooterView(moreView);
		adapter = new IntroduceListAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadNextPage();
	}

	/** 读下一页（失败后重试的也是这一页） */
	private void loadNextPage() {
		loading = true;
		// The list stays hidden until items exist, so the first page shows its progress across the
		// whole page and later pages show it in the footer.
		if (items.isEmpty()) {
			showState(getString(ResourceIds.str_tv_loading_text), true);
		} else {
			moreText.setText(ResourceIds.msg_loadWord);
			moreLoading.setVisibility(View.VISIBLE);
		}
		// Example: after pages 1 and 2 have loaded, page is 2, so this asks for page 3.
		new IntroduceListTask(this, page + 1, PAGE_SIZE, this);
	}

	/** 整页提示（加载中、无数据、失败），列表隐藏 */
	private void showState(String text, boolean isLoading) {
		listView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingIcon.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		loadingText.setText(text);
		AnimationDrawable animation = (AnimationDrawable) loadingIcon.getBackground();
		if (isLoading) {
			animation.start();
		} else {
			animation.stop();
		}
	}

	@Override
	public void onIntroduceListLoaded(List<IntroduceItem> list, int pageCount) {
		loading = false;
		// An empty first page shows the no-data message and leaves page at 0, so a tap asks for
		// page 1 again.
		if (items.isEmpty() && list.isEmpty()) {
			showState(getString(ResourceIds.str_tv_no_introduce_data_text), false);
			return;
		}
		// A later page that comes back empty still advances page.
		page++;
		this.pageCount = pageCount;
		items.addAll(list);
		adapter.notifyDataSetChanged();
		((AnimationDrawable) loadingIcon.getBackground()).stop();
		loadingLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		moreText.setText(ResourceIds.str_tip_click_load_more);
		moreLoading.setVisibility(View.GONE);
		// Example: with pageCount 3, after page 1 page is 1 and the footer shows; after page 3 it
		// hides.
		moreView.setVisibility(page < pageCount ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onIntroduceListError(String message) {
		loading = false;
		// Before any items exist the error covers the page; after that it shows in the footer, and
		// a tap there retries the same page.
		if (items.isEmpty()) {
			showState(getString(ResourceIds.str_tv_get_data_err_text), false);
		} else {
			moreText.setText(ResourceIds.str_tv_get_data_err_text);
			moreLoading.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Taps on both the full-page message and the footer load the next page, never two requests
		// at once.
		if ((v == loadingLayout || v == moreView) && !loading) {
			loadNextPage();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer's position equals items.size(), so this test leaves it out. The extra keys
		// match those IntroducePage reads from its Intent.
		if (position < items.size()) {
			HashMap params = new HashMap();
			params.put("introduceId", items.get(position).getId());
			params.put("introduceTitle", items.get(position).getTitle());
			changeView(IntroducePage.class, params, false);
		}
	}
}
