/*
 * String adapter for the search-condition spinners; each option uses the spinner item layout, with
 * its text set into the named TextView of that layout.
 */
package com.belsario.coursetask.business.coursetask.view.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.belsario.coursetask.R;

/**
 * 查询条件下拉框的选项（学院、专业、专业方向、年级、学期），按加入的顺序显示
 */
public class OptionAdapter extends ArrayAdapter<String> {

	public OptionAdapter(Context context) {
		super(context, R.layout.item_coursetask_search_condition_spinner,
				R.id.tv_coursetask_search_condition_name);
	}
}
