/*
 * Shows one row per slot in the day's list. For each row, it merges every slot in the same section
 * group into one line of names and one line of weeks and locations. setData should receive the
 * per-section list and the map grouped from the same courses, because each row finds its group by
 * section string.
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
import java.util.HashMap;
import java.util.List;

/**
 * 学期视图中一天的课程：每个节次一行，列出该节次各门课的周次与地点
 */
public class CourseAdapter extends BaseAdapter {
	private List items = new ArrayList();
	/** 节次 -> 该节次的全部课程 */
	private HashMap groups = new HashMap();
	private Context context;

	public CourseAdapter(Context context) {
		this.context = context;
	}

	public void clear() {
		items.clear();
		groups.clear();
	}

	public void setData(List courses, HashMap sectionGroups) {
		clear();
		items.addAll(courses);
		groups.putAll(sectionGroups);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_syllabus_list, null);
		CourseInfo course = (CourseInfo) items.get(position);
		// Without a group for this section, the row shows only its own slot.
		List group = (List) groups.get(course.section);
		StringBuilder names = new StringBuilder();
		StringBuilder times = new StringBuilder("第" + course.section + "节");
		for (Object o : group == null ? List.of(course) : group) {
			CourseInfo c = (CourseInfo) o;
			// The substring check drops a name that the text already contains, so "Math" after
			// "Advanced Math" is not added.
			if (names.indexOf(c.courseName) < 0)
				names.append(names.length() > 0 ? " / " : "").append(c.courseName);
			// For section "1,2" with slots in weeks 1-8 at A and 10-16 at B, this builds "第1,2节
			// 1-8周 A  10-16周 B".
			times.append("  ").append(c.week).append("周 ").append(c.location);
		}
		((TextView) convertView.findViewById(R.id.tv_syllabus_curriculum_name_item)).setText(names);
		((TextView) convertView.findViewById(R.id.tv_syllabus_teacher_name_item)).setText(times);
		return convertView;
	}
}
