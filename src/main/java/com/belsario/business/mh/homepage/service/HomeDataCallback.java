/*
 * Receives the home page navigation entries as a list of HomeLink, or an error text.
 */
package com.belsario.business.mh.homepage.service;

import java.util.List;

/**
 * 首页配置（导航栏目，HomeLink 列表）的回调
 */
public interface HomeDataCallback {

	void onConfigLoaded(List data);

	void onLoadError(String error);
}
