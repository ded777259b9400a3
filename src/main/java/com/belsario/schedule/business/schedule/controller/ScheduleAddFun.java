/*
 * Drives the add-schedule screen: subclasses supply the form values through the abstract getters
 * and show time text through the setters, while this class formats picked times, checks the form
 * and sends it. A time picker reports through onTimePicked, which uses the stored picker field id
 * to record the start time or to check and show the end time. save checks theme, date, start and
 * end in that order and then compares start with end. submit then marks the screen as saving and
 * opens a SaveScheduleConn that reports back through onSuccess or onFailure, and both of those
 * close the screen.
 */
package com.belsario.schedule.business.schedule.controller;

import android.app.Activity;
import android.content.Intent;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.ServerConfig;
import com.belsario.schedule.R;
import com.belsario.schedule.business.schedule.entity.ScheduleItem;
import com.belsario.schedule.business.schedule.callback.SaveCallback;
import com.belsario.schedule.business.schedule.callback.impl.SaveScheduleConn;
import com.belsario.schedule.business.schedule.view.ScheduleListPage;

/**
 * 功能概述：ScheduleAddFun.java
 * 功能描述:日程添加功能接口
 * ----------------------------------------------------------------------
 */
public abstract class ScheduleAddFun extends AppBaseActivity implements SaveCallback {
	
	/** 是否正在提交 */
	private boolean saving = false;
	/** 主题的最大字符数 */
	private int maxThemeLength = 50;
	/** 判断时间控件 */
	private int pickerField = 0;
	/** 开始时间（时） */
	private int startHour = 0;
	/** 开始时间（分） */
	private int startMinute = 0;
	
	public ScheduleAddFun() {
		super();
		// Passes this activity to the base class's addView as soon as it is constructed.
		this.addView(this);
	}
	
	/**
	 * 功能概述：
	 *  格式化时间显示（时：分）
	 * @param hour
	 * @param minute
	 * @return
	 */
	private String formatTime(int hour, int minute) { 
		// Each part is zero-padded to two digits only when its text is one character long, so
		// formatTime(9, 5) gives "09:05" and formatTime(14, 30) gives "14:30".
		String h = Integer.toString(hour);
		
		String m = Integer.toString(minute);

		if(h.length() == 1) {
			h = "0" + h;
		}

		if(m.length() == 1) {
			m = "0" + m;
		}
		
		return h + ":" + m;
	}
	
	/**
	 * 功能概述：
	 *  提交日程
	 */
	private void submit(){
		// Shows the loading indicator and reads every field again from the subclass. It sets
		// saving before building the request, so a repeated save call hits the guard in save
		// instead of sending a second time.
		this.showLoading();
		String theme = this.getThemeText();
		String date = this.getDate();
		String startTime = this.getStartTime();
		String endTime = this.getEndTime();
		String content = this.getContent();
		
		this.saving = true;
		
		// The connection gets the field values and a URL made of the ServerConfig address plus a
		// fixed web-service path; this activity implements SaveCallback and is handed over so the
		// result comes back through onSuccess or onFailure.
		SaveScheduleConn conn = new SaveScheduleConn(this, theme, date, startTime, endTime, content,
				this,ServerConfig.getServerUrl(this)+"/zfmobile_port/webservice/oa/EmailInformationXMLService");
	} 
	
	/**
	 * 功能概述：
	 *  获取主题的方法
	 * @return
	 */
	public abstract String getThemeText();
	
	/**
	 * 功能概述：
	 *  格式化日期显示（年-月-日）
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public String formatDate(int year, int month, int day){
		// Pads month and day to two digits but leaves the year as given, for example formatDate(5,
		// 3, 7) gives "5-03-07"; the month is used exactly as passed, with no offset added.
		String date = Integer.toString(year);
		String m = Integer.toString(month);
		String d = Integer.toString(day);
		if(m.length()==1){
			m = "0"+m;
		}
		if(d.length()==1){
			d = "0"+d;
		}
		date = date + "-" + m + "-" + d;
		return date;
	}  
	
	/**
	 * 功能概述：
	 *  设置时间选择控件
	 * @param value
	 */
	public void setPickerField(int value){
		// Holds the view id of the time field that opened the picker; onTimePicked compares it
		// with the start and end field ids to decide where the picked time goes.
		this.pickerField = value;
	}
	
