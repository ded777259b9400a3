/*
 * Activity base for the settings screen that registers itself through addView and passes each
 * switch change straight to ServerConfig.
 */
package com.belsario.business.mh.more.controller;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.ServerConfig;

/**
 * 设置界面功能类；
 */
public abstract class SettingPageFun extends AppBaseActivity {

	public SettingPageFun() {
		addView(this);
	}

	/**
	 * 更新设置开关
	 * 
	 * @param cmd
	 */
	public void setSettingInt(int cmd) {
		// The cmd value goes to ServerConfig.updateSetting unchanged.
		ServerConfig.updateSetting(this, cmd);
	}

	/**
	 * 清空缓存
	 */
	public void clearCacheIfDisabled(boolean visible) {
		// The cache is cleared only when the switch is turned off; turning it on changes nothing.
		if (!visible) {
			ServerConfig.clearCache(this);
		}
	}

	/**
	 * 推送开关
	 * 
	 * @param visible
	 */
	public void setPushEnabled(boolean visible) {
		ServerConfig.setPushEnabled(this, visible);
	}

	/**
	 * 声音开关
	 * 
	 * @param visible
	 */
	public void setSoundEnabled(boolean visible) {
		ServerConfig.setSoundEnabled(this, visible);
	}

	/**
	 * 显示开关
	 * 
	 * @param visible
	 */
	public void setVibrateEnabled(boolean visible) {
		ServerConfig.setVibrateEnabled(this, visible);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
