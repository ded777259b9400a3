/*
 * Callbacks for an item pick and for drag scrolling of the list starting and stopping.
 */
package com.belsario.core.view;

/**
 * SelectPopupWindow 回调：选中某项，以及列表开始/停止滑动。
 */
public interface SelectPopupListener {

	void onPageSelected(int index);

	void onSwipeStart();

	void onSwipeEnd();
}
