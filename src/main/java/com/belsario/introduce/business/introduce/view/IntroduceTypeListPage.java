package com.belsario.introduce.business.introduce.view;

import com.belsario.webmodule.view.WebModuleOaActivity;

/**
 * 学校介绍：门户的学校介绍网页（与网页模块同一页面）
 */
public class IntroduceTypeListPage extends WebModuleOaActivity {

	@Override
	protected String getModule() {
		return "introduce";
	}
}
