/*
 * Draws the course detail screen for SyllabusDetailFun. onCreate inflates the layout, binds views
 * and listeners, then calls loadFromIntent, which calls back into showCourseCount, showCourse,
 * showTimeSlots and updateNavButtons. Navigation comes from the up and next buttons, and from
 * horizontal flings on the scroll view routed through a GestureDetector; both paths end in
 * showPrevious or showNext. When the stored preference is empty or "yes", an operation prompt
 * image is shown and the preference is set to "no". A one-shot timer task is scheduled 5000 ms
 * after the views are bound.
 */
package com.belsario.syllabus.business.syllabus.view;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsario.core.util.UserInfo;
import com.belsario.util.CommonUtil;
import com.belsario.syllabus.R;
import com.belsario.syllabus.business.syllabus.model.CourseInfo;
import com.belsario.syllabus.business.syllabus.controller.SyllabusDetailFun;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @describe 课程详情Activity
 */
public class SyllabusDetailPage extends SyllabusDetailFun implements
        View.OnClickListener,View.OnTouchListener {
    private Button backButton = null;
    private ImageButton upButton = null;
    private ImageButton nextButton = null;
    private TextView countText = null;
    private TextView nameText = null;
    private TextView codeText = null;
    private TextView titleText = null;
    private TextView characterText = null;
    private TextView subtitleText = null;
    private TextView creditText = null;
    private GestureDetector gestureDetector = null;
    private LinearLayout timeContainer = null;
	private ScrollView scrollView = null;
	
	ImageView promptImage = null;
    /**
     * Timer that runs the single hintTask scheduled in initViews.
     */
    private Timer timer = new Timer();
    private String prefFileName = "conf_file_zfmobile";
	private String firstRunKey = "key_syllabus_detail_is_fisr_in";
	
	/**
	 * handler and hintTask are both constructed with this page.
	 */
	Handler handler = new DetailHideHandler(this);
	TimerTask hintTask = new DetailHideTask(this);
    
	/**
	 * @describe 创建上课时间Item
	 * @param course
	 * @return
	 */
    private View createTimeItem(CourseInfo course) {
		LinearLayout item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_course_time, null);
		TextView tv_course_person_name = (TextView) item.findViewById(R.id.tv_course_person_name);
		TextView tv_course_person_val = (TextView) item.findViewById(R.id.tv_course_person_val);		
		String userType = UserInfo.getInstance().getUserType();
		// Students see the teacher label with the teacher's name, and teachers see the class label
		// with the class name. For any other user type, the label and value keep the layout's own
		// text.
		if(UserInfo.getInstance().isStudent(userType)) {
			tv_course_person_name.setText(this.getString(R.string.str_tv_curriculum_skjs));
			tv_course_person_val.setText(course.teacherName);
	    }else if(UserInfo.getInstance().isTeacher(userType)) {
	    	tv_course_person_name.setText(this.getString(R.string.str_tv_curriculum_skbj));
			tv_course_person_val.setText(course.className);
	    }
		TextView tv_weeks = (TextView) item.findViewById(R.id.tv_course_weeks);
		TextView tv_time = (TextView) item.findViewById(R.id.tv_course_time);
		TextView tv_position = (TextView) item.findViewById(R.id.tv_course_position);
		// week, weekday and section are concatenated into fixed labels as given, with no
		// formatting.
		tv_weeks.setText("第"+course.week+"周");
		tv_time.setText("周"+course.weekday+"（第"+course.section+"节）");
		
		tv_position.setText(course.location);
		
		return item;
	}

	/**
	 * @describe 初始化控件，并定时隐藏操作提示
	 */
    private void initViews() {
		backButton = (Button) findViewById(R.id.bt_syllabus_back);
		upButton = (ImageButton) findViewById(R.id.bt_syllabus_detail_upword);
		nextButton = (ImageButton) findViewById(R.id.bt_syllabus_detail_next);
        gestureDetector = new GestureDetector(this, this);
        timeContainer = (LinearLayout)findViewById(R.id.ll_course_time_detail);
        countText = (TextView)findViewById(R.id.tv_course_count_text);
		nameText = (TextView) findViewById(R.id.tv_course_name_text);
		codeText = (TextView) findViewById(R.id.tv_course_code_text);
		characterText = (TextView) findViewById(R.id.tv_course_character_text);
		creditText = (TextView) findViewById(R.id.tv_course_credit_text);
		scrollView = (ScrollView)findViewById(R.id.sv_syllabus_detail);
		// Touches on the scroll view go to onTouch and on to gestureDetector, which is how flings
		// reach onFling.
		scrollView.setOnTouchListener(this);
		promptImage = (ImageView) findViewById(R.id.operation_prompt_image);
        // Must run after setContentView, since it looks up operation_prompt_image.
        checkOperationPrompt();
        // Timer.schedule with a single delay runs hintTask once, on the timer's own thread rather
        // than the UI thread.
        timer.schedule(hintTask, 5000);
	}

    private void initListeners() {
        backButton.setOnClickListener(this);
        upButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

	@Override
	public void showCourseCount() {
		setTitleVisibility(this.courseCount);
		countText.setText(getPositionText());
	}

	public void setTitleVisibility(int count){
		TextView tv_course_count_text = (TextView) findViewById(R.id.tv_course_count_text);
		TextView tv_course_title = (TextView) findViewById(R.id.tv_course_title);
		LinearLayout ll_up_next = (LinearLayout) findViewById(R.id.ll_up_next);
		// With one course or none, the position text and the up/next bar are hidden and the plain
		// title shows; with more courses, the reverse.
		if(count<=1){
			tv_course_count_text.setVisibility(View.GONE);
			tv_course_title.setVisibility(View.VISIBLE);
			ll_up_next.setVisibility(View.GONE);
		}else{
			tv_course_count_text.setVisibility(View.VISIBLE);
			tv_course_title.setVisibility(View.GONE);
			ll_up_next.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void showCourse(CourseInfo course) {
		nameText.setText(course.courseName);
		codeText.setText(course.courseId);
		characterText.setText(course.courseNature);
		creditText.setText(course.credit);
	}
	
	@Override
	public void showTimeSlots(ArrayList courses) {
		// Old rows are removed first so each navigation shows only the current course's slots.
		// Then one row is added per entry and the scroll returns to the top.
		if(null != timeContainer && timeContainer.getChildCount()>0){
			timeContainer.removeAllViews();
		}
		int courseCount = courses.size();
		for(int i=0;i<courseCount;i++){
			CourseInfo course = (CourseInfo)courses.get(i);
			timeContainer.addView(createTimeItem(course));
		}
		scrollView.smoothScrollTo(0, 0);
	}
	
	@Override
	public void updateNavButtons(){
    	if(isFirstCourse()){
    		upButton.setBackgroundResource(R.drawable.mail_ico_upward02);
    		upButton.setEnabled(false);
    		nextButton.setEnabled(true);
    	}else{
    		upButton.setBackgroundResource(R.drawable.email_detail_upward_button_selector);
    		upButton.setEnabled(true);
    		nextButton.setEnabled(true);
    	}
    	
    	// This check runs after the first-course check and overrides its enabled states. With one
    	// course both checks hold, leaving up enabled and next disabled, although
    	// setTitleVisibility hides their container for counts of one or less.
    	if(isLastCourse()){
    		nextButton.setBackgroundResource(R.drawable.mail_ico_next02);
    		upButton.setEnabled(true);
    		nextButton.setEnabled(false);
    	}else{
    		nextButton.setBackgroundResource(R.drawable.email_detail_next_button_selector);
    	}
	}

	/**
	 * @describe 首次进入时显示操作提示
	 */
    public void checkOperationPrompt() {

		String flag = CommonUtil.getPreference(
				SyllabusDetailPage.this, prefFileName,
				Application.MODE_PRIVATE, firstRunKey);
		ImageView hintImage = (ImageView) findViewById(R.id.operation_prompt_image);

		
		// An empty flag means no earlier visit was recorded; writing "no" sends later visits to
		// the else branch.
		if(CommonUtil.isEmpty(flag) || (flag != null && flag.equals("yes"))) {
			hintImage.setVisibility(View.VISIBLE);
			hintImage.setOnClickListener(new HideOnClickListener(this));
			CommonUtil.putPreference(
					SyllabusDetailPage.this, prefFileName,
					Application.MODE_PRIVATE, firstRunKey, "no");

		}else {
			hintImage.setVisibility(View.GONE);
		}

    }

	@Override
	public void onClick(View v) {
    	if(v.getId() == R.id.bt_syllabus_back){
			goBack();
    	}else if(v.getId() == R.id.bt_syllabus_detail_upword) {
    		showPrevious();
    	}else if(v.getId() == R.id.bt_syllabus_detail_next) {
    		showNext();
    	}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_syllabus_detail);
		initViews();
		initListeners();
		// loadFromIntent runs last because its refresh writes into the views bound above.
		loadFromIntent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		backButton = null;
		nameText = null;
	    codeText = null;
	    titleText = null;
	    characterText = null;
	    creditText = null;
	    gestureDetector = null;
	    upButton = null;
	    nextButton = null;
	    countText = null;
		timeContainer = null;
		scrollView=null;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
    	// The 76-pixel minimum is compared against horizontal travel. A leftward fling of 100 px
    	// with less vertical travel calls showNext, a rightward one calls showPrevious, and
    	// shorter or mostly vertical moves are ignored.
    	int verticalMinDistance = 76;
    	float xDistance = e1.getX() - e2.getX();
    	float yDistance = e1.getY() - e2.getY();
    	if(Math.abs(xDistance)>Math.abs(yDistance)){
    		if (xDistance > verticalMinDistance && Math.abs(velocityX) > 0 && !isLastCourse() ) { 
    			showNext();
    		} else if (xDistance * -1 > verticalMinDistance && Math.abs(velocityX) > 0 && !isFirstCourse()) { 
    			showPrevious();
    		}
    	}
    	// Returns true for every fling, whether or not it navigated.
    	return true;
    }

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent msg ) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			goBack();
		}
		// The back key runs goBack and is then still passed to the superclass.
		return super.onKeyDown(keyCode, msg);
	}  
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning the detector's result decides whether the scroll view's own touch handling
		// still receives the event.
		return gestureDetector.onTouchEvent(event);
	}
}
