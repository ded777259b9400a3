/*
 * Shows one course from a list that the superclass SyllabusDetailFun holds, with up/next buttons
 * and horizontal swipes on the scroll view moving between entries. The overridden hooks update the
 * screen. loadAllCourses brings up the loading panel, and onSuccess or onError replaces it with
 * the data or a message. resetView, refreshView, showDetail and showList redraw the header, the
 * navigation buttons, the course fields and the teaching-time rows. onCreate finds the views
 * first, binds listeners next and calls initFromIntent last, because the hooks and listeners use
 * those fields directly. A first-visit hint image is tracked through a preference value, and a
 * timer task is scheduled five seconds after start.
 */
package com.belsario.teachersyllabus.business.syllabus.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.teachersyllabus.R;
import com.belsario.teachersyllabus.business.model.CourseTimeItem;
import com.belsario.teachersyllabus.business.syllabus.callback.DetailCallback;
import com.belsario.teachersyllabus.business.syllabus.controller.SyllabusDetailFun;
import com.belsario.util.CommonUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SyllabusDetailPage extends SyllabusDetailFun implements
		OnClickListener, OnTouchListener {

	private Button backButton = null;
	private ImageButton upButton = null;
	private ImageButton nextButton = null;

	private TextView courseCountView = null;

	private TextView courseNameView = null;
	private TextView courseCodeView = null;
	private TextView courseLabelView = null;
	private TextView courseTypeView = null;
	private TextView extraView = null;

	private TextView academyView = null;
	private TextView assessmentView = null;
	private TextView dateView = null;
	private TextView creditView = null;

	private TextView extraLabelView = null;

	private PageInnerLoadingView loadingView = null;
	private GestureDetector gestureDetector = null;
	private LinearLayout timeContainer = null;
	private ScrollView scrollView = null;
	/**
	 * java.util.Timer runs its tasks on its own background thread, not on the UI thread.
	 */
	private Timer timer = new Timer();

	ImageView promptImage = null;
	/**
	 * Preference file and key recording whether the first-visit hint has already been shown.
	 * refreshSelectedCourse reads and writes them.
	 */
	private String prefFileName = "conf_file_zfmobile";
	private String firstRunKey = "key_syllabus_detail_is_fisr_in";
	TimerTask refreshTask = new PromptTimerTask(this);
	Handler handler = new PromptHandler(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Makes exactly one of the loading panel and the scroll view visible. It needs both fields
	 * set, and has no null check of its own.
	 */
	private void showLoading(String strMessage, boolean isClickToRetry) {
		if (loadingView.getVisibility() != View.VISIBLE)
			loadingView.setVisibility(View.VISIBLE);
		loadingView.showMessage(strMessage, false, isClickToRetry);
		if (scrollView.getVisibility() != View.GONE)
			scrollView.setVisibility(View.GONE);
	}

	/**
	 * Builds one teaching-time row. It is inflated with no parent, so the row root's layout_*
	 * attributes are not applied, and addView gives it default params. Example: weeks "1-16",
	 * weekday "3" and sections "1-2" render as "第1-16周" and "周3（第1-2节）".
	 */
	private View createCourseTimeView(CourseTimeItem courseTimeItem) {
		LinearLayout courseTimeView = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.item_teacher_course_time, null);
		TextView teacherNameView = (TextView) courseTimeView
				.findViewById(R.id.tv_course_teacher);
		TextView weekText = (TextView) courseTimeView
				.findViewById(R.id.tv_course_weeks);
		TextView courseNameView = (TextView) courseTimeView
				.findViewById(R.id.tv_course_bjmc);
		TextView courseTimeView_ = (TextView) courseTimeView
				.findViewById(R.id.tv_course_time);
		TextView courseClassPlaceView = (TextView) courseTimeView
				.findViewById(R.id.tv_course_position);

		teacherNameView.setText(courseTimeItem.teacherName);
		courseNameView.setText(courseTimeItem.className);
		weekText.setText("第" + courseTimeItem.weeks + "周");
		courseTimeView_.setText("周" + courseTimeItem.weekday + "（第"
				+ courseTimeItem.sections + "节）");
		courseClassPlaceView.setText(courseTimeItem.place);

		return courseTimeView;
	}

	private void initViews() {
		backButton = (Button) findViewById(R.id.bt_syllabus_back);
		upButton = (ImageButton) findViewById(R.id.bt_syllabus_detail_upword);
		nextButton = (ImageButton) findViewById(R.id.bt_syllabus_detail_next);
		// The page itself is the gesture listener, so its onFling receives the swipes.
		gestureDetector = new GestureDetector(this, this);
		timeContainer = (LinearLayout) findViewById(R.id.ll_course_time_detail);

		courseCountView = (TextView) findViewById(R.id.tv_course_count_text);

		courseNameView = (TextView) findViewById(R.id.tv_course_name_text);
		courseCodeView = (TextView) findViewById(R.id.tv_course_code_text);
		courseTypeView = (TextView) findViewById(R.id.tv_course_kcxz);

		creditView = (TextView) findViewById(R.id.tv_course_credit_text);
		academyView = (TextView) findViewById(R.id.tv_course_academy);
		assessmentView = (TextView) findViewById(R.id.tv_course_khfs_text);
		dateView = (TextView) findViewById(R.id.tv_course_date);

		scrollView = (ScrollView) findViewById(R.id.sv_syllabus_detail);
		scrollView.setOnTouchListener(this);
		loadingView = (PageInnerLoadingView) findViewById(R.id.syllabus_detail_loading);
		loadingView.setOnClickListener(this);

		promptImage = (ImageView) findViewById(R.id.operation_prompt_image);

		// Decides whether to show the first-visit hint; promptImage must be found before this
		// call.
		refreshSelectedCourse();

		// One-shot: the task runs once, 5000 ms later, and is not repeated.
		timer.schedule(refreshTask, 5000);

	}

	/**
	 * Must run after initViews, because it uses the buttons found there.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
		upButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	public void hideLoading() {
		loadingView.stopLoading();
		if (loadingView.getVisibility() != View.GONE)
			loadingView.setVisibility(View.GONE);
		if (scrollView.getVisibility() != View.VISIBLE)
			scrollView.setVisibility(View.VISIBLE);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.page_teacher_syllabus_detail);
		initViews();
		bindListeners();

		// Runs once views and listeners exist. Tapping the loading view calls it again as a
		// reload.
		initFromIntent();
	}

	@Override
	public void resetView() {
		// count comes from the superclass. The page text goes into the same view that
		// updateNavigation shows or hides.
		updateNavigation(count);

		courseCountView.setText(getPageText());

	}

	public void updateNavigation(int last) {

		TextView tv_last = (TextView) findViewById(R.id.tv_course_count_text);
		TextView tv_title = (TextView) findViewById(R.id.tv_course_title);

		LinearLayout ll_top = (LinearLayout) findViewById(R.id.ll_up_next);

		// With more than one course, the position text and the up/next bar show; with 0 or 1, only
		// the plain title does. For example, last = 3 shows the bar and last = 1 hides it.
		if (last > 1) {

			tv_last.setVisibility(View.VISIBLE);
			tv_title.setVisibility(View.GONE);

			ll_top.setVisibility(View.VISIBLE);

		} else {

			tv_last.setVisibility(View.GONE);
			tv_title.setVisibility(View.VISIBLE);

			ll_top.setVisibility(View.GONE);
		}

		return;
	}

	@Override
	public void showDetail(CourseTimeItem courseTimeItem) {
		CourseTimeItem courseTimeItem_ = courseTimeItem;
		String fromSource = getSourceType();

		View ll_course_khfs = findViewById(R.id.ll_course_khfs);
		View iv_course_line12 = findViewById(R.id.iv_course_line12);

		View ll_course_academy = findViewById(R.id.ll_course_academy);
		View iv_course_line13 = findViewById(R.id.iv_course_line13);

		View ll_course_date = findViewById(R.id.ll_course_date);
		View iv_course_line2 = findViewById(R.id.iv_course_line2);

		// Sources "1" and "2" show the assessment and academy rows with their dividers. The date
		// row and its divider are hidden in both branches.
		if ("1".equals(fromSource) || "2".equals(fromSource)) {

			ll_course_khfs.setVisibility(View.VISIBLE);
			iv_course_line12.setVisibility(View.VISIBLE);

			ll_course_academy.setVisibility(View.VISIBLE);
			iv_course_line13.setVisibility(View.VISIBLE);

			ll_course_date.setVisibility(View.GONE);
			iv_course_line2.setVisibility(View.GONE);

			courseNameView.setText(courseTimeItem_.courseName);
			courseCodeView.setText(courseTimeItem_.courseCode);
			courseTypeView.setText(courseTimeItem_.courseNature);
			creditView.setText(courseTimeItem_.credit);
			academyView.setText(courseTimeItem_.academy);

			assessmentView.setText(courseTimeItem_.assessmentMethod);
			dateView.setText(courseTimeItem_.date);

		} else {
			// For any other source those rows are hidden, and the academy, assessment and date
			// value views themselves are also set to GONE.
			ll_course_khfs.setVisibility(View.GONE);
			iv_course_line12.setVisibility(View.GONE);

			ll_course_academy.setVisibility(View.GONE);
			iv_course_line13.setVisibility(View.GONE);

			ll_course_date.setVisibility(View.GONE);
			iv_course_line2.setVisibility(View.GONE);

			courseNameView.setText(courseTimeItem_.courseName);
			courseCodeView.setText(courseTimeItem_.courseCode);
			courseTypeView.setText(courseTimeItem_.courseNature);
			creditView.setText(courseTimeItem_.credit);

			academyView.setVisibility(View.GONE);
			assessmentView.setVisibility(View.GONE);
			dateView.setVisibility(View.GONE);

		}

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// A positive x means the finger moved left. Example: start (300,100), end (200,120) gives
		// x = 100 and y = -20. Since |x| > |y| and x > 76, showNext runs unless this is the last
		// course.
		float x = e1.getX() - e2.getX();
		float y = e1.getY() - e2.getY();
		// only horizontal swipes page between courses
		if (Math.abs(x) > Math.abs(y)) {
			// The swipe must cover more than 76 pixels with non-zero horizontal velocity. isLast
			// and isFirst stop paging past either end.
			if (x > 76
					&& Math.abs(velocityX) > 0
					&& !isLast()) {
				showNext();
			} else if (x * -1.0F > 76
					&& Math.abs(velocityX) > 0
					&& !isFirst()) {
				showPrevious();
			}
		}
		// Returns true for every fling, even one too short or too vertical to page.
		return true;
	}

	@Override
	protected void loadAllCourses(DetailCallback callback,
			String syllabusSource, String pxh) {
		// The superclass call comes first. Then the loading panel, with click-to-retry, replaces
		// the scroll view until onSuccess or onError changes it.
		super.loadAllCourses(callback, syllabusSource, pxh);

		showLoading("", true);
	}

	@Override
	public void onError(String msg) {
		// Returns if onDestroy has already nulled the views, so a late callback leaves them alone.
		if (loadingView == null || scrollView == null)
			return;
		showLoading(this.getString(R.string.str_tv_get_data_err_text), false);
	}

	@Override
	public void showList(ArrayList courseTimeList) {
		// Old rows are removed first, so repeated calls replace the list rather than append to it.
		// After filling, the view scrolls back to the top.
		if (timeContainer != null && timeContainer.getChildCount() > 0)
			timeContainer.removeAllViews();
		int nLen = courseTimeList.size();
		for (int i = 0; i < nLen; i++) {
			timeContainer.addView(createCourseTimeView((CourseTimeItem) courseTimeList
					.get(i)));
		}
		scrollView.smoothScrollTo(0, 0);
	}

	@Override
	public void refreshView() {
		// The isLast block runs second, so for the last course its setEnabled calls are the ones
		// that stay.
		if (isFirst()) {
			upButton.setBackgroundResource(R.drawable.mail_ico_upward02);
			upButton.setEnabled(false);
			nextButton.setEnabled(true);
		} else {
			upButton
					.setBackgroundResource(R.drawable.email_detail_upward_button_selector);
			upButton.setEnabled(true);
			nextButton.setEnabled(true);
		}
		if (isLast()) {
			nextButton.setBackgroundResource(R.drawable.mail_ico_next02);
			upButton.setEnabled(true);
			nextButton.setEnabled(false);
		} else {
			nextButton
					.setBackgroundResource(R.drawable.email_detail_next_button_selector);
		}
	}

	@Override
	public void onSuccess(ArrayList courseTimeList) {
		if (loadingView == null || scrollView == null)
			return;
		// A null or empty result shows the no-data message with retry turned off, and stores
		// nothing.
		if (courseTimeList == null || courseTimeList.size() <= 0) {
			showLoading(getString(R.string.str_tv_no_data_text), false);
			return;
		}
		// The list is stored with an empty second argument and the display is refreshed before the
		// loading panel is hidden.
		setSyllabusList(courseTimeList, "");
		refreshDisplay();
		hideLoading();
	}

	public void refreshSelectedCourse() {
		String isFirst = CommonUtil.getPreference(this, prefFileName,
				Activity.MODE_PRIVATE, firstRunKey);

		// The hint shows when the stored value is empty or "yes". Writing "no" right away means
		// later visits skip it.
		if (CommonUtil.isEmpty(isFirst) || (isFirst != null && isFirst.equals("yes"))) {
			promptImage.setVisibility(View.VISIBLE);
			promptImage.setOnClickListener(new PromptClickListener(this));
			CommonUtil.putPreference(this, prefFileName, Activity.MODE_PRIVATE,
					firstRunKey, "no");
		} else {
			promptImage.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View clickedView) {
		if (clickedView.getId() == R.id.bt_syllabus_back) {
			goBack();
		} else if (clickedView.getId() == R.id.bt_syllabus_detail_upword) {
			showPrevious();
		} else if (clickedView.getId() == R.id.bt_syllabus_detail_next) {
			showNext();
		} else if (clickedView.getId() == R.id.syllabus_detail_loading) {
			// Tapping the loading panel re-runs initFromIntent only when no load is in progress.
			if (!loadingView.isLoading())
				initFromIntent();
		}
	}

	@Override
	protected void onDestroy() {
		// Fields are cleared after super.onDestroy. onError and onSuccess check loadingView and
		// scrollView so that late results do nothing.
		super.onDestroy();
		backButton = null;
		upButton = null;
		nextButton = null;
		courseCountView = null;
		courseNameView = null;
		courseCodeView = null;
		courseLabelView = null;
		courseTypeView = null;
		extraView = null;
		academyView = null;
		assessmentView = null;
		dateView = null;
		creditView = null;
		extraLabelView = null;
		loadingView = null;
		gestureDetector = null;
		timeContainer = null;
		scrollView = null;
		promptImage = null;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Touches on the scroll view go to the gesture detector, whose return value decides
		// whether the touch counts as consumed.
		return gestureDetector.onTouchEvent(event);
	}

}
