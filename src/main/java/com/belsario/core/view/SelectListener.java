package com.belsario.core.view;

/**
 * SelectPopup 选择回调。
 */
public interface SelectListener {

	/** 选中第 position 项 */
	void onItemSelected(int position);

	/** 未选择就关闭了弹窗 */
	void onCancel();
}
