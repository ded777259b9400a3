/*
 * Base for the free-room list page; it receives room results and calls addView(this) at
 * construction.
 */
package com.belsario.classroom.controller;

import com.belsario.AppBaseActivity;
import com.belsario.classroom.data.RoomListener;

/**
 * 空闲教室列表页的基类：页面本身接收空闲教室查询的结果
 */
public abstract class DetailFun extends AppBaseActivity implements RoomListener {

	public DetailFun() {
		super();
		addView(this);
	}
}
