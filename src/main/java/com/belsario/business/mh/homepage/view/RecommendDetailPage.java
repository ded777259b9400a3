/*
 * Shows one recommendation in the news detail layout: a header with title, source and time above a
 * WebView of HTML. The class supplies the display methods it overrides from RecommendDetailFun and
 * reads the data through that class's getters. The loading panel also works as a retry button once
 * showError has hidden its spinning icon.
 */
package com.belsario.business.mh.homepage.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.LayoutResources;
import com.belsario.ResourceIds;
import com.belsario.ViewIds;
import com.belsario.business.mh.homepage.controller.RecommendDetailFun;
import com.belsario.core.view.CommonTopBackBar;

/**
 * 推荐详情：标题、来源、时间和正文（与新闻详情同一布局）
 */
public class RecommendDetailPage extends RecommendDetailFun implements View.OnClickListener {

	private TextView titleView;
	private TextView sourceView;
	private TextView timeView;
	private WebView webView;
	private LinearLayout loadingLayout;
	private ImageView loadingIcon;
	private TextView loadingText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.page_home_news);
		((CommonTopBackBar) findViewById(ViewIds.ctb_home_news_list_top_bar)).setBackClickListener(this);
		titleView = (TextView) findViewById(ViewIds.tv_home_news_newsTitle);
		sourceView = (TextView) findViewById(ViewIds.tv_home_news_newsFrom);
		timeView = (TextView) findViewById(ViewIds.tv_home_news_newsTime);
		webView = (WebView) findViewById(ViewIds.wv_home_news_content);
		loadingLayout = (LinearLayout) findViewById(ViewIds.ll_home_news_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingIcon = (ImageView) loadingLayout.findViewById(ViewIds.iv_page_inner_loading);
		loadingText = (TextView) findViewById(ViewIds.tv_page_inner_loading_text);
		// Called last, since the loading and display methods use the views found above.
		loadFromIntent();
	}

	@Override
	public void showRecommendHeader(String title, String source, String time) {
		titleView.setText(title);
		// A null or empty source or time shows the unknown text after its label instead.
		if (source == null || "".equals(source))
			source = getString(ResourceIds.str_tv_notice_unknown);
		if (time == null || "".equals(time))
			time = getString(ResourceIds.str_tv_notice_unknown);
		sourceView.setText(getString(ResourceIds.str_news_datasource) + source);
		timeView.setText(getString(ResourceIds.str_news_time) + time);
	}

	@Override
	public void showRecommend() {
		showRecommendHeader(getRecommendTitle(), getRecommendFrom(), getRecommendTime());
		String image = getRecommendImageUrl();
		// The image, when present, comes first at full width, followed by the content as raw HTML;
		// e.g. an image address plus content <p>x</p> gives <html><body><img …
		// width="100%"/><p>x</p></body></html>.
		String html = "<html><body>" + (image == null || "".equals(image) ? "" : "<img src=\"" + image + "\" width=\"100%\"/>")
				+ getRecommendContent() + "</body></html>";
		// With a null base URL, relative addresses in the content have no site to resolve against.
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}

	@Override
	public void showLoading() {
		// INVISIBLE rather than GONE keeps the WebView's space in the layout while loading.
		webView.setVisibility(View.INVISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingIcon.setVisibility(View.VISIBLE);
		// The cast after this line requires the icon's background to be an AnimationDrawable.
		loadingText.setText(getString(ResourceIds.str_tv_loading_text));
		((AnimationDrawable) loadingIcon.getBackground()).start();
	}

	@Override
	public void hideLoading() {
		webView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		((AnimationDrawable) loadingIcon.getBackground()).stop();
	}

	@Override
	public void showError() {
		// Hiding the icon is what enables the retry tap handled in onClick.
		loadingIcon.setVisibility(View.GONE);
		loadingText.setText(getString(ResourceIds.str_tv_get_data_err_text));
	}

	@Override
	public void onClick(View v) {
		// A tap while the spinner shows is ignored; after showError, a tap calls refresh to try
		// again.
		if (v.getId() == ViewIds.ll_home_news_page_inner_loading && !loadingIcon.isShown())
			refresh();
	}
}