	/**
	 * 功能概述：
	 *  设置开始时间号
	 */
	public void setStartTime(int startHour, int startMinute) { 
		// isValidTime compares end times against these values; onTimePicked sets them when the
		// start field is the active picker.
		this.startHour = startHour;
		this.startMinute = startMinute;
	}
	
	/**
	 * 功能概述：
	 *  设置开始时间
	 * @param text
	 */
	public abstract void setStartTimeText(String text);
	
	/**
	 * 功能概述：
	 *  判断时间是否合法
	 * @return
	 */
	public boolean isValidTime(int hour, int minute, boolean startTime){
		// Both fields start at 0, so a start of 00:00 cannot be told apart from no start being
		// picked, and it is rejected with the start-time-required message.
		if(this.startHour == 0 && this.startMinute == 0){
			contextUtil.showToast(this, getResources().getString(R.string.msg_schedule_starttime_not_null));
			return false;
		}
		
		// With startTime true, a later hour is rejected and an earlier hour passes; within the
		// same hour only a minute earlier than the stored one is rejected.
		if (startTime) {
			if (this.startHour == hour) {
				if (this.startMinute > minute) {
					contextUtil.showToast(this, getResources().getString(R.string.msg_schedule_starttime_early_endtime));
				} else {
					return true;
				}
			} else if (hour > this.startHour) {
				contextUtil.showToast(this, getResources().getString(R.string.msg_schedule_starttime_early_endtime));
			} else {
				return true;
			}
		} else {
			// An end time passes only if it is strictly after the stored start. With a start of
			// 09:30, an end of 09:30 or 09:15 shows the ordering message and returns false, while
			// 09:45 or 10:00 returns true.
			if (this.startHour == hour) {
				if (this.startMinute > minute) {
					contextUtil.showToast(this, getResources().getString(R.string.msg_schedule_starttime_early_endtime));
				} else if(this.startMinute == minute) {
					contextUtil.showToast(this, getResources().getString(R.string.msg_schedule_starttime_early_endtime));
				} else {
					return true;
				}
			} else if (hour < this.startHour) {
				contextUtil.showToast(this, getResources().getString(R.string.msg_schedule_starttime_early_endtime));
			} else {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 功能概述：
	 *  判断时间是否合法
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public boolean isStartBeforeEnd(String startTime,String endTime){
		// Both arguments must be text with a colon between hour and minute. A missing colon throws
		// ArrayIndexOutOfBoundsException, and non-numeric parts make Integer.valueOf throw
		// NumberFormatException.
		int start_hour = Integer.valueOf(startTime.split(":")[0]); 
		int start_minute = Integer.valueOf(startTime.split(":")[1]);
		
		int end_hour = Integer.valueOf(endTime.split(":")[0]); 
		int end_minute = Integer.valueOf(endTime.split(":")[1]);
		
		// Compares hours first, then minutes, and requires the end to be strictly later: "09:30"
		// to "09:30" or "10:00" to "09:45" shows the ordering toast and returns false.
		if (start_hour < end_hour) {
			return true;
		} else if (start_hour == end_hour) {
			if (start_minute < end_minute) {
				return true;
			} else {
				contextUtil.showToast(this, getResources().getString(R.string.msg_schedule_starttime_early_endtime));
				return false;
			}
		} else {
			contextUtil.showToast(this, getResources().getString(R.string.msg_schedule_starttime_early_endtime));
		}
		
		return false;
	}
	
	/**
	 * 功能概述：
	 *  获取日程日期
	 * @return
	 */
	public abstract String getDate();
	
	/**
	 * 功能概述：
	 *  时间响应
	  */
	public void onTimePicked(int hour,int minute) { 
		// A pick in the start field is always stored and shown. A pick in the end field is shown
		// only after isValidTime confirms it is after the stored start, and any other picker id is
		// ignored.
		if(getPickerField() == R.id.tv_schedule_add_start_time){
			this.setStartTime(hour, minute);
			setStartTimeText(formatTime(hour, minute));
		}else if (getPickerField() == R.id.tv_schedule_add_end_time) {
			if (this.isValidTime(hour, minute, false)) {
				setEndTimeText(formatTime(hour, minute));
			}
			
		}
	}
	
	/**
	 * 功能概述：
	 *  设置结束时间
	 * @param text
	 */
	public abstract void setEndTimeText(String text);
	
	/**
	 * 功能概述：
	 *  获取开始时间
	 * @return
	 */
	public abstract String getStartTime();
	
	/**
	 * 功能概述：
	 *  出现异常时的回调方法
	 */
	@Override
	public void onFailure(String msg) {
		// Closes the progress dialog and shows the server message, then leaves the screen through
		// exit instead of returning to the form.
		this.stopDialog();
		contextUtil.showToast(this, msg);
		this.exit();
	}
	
	/**
	 * 功能概述：
	 *  获取结束时间
	 * @return
	 */
	public abstract String getEndTime();
	
	/**
	 * 功能概述：
	 *  获取内容
	 * @return
	 */
	public abstract String getContent();
	
	/**
	 * 功能概述：
	 *  保存至回调方法
	 *
	 */
	public void save() {
		// While saving is set, a repeat call only shows the loading indicator and an in-progress
		// toast, and sends nothing.
		if (this.saving) {
			this.showLoading();
			contextUtil.showToast(this, getResources().getString(R.string.msg_schedule_issaveing));
			return;
		}
		
		// 首先获取数据
		String theme = this.getThemeText();
		
		// 验证主题
		if (theme == null || "".equals(theme)) {
			contextUtil.showToast(this, getResources().getString(R.string.msg_write_schedule_theme));
			return;
		}
		
		// 检查主题长度
		if (theme.length() > this.maxThemeLength) {
			contextUtil.showToast(this, getResources().getString(R.string.msg_schedule_theme_too_long));
			return;
		}
		
		// 获取日期
		String date = this.getDate();
		
		// 验证日期
		if (date == null || "".equals(date)) {
			contextUtil.showToast(this, getResources().getString(R.string.msg_write_schedule_date));
			return;
		}
		
		// 获取开始时间
		String startTime = this.getStartTime();
		
		// 验证开始时间
		if (startTime == null || "".equals(startTime)) {
			contextUtil.showToast(this, getResources().getString(R.string.msg_write_schedule_start_time));
			return;
		}
		
		// 获取结束时间
		String endTime = this.getEndTime();
		
		if (endTime == null || "".equals(endTime)) {
			contextUtil.showToast(this, getResources().getString(R.string.msg_write_schedule_end_time));
			return;
		}
		// Checking stops at the first missing field, so each call shows at most one toast; submit
		// runs only when every field is present and the end is after the start.
		if (this.isStartBeforeEnd(startTime,endTime)) {
			this.submit();
		}
	}
	
	/**
	 * 功能概述：
	 *  保存成功回调方法
	 */
	@Override
	public void onSuccess() {
		// Gathers the values into a ScheduleItem before the dialog closes, then sets RESULT_OK
		// with an Intent naming ScheduleListPage and finishes the activity.
		this.collectSchedule();
		contextUtil.showToast(this, getResources().getString(R.string.msg_schedule_save_succes));
		this.stopDialog();
		setResult(Activity.RESULT_OK, new Intent(this, ScheduleListPage.class)); 
		this.finish();
	}
	
	/**
	 * 功能概述：
	 *  获取时间控件
	 */
	public int getPickerField(){
		return this.pickerField;
	}

	/**
	 * 功能概述：
	 *  将添加的数据封装在ScheduleItem中
	 */
	public void collectSchedule(){
		ScheduleItem appFeature = new ScheduleItem();
		String theme = this.getThemeText();
		String date = this.getDate();
		String startTime = this.getStartTime();
		String endTime = this.getEndTime();
		// The encoded username field is filled with the current time in milliseconds as decimal
		// text; title, date and times are read again from the subclass getters.
		appFeature.setEncodedUsername(Long.toString(System.currentTimeMillis()));
		appFeature.setTitle(theme);
		appFeature.setTime(date);
		appFeature.setStartTime(startTime);
		appFeature.setEndTime(endTime);
	}
	
	/**
	 * 功能概述：
	 *  退出的方法
	 */
	public void exit(){
		// Leaves through the base class's backView and sets no result, unlike onSuccess.
		backView();
	}
}
