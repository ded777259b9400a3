/*
 * Supplies attendee names to an adapter view, one name per cell. Names are only added, in call
 * order, and none are ever removed.
 */
package com.belsario.meeting.business.meeting.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.meeting.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 与会人员表格：每格一个姓名
 */
public class PersonnelInvAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Names are shown in the order they were added, and duplicates are kept.
	 */
	private final List<String> names = new ArrayList<String>();

	public PersonnelInvAdapter(Context context) {
		this.context = context;
	}

	public void addPersonnel(String name) {
		names.add(name);
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled cell keeps its inflated layout and only gets the new name.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_meetingpresonnelinv, null);
		}
		((TextView) convertView.findViewById(R.id.tv_meetingPersonnelInv1)).setText(names.get(position));
		return convertView;
	}
}
