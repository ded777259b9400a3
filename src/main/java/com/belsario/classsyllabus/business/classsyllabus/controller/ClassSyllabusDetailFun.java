/*
 * Base activity for paging through a class's courses one id at a time. loadIntent reads the
 * selected id and the course list from the intent, derives the id list, locates the selection and
 * draws it. showPrevious and showNext keep currentIndex within 0..courseCount-1, update
 * selectedCourseId and redraw through the abstract view hooks that subclasses implement.
 */
package com.belsario.classsyllabus.business.classsyllabus.controller;

import android.content.Intent;
import android.util.Log;

import com.belsario.AppBaseActivity;
import com.belsario.classsyllabus.business.classsyllabus.model.CourseInfo;

import java.util.ArrayList;

/**
 * 
 * 班级--课表--课表详细
 */
public abstract class ClassSyllabusDetailFun extends AppBaseActivity {

	/** 当前课程的索引 **/
	private int currentIndex = 0;

	/** 被选的课程编号 */
	private String selectedCourseId = "";

	/** 课程编号列表 */
	protected ArrayList courseIds = null;

	/** 课程编号的数目 */
	protected int courseCount = 0;

	/** 课程列表 */
	protected ArrayList courseList = null;

	/**
	 * 構造函數
	 */
	public ClassSyllabusDetailFun() {
		super();
		this.addView(this);
	}

	/**
	 * 更新被选中的课程編號
	 */
	private void updateSelectedId() {
		// Precondition: courseIds is loaded and currentIndex lies in 0..courseCount-1.
		selectedCourseId = (String) courseIds.get(currentIndex);
	}

	/**
	 * 定位到被选中课程的索引
	 */
	private void locateSelectedIndex() {
		int i = 0;
		// This is a linear search; if an id occurs twice, its first position wins.
		for (i = 0; i < courseCount; i++) {
			String id = (String) courseIds.get(i);
			if (selectedCourseId.equals(id)) {
				break;
			}
		}

		// If nothing matches (for example an empty or unknown id), the first course becomes
		// current and its id becomes the selection.
		if (i >= courseCount) {
			currentIndex = 0;
			updateSelectedId();
		} else {
			currentIndex = i;
		}
	}

	/**
	 * 刷新课程
	 */
	private void refreshCourse() {
		// prepareView always runs, but showCourse, showCourses and updateView run only when at
		// least one course matches.
		prepareView();

		ArrayList list = filterCourses();
		if (list != null && list.size() > 0) {
			// Several entries can share one id; the first is shown in detail, and all of them are
			// passed to showCourses.
			CourseInfo course = (CourseInfo) list.get(0);
			showCourse(course);
			showCourses(list);
			updateView();
		}
	}

	/**
	 * 
	 * 准备控件
	 */
	public abstract void prepareView();

	/**
	 * 
	 * 更新控件
	 */
	public abstract void updateView();

	/**
	 * 
	 * 显示课程课表 {@link CourseInfo}
	 */
	public abstract void showCourse(CourseInfo course);

	/**
	 * 
	 * 显示课程表
	 */
	public abstract void showCourses(ArrayList courses);

	/**
	 * 
	 * 加载意图信息
	 */
	protected void loadIntent() {
		Intent intent = this.getIntent();
		if (intent != null) {
			selectedCourseId = intent.getStringExtra("SelectedCourseId");
			if (selectedCourseId == null) {
				selectedCourseId = "";
			}
			// courseIds and courseCount are derived from this list, so loadIntent must run before
			// any paging call.
			courseList = (ArrayList) intent.getSerializableExtra("CourseList");
			
			courseIds = CourseInfo.getCourseIds(courseList);
			courseCount = courseIds.size();

			// With no courses, nothing is drawn and currentIndex stays 0.
			if (courseCount <= 0) {
				Log.e("== ClassSyllabusDetailFun.java ==",
						"no course display.");

			} else {
				locateSelectedIndex();
				refreshCourse();
			}

		}
	}

	/**
	 * 
	 * 获得要显示的课程
	 * 
	 * @return {@link ArrayList}
	 */
	protected ArrayList filterCourses() {
		ArrayList list = new ArrayList();
		list.clear();
		for (int i = 0; i < courseList.size(); i++) {
			CourseInfo course = (CourseInfo) courseList.get(i);
			String id = course.courseId;
			if (selectedCourseId.equals(id)) {
				list.add(course);
			}
		}
		return list;
	}

	public void showPrevious() {
		if (currentIndex > 0) {
			currentIndex--;
			updateSelectedId();
			refreshCourse();
		}
	}

	public void showNext() {
		if (currentIndex < courseCount - 1) {
			currentIndex++;
			updateSelectedId();
			refreshCourse();
		}
	}

	public boolean isFirst() {
		return currentIndex == 0;
	}

	public boolean isLast() {
		return currentIndex == courseCount - 1;
	}

	/**
	 * 获得页面文字
	 * 
	 * @return {@link String}
	 */
	public String getPageText() {
		// currentIndex is zero-based, so the third of five courses reads "3/5".
		String text = (currentIndex + 1) + "/" + courseCount;
		return text;
	}

	/**
	 * 
	 * 回退
	 */
	public void goBack() {
		this.backView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.courseList.clear();
		courseList = null;
	}
}
