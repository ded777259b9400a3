/*
 * One grid cell's title and unread-count views.
 */
package com.belsario.business.newoa.appcenter.view.adapter;

import android.widget.TextView;

/**
 * GridAdapter 一格的控件：名称（带图标）和未读数
 */
class ViewHolder {

	TextView titleText;
	TextView unreadCount;
}
