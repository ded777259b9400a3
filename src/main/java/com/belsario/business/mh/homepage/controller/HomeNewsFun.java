/*
 * Loads and shows one news item's detail for an activity whose subclass draws the screen.
 * loadFromIntent reads the id and header fields from the launching Intent, shows the header at
 * once, then loadNewsDetail shows loading and starts a NewsDetailTask on the configured server.
 * The result returns through onNewsDetailLoaded, which stores it and calls the subclass's
 * bindNewsDetail; that method reads the detail through the protected getters, so those getters
 * need newsDetail to be set first. refresh repeats the request with the stored id.
 */
package com.belsario.business.mh.homepage.controller;

import android.content.Intent;

import com.belsario.AppBaseActivity;
import com.belsario.business.mh.homepage.service.NewsDetailCallback;
import com.belsario.business.mh.homepage.service.task.NewsDetailTask;
import com.belsario.business.mh.homepage.model.HomeDetail;
import com.belsario.core.util.ServerConfig;

import java.util.List;

public abstract class HomeNewsFun extends AppBaseActivity implements
		NewsDetailCallback {

	protected HomeDetail newsDetail = null;

	protected List newsList = null;

	private int pageNo = 1;

	private String newsId = "";

	public HomeNewsFun() {
		addView(this);
	}

	public abstract void bindNewsDetail();

	/**
	 * 获取新闻详细信息回调，如果成功，得出打包后的结果绑定到界面，否则显示加载错误
	 */
	@Override
	public void onNewsDetailLoaded(HomeDetail newsDetail) {
		// A null result is treated as a failed load, so the error state replaces the loading state
		// and nothing is bound.
		if (newsDetail == null) {
			showLoadError();
		} else {
			hideLoading();
			// Stored before bindNewsDetail runs because the protected getters below read this
			// field.
			this.newsDetail = newsDetail;
			bindNewsDetail();
		}
	}

	protected void loadNewsDetail(String docID) {
		showLoading();
		StringBuilder url = new StringBuilder();
		url.append(ServerConfig.getServerUrl(this));
		url.append("/zfmobile_port/webservice/backmh/NewsInformationXMLService");
		// This activity is passed twice, and as the NewsDetailCallback it receives either
		// onNewsDetailLoaded or onRequestError.
		new NewsDetailTask(this, docID, this, url.toString());
	}

	public abstract void showNewsHeader(String title, String source, String time);

	public abstract void showLoading();

	/**
	 * 获取信息出错时显示提示文字
	 */
	@Override
	public void onRequestError(String errorMessage) {
		stopDialog();
		contextUtil.showToast(this, errorMessage);
		showLoadError();
	}
	
	public abstract void hideLoading();
	
	/**
	 * @param newsId 设置新闻Id
	 */
	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	/**
	 * 显示加载错误
	 */
	public abstract void showLoadError();

	/**
	 * 通过Intent 传值的方式取得显示的新闻Id
	 */
	public void loadFromIntent() {
		Intent intent = getIntent();
		// With no extras no id is set and no request starts.
		if (intent != null && intent.getExtras() != null) {
			setNewsId(intent.getExtras().getString("newsId"));
			// The header is filled from the extras before the request, so title, source and time
			// are visible while the body loads.
			showNewsHeader(intent.getExtras().getString("newsTitle"), intent
					.getExtras().getString("newsFrom"), intent.getExtras()
					.getString("newsTime"));
			loadNewsDetail(getNewsId());
		}
	}
	
	/**
	 * 重新加载详细信息
	 */
	public void refresh() {
		// Uses the id kept by setNewsId, so it repeats the request loadFromIntent made.
		loadNewsDetail(getNewsId());
	}

	protected String getNewsTitle() {
		// Returns the detail's getId value, which bindNewsDetail puts in the title view.
		return newsDetail.getId();
	}

	protected String getNewsImageUrl() {
		if(newsDetail.getImageUrl()==null||"".equals(newsDetail.getImageUrl())){
			return "";
		}else{
			return newsDetail.getImageUrl();
		}
	}

	protected String getNewsContent() {
		return newsDetail.getBody();
	}

	protected String getNewsTime() {
		return newsDetail.getTime();
	}

	protected String getNewsSource() {
		String source = newsDetail.getContent();
		// Cuts longer text to ten characters plus an ellipsis; for example, a 14-character value
		// gives its first 10 characters followed by "...".
		if (newsDetail.getContent().length() > 10) {
			source = newsDetail.getContent().substring(0, 10) + "...";
		}
		return source;

	}
	public String getNewsId(){
		return this.newsId;
	}
}
