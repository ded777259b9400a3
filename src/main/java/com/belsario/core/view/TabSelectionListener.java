/*
 * Callbacks that report which tab to select again after a refresh click, and that the tabs were
 * reset.
 */
package com.belsario.core.view;

/**
 * RefreshController 回调：点击刷新时重新选中当前选项卡，复位时通知。
 */
public interface TabSelectionListener {

	void onTabSelected(int tabIndex);

	void onTabsReset();
}
