/*
 * Loads the user's courses from the server and feeds them, filtered by a row number, to one of two
 * list adapters. loadCourses checks the loading flag, then calls prepareLoad and requestCourses.
 * The CourseListCallback methods clear the flag; on success they read the shared
 * CourseInfo.allCourses, derive weekText and call refreshView. viewType, set by the two switch
 * methods, picks both the adapter path in refreshAdapter and the list that getDisplayCourses
 * returns.
 */
package com.belsario.syllabus.business.syllabus.controller;

import android.widget.BaseAdapter;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.ServerConfig;
import com.belsario.syllabus.R;
import com.belsario.syllabus.business.syllabus.model.CourseInfo;
import com.belsario.syllabus.business.syllabus.service.CourseListCallback;
import com.belsario.syllabus.business.syllabus.service.task.CourseRequestTask;
import com.belsario.syllabus.business.syllabus.view.adapter.CourseAdapter;
import com.belsario.syllabus.business.syllabus.view.adapter.SyllabusListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @describe 课程列表Activity
 */
public abstract class SyllabusListFun extends AppBaseActivity implements CourseListCallback{
	/** 周(天)视图标识 */
	private int viewType;
	/** 周数 */
	private int week;
	/** 节次 */
	private int section;
	
	/** 是否加载数据中 */
	private boolean loading;

	/**
	 * dayCourses holds the list built by the last refreshAdapter call whose viewType was not 2,
	 * and getDisplayCourses returns it for viewType 1.
	 */
	protected ArrayList dayCourses = null;
	protected ArrayList weekCourses = null;

	protected String account = "";
	protected String userType = "";
	
	protected String term_code = "";
	protected String weekText;
	
	public SyllabusListFun(){
		addView(this);
	}
	
    /**
     * 刷新视图
     */
	public abstract void refreshView();
	
	/**
	 * @describe 设置视图类型
	 * @param type
	 */
	public void setViewType(int type){
		this.viewType = type;
	}
	
	/**
	 * @describe 刷新适配器
	 * @param baseAdapter
	 * @param secRow
	 */
	public void refreshAdapter(BaseAdapter baseAdapter, int secRow) {
		ArrayList courseList = CourseInfo.allCourses;
		// Type 2 requires a CourseAdapter and every other type a SyllabusListAdapter; passing the
		// wrong adapter fails the cast.
		if(this.getViewType()==2){
			CourseAdapter adapter = (CourseAdapter)baseAdapter;
			adapter.clear();
			weekCourses = CourseInfo.filterByWeek(courseList, secRow+"");
			CourseInfo.sortCourses(weekCourses);
			// Grouping runs before removeDuplicates, so groupMap is built from every entry while
			// the adapter receives the reduced list.
			HashMap groupMap = CourseInfo.groupBySection(weekCourses);
			weekCourses = CourseInfo.removeDuplicates(weekCourses);
			adapter.setData(weekCourses, groupMap);
		}else{
			SyllabusListAdapter adapter = (SyllabusListAdapter)baseAdapter;
			adapter.clear();

			dayCourses = CourseInfo.filterByWeekAndSection(courseList, this.weekText, secRow+"");		
			
			CourseInfo.sortCourses(dayCourses);
			adapter.setData(dayCourses);
		}
	}

	/**
	 * @describe 显示提示信息
	 * @param message
	 */
	public abstract void showMessage(String message);

	@Override
	public void onCourseListLoaded(ArrayList courseList) {
		loading = false;
		// Reads the shared CourseInfo.allCourses; the courseList argument is not used here.
		ArrayList courses = CourseInfo.allCourses;
		if(courses!=null && courses.size()>0){
			dismissLoading();
			this.weekText = CourseInfo.extractWeekText(courses);
			refreshView();
		}else{
			// dismissLoading runs only on the non-empty branch.
			showMessage(this.getString(R.string.str_tv_no_data_text));
		}
	}

	/**
	 * 显示周视图
	 */
	public abstract void showWeekView();

	/**
	 * @describe 设置当前周数
	 * @param week
	 */
	public void setWeek(int week){
		this.week = week;
	}
	
	@Override
	public void onCourseListFailed(String message) {
		loading = false;
		showMessage(message);
	}

	/**
	 * 显示天视图
	 */
	public abstract void showDayView();

	/**
	 * 设置节次
	 * @param section
	 */
	public void setSection(int section) {
		this.section=section;
	}

	/**
	 * 加载准备
	 */
	public abstract void prepareLoad();

	/**
	 * 加载结束
	 */
	public abstract void dismissLoading();

	/**
	 * 请求用户课程
	 */
	public void requestCourses() {
		String url = ServerConfig.getServerUrl(this);
		url = url +
					"/zfmobile_port/webservice/jw/EducationalPortXMLService";
		// Passes this both as the context and as the CourseListCallback, along with account and
		// userType, which default to "".
		new CourseRequestTask(this,this,url,account,userType);
	}

	/**
	 * 加载课程数据
	 */
	public void loadCourses(){
		// The flag blocks a second request until one of the callbacks resets it.
		if(false == loading){
			loading = true;
			prepareLoad();
			requestCourses();
		}
	}
	
	/**
	 * 切换到周视图
	 */
	public void switchToWeekMode(){
		setViewType(1);
		showWeekView();
	}
	
	/**
	 * 切换到天视图
	 */
	public void switchToDayMode(){
		setViewType(2);
		showDayView();
	}
	
	/**
	 * @describe 获取视图类型
	 * @return
	 */
	public int getViewType(){
		return this.viewType;
	}
	
	/**
	 * 获取第几周
	 */
	public int getWeek() {
		return this.week;
	}

	/**
	 * 获取当前周次
	 */
	public String getWeekText() {
		String rawWeek = weekText;
		if(null == rawWeek){
			rawWeek = "";
		}else if(!"".equals(rawWeek)){
			// For example, weekText "5" replaces the "*" in the str_tv_which_week template with 5;
			// null and "" both return "".
			rawWeek = this.getResources().getString(R.string.str_tv_which_week).replace("*", rawWeek);
		}
		return rawWeek;
	}
	
	/**
	 * @describe 获取展示课程列表
	 * @return
	 */
	public ArrayList getDisplayCourses(){
		ArrayList result = null;
		ArrayList courseList = CourseInfo.allCourses;
		if(this.getViewType()==2){
			result = CourseInfo.filterByWeek(courseList, this.week+"");
			CourseInfo.sortCourses(result);
		}else if(this.getViewType()==1){
			result = dayCourses;
		}
		// Any viewType other than 1 or 2, including the initial 0, returns null.
		return result;
	}
}
