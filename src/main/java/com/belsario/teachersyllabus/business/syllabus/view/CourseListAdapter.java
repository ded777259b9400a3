/*
 * Feeds the course list view from the page's shared items list. The adapter keeps no data of its
 * own, so clear and addItem edit the page's list directly, and getView reads that list by
 * position. Each row reuses an inflated layout through a CourseViewHolder stored as the view's
 * tag. The first text view shows the course name and the second shows the course code.
 */
package com.belsario.teachersyllabus.business.syllabus.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.teachersyllabus.R;

class CourseListAdapter extends BaseAdapter{
	
	final LessonSyllabusQueryPage page;
	
	private Context context = null;
	
	public CourseListAdapter(LessonSyllabusQueryPage page,Context context){
		
		this.page = page;
		
		this.context = context;
		
	}
	
	public void clear(){
		
		// clear tolerates a null list, but addItem and getCount assume the page has already
		// created it.
		if(page.items != null){
			
			page.items.clear();
			
		}
		
	}
	
	public void addItem(CourseItem item){
		
		page.items.add(item);
		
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
		
		CourseViewHolder hold = null;
		
		if(convertView == null){
			
			hold = new CourseViewHolder(page);
			
			convertView = LayoutInflater.from(context).inflate(R.layout.teacher_list_adapter1, null);
			
			hold.nameView = (TextView)convertView.findViewById(R.id.tv_name);
			
			hold.departmentView = (TextView)convertView.findViewById(R.id.tv_department);
			
			convertView.setTag(hold);
			
		}else{
			
			hold = (CourseViewHolder)convertView.getTag();
			
		}
		
		CourseItem item = (CourseItem)page.items.get(position);
		
		hold.nameView.setText(item.courseName);
		
		hold.departmentView.setText(item.courseCode);
		
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		
		super.notifyDataSetChanged();

	}

}
