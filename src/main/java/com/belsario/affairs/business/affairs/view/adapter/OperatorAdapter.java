/*
 * Supplies a list of common comment strings, one per row, each shown in the tv_suggestion text
 * view of the adapter_affairs_suggestion row layout.
 */
package com.belsario.affairs.business.affairs.view.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.belsario.affairs.R;

/**
 * 常用意见列表，每行一条意见
 */
public class OperatorAdapter extends ArrayAdapter<String> {

	public OperatorAdapter(Context context) {
		super(context, R.layout.adapter_affairs_suggestion, R.id.tv_suggestion);
	}

	public void addItem(String option) {
		add(option);
	}
}
