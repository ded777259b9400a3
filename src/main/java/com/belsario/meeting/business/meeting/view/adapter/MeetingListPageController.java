/*
 * Backs a meeting list view with rows that a MeetingListFunc adds one at a time; clear empties
 * them before a reload. Each row keeps the meeting id beside the three texts it shows. The
 * MeetingListFunc also serves as the Context used to inflate rows.
 */
package com.belsario.meeting.business.meeting.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.meeting.R;
import com.belsario.meeting.business.meeting.controller.MeetingListFunc;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one meeting type's list on MeetingListPage: title, date with weekday, and the time
 * of day, as MeetingListFunc adds them.
 */
public class MeetingListPageController extends BaseAdapter {

	private final MeetingListFunc page;
	private final int meetingType;
	/**
	 * Each entry is {id, title, date, time}, in the order addItem receives them.
	 */
	private final List<String[]> rows = new ArrayList<String[]>();

	public MeetingListPageController(MeetingListFunc page, int meetingType) {
		this.page = page;
		this.meetingType = meetingType;
	}

	public void clear() {
		rows.clear();
	}

	public void addItem(String id, String title, String date, String time) {
		rows.add(new String[] { id, title, date, time });
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the meeting id at index 0, not any of the displayed texts.
		return rows.get(position)[0];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only a null convertView is inflated, without a parent. A recycled view is reused and
			// its three texts are reset.
			convertView = LayoutInflater.from(page).inflate(R.layout.adapter_meetinglist, null);
		}
		String[] row = rows.get(position);
		((TextView) convertView.findViewById(R.id.tv_meeting_title)).setText(row[1]);
		((TextView) convertView.findViewById(R.id.tv_meeting_date_detail)).setText(row[2]);
		((TextView) convertView.findViewById(R.id.tv_meeting_sendDate)).setText(row[3]);
		return convertView;
	}
}
