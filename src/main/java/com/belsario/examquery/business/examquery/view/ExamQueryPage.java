/*
 * Collects exam search conditions and opens ExamListPage with them. The lesson name is typed into
 * an edit field, while class and classroom are chosen on other screens started with request codes
 * 1 and 2 and read back in onActivityResult. Start and end dates share one dialog that is built on
 * first use. A date row click sets isStartDate and opens that dialog, and the chosen date comes
 * back through ExamQueryDatePickerListener to onDateSelected, which uses the flag to pick the
 * fields to update. onCreate must run initViews before initDates, because initDates writes into
 * the date text views.
 */
package com.belsario.examquery.business.examquery.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsario.af.week.TeachingWeekResolver;
import com.belsario.af.week.WeekDateListener;
import com.belsario.core.util.UserInfo;
import com.belsario.core.view.DatePickerDialog;
import com.belsario.core.view.OnDateSetListener;
import com.belsario.examquery.R;
import com.belsario.examquery.business.examquery.controller.ExamQueryFun;

import java.util.Calendar;

/**
 * 考试查询页面        
 */
public class ExamQueryPage extends ExamQueryFun implements TextWatcher,View.OnClickListener, WeekDateListener
{
	private Button backButton = null; //返回按钮
	
	private Button queryButton = null;	//考试查询按钮
	
	private View lessonRow = null;	//课程异步块
	
	private View classRow = null;	//班级异步块
	
	private View classroomRow = null;	//教室异步块
	
	private View date1Row = null;	//开始日期异步块
	
	private View date2Row = null;	//结束日期异步块
	
	private EditText lessonEdit = null;	//课程名
	
	private String lessonName = "";	//课程名称
	
	private String lessonNameUnused = "";
	
	private TextView classNameView = null;	//班级文本域
	
	private String className = "";	//班级名称
	
	private String classId = "";	//班级ID
	
	private TextView classroomNameView = null;	//教室文本域
	
	private String classroomName = "";	//教室名称
	
	private String classroomId = "";	//教室ID
	
	private ImageButton lessonClearButton = null;	//清空课程名按钮
	
	private ImageButton classClearButton = null;	//清空班级按钮
	
	private ImageButton classroomClearButton = null;	//清空教室按钮
	
	private TextView date1View = null;	//开始日期文本域
	
	private TextView date2View = null;	//结束日期文本域
	
	private DatePickerDialog datePickerDialog = null;	//日期选择对话框
	
	private int startYear = 0;	//考试开始时间默认年
	
	private int endYear = 0;	//考试结束时间默认年
	
	private int startMonth = 0;	//考试开始时间默认月
	
	private int endMonth = 0;	//考试结束时间默认月
	
	private int startDay = 0;	//考试开始时间默认日
	
	private int endDay = 0;	//考试结束时间默认日
	
	/**
	 * Set by a date row click just before showDatePicker and read in onDateSelected, because the
	 * one shared dialog has no other way to tell which date it is editing.
	 */
	private boolean isStartDate = true;	//是否是考试开始时间
	
	private int pickedYear = 0;	//教学周开始日期年
	
	private int pickedMonth = 0;	//教学周开始日期月
	
	private int pickedDay = 0;	//教学周开始日期日
	
	private int savedYear = 0;	//教学周保存日期年
	
	private int savedMonth = 0;	//教学周保存日期月
	
	private int savedDay = 0;	//教学周保存日期日
	
	/**
	 * 日期选择事件监听器
	 */
	OnDateSetListener datePickerListener = new ExamQueryDatePickerListener(this);
	
	/**
	 * 初始化控件
	 */
	private void initViews(){
		// Each control found here gets this page as its listener, so all clicks arrive in onClick
		// and are told apart there by view id.
		backButton = (Button) findViewById(R.id.b_back);
		backButton.setOnClickListener(this);
		
		queryButton = (Button) findViewById(R.id.btn_exam_query);
		queryButton.setOnClickListener(this);
		
		lessonClearButton = (ImageButton) findViewById(R.id.ib_lesson_arrow_delete);
		lessonClearButton.setOnClickListener(this);
		classClearButton = (ImageButton) findViewById(R.id.ib_class_arrow_delete);
		classClearButton.setOnClickListener(this);
		classroomClearButton = (ImageButton) findViewById(R.id.ib_classroom_arrow_delete);
		classroomClearButton.setOnClickListener(this);
		
		lessonRow = findViewById(R.id.rl_exam_query_lesson);
        lessonRow.setOnClickListener(this);
        classRow = findViewById(R.id.rl_exam_query_class);
        classRow.setOnClickListener(this);
        classroomRow = findViewById(R.id.rl_exam_query_classroom);
        classroomRow.setOnClickListener(this);
		date1Row = findViewById(R.id.rl_exam_query_date1);
		date1Row.setOnClickListener(this);
		date2Row = findViewById(R.id.rl_exam_query_date2);
		date2Row.setOnClickListener(this);
		
		lessonEdit = (EditText) findViewById(R.id.ev_exam_query_lesson_name);
		lessonEdit.addTextChangedListener(this);
		// Hidden at start; afterTextChanged shows it once the field holds text, and the lesson
		// clear click in onClick hides it again.
		lessonClearButton.setVisibility(View.INVISIBLE);
		
		classNameView = (TextView) findViewById(R.id.tv_exam_query_class_name);
		classroomNameView = (TextView) findViewById(R.id.tv_exam_query_classroom_name);
		date1View = (TextView) findViewById(R.id.tv_exam_query_date1);
		date2View = (TextView) findViewById(R.id.tv_exam_query_date2);
	}
	
