/*
 * Holds the views of one condition row together with the DropdownAdapter that owns it.
 */
package com.belsario.classsyllabus.business.classsyllabus.view.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/** 条件列表一行的控件 */
public class ConditionItemHolder {

	/**
	 * Set once in the constructor and visible only within the package.
	 */
	final DropdownAdapter adapter;
	public TextView conditionItem;
	public RelativeLayout conditionLayout;

	public ConditionItemHolder(DropdownAdapter adapter) {
		this.adapter = adapter;
	}
}
