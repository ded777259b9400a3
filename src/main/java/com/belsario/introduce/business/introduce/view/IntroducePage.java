/*
 * Shows one introduction fetched by id. onCreate shows the title passed in and calls load, which
 * shows the loading state and starts an IntroduceDetailTask. The callback then shows the HTML
 * content or a failure message. The loading flag blocks a second request while one is running, and
 * tapping the failure message calls load again.
 */
package com.belsario.introduce.business.introduce.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.LayoutResources;
import com.belsario.ResourceIds;
import com.belsario.ViewIds;
import com.belsario.core.view.CommonTopBackBar;
import com.belsario.introduce.business.introduce.entity.IntroduceItem;
import com.belsario.introduce.business.introduce.service.IntroduceDetailCallback;
import com.belsario.introduce.business.introduce.service.impl.IntroduceDetailTask;

/**
 * 一条学校介绍：标题与正文。Intent 带 "introduceId" 和 "introduceTitle"；
 * 读取失败时显示提示，点击重试
 */
public class IntroducePage extends AppBaseActivity implements IntroduceDetailCallback, View.OnClickListener {

	private TextView titleView;
	private View lineView;
	private WebView webView;
	private View loadingLayout;
	private ImageView loadingIcon;
	private TextView loadingText;
	/**
	 * True from load until either callback arrives, so taps on the loading area are ignored
	 * meanwhile.
	 */
	private boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addView(this);
		setContentView(LayoutResources.page_introduce);
		((CommonTopBackBar) findViewById(ViewIds.ctb_introduce_detail_top_bar)).setBackClickListener(this);
		titleView = (TextView) findViewById(ViewIds.tv_introduce_content_title);
		// The title is shown at once from the Intent and replaced by the server's title when the
		// content arrives.
		titleView.setText(getIntent().getStringExtra("introduceTitle"));
		lineView = findViewById(ViewIds.iv_introduce_content_line);
		webView = (WebView) findViewById(ViewIds.wv_introduce_content);
		loadingLayout = findViewById(ViewIds.ll_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingIcon = (ImageView) loadingLayout.findViewById(ViewIds.iv_page_inner_loading);
		loadingText = (TextView) loadingLayout.findViewById(ViewIds.tv_page_inner_loading_text);
		load();
	}

	private void load() {
		loading = true;
		showState(getString(ResourceIds.str_tv_loading_text), true);
		// The task starts its request on construction, so no reference to it is kept.
		new IntroduceDetailTask(this, getIntent().getStringExtra("introduceId"), this);
	}

	/** 正文处的提示（加载中、失败） */
	private void showState(String text, boolean isLoading) {
		webView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingIcon.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		loadingText.setText(text);
		// The loading icon's background must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		AnimationDrawable animation = (AnimationDrawable) loadingIcon.getBackground();
		if (isLoading) {
			animation.start();
		} else {
			animation.stop();
		}
	}

	@Override
	public void onIntroduceLoaded(IntroduceItem item) {
		loading = false;
		((AnimationDrawable) loadingIcon.getBackground()).stop();
		loadingLayout.setVisibility(View.GONE);
		titleView.setText(item.getTitle());
		lineView.setVisibility(View.VISIBLE);
		webView.setVisibility(View.VISIBLE);
		// The content is HTML, loaded as UTF-8 with no base URL.
		webView.loadDataWithBaseURL(null, item.getContent(), "text/html", "utf-8", null);
	}

	@Override
	public void onIntroduceError(String message) {
		loading = false;
		showState(getString(ResourceIds.str_tv_get_data_err_text), false);
	}

	@Override
	public void onClick(View v) {
		// Only the loading area retries, and only after the last request has ended; any other
		// click sent here does nothing.
		if (v == loadingLayout && !loading) {
			load();
		}
	}
}
