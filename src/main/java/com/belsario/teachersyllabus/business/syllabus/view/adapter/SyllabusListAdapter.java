/*
 * Feeds a ListView with rows of course name and teacher name, where the teacher name is not read
 * from the CourseTimeItem but looked up by its teacherId in a separate map. clear empties both
 * collections and addItems extends both, so the list and the map are supplied together;
 * notifyDataSetChanged then redraws. Row views are inflated once and reused through a holder kept
 * in the view tag.
 */
package com.belsario.teachersyllabus.business.syllabus.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.teachersyllabus.R;
import com.belsario.teachersyllabus.business.model.CourseTimeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SyllabusListAdapter extends BaseAdapter {
	
	private List items = new ArrayList();
	/**
	 * Maps teacherId to display name; addItems uses putAll, so a later map overwrites names for
	 * ids already present.
	 */
	private HashMap teacherNames = new HashMap();
	private Context context = null;
	
	public SyllabusListAdapter(Context c) {
		
		context = c;
	}
	
	public void clear() {
		
		if (items != null) {
			items.clear();
		}
		if (teacherNames != null) {
			teacherNames.clear();
		}
	}
	
	public void addItems(List i, HashMap m)	{
		
		items.addAll(i);
		teacherNames.putAll(m);
		
	}
	
	@Override
	public int getCount() {
		
		return items != null ? items.size() : 0;
		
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		SyllabusListHolder holder;
		
		if (convertView == null) 
		{
			holder = new SyllabusListHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_teacher_syllabus_list, null);
			
			holder.courseNameView = (TextView)convertView.findViewById(R.id.tv_syllabus_curriculum_name_item);
			holder.teacherNameView = (TextView)convertView.findViewById(R.id.tv_syllabus_teacher_name_item);
			
			convertView.setTag(holder);
			
			if (position % 2 == 0) {
				convertView.setBackgroundResource(R.color.color_syllabus_list_item_bg);
			}
		}
		else 
		{
			holder = (SyllabusListHolder)convertView.getTag();
		}
		
		CourseTimeItem cti = (CourseTimeItem)items.get(position);
		
		String name = cti.courseName;
		holder.courseNameView.setText(name);
		
		String teacherId = cti.teacherId;
		// An item whose teacherId is not in the map gets null here, and that null is what is
		// passed to setText.
		String teacherName = (String)teacherNames.get(teacherId);
		holder.teacherNameView.setText(teacherName);
		
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
       super.notifyDataSetChanged();
	}
	
	
}
