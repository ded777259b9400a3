/*
 * Base activity that loads a class's course schedule and fills list or grid adapters from it.
 * startLoading uses a loading flag as a guard, calls onLoadStart and sends a SyllabusListRequest,
 * with this activity as the callback. onLoaded and onFailed clear the flag; on success the courses
 * come from the static CourseInfo.allCourses, the current week is derived and refreshView is
 * called. viewMode 1 means list and 2 means grid.
 */
package com.belsario.classsyllabus.business.classsyllabus.controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.belsario.AppBaseActivity;
import com.belsario.classsyllabus.R;
import com.belsario.classsyllabus.business.classsyllabus.callback.SyllabusCallback;
import com.belsario.classsyllabus.business.classsyllabus.callback.request.SyllabusListRequest;
import com.belsario.classsyllabus.business.classsyllabus.model.CourseInfo;
import com.belsario.classsyllabus.business.classsyllabus.view.adapter.ClassSyllabusAdapter;
import com.belsario.classsyllabus.business.classsyllabus.view.adapter.SyllabusListAdapter;
import com.belsario.core.util.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 班级--课表--列表
 */
public abstract class ClassSyllabusListFun extends AppBaseActivity implements
		SyllabusCallback {

	/** 一周的课程列表 */
	protected ArrayList weekCourses = null;

	/** 当前星期的课程列表 */
	protected ArrayList dayCourses = null;

	/** 班级的代码 */
	private String classId = "";

	/** 当前周 */
	private String weekLabel;

	/** 视图模式（1: 列表模式, 2: 视图模式） */
	private int viewMode;

	/** 周边 */
	private int weekIndex;

	/** 课程序数 */
	private int period;

	/** 是否载入状态 **/
	private boolean loading = false;

	/**
	 * 
	 * 构造函数
	 */
	public ClassSyllabusListFun() {
		super();
		this.addView(this);
	}

	/**
	 * 刷新界面
	 */
	public abstract void refreshView();

	/**
	 * 设置视图模式
	 * 
	 * @param mode
	 */
	public void setViewMode(int mode) {
		this.viewMode = mode;
	}

	/**
	 * 设置adapter数据
	 * 
	 * @param adapter
	 */
	public void loadAdapterData(BaseAdapter adapter, int period) {
		// Both modes read the static CourseInfo.allCourses rather than a list held by this
		// activity.
		ArrayList allCourses = CourseInfo.allCourses;
		// The adapter must match the mode: a ClassSyllabusAdapter for grid mode 2, otherwise a
		// SyllabusListAdapter (unset mode 0 included), or the cast throws ClassCastException.
		if (this.getViewMode() == 2) {
			ClassSyllabusAdapter classadapter = (ClassSyllabusAdapter) adapter;
			classadapter.clear();

			// Grid mode filters by the period alone, while list mode also filters by the current
			// week label.
			ArrayList dayCourses = CourseInfo.filterCourses(allCourses, "" + period);
			CourseInfo.sortCourses(dayCourses);

			HashMap map = CourseInfo.buildCourseMap(dayCourses);

			dayCourses = CourseInfo.groupCourses(dayCourses);

			classadapter.addItems(dayCourses, map);
			this.dayCourses = dayCourses;

		} else {

			SyllabusListAdapter listadapter = (SyllabusListAdapter) adapter;
			listadapter.clear();

			ArrayList weekCourses = CourseInfo.filterCourses(allCourses, this.weekLabel,
					"" + period);
			CourseInfo.sortCourses(weekCourses);
			listadapter.addItems(weekCourses);

			this.weekCourses = weekCourses;
		}
	}

	/**
	 * 显示错误信息
	 * 
	 * @param errMsg
	 *            : 要显示的错误信息
	 */
	public abstract void showError(final String errMsg);

	@Override
	public void onLoaded(ArrayList data) {
		// 加载完毕后，重新设置标识
		loading = false;
		// Success is judged from CourseInfo.allCourses, not from the passed list.
		ArrayList allCourses = CourseInfo.allCourses;
		if (allCourses != null && allCourses.size() > 0) {
			// onRefresh runs before weekLabel is recomputed, so while it runs getWeekLabel still
			// returns the previous week.
			onRefresh();
			// 当前周
			this.weekLabel = CourseInfo.getCurrentWeek(allCourses);
			refreshView();

		} else {
			// An empty result is reported through showError like a failure, with the no-data text.
			String msg = getString(R.string.str_tv_no_data_text);
			showError(msg);
		}
	}

	/**
	 * 列表模式被选中，监听回调
	 */
	public abstract void onListModeSelected();

	/**
	 * 课表的序数：几节课
	 * 
	 * @param period
	 */
	public void setPeriod(int period) {
		this.period = period;
	}

	@Override
	public void onFailed(String errMsg) {
		// 加载完毕后，重新设置标识
		loading = false;
		showError(errMsg);
	}

	/**
	 * 視圖模式被选中，接收回调
	 */
	public abstract void onGridModeSelected();

	/**
	 * 课程的周边：第*周
	 * 
	 * @param index
	 */
	public void setWeekIndex(int index) {
		this.weekIndex = index;
	}

	/**
	 * 加载开始时，监听回调
	 */
	public abstract void onLoadStart();

	/**
	 * 刷新完成时，监听回调
	 */
	public abstract void onRefresh();

	/**
	 * 读入课表
	 */
	public void requestSyllabus() {
		// 从意图中获得班级代码
		readIntentExtras();
		String address = ServerConfig.getServerUrl(this)
				+ "/zfmobile_port/webservice/jw/EducationalPortXMLService";
		// The activity is passed as both Context and SyllabusCallback, so the reply arrives in
		// onLoaded or onFailed here.
		new SyllabusListRequest(classId, this, this, address);
	}

	/**
	 * 从意图中读取班级代码
	 */
	public void readIntentExtras() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras, classId keeps its previous value; a bundle lacking "classID" sets it to
		// null.
		if (bundle != null) {
			classId = bundle.getString("classID");
		}
	}

	/**
	 * 起始载入
	 */
	public void startLoading() {
		// A second call while a request is outstanding does nothing; the flag clears only in
		// onLoaded or onFailed.
		if (!loading) {
			// 设置载入标志
			loading = true;

			this.onLoadStart();
			this.requestSyllabus();
		}
	}

	/**
	 * 列表模式
	 */
	public void showListMode() {
		this.setViewMode(1);
		this.onListModeSelected();

	}

	/**
	 * 視圖模式
	 */
	public void showGridMode() {
		this.setViewMode(2);
		this.onGridModeSelected();

	}

	/**
	 * 获得视图模式
	 * 
	 * @return {@link Integer}
	 */
	public int getViewMode() {
		return this.viewMode;
	}

	/**
	 * 获得课程的序数
	 * 
	 * @return {@link Integer}
	 */
	public int getPeriod() {
		return this.period;
	}

	/**
	 * 获得当前周的文字
	 * 
	 * @return {@link String}
	 */
	public String getWeekLabel() {
		String label = this.weekLabel;
		// Null gives "", "" stays "", and any other value replaces each '*' in the resource
		// template, so "5" in "Week *" gives "Week 5".
		if (label == null) {
			label = "";
			
		} else if (!"".equals(label)) {
			label = getResources().getString(R.string.str_tv_which_week);
			label = label.replace("*", weekLabel);
		}
		return label;
	}

	/**
	 * 
	 * 返回当前的课程表 {@link ArrayList}
	 */
	public ArrayList getCurrentCourses() {
		ArrayList courses = null;
		ArrayList allCourses = CourseInfo.allCourses;

		// Grid mode recomputes a fresh, sorted, ungrouped list; list mode returns weekCourses
		// cached by the last loadAdapterData call; any other mode yields null.
		if (this.viewMode == 2) {
			courses = CourseInfo
					.filterCourses(allCourses, "" + getPeriod());
			CourseInfo.sortCourses(courses);

		} else if (this.viewMode == 1) {
			courses = weekCourses;
		}
		return courses;
	}

	/**
	 * 
	 * 回退
	 */
	public void goBack() {
		this.backView();
	}
}
