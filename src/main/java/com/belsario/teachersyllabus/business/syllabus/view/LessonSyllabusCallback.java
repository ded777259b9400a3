/*
 * Receives the course list for the lesson search page and either fills the page's adapter or shows
 * a message in place of the list.
 */
package com.belsario.teachersyllabus.business.syllabus.view;

import com.belsario.teachersyllabus.R;

import java.util.List;

/**
 * 查询结果返回的执行
 */
class LessonSyllabusCallback implements CourseListCallback {

	final LessonSyllabusQueryPage page;
	LessonSyllabusCallback(LessonSyllabusQueryPage page) {
		this.page = page;
	}

	/**
	 * 显示无数据提示
	 * @param msg 错误信息
	 */
	@Override
	public void onMessage(String msg) {
		page.showLoading(page.getString(R.string.str_no_data), false);
	}

	/**
	 * 已加载
	 * @param lesson 
	 */
	@Override
	public void onLoaded(List lesson) {
		if (page.resultAdapter == null) {
			return;
		}
		// A null or empty list shows the no-results string without clearing the adapter, so rows
		// from the previous search stay in it.
		if(lesson != null && !lesson.isEmpty()) {
		 //隐藏loading提示页
			page.hideLoading();
		
			//清空课程列表，防止重用
			page.resultAdapter.clear();
			for (int i = 0; i < lesson.size(); i++) {
				page.resultAdapter.addItem((CourseItem)lesson.get(i));
			}
			
			page.resultAdapter.notifyDataSetChanged();
		} else {
			page.showLoading(page.getString(R.string.str_no_data_xx), false);
		}
		
	}

	
}