	/**
	 * 初始化日期
	 */
	private void initDates(){
		// Both dates start as today. Calendar.MONTH is zero-based, so in March the month fields
		// hold 2, and that same value is passed to the dialog and to ExamListPage.
		Calendar calendar = Calendar.getInstance();
		startYear = calendar.get(calendar.YEAR);
		startMonth = calendar.get(calendar.MONTH);
        startDay = calendar.get(calendar.DAY_OF_MONTH);
        
        endYear = startYear;
        endMonth = startMonth;
        endDay = startDay;
        
        date1View.setText(formatDate(startYear, startMonth, startDay));
        date2View.setText(formatDate(endYear, endMonth, endDay));
	}
	
	/**
	 * 更新清空班级按钮状态
	 */
	private void updateClassClearButton(){
		// Null and empty names both count as no selection; a null can arrive from
		// onActivityResult, because getStringExtra returns null when the Intent lacks the extra.
		if (className != null && !"".equals(className)) {
			classClearButton.setBackgroundResource(R.drawable.delete_ico);
		} else {
			classClearButton.setBackgroundResource(R.drawable.contact4_03);
		}
	}
	
	/**
	 * 更新清空教室按钮状态
	 */
	private void updateClassroomClearButton(){
		if (classroomName != null && !"".equals(classroomName)) {
			classroomClearButton.setBackgroundResource(R.drawable.delete_ico);
		} else {
			classroomClearButton.setBackgroundResource(R.drawable.contact4_03);
		}
	}
	
	/**
	 * 日期选择回调，更新开始或结束日期
	 * 
	 * @param year
	 * @param month
	 * @param day
	 */
	final void onDateSelected(int year, int month, int day){
        // Only the pair named by isStartDate changes, so a date picked after the end row was
        // clicked leaves the start date untouched; the two dates are checked against each other
        // only on the query click.
        if (isStartDate) {
            startYear = year;
			startMonth = month;
            startDay = day;
            date1View.setText(formatDate(startYear, startMonth, startDay));
        } else {
        	endYear = year;
			endMonth = month;
			endDay = day;
            date2View.setText(formatDate(endYear, endMonth, endDay));
        }
        onConditionChanged();
	}
	
	/**
	 * 加载用户信息
	 */
	private void loadUserInfo()
	{
		String phone = UserInfo.getInstance().getMobile();
		String email = UserInfo.getInstance().getEmail();
		// The page is passed as the first two arguments, and the resolver object is not kept.
		new TeachingWeekResolver(this, this, phone, email);
	}
	
	/**
	 * 创建日期选择对话框
	 * 
	 * @param year
	 * @param month
	 * @param day
	 */
	private void prepareDatePicker(int year, int month, int day){
		// Built once and reused for both date rows; it is bound to datePickerListener at
		// construction, so every selection reaches onDateSelected.
		if (datePickerDialog == null) {
			datePickerDialog = new DatePickerDialog(this, datePickerListener, year,
					month, day);
			datePickerDialog.setIcon(R.drawable.time_icon);
			datePickerDialog.setMode(0);
		}
		
		// Runs on every call, including the first, so a reused dialog opens on the date of the row
		// just clicked rather than on the last date picked.
		datePickerDialog.updateDate(year, month, day);
	}
	
	/**
	 * 条件发生改变时调用，当前为空实现
	 */
	private void onConditionChanged(){
	}
	
	/**
	 * 显示日期选择对话框
	 * 
	 * @param year
	 * @param month
	 * @param day
	 */
	private void showDatePicker(int year, int month, int day){
		prepareDatePicker(year, month, day);
		datePickerDialog.show();
	}
	
	/**
	 * 教学周查询结果事件函数
	 * 
	 * @param week
	 *            教学周
	 */
	@Override
	public void onWeekCount(int week)
	{
	}

	/**
	 * 教学周开始日期查询结果事件函数
	 *
	 * @param year
	 * @param month
	 * @param day
	 */
	@Override
	public void onStartDate(int year, int month, int day)
	{
		pickedYear = year;
		pickedMonth = month;
		pickedDay = day;
		onConditionChanged();
	}
	@Override
	public void afterTextChanged(Editable arg0) {
		// The full text is read again on each edit instead of using the Editable argument; here
		// the button is only ever shown, never hidden.
		lessonName = lessonEdit.getText().toString();
		if (lessonName != null && !"".equals(lessonName)) {
			lessonClearButton.setVisibility(View.VISIBLE);
			lessonClearButton.setBackgroundResource(R.drawable.delete_ico);
		}
	}

