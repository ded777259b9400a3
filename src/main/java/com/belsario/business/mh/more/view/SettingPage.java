/*
 * Settings page for email reminders, news push and reminder mode. Initial states are read from
 * ServerConfig, with news push always starting checked, and only then are listeners attached, so
 * the setup calls don't fire the change handlers and write settings back.
 */
package com.belsario.business.mh.more.view;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.belsario.LayoutResources;
import com.belsario.ViewIds;
import com.belsario.business.mh.more.controller.SettingPageFun;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.view.CommonTopBackBar;

/**
 * 设置：新邮件提醒、新闻推送（关闭时清除缓存的新闻）、提醒方式（声音或震动）
 */
public class SettingPage extends SettingPageFun implements CompoundButton.OnCheckedChangeListener,
		RadioGroup.OnCheckedChangeListener {

	private CheckBox emailPush;
	private CheckBox newsPush;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.page_setting);
		((CommonTopBackBar) findViewById(ViewIds.ctb_more_setting_top_bar)).setBackClickListener(this);
		emailPush = (CheckBox) findViewById(ViewIds.cb_setting_email_push);
		newsPush = (CheckBox) findViewById(ViewIds.cb_setting_news_push);
		emailPush.setChecked(ServerConfig.isEmailRemindEnabled(this));
		newsPush.setChecked(true);
		emailPush.setOnCheckedChangeListener(this);
		newsPush.setOnCheckedChangeListener(this);
		RadioGroup remind = (RadioGroup) findViewById(ViewIds.rg_setting_remind_group);
		// A stored mode of 0 means sound; any other value selects shake.
		remind.check(ServerConfig.getRemindMode(this) == 0 ? ViewIds.rb_setting_remind_sound : ViewIds.rb_setting_remind_shake);
		remind.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (button == emailPush) {
			// Any other checkbox reaching this listener is treated as the news push box.
			setPushEnabled(checked);
		} else {
			clearCacheIfDisabled(checked);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		boolean sound = checkedId == ViewIds.rb_setting_remind_sound;
		// Writes 0 for sound and 1 for shake, matching how onCreate reads the mode back; sound and
		// vibrate are always set as opposites.
		setSettingInt(sound ? 0 : 1);
		setSoundEnabled(sound);
		setVibrateEnabled(!sound);
	}
}
