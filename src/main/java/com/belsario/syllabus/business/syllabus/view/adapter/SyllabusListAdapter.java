/*
 * Lists a day's slots as rows that show the course name, the teacher with the location, and the
 * first and last section numbers. setData replaces the list with a copy of the given courses, and
 * getView reuses convertView when one is given.
 */
package com.belsario.syllabus.business.syllabus.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.syllabus.R;
import com.belsario.syllabus.business.syllabus.model.CourseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 周视图中一天的课程：课程名、教师与地点、起止节次
 */
public class SyllabusListAdapter extends BaseAdapter {
	private List items = new ArrayList();
	private Context context;

	public SyllabusListAdapter(Context context) {
		this.context = context;
	}

	public void clear() {
		items.clear();
	}

	public void setData(List courses) {
		items.clear();
		items.addAll(courses);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_syllabuslist_item, null);
		CourseInfo course = (CourseInfo) items.get(position);
		// Start is the first comma part and end is the last, so "3,4,5" shows 3 and 5, a single
		// "3" shows 3 in both, and an empty section leaves both blank.
		String[] sections = course.section.split(",");
		((TextView) convertView.findViewById(R.id.tv_syllabus_name)).setText(course.courseName);
		((TextView) convertView.findViewById(R.id.tv_teacher)).setText(course.teacherName + "  " + course.location);
		((TextView) convertView.findViewById(R.id.tv_start_section)).setText(sections[0]);
		((TextView) convertView.findViewById(R.id.tv_end_section)).setText(sections[sections.length - 1]);
		return convertView;
	}
}
