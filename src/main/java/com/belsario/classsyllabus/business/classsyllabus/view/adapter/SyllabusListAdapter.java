/*
 * Lists courses, showing each CourseInfo's name, teacher name and its first and last class
 * sections. courseTime holds section numbers joined by commas, and getView takes the first and
 * last parts of that split as the start and end sections. Data is loaded with clear and then
 * addItems, and rows reuse views through a holder kept in the tag.
 */
package com.belsario.classsyllabus.business.classsyllabus.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.classsyllabus.R;
import com.belsario.classsyllabus.business.classsyllabus.model.CourseInfo;

import java.util.ArrayList;
import java.util.List;

public class SyllabusListAdapter extends BaseAdapter{

	/**课程列表数据，集合类型为：CourseInfo*/
	private List items = null;
	private Context context = null;
	
	public SyllabusListAdapter(Context context){
		items = new ArrayList();
		this.context = context;
	}
	
	/**清空数据*/
	public void clear() {
		if(items != null){
			items.clear();
		}
	}
	
	/**添加多条数据*/
	public void addItems(List items) {
		this.items.addAll(items);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		SyllabusListItemHolder holder;
		if (convertView == null) {
			holder = new SyllabusListItemHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_class_syllabuslist_item, null);
			holder.syllabusName = (TextView) convertView
					.findViewById(R.id.tv_syllabus_name);
			holder.teacherName = (TextView) convertView
					.findViewById(R.id.tv_teacher);
			holder.startSection = (TextView) convertView
					.findViewById(R.id.tv_start_section);
			holder.endSection = (TextView) convertView
					.findViewById(R.id.tv_end_section);
			convertView.setTag(holder);
			// The stripe is set only when the row is first inflated, using the position it was
			// created for.
			if (position%2 == 0) {
				convertView.setBackgroundResource(R.color.color_syllabus_list_item_bg);
			}
		} else {
			holder = (SyllabusListItemHolder) convertView.getTag();
		}
		/**设置课程名称*/
		String syllabusName = ((CourseInfo) items.get(position)).courseName;
		holder.syllabusName.setText(syllabusName);
		/**设置教师名称*/
		String teacherName = ((CourseInfo) items.get(position)).teacherName;
		holder.teacherName.setText(teacherName);
		/**设置开始节次和结束节次*/
		String courseTime = ((CourseInfo) items.get(position)).courseTime;
		// For "3,4,5" the split gives three parts, so the row shows start 3 and end 5; a single
		// value "7" shows 7 as both start and end.
		String[] arr = courseTime.split(",");
		String firstNum = "1";
		String lastNum = "2";
		// split drops trailing empty strings, so only a value made of commas alone, such as ",",
		// gives zero parts and keeps the defaults 1 and 2; an empty string still gives one empty
		// part.
		if(arr != null && arr.length > 0){
			firstNum = arr[0];
			lastNum = arr[arr.length - 1];
		}
		holder.startSection.setText(firstNum);
		holder.endSection.setText(lastNum);

		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
}
