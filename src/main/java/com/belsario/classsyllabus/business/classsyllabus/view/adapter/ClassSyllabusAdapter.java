/*
 * Feeds a list view of course rows: callers fill it with clear and addItems and then call
 * notifyDataSetChanged, and getView shows each CourseInfo's course name beside a teacher name
 * looked up by its teacherId in the stored id-to-name map. Each inflated row keeps its text views
 * in a holder stored as the view's tag, so a reused row skips the lookups.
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
import java.util.HashMap;
import java.util.List;

/**
 * 课表适配类
 */
public class ClassSyllabusAdapter extends BaseAdapter{

	/**课表数据，集合类型为：CourseInfo*/
	private List items = new ArrayList();
	/**教师编号到教师名称的映射*/
	private HashMap teacherNames = new HashMap();
	private Context context = null;
	
	public ClassSyllabusAdapter(Context context){
		this.context = context;
	}
	
	/**清空数据*/
	public void clear() {
		if(items != null){
			items.clear();
		}
		if(teacherNames != null){
			teacherNames.clear();
		}
	}
	
	/**添加多条数据*/
	public void addItems(List items,HashMap teacherNames) {
		this.items.addAll(items);
		this.teacherNames.putAll(teacherNames);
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
		ClassSyllabusItemHolder holder;
		// Only a newly inflated row runs the view lookups and gets the striped background, chosen
		// by the position it was first made for; a reused row keeps that background.
		if (convertView == null) {
			holder = new ClassSyllabusItemHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_class_syllabus_list, null);
			holder.curriculumName = (TextView) convertView
					.findViewById(R.id.tv_syllabus_curriculum_name_item);
			holder.teacherName = (TextView) convertView
					.findViewById(R.id.tv_syllabus_teacher_name_item);
			convertView.setTag(holder);
			if (position%2 == 0) {
				convertView.setBackgroundResource(R.color.color_syllabus_list_item_bg);
			}
		} else {
			holder = (ClassSyllabusItemHolder) convertView.getTag();
		}
		/**设置课程名称*/
		CourseInfo syllabus = (CourseInfo) (items.get(position));
		String curriculumName = syllabus.courseName;
		holder.curriculumName.setText(curriculumName);
		/**获取课程的教师编号*/
		String teacherId = syllabus.teacherId;
		/**设置教师*/
		holder.teacherName.setText((String) teacherNames.get(teacherId));

		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
}
