/*
 * Base activity logic for the schedule screen, which shows courses either filtered by the current
 * week and a day, or by day alone in the week view. refresh starts one SyllabusListConn request at
 * a time, guarded by loading, and the reply returns through onLoaded or onError, both of which
 * clear that flag. onLoaded reads the shared CourseTimeItem.allCourses, derives the current week
 * label and asks the subclass to redraw. fillAdapter then filters that shared list for one day
 * into the adapter matching viewType.
 */
package com.belsario.teachersyllabus.business.syllabus.controller;

import android.widget.BaseAdapter;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.ServerConfig;
import com.belsario.teachersyllabus.R;
import com.belsario.teachersyllabus.business.model.CourseTimeItem;
import com.belsario.teachersyllabus.business.syllabus.callback.ListCallback;
import com.belsario.teachersyllabus.business.syllabus.conn.SyllabusListConn;
import com.belsario.teachersyllabus.business.syllabus.view.adapter.SyllabusCourseAdapter;
import com.belsario.teachersyllabus.business.syllabus.view.adapter.SyllabusListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * 课表信息列表显示业务
 * </p>
 * 
 */
public abstract class SyllabusListFun extends AppBaseActivity implements
		ListCallback {

	public SyllabusListFun() {
		addView(this);
	}

	public abstract void prepareViews();

	public abstract void showListView();

	public abstract void showWeekView();

	public abstract void updateView();

	public abstract void showLoading();

	public abstract void showMessage(String message);

	/**
	 * True from refresh until onLoaded or onError, which blocks overlapping requests.
	 */
	private boolean loading;
	/**
	 * 1 after switchToList, 2 after switchToWeek. It starts at 0, which fillAdapter treats like 1
	 * but for which getCurrentList returns null.
	 */
	private int viewType;
	protected ArrayList courseList = null;
	protected ArrayList weekSyllabuses = null;
	private int week;
	private int period;
	protected String mode = "";
	protected String teacherId = "";
	protected String role = "";
	protected String extra = "";
	private String weekLabel;

	public void loadSyllabuses() {

		String hostAddr;
		hostAddr = ServerConfig.getServerUrl(SyllabusListFun.this) + "/zfmobile_port/webservice/jw/EducationalPortXMLService";
		// mode is passed as kind, teacherId as userKind and role as userId. With the default empty
		// mode the request fails at once with the error string instead of calling the server.
		new SyllabusListConn(this, this, hostAddr, mode, teacherId, role);
	}

	/** 正在加载时不重复请求 */
	public void refresh() {
		if (loading) {
			return;
		}
		loading = true;
		showLoading();
		loadSyllabuses();
	}

	public void fillAdapter(BaseAdapter arrAdapter, int day) {
		ArrayList syllabuses = CourseTimeItem.allCourses;

		// The adapter's class must match viewType: 2 needs a SyllabusListAdapter and anything else
		// a SyllabusCourseAdapter, or the cast fails.
		if (this.getViewType() == 2) {
			SyllabusListAdapter adapter = (SyllabusListAdapter) arrAdapter;
			adapter.clear();

			weekSyllabuses = CourseTimeItem
					.filterByDay(syllabuses, "" + day);
			CourseTimeItem.sort(weekSyllabuses);

			// The map is built from the sorted, unmerged day list before mergeCourses replaces
			// weekSyllabuses.
			HashMap set = CourseTimeItem.buildCourseMap(weekSyllabuses);
			weekSyllabuses = CourseTimeItem.mergeCourses(weekSyllabuses);

			adapter.addItems(weekSyllabuses, set);
		} else {
			SyllabusCourseAdapter adapter = (SyllabusCourseAdapter) arrAdapter;
			adapter.clear();
			// Filters by the current weekLabel as well as the day. weekLabel stays null until
			// onLoaded has run.
			courseList = CourseTimeItem.filterByWeekAndDay(
					syllabuses, weekLabel, "" + day);
			CourseTimeItem.sort(courseList);

			adapter.addItems(courseList);
		}
	}

	@Override
	public void onLoaded(ArrayList list) {
		loading = false;
		// The list argument is not used. The shared allCourses is checked instead, and an empty or
		// null result is reported through onError with the no-data text.
		ArrayList syllabuses = CourseTimeItem.allCourses;
		if (syllabuses == null || syllabuses.size() <= 0) {
			String name = getString(R.string.str_tv_no_data_text);
			onError(name);
			return;
		}
		prepareViews();

		weekLabel = CourseTimeItem.getCurrentWeek(syllabuses);
		updateView();
	}

	@Override
	public void onError(String text) {
		loading = false;
		showMessage(text);
	}

	public void switchToList() {
		setViewType(1);
		showListView();
	}

	public void switchToWeek() {
		setViewType(2);
		showWeekView();
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public int getWeek() {
		return week;
	}

	public void setWeek(int week) {
		this.week = week;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public String getWeekLabel() {
		if (weekLabel == null) {
			return "";
		}

		// Each '*' in the str_tv_which_week text is replaced by the label. An empty label is
		// returned as is.
		if (!"".equals(weekLabel)) {
			String format = getResources().getString(
					R.string.str_tv_which_week);
			format = format.replace("*", weekLabel);
			return format;
		} else {
			return weekLabel;
		}
	}

	public ArrayList getCurrentList() {
		ArrayList result = null;
		ArrayList syllabuses = CourseTimeItem.allCourses;

		if (viewType == 2) {
			// In the week view the week field is used as the day to filter by. The list view
			// returns courseList from the last fillAdapter call, or null before one.
			result = CourseTimeItem.filterByDay(syllabuses, ""
					+ getWeek());
			CourseTimeItem.sort(result);
		} else if (viewType == 1) {
			result = courseList;
		}

		return result;
	}

	public void goBack() {
		backView();
	}

}
