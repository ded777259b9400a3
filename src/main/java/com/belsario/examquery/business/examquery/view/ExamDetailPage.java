/*
 * Shows every field of one exam as a labelled row. onCreate lays out the page, binds the views,
 * and takes the ExamInfo that ExamListPage placed in the intent extras under "exam_info_bundle".
 * It then fills the container with one inflated item per field, skipping two rows depending on
 * their values. The back button and the hardware back key both call goBack.
 */
package com.belsario.examquery.business.examquery.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsario.examquery.R;
import com.belsario.examquery.business.examquery.controller.ExamDetailFun;
import com.belsario.examquery.business.examquery.model.ExamInfo;

/**
 * The exam schedule detail page.
 */
public class ExamDetailPage extends ExamDetailFun implements View.OnClickListener {
	private Button backButton = null;
	private ScrollView scrollView = null;
	private TextView titleView = null;
	private LinearLayout infoContainer = null;
	
	/**
	 * Set from the intent in readExtras; populateInfo replaces a null value with a new ExamInfo.
	 */
	private ExamInfo exam = null;
	
	/**
	 * 构造展示view.
	 */
	private View createInfoItem(String name, String value) {
		// Each call inflates a fresh item view, so every row has its own name and value TextViews.
		View view = LayoutInflater.from(this).inflate(R.layout.exam_detail_page_item, null);
        TextView nameView = (TextView) view.findViewById(R.id.tv_name);
        nameView.setText(name);
        TextView valueView = (TextView) view.findViewById(R.id.tv_value);
        valueView.setText(value);
        return view;
	}
	
	/**
     * Bind child views.
     */
    private void bindViews() {
        // Must run before populateInfo, which writes into titleView and infoContainer.
        backButton = (Button) findViewById(R.id.bt_examdetail_back);
        backButton.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.sv_exam_detail);
        titleView = (TextView) findViewById(R.id.tv_exam_name);
        infoContainer = (LinearLayout) findViewById(R.id.ll_exam_detail);
    }
    
    /**
     * Read data from Intent depended on it.
     */
    private void readExtras() {
        Intent intent = this.getIntent();
        if (intent != null) {
        	Bundle examBundle = intent.getExtras();
        	if (examBundle != null) {
        		// The key must match the one ExamListPage uses with putSerializable; if the key is
        		// missing, exam stays null.
        		exam = (ExamInfo) examBundle.get("exam_info_bundle");
        	}
        }
    }
    
    /**
     * Populate exam schedule data to views.
     */
    private void populateInfo() {
    	// Covers a launch without extras, so the page still lays out instead of failing on a null
    	// exam.
    	if (null == exam) {
    		exam = new ExamInfo();
    	}
    	
    	// Clearing first stops a repeated call from stacking a second set of rows.
    	infoContainer.removeAllViews();
    	
    	// 课程
    	titleView.setText(exam.lessonName);
    	
    	// 考试时间
    	View timeView = createInfoItem("考试时间：", exam.examTime);
        infoContainer.addView(timeView);
    	
    	// 考试地点
        View placeView = createInfoItem("考试地点：", exam.examPlace);
        infoContainer.addView(placeView);
        
        // 班级
        if (!".".equals(exam.className)) {
        	// Reached only when className isn't exactly "."; any other value, including an empty
        	// string, gets a row.
        	View roomView = createInfoItem("考试班级：", exam.className);
        	infoContainer.addView(roomView);
        }
        
        // 人数
        View actualNumberView = createInfoItem("考试人数：", exam.actualNumber);
        infoContainer.addView(actualNumberView);
        
        // 任课教师
        View lessonTeacherView = createInfoItem("任课教师：", exam.teacherName);
        infoContainer.addView(lessonTeacherView);
        
        // 开课学院
        View collegeView = createInfoItem("开课学院：", exam.collegeName);
        infoContainer.addView(collegeView);
        
        // 主巡考教师姓名
        View chiefInvigilatorView = createInfoItem("主巡考教师：", exam.chiefInvigilator);
        infoContainer.addView(chiefInvigilatorView);
        
        // 副巡考教师姓名
        View deputyInvigilatorView = createInfoItem("副巡考教师：", exam.deputyInvigilator);
        infoContainer.addView(deputyInvigilatorView);
        
        // 监考教师1
        View interim1 = createInfoItem("监考教师1：", exam.invigilator1);
        infoContainer.addView(interim1);
        
        // 乘车地点1
        if (!"".equals(exam.busStop1)) {
        	// Only the first bus stop row is skipped when empty; the rows for bus stops 2 to 4 and
        	// all invigilator rows are added even with empty values.
        	View busStopView1 = createInfoItem("乘车地点1：", exam.busStop1);
        	infoContainer.addView(busStopView1);
        }
        
        // 监考教师2
        View interim2 = createInfoItem("监考教师2：", exam.invigilator2);
        infoContainer.addView(interim2);
        
        // 乘车地点2
        View busStopView2 = createInfoItem("乘车地点2：", exam.busStop2);
        infoContainer.addView(busStopView2);
        
        // 监考教师3
        View interim3 = createInfoItem("监考教师3：", exam.invigilator3);
        infoContainer.addView(interim3);
        
        // 乘车地点3
        View busStopView3 = createInfoItem("乘车地点3：", exam.busStop3);
        infoContainer.addView(busStopView3);
        
        // 监考教师4
        View interim4 = createInfoItem("监考教师4：", exam.invigilator4);
        infoContainer.addView(interim4);
        
        // 乘车地点4
        View busStopView4 = createInfoItem("乘车地点4：", exam.busStop4);
        infoContainer.addView(busStopView4);

        // 考试卷领取地点
        View pickupPlaceView = createInfoItem("考试卷领取地点：", exam.pickupPlace);
        infoContainer.addView(pickupPlaceView);
    }
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
        if (id == R.id.bt_examdetail_back) {
        	goBack();
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, because Android rejects window
		// features once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exam_detail_page);
		
		// The order is fixed: views are bound before populateInfo uses them, and readExtras runs
		// before populateInfo so exam is already set.
		bindViews();
        readExtras();
        populateInfo();
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Only these two view fields are cleared; the title, the container and the exam references
        // remain.
        backButton = null;
        scrollView = null;
    }
	
	/**
     * The action deal with back press event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// After goBack the key event still goes to the superclass, so its default back
        	// handling also runs.
        	goBack();
        }
        return super.onKeyDown(keyCode, event);
    }
}
