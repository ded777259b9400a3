package com.belsario.core.view;

/**
 * ConfirmDialog 取消按钮的回调。对话框调用 onCancel；网络错误对话框的页面用
 * onNetDialogExit 这个名字，默认的 onCancel 转给它。
 */
public interface DialogCancelListener {

	/**
	 * Implementers may override either name; overriding neither makes cancel a no-op.
	 */
	default void onCancel() {
		onNetDialogExit();
	}

	default void onNetDialogExit() {
	}
}
