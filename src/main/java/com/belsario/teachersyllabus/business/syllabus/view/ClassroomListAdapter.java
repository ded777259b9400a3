/*
 * Adapts the page's shared items list to a ListView, showing each classroom's name in one TextView
 * per row. The adapter keeps no rows of its own: clearItems, addItem and getCount all read or
 * change page.items, so the page must create that list before rows are added or counted.
 */
package com.belsario.teachersyllabus.business.syllabus.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.teachersyllabus.R;

/**
 * 查询结果列表适配器
 */
class ClassroomListAdapter extends BaseAdapter {

	final ClassroomSyllabusQueryPage page;

	private Context context = null;

	public ClassroomListAdapter(ClassroomSyllabusQueryPage page, Context context) {
		super();
		this.page = page;
		this.context = context;
	}

	public void clearItems() {
		if (page.items != null) {
			page.items.clear();
		}
	}

	public void addItem(ClassroomItem classroom) {
		page.items.add(classroom);
	}

	@Override
	public int getCount() {
		return page.items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassroomViewHolder holder = null;
		// A row is inflated only when the list has none to recycle, and the holder stored as its
		// tag saves repeating the view lookup when a row is reused.
		if (convertView == null) {
			holder = new ClassroomViewHolder(page);
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.teacher_list_adapter, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_department);
			convertView.setTag(holder);
		} else {
			holder = (ClassroomViewHolder) convertView.getTag();
		}

		// 获得指定位置的教室信息
		ClassroomItem item = (ClassroomItem) page.items.get(position);

		// 教室名称
		holder.nameText.setText(" " + item.name);

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
