package com.belsario.core.view;

/**
 * FunctionPopup 回调。
 */
public interface PopupListener {

	/** 点击了第 position 个功能项 */
	void onPopupItemSelected(int position);

	/** 关闭功能弹窗 */
	void dismissPopup();
}
