package com.belsario.core.view;

import android.view.View;

/**
 * 顶栏与导航项的点击回调：导航项被点时收到 NavItemOnClick，返回键被点时收到 onBackClick。
 * 两个方法都有空的默认实现，页面只需覆盖自己关心的那个。
 */
public interface NavItemClickListener {

	/**
	 * 导航项被点击。
	 * @param item 被点击的导航项视图（即 NavItemView 本身）
	 */
	default void NavItemOnClick(View item) {
	}

	/**
	 * 顶栏返回键被点击。
	 * @param back 返回按钮
	 */
	default void onBackClick(View back) {
	}
}
