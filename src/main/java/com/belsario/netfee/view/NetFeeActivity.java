/*
 * Shows the net fee screen and switches between two states. While a request runs, or after a
 * failure or an empty result, the loading panel is visible and the scroll view is hidden; after a
 * successful load it is the reverse. The activity is its own NetFeeListener and click listener, so
 * results and taps all land here. The URL stored from the result is the one the enter-system
 * button opens.
 */
package com.belsario.netfee.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.LayoutResources;
import com.belsario.ResourceIds;
import com.belsario.ViewIds;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.netfee.loader.NetFeeListener;
import com.belsario.netfee.loader.NetFeeLoader;
import com.belsario.netfee.model.NetFeeInfo;

/**
 * 网费查询：当前用户网费账户的各项（名称与值），及进入网费系统网页的按钮。
 * 加载失败或无数据时在加载面板上提示，点击重新加载
 */
public class NetFeeActivity extends AppBaseActivity implements NetFeeListener, View.OnClickListener {
	private ScrollView scrollView = null;
	private LinearLayout rows = null;
	private PageInnerLoadingView loadingView = null;
	/** 网费系统网页的地址，由返回数据给出 */
	private String systemUrl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addView(this);
		setContentView(LayoutResources.netfee_page);
		((TextView) findViewById(ViewIds.tv_title)).setText(ResourceIds.str_tv_netfee);
		findViewById(ViewIds.b_back).setOnClickListener(this);
		scrollView = (ScrollView) findViewById(ViewIds.sv_netfee);
		// The scroll view's first child is the container into which onLoaded inserts the account
		// rows.
		rows = (LinearLayout) scrollView.getChildAt(0);
		findViewById(ViewIds.netfee_btn_entersystem).setOnClickListener(this);
		loadingView = (PageInnerLoadingView) findViewById(ViewIds.netfee_info_loading);
		loadingView.setOnClickListener(this);
		load();
	}

	/**
	 * Puts the panel into its loading state before starting the request, so the rows stay hidden
	 * until onLoaded shows them.
	 */
	private void load() {
		showMessage(getResources().getString(ResourceIds.str_tv_loading_text), true);
		NetFeeLoader.load(this, this);
	}

	/**
	 * Serves both to start a request and to report an end state; the rows stay hidden in either
	 * case.
	 */
	private void showMessage(String message, boolean loading) {
		scrollView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		loadingView.showMessage(message, !loading, loading);
	}

	@Override
	public void onLoaded(NetFeeInfo info) {
		// An account with no entries is treated as empty data, not as an error, and leaves the
		// panel showing the no-data message.
		if (info.names.size() == 0) {
			showMessage(getResources().getString(ResourceIds.str_tv_no_data_text), false);
			return;
		}
		systemUrl = info.url;
		// 各项依次放在进入系统按钮之前
		for (int i = 0; i < info.names.size(); i++) {
			View row = LayoutInflater.from(this).inflate(LayoutResources.netfee_item, rows, false);
			((TextView) row.findViewById(ViewIds.netfee_tv_name)).setText((String) info.names.get(i));
			((TextView) row.findViewById(ViewIds.netfee_tv_value)).setText((String) info.values.get(i));
			// Inserting at index i rather than appending keeps the rows in reply order, ahead of
			// whatever the container already holds after them.
			rows.addView(row, i);
		}
		loadingView.stopLoading();
		loadingView.setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onError(String message) {
		showMessage(getResources().getString(ResourceIds.str_tv_get_data_err_text), false);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.b_back) {
			finish();
		} else if (v.getId() == ViewIds.netfee_btn_entersystem) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(systemUrl)));
		} else if (v == loadingView && !loadingView.isLoading()) {
			load();
		}
	}
}
