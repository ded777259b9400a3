package com.belsario.core.view;

/**
 * 邮件列表页的标题选择回调（TitleSelector），也接收确认对话框的按钮回调。
 */
public interface EmailListListener extends MessageDialogListener {

	/** 选中第 position 个邮箱 */
	void onMailboxSelected(int position);

	/** 选择框打开，标题箭头朝上 */
	void showArrowUp();

	/** 选择框关闭，标题箭头朝下 */
	void showArrowDown();
}
