/*
 * Screen for entering a new schedule: a theme, a date, a start and end time, and content. Tapping
 * the date or a time field opens a shared picker dialog, and the picker callbacks write the choice
 * back into that field. Before the time dialog opens, each time field passes its own id to
 * setPickerField, and the chosen hour and minute go to the superclass's onTimePicked. The
 * superclass ScheduleAddFun handles exit and save and reads the form through the overridden
 * getters, while setStartTimeText and setEndTimeText are the hooks it uses to fill the time
 * fields.
 */
package com.belsario.schedule.business.schedule.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.belsario.core.view.DatePickerDialog;
import com.belsario.core.view.DatePickerListener;
import com.belsario.core.view.TimePickerDialog;
import com.belsario.core.view.TimePickerListener;
import com.belsario.schedule.R;
import com.belsario.schedule.business.schedule.controller.ScheduleAddFun;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 类名：ScheduleAddPage.java<br>
 * 包名：com.belsario.schedule.business.schedule.view<br>
 * 类描述：日程添加页<br>
 */
public class ScheduleAddPage extends ScheduleAddFun implements OnClickListener,
		OnTouchListener, DatePickerListener, TimePickerListener {
	
	private Button backButton = null;
	private TextView saveButton = null;

	private EditText themeEdit = null;
	private TextView dateText = null;
	private TextView startTimeText = null;
	private TextView endTimeText = null;
	private EditText contentEdit = null;

	private Calendar calendar;
	private DatePickerDialog datePickerDialog;
	private TimePickerDialog timePickerDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content, so
		// this call must stay above it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.page_schedule_add);

		// 初始化 相关变量
		init();
		
		// 初始化 控件监听
		initListeners();
	}

	/**
	 * 方法描述：初始化控件
	 */
	private void init() {
		// 左右按钮
		backButton = (Button) findViewById(R.id.bt_schedule_add_back);
		saveButton = (TextView) findViewById(R.id.bt_schedule_add_save);
		// 日期
		dateText = (TextView) findViewById(R.id.tv_schedule_add_date_select);
		// 设置默认日期
		Date date = new Date();
		// The current date is only a hint, not real text, so getDate still returns an empty string
		// until a date is actually picked.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String nowDate = sdf.format(date);
		dateText.setHint(nowDate);
		// 开始时间
		startTimeText = (TextView) findViewById(R.id.tv_schedule_add_start_time);
		// 结束时间
		endTimeText = (TextView) findViewById(R.id.tv_schedule_add_end_time);
		// 主题
		themeEdit = (EditText) findViewById(R.id.ed_schedule_add_theme);
		// 内容
		contentEdit = (EditText) findViewById(R.id.ed_schedule_add_content);
		
		// This single instance is captured once, so both dialogs and the time-picker defaults use
		// the moment the screen was created.
		calendar = Calendar.getInstance();

		// Calendar.MONTH is zero-based, which matches the month value the date picker expects and
		// reports back in onDateSet.
		datePickerDialog = new DatePickerDialog(this, this,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));

		timePickerDialog = new TimePickerDialog(this, this,
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), true);

	}

	/**
	 * 方法描述：初始化控件监听
	 */
	private void initListeners() {

		backButton.setOnClickListener(this);

		saveButton.setOnClickListener(this);

		dateText.setOnTouchListener(this);
		startTimeText.setOnTouchListener(this);
		endTimeText.setOnTouchListener(this);
	}

	/**
	 * 方法描述：按键监听
	 * 
	 * @param pKeyCode
	 * @param pEvent
	 * @return boolean
	 */
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {

		return super.onKeyDown(pKeyCode, pEvent);
	}

	/**
	 * 方法描述：销毁资源
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		backButton = null;
		saveButton = null;
		themeEdit = null;
		dateText = null;
		startTimeText = null;
		endTimeText = null;
		contentEdit = null;
	}

	/**
	 * 方法描述：实现OnClickListener接口
	 * 
	 * @param pV
	 * @see OnClickListener#onClick(View)
	 */
	@Override
	public void onClick(View pV) {

		if (pV.getId() == R.id.bt_schedule_add_back) {
			exit();
		} else if (pV.getId() == R.id.bt_schedule_add_save) {
			save();
		}
	}

	/**
	 * 方法描述：实现OnTouchListener接口
	 * 
	 * @param pV
	 * @param pEvent
	 * @return boolean
	 * @see OnTouchListener#onTouch(View, MotionEvent)
	 */
	@Override
	public boolean onTouch(View pV, MotionEvent pEvent) {
		// Only ACTION_DOWN is handled, and returning true for it consumes the touch, so the field
		// never starts its own default handling; other actions return false.
		boolean controlled = pEvent.getAction() == MotionEvent.ACTION_DOWN;
		if (controlled) {

			if (pV.getId() == R.id.tv_schedule_add_date_select) {
				// 日期
				dateText.requestFocus();
				showDatePicker();
			} else if (pV.getId() == R.id.tv_schedule_add_start_time) {
				// 开始时间
				startTimeText.requestFocus();
				setPickerField(R.id.tv_schedule_add_start_time);
				// The field's current text is passed on so the dialog reopens at the previously
				// chosen time, for example "09:30" opens at 9 and 30.
				String startTime = ((TextView) pV).getText().toString().trim();
				initTimePicker(startTime);
				showTimePicker();
			} else if (pV.getId() == R.id.tv_schedule_add_end_time) {
				// 结束时间
				endTimeText.requestFocus();
				setPickerField(R.id.tv_schedule_add_end_time);
				String endTime = ((TextView) pV).getText().toString().trim();
				initTimePicker(endTime);
				showTimePicker();
			}

		}

		return controlled;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {

		// The picker reports months from 0, so this shifts them to 1-based before formatting, for
		// example March arrives as 2 and is stored as 3.
		monthOfYear = monthOfYear + 1;

		setDateText(formatDate(year, monthOfYear, dayOfMonth));
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// Hands the chosen time to the superclass, which can then write it back through
		// setStartTimeText or setEndTimeText.
		onTimePicked(hourOfDay, minute);
	}

	private void initTimePicker(String time) {
		// Defaults come from the calendar captured at creation; an empty field keeps them.
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		if (time != null && !"".equals(time)) {
			// Text is split on the colon, for example "14:05" gives "14" and "05", and
			// Integer.valueOf("05") yields 5.
			String ht = time.split(":")[0];
			if (ht != null && !"".equals(ht)) {
				hour = Integer.valueOf(ht);
			}
			String mt = time.split(":")[1];
			if (mt != null && !"".equals(mt)) {
				minute = Integer.valueOf(mt);
			}
		}
		// 初始化时间选择器
		timePickerDialog.setTime(hour, minute);
	}

	@Override
	public void setStartTimeText(String startTime) {
		// Overrides the superclass hook and delegates to the private setter that writes the start
		// time field.
		setStartTimeText2(startTime);
	}

	@Override
	public void setEndTimeText(String endTime) {
		setEndTimeText2(endTime);
	}

	@Override
	public String getThemeText() {
		// Each getter trims its field's text, so input made only of spaces reads as an empty
		// string.
		return themeEdit.getText().toString().trim();
	}

	@Override
	public String getDate() {
		return dateText.getText().toString().trim();
	}

	@Override
	public String getStartTime() {
		return startTimeText.getText().toString().trim();
	}

	@Override
	public String getEndTime() {
		return endTimeText.getText().toString().trim();
	}

	@Override
	public String getContent() {
		return contentEdit.getText().toString().trim();
	}

	private void setDateText(String date) {
		dateText.setText(date);
	}

	private void setStartTimeText2(String startTime) {
		startTimeText.setText(startTime);
	}

	private void setEndTimeText2(String endTime) {
		endTimeText.setText(endTime);
	}

	private void showDatePicker() {
		datePickerDialog.show();
	}

	private void showTimePicker() {
		timePickerDialog.show();
	}

}
