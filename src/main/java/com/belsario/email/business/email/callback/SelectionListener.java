/*
 * Callbacks a recipient list uses to report a checked node, a newly focused node and a submit.
 */
package com.belsario.email.business.email.callback;

import com.belsario.email.business.email.model.EmailNode;

/**
 * 收件人列表的操作：勾选一个节点后更新上级状态，打开一个部门
 */
public interface SelectionListener {
	void updateSelectionState(EmailNode item);

	void setFocusedItem(EmailNode item);

	void submit();
}
