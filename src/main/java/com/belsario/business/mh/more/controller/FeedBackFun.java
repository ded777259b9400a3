package com.belsario.business.mh.more.controller;

import com.belsario.AppBaseActivity;

/**
 * 意见反馈界面功能类；
 */
public abstract class FeedBackFun extends AppBaseActivity {

	public FeedBackFun() {
		addView(this);
	}

	public void submitFeedback() {
	}
}
