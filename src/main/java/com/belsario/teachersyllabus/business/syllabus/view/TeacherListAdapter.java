/*
 * Feeds the teacher list view from the page's shared teacherList. The adapter keeps no data of its
 * own, so clear and addItem change the page's data directly, and getView reads that list by
 * position. Each row reuses an inflated layout through a TeacherViewHolder kept as the view's tag.
 */
package com.belsario.teachersyllabus.business.syllabus.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.teachersyllabus.R;

class TeacherListAdapter extends BaseAdapter{
	
	final TeacherSyllabusQueryPage page;
	
	private Context context = null;
	
	public TeacherListAdapter(TeacherSyllabusQueryPage page,Context context){
		
		this.page = page;
		
		this.context = context;
		
	}
	
	public void clear(){
		
		// clear tolerates a null list, but addItem and getCount assume the page has already
		// created it.
		if(page.teacherList != null){
			
			page.teacherList.clear();
			
		}
		
	}
	
	public void addItem(TeacherItem item){
		
		page.teacherList.add(item);
		
	}
	
	@Override
	public int getCount() {
		return page.teacherList.size();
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
		
		TeacherViewHolder hold = null;
		
		if(convertView == null){
			
			hold = new TeacherViewHolder(page);
			
			convertView = LayoutInflater.from(context).inflate(R.layout.teacher_list_adapter1, null);
			
			hold.nameView = (TextView)convertView.findViewById(R.id.tv_name);
			
			hold.departmentView = (TextView)convertView.findViewById(R.id.tv_department);
			
			convertView.setTag(hold);
			
		}else{
			
			hold = (TeacherViewHolder)convertView.getTag();
			
		}
		
		TeacherItem item = (TeacherItem)page.teacherList.get(position);
		
		// Name and work number share the first text view, separated by three spaces; for example,
		// name A with number 1024 shows as "A   1024". The department fills the second text view.
		hold.nameView.setText(item.name+"   "+item.workNo);
		
		hold.departmentView.setText(item.department);
		
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		
		super.notifyDataSetChanged();

	}

}
