/*
 * Base activity logic for a course-detail screen that pages through courses one name at a time.
 * initFromIntent gets the course list either from intent extras or from the server, whose reply
 * arrives through the DetailCallback methods a subclass implements. setSyllabusList then derives
 * courseNames and selectCourse picks the current one. index points into courseNames,
 * selectedCourse mirrors courseNames[index], and refreshDisplay shows the entries of syllabuses
 * carrying that name through the abstract view hooks.
 */
package com.belsario.teachersyllabus.business.syllabus.controller;

import android.content.Intent;
import android.util.Log;

import com.belsario.AppBaseActivity;
import com.belsario.teachersyllabus.business.model.CourseTimeItem;
import com.belsario.teachersyllabus.business.syllabus.callback.DetailCallback;
import com.belsario.teachersyllabus.business.syllabus.conn.AllCourseConn;

import java.util.ArrayList;

/**
 * <P>
 * 课表信息详细业务接口
 * </P>
 */
public abstract class SyllabusDetailFun extends AppBaseActivity implements
		DetailCallback {
	/**
	 * Position of the selected course in courseNames. The paging methods keep it within
	 * 0..count-1.
	 */
	private int index = 0;
	protected int count = 0;
	protected ArrayList syllabuses = null;
	protected ArrayList courseNames = null;
	private String selectedCourse = "";

	public abstract void showDetail(CourseTimeItem syllabus);

	public abstract void showList(ArrayList syllabuses);

	public abstract void resetView();

	public abstract void refreshView();

	public SyllabusDetailFun() {
		addView(this);
	}

	/** 加载所有课程信息 */
	protected void loadAllCourses(DetailCallback callback, String lessonName, String classId) {
		new AllCourseConn(this, callback, classId, lessonName);
	}

	protected void setSyllabusList(ArrayList syllabuses, String name) {
		this.syllabuses = syllabuses;
		if (this.syllabuses == null) {
			Log.e("== SyllabusDetailFun.java ==", "no course display.");
			return;
		}

		// count is the number of course names, the page total shown by getPageText.
		courseNames = CourseTimeItem.getCourseNames(this.syllabuses);
		count = courseNames.size();
		if (count <= 0) {
			Log.e("== SyllabusDetailFun.java ==", "no course display.");
			return;
		}

		selectCourse(name);
	}

	/** 加载详细信息 */
	public void initFromIntent() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}

		String sourceType = getSourceType();
		if ("1".equals(sourceType)) { // 从服务器加载指定课程的信息
			count = 0;
			resetView();
			String lessonName = intent.getStringExtra("lessonname");
			String lessonId = intent.getStringExtra("lessonid");
			loadAllCourses(this, lessonName, lessonId);
		} else if ("2".equals(sourceType)) { // 直接使用传入的课表列表
			ArrayList tempSyllabuses = (ArrayList) intent.getSerializableExtra("syllabuses");
			// An empty name selects the first course, unless some course name is itself empty.
			setSyllabusList(tempSyllabuses, "");
			refreshDisplay();
		} else { // 其他详细信息的显示
			String selectedName = intent.getStringExtra("SelectedCourseId");
			if (selectedName == null) {
				selectedName = "";
			}

			ArrayList tempSyllabuses = (ArrayList) intent.getSerializableExtra("CourseList");
			setSyllabusList(tempSyllabuses, selectedName);
			refreshDisplay();
		}
	}

	/** 选择指定课名称的课程 */
	private void selectCourse(String name) {
		index = 0;
		if (name == null) {
			name = "";
		}

		if (courseNames == null || count <= 0) {
			return;
		}

		int i;
		// Linear search for name. For example, with names [A, B, C] and name B the loop stops at i
		// = 1, so index is 1 and getPageText gives 2/3. With name D it runs to i = 3 = count and
		// falls back to A at index 0.
		for (i = 0; i < count; i++) {
			String cName = (String) courseNames.get(i);
			if (name.equals(cName)) {
				break;
			}
		}
		if (i >= count) { // 指定的课程名称没有找到，选用第一门课
			selectedCourse = (String) courseNames.get(0);
		} else { // 找到课程
			selectedCourse = (String) courseNames.get(i);
			index = i;
		}
	}

	private void refreshSelectedCourse() {
		selectedCourse = (String) courseNames.get(index);
	}

	/** 获得选择的课程的信息 @return ArrayList */
	protected ArrayList getSelectedSyllabuses() {
		ArrayList list = new ArrayList();
		list.clear();

		// Requires syllabuses to be set. Keeps every item whose courseName equals selectedCourse,
		// in list order.
		for (int i = 0; i < syllabuses.size(); i++) {
			CourseTimeItem item = (CourseTimeItem) syllabuses.get(i);
			String name = item.courseName;
			if (selectedCourse.equals(name)) {
				list.add(item);
			}
		}

		return list;
	}

	/** 获得当前详细信息的来源 */
	protected String getSourceType() {
		Intent intent = getIntent();
		if (intent == null) {
			return "0";
		}

		String type = intent.getStringExtra("syllabus_detail_from");
		if (type == null || "".equals(type)) {
			type = "0";
		}
		return type;
	}

	/** 只显示选中课程的信息 */
	protected void refreshDisplay() {
		// The view is reset first, so when no item matches it is left empty.
		resetView();
		ArrayList list = getSelectedSyllabuses();
		if (list == null || list.size() <= 0) {
			return;
		}
		// The first matching item fills the detail part, and all matches fill the list.
		CourseTimeItem syllabus = (CourseTimeItem) list.get(0);
		showDetail(syllabus);
		showList(list);
		refreshView();
	}

	public void showPrevious() {
		if (index <= 0) {
			return;
		}

		// 能显示前一条了
		index--;
		refreshSelectedCourse();

		// 现在进行重新显示
		refreshDisplay();
	}

	public void showNext() {
		// index stops at count - 1. For example, with 3 names it goes no further than 2, shown as
		// 3/3.
		if (index >= count - 1) {
			return;
		}

		// 能显示下一条了
		index++;
		refreshSelectedCourse();

		// 现在进行重新显示
		refreshDisplay();
	}

	public boolean isFirst() {
		return index == 0;
	}

	public boolean isLast() {
		// With count 0 this is false, because index 0 never equals -1.
		return index == count - 1;
	}

	public String getPageText() {
		return "" + (index + 1) + "/" + count;
	}

	public void goBack() {
		backView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// clear() empties the list object itself, so any other holder of the same list sees it
		// emptied too.
		if (syllabuses != null) {
			syllabuses.clear();
		}
		syllabuses = null;
	}
}
