/*
 * Concrete news detail screen built on HomeNewsFun. onCreate calls initViews, which binds the
 * views, wires the loading area and back bar to onClick, and then calls loadFromIntent so the
 * header and loading state can be written to views that already exist. The loading area also
 * serves as a retry button: once showLoadError has hidden its icon, a tap calls refresh.
 * bindNewsDetail fills the header and renders the unescaped body as HTML in the WebView, and the
 * loading animation starts from onWindowFocusChanged.
 */
package com.belsario.business.mh.homepage.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.LayoutResources;
import com.belsario.ResourceIds;
import com.belsario.ViewIds;
import com.belsario.business.mh.homepage.controller.HomeNewsFun;
import com.belsario.core.view.CommonTopBackBar;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsPage extends HomeNewsFun implements View.OnClickListener{

	private ImageView divider = null;

	private ImageView contentImage = null;

	private TextView titleView = null;

	private TextView sourceView = null;

	private TextView timeView = null;

	private GestureDetector gestureDetector = null;
	
	private WebView webView=null;
	
	private LinearLayout loadingLayout = null;
	
	private ImageView loadingIcon = null;
	
	private AnimationDrawable loadingAnimation = null;
	
	private TextView loadingText = null;

	/**
	 * 显示新闻详细信息
	 */
	@Override
	public void bindNewsDetail() {
		// 显示详细新闻信息
		if (divider != null) {
			// The divider is shown only once a detail has loaded.
			divider.setVisibility(View.VISIBLE);
		}
	
		// 设置标题
		titleView.setText(getNewsTitle());
		// 收集图片控件与图片地址（未使用）
		List views = new ArrayList();
		if(!"".equals(getNewsImageUrl())){
			views.add(contentImage);
			views.add(getNewsImageUrl());
		}
		
		// 显示来源
		sourceView.setText(getResources().getString(
				ResourceIds.str_news_datasource)
				+ getNewsSource());
		// 显示时间
		timeView.setText(getResources().getString(ResourceIds.str_news_time)
				+ getNewsTime());
		sourceView.setText(getResources().getString(
				ResourceIds.str_news_datasource)
				+ getNewsSource());
		// 显示时间
		timeView.setText(getResources().getString(ResourceIds.str_news_time)
				+ getNewsTime());
		
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		WebSettings settings = webView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//把所有内容放到webview中，无需缩放
	    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
	    settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
		String newInfo = getNewsContent();
		// "&amp;" is replaced last, so text such as "&amp;lt;" becomes "&lt;" and is not turned
		// into "<".
		newInfo = newInfo.replace("&lt;", "<");
		newInfo = newInfo.replace("&gt;", ">");
		newInfo = newInfo.replace("&amp;", "&");
		newInfo = "<html><body>" + newInfo + "</body></html>";

		// A null base URL, with the body wrapped in a minimal html and body shell.
		webView.loadDataWithBaseURL(null, newInfo,
				"text/html", "utf-8", null);
		
		//允许JavaScript执行
		webView.getSettings().setJavaScriptEnabled(true);
		
	}

	@Override
	public void showNewsHeader(String title, String source, String time) {
		titleView.setText(title);
		// A missing source or time is shown as the unknown-notice string, not as an empty field.
		if (source == null || "".equals(source)) {
			source = this
					.getString(ResourceIds.str_tv_notice_unknown);
		}
		sourceView.setText(getString(ResourceIds.str_news_datasource)
				+ source);

		if (time == null || "".equals(time)) {
			time = this
					.getString(ResourceIds.str_tv_notice_unknown);
		}
		timeView.setText(getString(ResourceIds.str_news_time)
				+ time);

	}
	
	@Override
	public void showLoading(){
		// Does nothing before initViews has set loadingLayout.
		if(loadingLayout!=null){
			webView.setVisibility(View.INVISIBLE);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingIcon.setVisibility(View.VISIBLE);
			// The text is reset because showLoadError may have replaced it with the error message.
			loadingText.setText(getResources().getString(ResourceIds.str_tv_loading_text));
		}
	}
	
	
	@Override
	public void hideLoading(){
		if(webView!=null){
			if(loadingLayout!=null){
				webView.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				// The animation is stopped when the layout is hidden so that it does not keep
				// running off screen.
				loadingAnimation.stop();
			}
		}
	} 
	
	/**
	 * 显示获取数据错误
	 */
	@Override
	public void showLoadError() {
		// Only changes a visible loading area; hiding the icon is the state that onClick checks
		// before allowing a retry.
		if(loadingLayout.isShown()){
			loadingIcon.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(ResourceIds.str_tv_get_data_err_text));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 初始化界面
	 */
	protected void initViews() {
		setContentView(LayoutResources.page_home_news);
		this.gestureDetector = new GestureDetector(this, this);
		webView=(WebView)findViewById(ViewIds.wv_home_news_content);
		divider = (ImageView) findViewById(ViewIds.iv_home_news_line);
		titleView = (TextView) findViewById(ViewIds.tv_home_news_newsTitle);
		sourceView = (TextView) findViewById(ViewIds.tv_home_news_newsFrom);
		timeView = (TextView) findViewById(ViewIds.tv_home_news_newsTime);
		loadingLayout =(LinearLayout) findViewById(ViewIds.ll_home_news_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingIcon = (ImageView) loadingLayout.findViewById(ViewIds.iv_page_inner_loading);
		// Measures with unspecified size to get the icon's own height, which the loading text then
		// copies so the two line up.
		loadingIcon.measure(0, 0);
		int height = loadingIcon.getMeasuredHeight();
		
		loadingText = (TextView) findViewById(ViewIds.tv_page_inner_loading_text);
		loadingText.setHeight(height);
		
		loadingAnimation = (AnimationDrawable) loadingIcon
				.getBackground();
		CommonTopBackBar bar =(CommonTopBackBar)findViewById(ViewIds.ctb_home_news_list_top_bar);
		bar.setBackClickListener(this);
		loadFromIntent();

	}

	@Override
	public void onClick(View v) {
		// 如果是重新加载
		if (v.getId() == ViewIds.ll_home_news_page_inner_loading) {
			// A visible icon means a load is still running, so the tap is ignored; a hidden icon
			// means the error state, so the tap reloads.
			if (!loadingIcon.isShown()) {
				refresh();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		gestureDetector = null;

		divider = null;

		contentImage = null;

		titleView = null;

		sourceView = null;

		timeView = null;
		
		webView = null;
		
		loadingLayout = null;
		
		loadingIcon = null;
		
		loadingAnimation = null;
		
		loadingText = null;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			stopDialog();
			backView();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 设置加载动画
		if (hasFocus) {
			// Started here once the window has focus, not in initViews; a running animation is
			// stopped and started again so that it restarts.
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
