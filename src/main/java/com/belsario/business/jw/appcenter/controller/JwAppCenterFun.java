/*
 * Abstract base for an app-center grid. It keeps six titles and six icons as parallel arrays, so
 * index i in one matches index i in the other.
 */
package com.belsario.business.jw.appcenter.controller;

import com.belsario.AppBaseActivity;
import com.belsario.Drawables;

public abstract class JwAppCenterFun extends AppBaseActivity{	
	String[] titles =new String[]{"通知公告","成绩查询","课表查询","学生信息","培养计划","考试安排"};
	Integer[] icons=new Integer[]{Drawables.ico_tzgg,Drawables.ico_query_results,Drawables.ico_schedule_inquiry,Drawables.ico_student_information,Drawables.ico_curriculum_plan,Drawables.ico_exam};
	
	public JwAppCenterFun() {
		super();
		addView(this);
	}
	protected abstract void loadItems();
	protected String getTitle(int index) {
		// Any index outside 0 to getCount() - 1 throws ArrayIndexOutOfBoundsException.
		return titles[index];
	}	
	
	protected Integer getIcon(int index) {
		return icons[index];
	}

	protected void refresh() {
		loadItems();
	}
	
	
	public int getCount() {
		// The count comes only from titles, so icons must keep the same length.
		return titles.length;
	}
}
