package com.belsario.schoolscenery.business.schoolscenery.view;

import com.belsario.webmodule.view.WebModuleOaActivity;

/**
 * 校园风景：门户的校园风景网页（与网页模块同一页面）
 */
public class SchoolSceneryListPage extends WebModuleOaActivity {

	@Override
	protected String getModule() {
		return "scenery";
	}
}
