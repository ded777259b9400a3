package com.belsario.core.view;

/**
 * 导航项点击回调，NavItemView.setOnNavClickListener 使用的名字。
 */
public interface OnNavClickListener extends NavItemClickListener {
}
