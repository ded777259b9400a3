/*
 * Loads and shows one recommendation's detail for an activity whose subclass draws the screen.
 * loadFromIntent reads the id and header extras written by HomePageFun.openItem, shows the header,
 * then loadRecommendDetail shows loading and starts a RecommendDetailTask on the server.
 * onRecommendLoaded stores the result and calls showRecommend, which reads it through the
 * protected getters. For time and source, a null or empty value falls back to the unknown-notice
 * string.
 */
package com.belsario.business.mh.homepage.controller;

import android.content.Intent;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.business.mh.homepage.service.RecommendDetailCallback;
import com.belsario.business.mh.homepage.service.task.RecommendDetailTask;
import com.belsario.business.mh.homepage.model.AppInfo;
import com.belsario.core.util.ServerConfig;

public abstract class RecommendDetailFun extends AppBaseActivity implements
		RecommendDetailCallback {

	private AppInfo recommend = null;

	private String recommendId = "";

	public RecommendDetailFun() {
		addView(this);
	}

	public abstract void showRecommend();

	/**
	 * 获取推荐详细信息回调，如果成功，得出打包后的结果绑定到界面，否则显示加载错误
	 */
	@Override
	public void onRecommendLoaded(AppInfo recommend) {
		// A null result shows the error view instead of binding.
		if (recommend == null) {
			showError();
		} else {
			hideLoading();
			this.recommend = recommend;
			showRecommend();
		}
	}

	protected void loadRecommendDetail(String appId) {
		showLoading();
		String url = ServerConfig
				.getServerUrl(this)
				+ "/zfmobile_port/webservice/backmh/HomeRecommendXMLService";
		// This activity is the RecommendDetailCallback, so the result arrives in onRecommendLoaded
		// or onRecommendError.
		new RecommendDetailTask(appId, this,
				url);
	}

	public abstract void showRecommendHeader(String title, String source,
			String time);

	/**
	 * 获取信息出错时显示提示文字
	 */
	@Override
	public void onRecommendError(String errorMessage) {
		contextUtil.showToast(this, errorMessage);
		showError();
	}

	public abstract void showLoading();

	/**
	 * @param recommendId
	 *            设置推荐Id
	 */
	public void setRecommendId(String recommendId) {
		this.recommendId = recommendId;
	}

	/**
	 * 显示加载错误
	 */
	public abstract void showError();

	public abstract void hideLoading();

	/**
	 * 通过Intent 传值的方式取得显示的推荐Id
	 */
	public void loadFromIntent() {
		Intent intent = getIntent();
		// With no extras nothing is set or loaded.
		if (intent != null && intent.getExtras() != null) {
			setRecommendId(intent.getExtras().getString("recommendId"));
			showRecommendHeader(intent.getExtras().getString("recommendTitle"),
					intent.getExtras().getString("recommendFrom"), intent
							.getExtras().getString("recommendTime"));
			loadRecommendDetail(getRecommendId());
		}
	}

	/**
	 * 重新加载详细信息
	 */
	public void refresh() {
		loadRecommendDetail(getRecommendId());
	}

	protected String getRecommendTitle() {
		return recommend.getAppName();
	}

	protected String getRecommendContent() {
		// The text shown as content comes from getVersion; null and empty both give "".
		String content = recommend.getVersion();
		if (content == null || "".equals(content)) {
			return "";
		} else {
			return content;
		}

	}

	protected String getRecommendImageUrl() {
		// The image URL is taken from getSize.
		return recommend.getSize();
	}

	protected String getRecommendTime() {
		String time = recommend.getTime();
		if (time == null || "".equals(time)) {
			return this
					.getString(ResourceIds.str_tv_notice_unknown);
		}
		return time;
	}

	/**
	 * 获取来源
	 */
	protected String getRecommendFrom() {
		String from = recommend.getRemark();
		if (from == null || "".equals(from)) {
			return this
					.getString(ResourceIds.str_tv_notice_unknown);
		}
		return from;
	}

	public String getRecommendId() {
		return this.recommendId;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		recommend = null;
		// After destruction getRecommendId returns null, so refresh must not be called then.
		recommendId = null;
	}
}
