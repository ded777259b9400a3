/*
 * Shows one course's details on a page that steps through a list of courses, using back, previous
 * and next buttons and horizontal swipes on the scroll area. Paging state, navigation and
 * loadIntent come from the inherited ClassSyllabusDetailFun, and this class fills its views
 * through the overridden prepareView, showCourse, showCourses and updateView. onCreate runs
 * locateSelectedIndex before refreshCourse and loadIntent, because those later steps use the view
 * fields it assigns. A one-shot timer and a stored preference together control a swipe hint image
 * that appears on the first visit.
 */
package com.belsario.classsyllabus.business.classsyllabus.view;

import android.content.Context;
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

import com.belsario.classsyllabus.R;
import com.belsario.classsyllabus.business.classsyllabus.model.CourseInfo;
import com.belsario.classsyllabus.business.classsyllabus.controller.ClassSyllabusDetailFun;
import com.belsario.util.CommonUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description : 显示课表课程信息页面
 */
public class ClassSyllabusDetailPage extends ClassSyllabusDetailFun implements
		OnClickListener, OnTouchListener {
	private Button backButton = null; // 返回按钮
	private ImageButton upButton = null; // 向上翻一页按钮
	private ImageButton nextButton = null; // 向下翻一页按钮

	private TextView countText = null; // 显示当前页数
	private TextView nameText = null; // 课程名称文本控件
	private TextView codeText = null; // 课程代码文本控件
	private TextView timeText = null; // 上课时间文本控件
	private TextView characterText = null; // 课程性质文本控件
	private TextView detailText = null; // 课程详情文本控件
	private TextView creditText = null; // 课程学分文本控件

	private GestureDetector gestureDetector = null; // 手势分发器，用于实现手指滑动功能

	private LinearLayout timeDetailLayout = null; // 显示课程时间详情布局

	private ScrollView scrollView = null; // 滚动容器

	ImageView promptImage = null; // 翻动提示图片
	/**
	 * Runs timerTask once, five seconds after locateSelectedIndex schedules it; a TimerTask
	 * instance can be scheduled only once, so locateSelectedIndex must not run twice on the same
	 * page.
	 */
	private Timer timer = new Timer(); // 定时器
	/**
	 * Preference file and key that updateSelectedId reads and rewrites to remember whether the
	 * swipe hint was already shown.
	 */
	private String prefFileName = "conf_file_zfmobile";
	private String firstRunKey = "key_syllabus_detail_is_fisr_in";
	Handler handler = new HideMoreTextHandler(this);

	TimerTask timerTask = new HideMoreTextTask(this);

	/**
	 * [显示安排方法] 功能说明: 判断安排是否包含多个课程
	 */
	private void showCourseCount(int courseCount) {
		TextView textView = (TextView) findViewById(R.id.tv_course_count_text);
		TextView tv_course_title = (TextView) findViewById(R.id.tv_course_title);
		LinearLayout ll_up_next = (LinearLayout) findViewById(R.id.ll_up_next);
		// 单课安排中，对上下页文字不进行显示
		if (courseCount <= 1) {
			textView.setVisibility(View.GONE);
			tv_course_title.setVisibility(View.VISIBLE);
			ll_up_next.setVisibility(View.GONE);
		} else {
			textView.setVisibility(View.VISIBLE);
			tv_course_title.setVisibility(View.GONE);
			ll_up_next.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * [显示课程时间控件方法] 功能说明: 动态加载课程时间信息控件
	 */
	private View createTimeView(CourseInfo course) {
		// Inflated without a parent, so the row takes timeDetailLayout's default layout params
		// when showCourses adds it.
		LinearLayout lineLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.item_class_course_time, null);

		TextView teacherName = (TextView) lineLayout
				.findViewById(R.id.tv_course_teacher);
		TextView week = (TextView) lineLayout
				.findViewById(R.id.tv_course_weeks);
		TextView time = (TextView) lineLayout.findViewById(R.id.tv_course_time);
		TextView position = (TextView) lineLayout
				.findViewById(R.id.tv_course_position);
		teacherName.setText(course.teacherName);
		// Labels are built by wrapping values: the week label goes between 第 and 周, and the
		// weekday name follows 周 with the lesson as （第…节）. For example, weekDayName 一 and lesson
		// 1-2 give 周一（第1-2节）.
		week.setText("第" + course.weekLabel + "周");
		time.setText("周" + course.weekDayName + "（" + "第" + course.lesson
				+ "节）");
		position.setText(course.positionName);
		return lineLayout;
	}

	/**
	 * [初始化控件方法] 功能说明: 获得各控件实例，并启动翻页提示定时器
	 */
	private void locateSelectedIndex() {
		// 获得控件实例
		backButton = (Button) findViewById(R.id.bt_syllabus_back);
		upButton = (ImageButton) findViewById(R.id.bt_syllabus_detail_upword);
		nextButton = (ImageButton) findViewById(R.id.bt_syllabus_detail_next);
		// The page itself is the gesture listener, so flings reach onFling below; onTouch feeds it
		// the scroll view's touches.
		gestureDetector = new GestureDetector(this, this);

		timeDetailLayout = (LinearLayout) findViewById(R.id.ll_course_time_detail);

		countText = (TextView) findViewById(R.id.tv_course_count_text);
		nameText = (TextView) findViewById(R.id.tv_course_name_text);
		codeText = (TextView) findViewById(R.id.tv_course_code_text);

		characterText = (TextView) findViewById(R.id.tv_course_character_text);

		creditText = (TextView) findViewById(R.id.tv_course_credit_text);

		scrollView = (ScrollView) this.findViewById(R.id.sv_syllabus_detail);
		scrollView.setOnTouchListener(this);
		promptImage = (ImageView) findViewById(R.id.operation_prompt_image);
		// Must follow the promptImage lookup, since updateSelectedId sets that view's visibility
		// and click listener.
		updateSelectedId();
		timer.schedule(timerTask, 5000);
	}

	/**
	 * [注册监听器方法] 功能说明: 向各按钮注册点击监听器
	 */
	private void refreshCourse() {
		// 向各控件注册监听器
		backButton.setOnClickListener(this);
		upButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	/**
	 * Description: 显示课程数量及当前页数
	 */
	@Override
	public void prepareView() {
		showCourseCount(courseCount);
		// 显示当前页数
		countText.setText(getPageText());
	}

	/**
	 * Description:从课程中获得课程详情
	 */
	@Override
	public void showCourse(CourseInfo course) {
		nameText.setText(course.courseName);
		codeText.setText(course.courseId);
		characterText.setText(course.courseType);
		creditText.setText(course.coursePeriod);
	}

	/**
	 * Description:从合并的所有课程中获得课程时间信息
	 */
	@Override
	public void showCourses(ArrayList courses) {
		// Clears the rows of the previously shown course so paging doesn't stack time rows; each
		// element of courses then becomes one row, in list order.
		if (timeDetailLayout != null && timeDetailLayout.getChildCount() > 0) {
			timeDetailLayout.removeAllViews();
		}
		int size = courses.size();
		for (int i = 0; i < size; i++) {
			// The list is raw, so each element is cast, and an element that is not a CourseInfo
			// throws ClassCastException.
			CourseInfo courseInfo = (CourseInfo) courses.get(i);
			timeDetailLayout.addView(createTimeView(courseInfo));
		}
		scrollView.smoothScrollTo(0, 0);// 当切换课时，课程数量较多时，滚动条保持在上面，从开始显示。
	}

	/**
	 * Description:更新翻页按钮显示效果
	 */
	@Override
	public void updateView() {
		// Each button is disabled only at its own edge and enabled on every other page, with each
		// edge branch also enabling the opposite button.
		if (isFirst()) {
			upButton.setBackgroundResource(R.drawable.mail_ico_upward02);
			upButton.setEnabled(false);
			nextButton.setEnabled(true);
		} else {
			upButton
					.setBackgroundResource(R.drawable.email_detail_upward_button_selector);
			upButton.setEnabled(true);
		}

		// This check runs after the isFirst block and overrides its choices for both buttons. When
		// the only page is both first and last, up ends enabled, still with the first-page
		// background, and next ends disabled.
		if (isLast()) {
			nextButton.setBackgroundResource(R.drawable.mail_ico_next02);
			upButton.setEnabled(true);
			nextButton.setEnabled(false);
		} else {
			nextButton
					.setBackgroundResource(R.drawable.email_detail_next_button_selector);
			nextButton.setEnabled(true);
		}
	}

	/**
	 * Description:控制手指翻页的提示是否显示
	 */
	public void updateSelectedId() {
		String isFirstIn = null;
		isFirstIn = CommonUtil.getPreference(ClassSyllabusDetailPage.this,
				prefFileName, Context.MODE_PRIVATE, firstRunKey);
		// True when nothing is stored yet or the stored value is "yes". The hint is then shown
		// once and "no" is written, so later visits hide it; any other stored value also hides it.
		if (CommonUtil.isEmpty(isFirstIn)
				|| (!CommonUtil.isEmpty(isFirstIn) && (null != isFirstIn && isFirstIn
						.equals("yes")))) {
			promptImage.setVisibility(View.VISIBLE);
			promptImage.setOnClickListener(new HideOnClickListener(this));
			CommonUtil.putPreference(ClassSyllabusDetailPage.this, prefFileName,
					Context.MODE_PRIVATE, firstRunKey, "no");
		} else {
			promptImage.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_syllabus_back) {
			// 返回
			goBack();
		} else if (v.getId() == R.id.bt_syllabus_detail_upword) {
			// 上一页
			showPrevious();
		} else if (v.getId() == R.id.bt_syllabus_detail_next) {
			// 下一页
			showNext();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after content is set
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 取消标题
		setContentView(R.layout.page_class_syllabus_detail);
		locateSelectedIndex();
		refreshCourse();
		loadIntent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		backButton = null;
		nameText = null;
		codeText = null;
		timeText = null;
		characterText = null;
		creditText = null;
		gestureDetector = null;

		upButton = null;
		nextButton = null;

		countText = null;

		timeDetailLayout = null;
		scrollView = null;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Distances are start minus end, so a leftward swipe gives a positive disX and pages
		// forward. A gesture whose vertical travel is at least its horizontal travel returns true
		// without paging.
		float disX = e1.getX() - e2.getX();
		float disY = e1.getY() - e2.getY();
		// Minimum horizontal travel in pixels. A swipe from x=300 to x=200 gives disX=100 > 76 and
		// shows the next course unless the page is already last; a swipe from 300 to 250 (50) does
		// nothing.
		final int FLIP_DISTANCE = 76;
		if (Math.abs(disX) <= Math.abs(disY)) {
			return true;
		}

		if ((disX > FLIP_DISTANCE && Math.abs(velocityX) > 0) && !isLast()) {
			showNext();
		} else if ((disX * (-1) > FLIP_DISTANCE && Math.abs(velocityX) > 0)
				&& !isFirst()) {
			showPrevious();
		}

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs goBack and still passes the key on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning the detector's result means a consumed gesture never reaches the scroll view's
		// own touch handling.
		boolean r = gestureDetector.onTouchEvent(event);
		return r;
	}

}
