/*
 * Activity base for the user-info screen whose constructor only registers the instance through
 * addView.
 */
package com.belsario.business.mh.more.controller;

import com.belsario.AppBaseActivity;

/**
 * 用户信息界面功能类；
 */
public class UserInfoFun extends AppBaseActivity {

	public UserInfoFun() {
		addView(this);
	}

}
