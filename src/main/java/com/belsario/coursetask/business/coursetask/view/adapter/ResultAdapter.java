/*
 * Backs the result list with one [course name, credit] pair per row, added through add, and paints
 * one row, picked by position, in the highlight color. Neither add nor setSelected notifies the
 * list, so whoever calls them has to refresh the view.
 */
package com.belsario.coursetask.business.coursetask.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.coursetask.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程任务查询结果：每行课程名称与学分，最后查看的一行高亮
 */
public class ResultAdapter extends BaseAdapter {

	private final Context context;
	private final List<String[]> rows;
	/**
	 * -1 matches no row, so nothing is highlighted until setSelected is called.
	 */
	private int selected = -1;

	public ResultAdapter(Context context, int size) {
		this.context = context;
		// size is only the starting capacity; add can grow the list past it.
		this.rows = new ArrayList<String[]>(size);
	}

	public void add(String courseName, String credit) {
		rows.add(new String[] { courseName, credit });
	}

	public void setSelected(int position) {
		this.selected = position;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_coursetask_result, parent, false);
		((TextView) view.findViewById(R.id.tv_coursetaskName)).setText(rows.get(position)[0]);
		((TextView) view.findViewById(R.id.tv_creditHour)).setText(rows.get(position)[1]);
		// The background is set for every row, not only the selected one, so a recycled view does
		// not keep an old highlight.
		view.setBackgroundColor(context.getResources().getColor(
				position == selected ? R.color.color_coursetask_selected : R.color.color_white));
		return view;
	}
}
