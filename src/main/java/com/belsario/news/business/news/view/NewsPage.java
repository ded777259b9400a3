/*
 * Detail activity that shows one article: a header with title, source and time, and the body in a
 * WebView. onCreate sets the layout, and initViews finds the widgets and then calls
 * loadFromIntent. The header is therefore drawn from the Intent extras while NewsFun fetches the
 * article. The loading panel covers the WebView until showNews renders the result or showError
 * replaces its text with an error message. Tapping the panel once its icon is hidden calls reload.
 */
package com.belsario.news.business.news.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.news.R;
import com.belsario.news.business.news.controller.NewsFun;

import java.util.ArrayList;

/**
 * @描述 : 新闻正文展示页面
 * 
 */
public class NewsPage extends NewsFun implements OnClickListener {

	private GestureDetector gestureDetector = null;

	private ImageView dividerImage = null;
	private ImageView sourceIcon = null;
	private TextView titleView = null;
	private TextView fromView = null;
	private Button backButton = null;
	private TextView timeView = null;
	private WebView webView = null;
	private LinearLayout loadingLayout = null;
	private ImageView loadingIcon = null;
	private TextView loadingText = null;
	/**
	 * Frame animation taken from the loading icon's background. hideLoading stops it and
	 * onWindowFocusChanged restarts it.
	 */
	private AnimationDrawable loadingAnimation = null;

	@Override
	public void showNews() {
		// The divider is shown only once the content is there.
		if (dividerImage != null) {
			dividerImage.setVisibility(View.VISIBLE);
		}
		titleView.setText(getNewsTitle());
		if (!"".equals(getNewsSubtitle())) {
			ArrayList subTitleList = new ArrayList();
			subTitleList.add(sourceIcon);
			subTitleList.add(getNewsSubtitle());
		}
		this.fromView.setText(getResources().getString(
				R.string.str_news_datasource)
				+ getNewsFromShort());
		this.timeView.setText(getResources().getString(R.string.str_news_time)
				+ getNewsTime());

		this.fromView.setText(getResources().getString(
				R.string.str_news_datasource)
				+ getNewsFromShort());
		this.timeView.setText(getResources().getString(R.string.str_news_time)
				+ getNewsTime());
		// The article body is HTML text. It is rendered with UTF-8 encoding in a single-column
		// layout, with cached resources preferred over the network.
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		WebSettings webSettings = webView.getSettings();

		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.loadDataWithBaseURL("", getNewsBody(), "text/html", "UTF-8", "");

	}

	@Override
	public void showHeader(String title, String from, String time) {
		// Fills the header from the Intent extras before the article arrives. Each label is a
		// string resource followed by the value.
		this.titleView.setText(title);
		this.fromView.setText(getResources().getString(
				R.string.str_news_datasource)
				+ from);
		this.timeView.setText(getResources().getString(R.string.str_news_time)
				+ time);

	}

	@Override
	public void showLoading() {
		// Does nothing before initViews has found the loading panel.
		if (loadingLayout != null) {
			webView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingIcon.setVisibility(View.VISIBLE);
			loadingText.setText(getResources().getString(
					R.string.str_tv_loading_text));
		}

	}

	/**
	 * @描述 : 隐藏对页面的加载
	 */
	public void hideLoading() {
		if (webView != null && loadingLayout != null) {
			webView.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			loadingAnimation.stop();
		}
	}

	/**
	 * 显示加载错误
	 */
	public void showError() {
		// Changes the text only while the loading panel is on screen. Hiding the icon is what lets
		// onClick treat a panel tap as a retry.
		if (loadingLayout != null && loadingLayout.isShown()) {
			loadingIcon.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(
					R.string.str_tv_get_data_err_text));
		}
	}

	/**
	 * 事件分发
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 初始化视图
	 */
	protected void initViews() {
		gestureDetector = new GestureDetector(this, this);
		webView = (WebView) this.findViewById(R.id.webView1);
		dividerImage = (ImageView) this.findViewById(R.id.iv_line);
		titleView = (TextView) findViewById(R.id.tv_newsTitle);
		fromView = (TextView) findViewById(R.id.tv_newsFrom);
		timeView = (TextView) findViewById(R.id.tv_newsTime);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingIcon = (ImageView) loadingLayout
				.findViewById(R.id.iv_page_inner_loading);
		// Measures the icon with unspecified size so that the text beside it can be given the same
		// height.
		loadingIcon.measure(0, 0);
		int loadingIconHeight = loadingIcon.getMeasuredHeight();
		loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		loadingText.setHeight(loadingIconHeight);
		loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
		backButton = (Button) findViewById(R.id.b_back);
		backButton.setOnClickListener(this);
		// Must come last, because loadFromIntent shows the header and starts loading, which both
		// use the widgets found above.
		loadFromIntent();
	}

	@Override
	public void onClick(View v) {
		// A panel tap retries only when the icon is hidden, which is the error state set by
		// showError; taps during loading are ignored.
		if (v.getId() == R.id.ll_page_inner_loading
				&& !loadingIcon.isShown()) {
			reload();
		} else if (v.getId() == R.id.b_back) {
			backView();
		} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_news);
		initViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.gestureDetector = null;
		this.dividerImage = null;
		this.sourceIcon = null;
		this.titleView = null;
		this.fromView = null;
		this.timeView = null;
		this.webView = null;
		this.loadingLayout = null;
		this.loadingIcon = null;
		this.loadingAnimation = null;
		this.loadingText = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes any dialog and leaves through backView, then still passes the event
		// to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			stopDialog();
			backView(); // 直接结束
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取焦点时重新开启加载动画
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// When focus returns while the panel is visible, the animation is restarted; stopping it
		// first makes a running one start over.
		if (hasFocus) {
			if (loadingLayout.isShown()) {
				if (loadingAnimation.isRunning()) {
					loadingAnimation.stop();
					loadingAnimation.start();
				} else {
					loadingAnimation.start();
				}
			}
		}
	}

}
