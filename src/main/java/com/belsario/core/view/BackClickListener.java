package com.belsario.core.view;

/**
 * 顶栏返回键的点击回调（onBackClick），与导航项点击共用 NavItemClickListener 的方法。
 */
public interface BackClickListener extends NavItemClickListener {
}
