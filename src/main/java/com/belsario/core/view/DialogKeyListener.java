package com.belsario.core.view;

import android.view.KeyEvent;

/**
 * 对话框按键回调：UpdateDialog 转给 onUpdateDialogKey，ConfirmDialog 转给 onNetDialogKey。
 * 返回 true 表示按键已处理。
 */
public interface DialogKeyListener {

	/**
	 * Both methods must be implemented even when only one dialog type is used.
	 */
	boolean onUpdateDialogKey(int keyCode, KeyEvent event);

	boolean onNetDialogKey(int keyCode, KeyEvent event);
}
