/*
 * Defines the callbacks a dialog uses for its cancel button and for key presses while it is shown.
 */
package com.belsario.core.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * MyAlertDialog 取消按钮与按键回调。
 */
public interface MyAlertDialogCancelListener {

	void onMyAlertDialogCancelClick(View v);

	/** 对话框显示时的按键，返回 true 表示已处理 */
	boolean onMyAlertDialogKeyDown(int keyCode, KeyEvent event);
}
