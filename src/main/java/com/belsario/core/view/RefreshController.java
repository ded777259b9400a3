/*
 * Holds the tab index last given to setCurrent and the layout last given to show. Clicking that
 * layout hides it and reports the stored index through onTabSelected. reset hides the layout if
 * one was shown and always calls onTabsReset.
 */
package com.belsario.core.view;

import android.view.View;

/**
 * 选项卡页面的“点击刷新”模块：show 显示刷新区域，点击它时重新选中当前选项卡
 * （onTabSelected），reset 隐藏刷新区域并通知 onTabsReset。
 */
public class RefreshController implements View.OnClickListener {
	private TabSelectionListener listener = null;
	private View refreshLayout = null;
	/**
	 * Defaults to tab 0 until setCurrent is called.
	 */
	private int current = 0;

	public RefreshController(TabSelectionListener listener) {
		this.listener = listener;
	}

	/**
	 * 记录当前选项卡。
	 */
	public void setCurrent(int tabIndex) {
		this.current = tabIndex;
	}

	/**
	 * 显示刷新区域。
	 */
	public void show(View layout) {
		refreshLayout = layout;
		// Each show registers this controller on the given layout, which becomes the one reset
		// will hide.
		refreshLayout.setOnClickListener(this);
		refreshLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏刷新区域。
	 */
	public void reset() {
		if (refreshLayout != null) {
			refreshLayout.setVisibility(View.GONE);
		}
		listener.onTabsReset();
	}

	@Override
	public void onClick(View v) {
		// Hides the clicked view itself, which is the layout given to show.
		v.setVisibility(View.GONE);
		listener.onTabSelected(current);
	}
}
