/*
 * Abstract activity base that fetches one news article by ID and passes it to view hooks that
 * subclasses implement. loadFromIntent reads the ID and header fields from the starting Intent's
 * extras and shows the header at once. It then calls requestNews, which shows the loading state
 * and starts a NewsDetailTask with this object as the listener. The task reports back through
 * onNewsReceived or onRequestError, which switch the view to the content or the error state. The
 * getters read the stored news item, so they need a successful result first.
 */
package com.belsario.news.business.news.controller;

import android.content.Intent;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.ServerConfig;
import com.belsario.news.business.news.entity.NewsItem;
import com.belsario.news.business.news.protocol.NewsResultListener;
import com.belsario.news.business.news.protocol.impl.NewsDetailTask;

import java.util.List;

/**
 * @描述 : 新闻页面控制器
 */
public abstract class NewsFun extends AppBaseActivity implements
		NewsResultListener {
	
	/**
	 * Holds the last article passed to onNewsReceived and stays null until one arrives; every news
	 * getter below dereferences it.
	 */
	protected NewsItem news = null;
	protected List items = null;
	private int pageIndex = 1;
	private String newsId = "";

	public NewsFun() {
		super.addView(this);
	}

	/**
	 * @描述 : 显示加载失败
	 */
	public abstract void showError();

	/**
	 * @描述 : 异步加载新闻内容成功，通过该方法传递
	 * @param news
	 *            装载新闻内容的的新闻信息实体
	 */
	@Override
	public void onNewsReceived(NewsItem news) {
		// A null item is treated as a failed load, so only showError runs and hideLoading is not
		// called.
		if (news == null) {
			showError();
		} else {
			hideLoading();
			this.news = news;
			showNews();
		}

	}

	/**
	 * @描述 : 显示新闻内容
	 */
	public abstract void showNews();

	/**
	 * @描述 : 开始异步加载新闻内容
	 * @param newsId
	 *            需要加载的新闻ID
	 */
	protected void requestNews(String newsId) {
	
		showLoading();
		// The request goes to the configured server URL plus a fixed service path. This activity
		// is passed both as context and as the listener that receives the result.
		new NewsDetailTask(this, newsId, this, ServerConfig.getServerUrl(this)
				+ "/zfmobile_port/webservice/backmh/NewsInformationXMLService",
				false);

	}

	/**
	 * @描述: 显示新闻标题栏
	 * @param title
	 *            新闻标题
	 * @param from
	 *            新闻来源
	 * @param time
	 *            新闻时间
	 */
	public abstract void showHeader(String title, String from, String time);

	/**
	 * @描述 : 显示加载中
	 */
	public abstract void showLoading();

	@Override
	public void onRequestError(String message) {
		stopDialog();
		contextUtil.showToast(NewsFun.this, message);
		showError();
	}

	/**
	 * @描述 : 隐藏加载
	 */
	public abstract void hideLoading();

	/**
	 * @描述 : 设置当前ID
	 * @param newsId
	 */
	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	/**
	 * @描述 : 从Intent中装载新闻ID，仅适合有Intent的Activity。
	 */
	public void loadFromIntent() {
		Intent intent = this.getIntent();
		// Without an Intent or extras, no header is set and no request starts. Extras that are
		// absent come back from the Bundle as null strings.
		if (intent != null && intent.getExtras() != null) {
			setNewsId(intent.getExtras().getString("newsId"));
			showHeader(intent.getExtras().getString("newsTitle"), intent
					.getExtras().getString("newsFrom"), intent.getExtras()
					.getString("newsTime"));
			requestNews(getNewsId());
		}
	}

	/**
	 * @描述 : 重新加载新闻内容
	 */
	public void reload() {
		// Resends the request with the stored ID, so setNewsId or loadFromIntent must have run
		// first.
		requestNews(getNewsId());
	}

	/**
	 * @描述 : 获取新闻标题栏
	 */
	protected String getNewsTitle() {
		return news.getTitle();
	}

	protected String getNewsSubtitle() {
		// Maps a null or empty subtitle to the empty string, so callers only need to test for
		// empty.
		return (news.getSubtitle() != null && !"".equals(news.getSubtitle())) ? news.getSubtitle() : "";
	}

	/**
	 * @描述 : 获取新闻正文，采用HTML编码
	 */
	protected String getNewsBody() {
		return news.getContent();
	}

	/**
	 * @描述 : 获取新闻时间
	 */
	protected String getNewsTime() {
		return news.getTime();
	}
	
	/**
	 * 获取拆分后的新闻来源
	 */
	protected String getNewsFromShort() {
		// Sources longer than 10 characters keep their first 10 plus three dots. A 14-character
		// source becomes 13 characters: 10 letters and "...".
		String from = news.getFrom();
		if (news.getFrom().length() > 10) {
			from = news.getFrom().substring(0, 10) + "...";
		}
		return from;
	}

	/**
	 * @描述 : 获取新闻ID
	 */
	public String getNewsId() {
		return this.newsId;
	}
	
}
