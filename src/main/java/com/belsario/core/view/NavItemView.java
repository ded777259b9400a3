/*
 * A vertical item filled from an inflated layout. select and deselect recolor its title and show
 * or hide its bar. The view listens to its own clicks and passes itself, not the clicked child, to
 * the registered listener, so a caller can compare the argument with its item instances.
 */
package com.belsario.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.core.R;

/**
 * 横向导航栏中的一项：标题文字和其下的选中条。点击时把自身交给 NavItemOnClick。
 */
public class NavItemView extends LinearLayout implements View.OnClickListener {
	private TextView titleView = null;
	private View selectBar = null;
	private NavItemClickListener listener = null;

	public NavItemView(Context context) {
		super(context);
		initViews(context);
	}

	public NavItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		setOrientation(VERTICAL);
		// Inflated with this view as root and attached, so the layout's views become children of
		// this item.
		LayoutInflater.from(context).inflate(R.layout.common_horizontal_nav_item_view, this, true);
		titleView = (TextView) findViewById(R.id.tv_common_nav_item_title);
		selectBar = findViewById(R.id.ll_common_nav_item_select);
		// The item is its own click listener, and setOnNavItemClickListener only changes where
		// clicks are reported.
		setOnClickListener(this);
	}

	public void setOnNavItemClickListener(NavItemClickListener listener) {
		this.listener = listener;
	}


	public void setText(CharSequence title) {
		titleView.setText(title);
	}


	/**
	 * 加入导航栏容器的视图（即本身）。
	 */
	public View getView() {
		return this;
	}

	/**
	 * 显示为选中：标题变蓝，出现选中条。
	 */
	public void select() {
		titleView.setTextColor(getResources().getColor(R.color.core_view_blue));
		selectBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示为未选中。
	 */
	public void deselect() {
		titleView.setTextColor(getResources().getColor(R.color.core_view_text));
		// INVISIBLE keeps the bar's space, so the title does not shift between states.
		selectBar.setVisibility(View.INVISIBLE);
	}


	@Override
	public void onClick(View v) {
		// Clicks are ignored while no listener is set.
		if (listener != null) {
			listener.NavItemOnClick(this);
		}
	}
}
