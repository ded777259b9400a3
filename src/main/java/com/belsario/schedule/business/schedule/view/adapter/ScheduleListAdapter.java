/*
 * Keeps schedule rows in three parallel lists of ids, display texts and check states. Every
 * mutator changes all three together, so index i always describes the same row. Rows are added,
 * removed by id or cleared, and check states are read and counted for edit mode. None of these
 * calls notifyDataSetChanged, so the owner must refresh the list after a change.
 */
package com.belsario.schedule.business.schedule.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belsario.schedule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 日程列表适配器：每行显示主题、日期（星期）与时间，编辑模式下带选择框
 */
public class ScheduleListAdapter extends BaseAdapter {

	private Context context;
	private List ids = new ArrayList();
	private List rows = new ArrayList();
	private List checked = new ArrayList();
	private boolean editMode = false;

	public ScheduleListAdapter(Context context, String folder) {
		this.context = context;
	}

	public void addItem(String id, String title, String date, String time, boolean isChecked) {
		ids.add(id);
		rows.add(new String[] { title, date, time });
		checked.add(isChecked);
	}

	public void removeItem(String id) {
		// indexOf finds only the first match, so with duplicate ids one call removes one row; an
		// unknown id changes nothing.
		int position = ids.indexOf(id);
		if (position >= 0) {
			ids.remove(position);
			rows.remove(position);
			checked.remove(position);
		}
	}

	public void clearItems() {
		ids.clear();
		rows.clear();
		checked.clear();
	}

	public String getScheduleId(int position) {
		return (String) ids.get(position);
	}

	public boolean isChecked(int position) {
		return (Boolean) checked.get(position);
	}

	public void setChecked(int position, boolean isChecked) {
		checked.set(position, isChecked);
	}

	public int getCheckedCount() {
		int count = 0;
		for (int i = 0; i < checked.size(); i++)
			if (isChecked(i))
				count++;
		return count;
	}

	public boolean isAllChecked() {
		// An empty list is never all checked, even though 0 checked equals 0 rows; with 3 rows and
		// 3 checked this is true.
		return getCount() > 0 && getCheckedCount() == getCount();
	}

	public boolean isAnyChecked() {
		return getCheckedCount() > 0;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	@Override
	public int getCount() {
		return ids.size();
	}

	@Override
	public Object getItem(int position) {
		return ids.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_schedulelist, null);
		String[] row = (String[]) rows.get(position);
		((TextView) convertView.findViewById(R.id.tv_schedule_item_title)).setText(row[0]);
		((TextView) convertView.findViewById(R.id.tv_schedule_item_date)).setText(row[1]);
		((TextView) convertView.findViewById(R.id.tv_schedule_item_time)).setText(row[2]);
		CheckBox box = (CheckBox) convertView.findViewById(R.id.cb_schedule_item);
		box.setVisibility(editMode ? View.VISIBLE : View.GONE);
		// The check box is reset on every bind because rows are recycled. The adapter attaches no
		// listener, so checked changes only through setChecked.
		box.setChecked(isChecked(position));
		return convertView;
	}
}