	/**
	 * 教学周保存日期查询结果事件函数
	 * 
	 * @param year
	 * @param month
	 * @param day
	 */
	@Override
	public void onResultDate(int year, int month, int day)
	{
		savedYear = year;
		savedMonth = month;
		savedDay = day;
		onConditionChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	/**
	 * 接收本页跳转进入的其他页面所返回的参数，包括班号和班名
	 * 
	 * @param requestCode 0 返回本页，无需进行数据获取
	 * @param requestCode 1 返回班级查询页面
     * @param requestCode 2 返回教室查询页面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A null Intent, as when the started screen closes without setting a result, is ignored
		// and the current selection stays; resultCode is not checked. Both request codes read the
		// same extra keys, lqpbrn for the name and lqpbrid for the id.
		if (data != null && requestCode != 0) {
			if (requestCode == 1) {
				className = data.getStringExtra("lqpbrn");
				classId = data.getStringExtra("lqpbrid");
				updateClassClearButton();
				classNameView.setText(className);
			} else if (requestCode == 2) {
                classroomName = data.getStringExtra("lqpbrn");
                classroomId = data.getStringExtra("lqpbrid");
                updateClassroomClearButton();
                classroomNameView.setText(classroomName);
            }
        }
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.b_back) {
			backView();
		} else if (v.getId() == R.id.ib_lesson_arrow_delete) {
			// Clearing the text fires afterTextChanged, which sets lessonName to empty but leaves
			// the button alone because the text is empty, so the button is hidden here.
			lessonEdit.setText("");
			lessonEdit.requestFocus();
			lessonClearButton.setVisibility(View.INVISIBLE);
		} else if (v.getId() == R.id.ib_class_arrow_delete) {
			// Name and id are cleared together, so a later query sends an empty class name.
			classNameView.setText("");
			className = "";
			classId = "";
			updateClassClearButton();
		} else if (v.getId() == R.id.ib_classroom_arrow_delete) {
			classroomNameView.setText("");
			classroomName = "";
			classroomId = "";
			updateClassroomClearButton();
		}else if (v.getId() == R.id.btn_exam_query) {
			// The order check runs first, so a reversed pair shows only the order message even
			// when its span is also too long; the list page starts only when both checks pass.
			if (!isStartNotAfterEnd(startYear, startMonth, startDay, endYear, endMonth, endDay)) {
				showToast("开始日期不能大于结束日期");
			} else if (isSpanOutOfRange(startYear, startMonth, startDay, endYear, endMonth, endDay)) {
				showToast("日期间隔不能超过7天");
			} else {
				// The lesson name is read again from the field. The extras carry the three names
				// and the six date fields, with months in the same convention that initDates and
				// the dialog set.
				lessonName = lessonEdit.getText().toString();
				Intent intent = new Intent(this, ExamListPage.class);
				intent.putExtra("lessonname", lessonName);
	        	intent.putExtra("classname", className);
	        	intent.putExtra("classroomname", classroomName);
	        	intent.putExtra("startYear", startYear);
	        	intent.putExtra("startMonth", startMonth);
	        	intent.putExtra("startDay", startDay);
	        	intent.putExtra("endYear", endYear);
	        	intent.putExtra("endMonth", endMonth);
	        	intent.putExtra("endDay", endDay);
				startActivity(intent);
			}
		} else if(v.getId()==R.id.rl_exam_query_lesson){
			
		} else if (v.getId() == R.id.rl_exam_query_class) {
			// Request codes 1 and 2 here must match the branches in onActivityResult.
			launchActivity("com.belsario.classsyllabus.business.classsyllabus.view.ClassSearchPageForExamQuery", 1);
		} else if (v.getId() == R.id.rl_exam_query_classroom) {
            launchActivity("com.belsario.teachersyllabus.business.syllabus.view.ClassroomSyllabusQueryPage", 2);
        } else if (v.getId() == R.id.rl_exam_query_date1) {
			// The flag is set before the dialog opens because onDateSelected reads it when the
			// user confirms a date.
			isStartDate = true;
			showDatePicker(startYear, startMonth, startDay);
		}
		else if (v.getId() == R.id.rl_exam_query_date2) {
			isStartDate = false;
			showDatePicker(endYear, endMonth, endDay);
		}
		
	}

	/**
     * 1、初始化控件
     * 2、初始化日期
     * 3、加载用户信息
     */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// setContentView comes first so that the findViewById calls in initViews find the
		// controls.
		setContentView(R.layout.exam_query_page_another);
		
		/**
		 * 初始化控件
		 */
		initViews();
		
		/**
		 * 初始化日期
		 */
		initDates();
		
		/**
		 * 加载用户信息（主要是教学周计算相关）
		 */
		loadUserInfo();
	}

	/**
	 * 释放按钮变量引用
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		backButton = null;
		queryButton = null;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// backView runs for the back key, and the event is still passed to super.onKeyDown rather
		// than consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			backView();
		}
		return super.onKeyDown(keyCode,event);
	}
	
	
}
