/*
 * Shows one course from a list passed in the launching Intent, and steps through that list by
 * position. loadFromIntent reads the selected id and the course list, finds the id's position in
 * the derived id list, then refreshCurrent asks the subclass to draw the count, the first matching
 * entry, every matching entry and the navigation state. currentIndex and selectedCourseId must
 * move together. Every move changes the index first, then syncSelectedId copies the id at that
 * index, because filterSelectedCourses matches on the id, not the index.
 */
package com.belsario.syllabus.business.syllabus.controller;

import android.content.Intent;
import android.util.Log;

import com.belsario.AppBaseActivity;
import com.belsario.syllabus.business.syllabus.model.CourseInfo;

import java.util.ArrayList;

/**
 * @describe 课程详情Activity
 */
public abstract class SyllabusDetailFun extends AppBaseActivity {
	/**
	 * Position in courseIds; the guards in showPrevious and showNext keep it within
	 * 0..courseCount-1.
	 */
	private int currentIndex = 0;
	protected int courseCount = 0;
	protected ArrayList courseList=null;
	protected ArrayList courseIds=null;
	private String selectedCourseId="";

	public SyllabusDetailFun(){
		addView(this);
	}
	
	/**
	 * @describe 同步当前课程 
	 */
	private void syncSelectedId(){
		selectedCourseId = (String)courseIds.get(currentIndex);
	}
	
	/**
	 * @describe 定位选中课程索引，未找到时定位到第一条
	 */
	private void locateSelectedIndex(){
		// i is declared outside the loop so its final value tells found from not found. With ids
		// [A,B,C], "B" stops at 1. An unknown or empty id runs to 3, falls back to index 0 and
		// adopts A as the selection.
		int i;
		for(i=0;i<courseCount;i++){
			String courseId = (String)courseIds.get(i);
			if(selectedCourseId.equals(courseId)){
				break;
			}
		}
		if(i>=courseCount){
			currentIndex = 0;
			syncSelectedId();
		}else{
			currentIndex = i;
		}
	}
	
	private void refreshCurrent(){
		showCourseCount();
		ArrayList courses = filterSelectedCourses();
		// When no entry matches, only the count is redrawn; the header, time slots and buttons
		// keep their earlier content.
		if(null != courses && courses.size()>0){
			CourseInfo firstCourse = (CourseInfo)courses.get(0);
			showCourse(firstCourse);
			showTimeSlots(courses);
			updateNavButtons();
		}
	}
	
	public abstract void updateNavButtons();
	public abstract void showTimeSlots(ArrayList courses);
	public abstract void showCourse(CourseInfo course);
	public abstract void showCourseCount();
	
	/**
	 * @describe 加载数据
	 */
	protected void loadFromIntent(){
		Intent intent = this.getIntent();
		if(null != intent){
			selectedCourseId = intent.getStringExtra("SelectedCourseId");
			// A missing extra becomes "", so the equals calls used for matching never run on null.
			if(null == selectedCourseId){
				selectedCourseId = "";
			}
			courseList = (ArrayList) intent.getSerializableExtra("CourseList");
			courseIds = CourseInfo.extractCourseIds(courseList);
			courseCount = courseIds.size();
			if(courseCount>0){
				locateSelectedIndex();
				refreshCurrent();
			}else{
				Log.e("== ClassSyllabusDetailFun.java ==","no course display.");
			}
		}
	}
	
	/**
	 * @describe 过滤选中课程列表
	 */
	protected ArrayList filterSelectedCourses(){
		ArrayList selectedList = new ArrayList();
		selectedList.clear();
		
		// Collects every entry whose courseId equals the selection, so one id can yield several
		// entries, each drawn as its own time slot.
		for(int i=0;i<courseList.size();i++){
			CourseInfo course = (CourseInfo)courseList.get(i);
			String courseId = course.courseId;
			if(selectedCourseId.equals(courseId)){
				selectedList.add(course);
			}
		}
		
		return selectedList;
	}
	
	/**
	 * @describe 显示上一条
	 */
	public void showPrevious(){
		if(currentIndex > 0){
			currentIndex--;
			syncSelectedId();
			refreshCurrent();
		}
	}
	
	/**
	 * @describe 显示下一条
	 */
	public void showNext(){
		if(currentIndex < courseCount-1){
			currentIndex++;
			syncSelectedId();
			refreshCurrent();
		}
	}
	
	/**
	 * @describe 是否第一条
	 */
	public boolean isFirstCourse(){
		return currentIndex==0;
	}
	
	/**
	 * @describe 是否最后一条
	 */
	public boolean isLastCourse(){
		return currentIndex==courseCount-1;
	}
	
	/**
	 * @describe 获取位置描述
	 */
	public String getPositionText(){
		// The position is one-based: index 2 of 5 courses gives "3/5".
		return String.valueOf(currentIndex+1)+ "/"+String.valueOf(courseCount);
	}
	
	/**
	 * 返回
	 */
	public void goBack(){
		backView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		courseList.clear();
		courseList = null;
	}
}
