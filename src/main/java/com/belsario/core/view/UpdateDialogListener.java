package com.belsario.core.view;

/**
 * UpdateDialog 按钮回调。
 */
public interface UpdateDialogListener {

	/** 点击“更新” */
	void downloadUpdate();

	/** 点击“取消”，不更新 */
	void onUpdateDeclined();
}
