/*
 * Shows the app version under a back bar and opens the website when its row is tapped; the version
 * lookup and link live in AboutPageFun.
 */
package com.belsario.business.mh.more.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belsario.LayoutResources;
import com.belsario.ViewIds;
import com.belsario.business.mh.more.controller.AboutPageFun;
import com.belsario.core.view.CommonTopBackBar;

/**
 * 关于：版本号和网站
 */
public class AboutPage extends AboutPageFun implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls that follow, or they return null.
		setContentView(LayoutResources.page_about);
		((CommonTopBackBar) findViewById(ViewIds.ctb_about_top_bar)).setBackClickListener(this);
		((TextView) findViewById(ViewIds.tv_about_version)).setText(getVersionName());
		findViewById(ViewIds.rl_about_belsario_web).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		openWebsite();
	}
}
