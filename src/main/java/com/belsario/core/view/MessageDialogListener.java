/*
 * Default methods chain confirm through onDialogConfirm to onConfirmExit and cancel through
 * onCancelExit to dismissDialog; every step does nothing unless a page overrides it.
 */
package com.belsario.core.view;

/**
 * MessageDialog 按钮回调。对话框在点“确定”时调用 onDialogConfirmed，点“取消”时调用
 * onDialogCancelled；各页面用的其它名字由默认方法依次转接，页面覆盖其中任一个即可。
 */
public interface MessageDialogListener {

	default void onDialogConfirmed() {
		onDialogConfirm();
	}

	default void onDialogConfirm() {
		onConfirmExit();
	}

	default void onConfirmExit() {
	}

	default void onDialogCancelled() {
		onCancelExit();
	}

	default void onCancelExit() {
		dismissDialog();
	}

	default void dismissDialog() {
	}
}
