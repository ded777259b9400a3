package com.belsario.netfee.view;

import com.belsario.webmodule.view.WebModuleOaActivity;

/**
 * 网费查询：门户的网费网页（与网页模块同一页面）
 */
public class NetFeeActivity extends WebModuleOaActivity {

	@Override
	protected String getModule() {
		return "netfee";
	}
}
