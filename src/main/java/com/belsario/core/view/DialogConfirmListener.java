package com.belsario.core.view;

/**
 * ConfirmDialog 确定按钮的回调。对话框调用 onConfirm；网络错误对话框的页面用
 * onNetDialogSettings 这个名字，默认的 onConfirm 转给它。
 */
public interface DialogConfirmListener {

	/**
	 * Implementers may override either name; overriding neither makes confirm a no-op.
	 */
	default void onConfirm() {
		onNetDialogSettings();
	}

	default void onNetDialogSettings() {
	}
}
