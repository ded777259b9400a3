/*
 * Feedback form page that wires the back bar and the submit button to one listener whose click
 * runs submitFeedback from FeedBackFun.
 */
package com.belsario.business.mh.more.view;

import android.os.Bundle;
import android.view.View;

import com.belsario.LayoutResources;
import com.belsario.ViewIds;
import com.belsario.business.mh.more.controller.FeedBackFun;
import com.belsario.core.view.CommonTopBackBar;

/**
 * 意见反馈：内容和联系方式，提交到门户
 */
public class FeedBackPage extends FeedBackFun implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so the lookups below find the back bar and submit button.
		setContentView(LayoutResources.page_feedback);
		((CommonTopBackBar) findViewById(ViewIds.ctb_feedback_top_bar)).setBackClickListener(this);
		findViewById(ViewIds.btn_feedback_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		submitFeedback();
	}
}
