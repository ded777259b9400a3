/*
 * Holds one schedule's title, time, start and end times and content. The encodedUsername field
 * inherited from LoginCredentials carries the schedule id: the parsers fill it that way and
 * ScheduleList.removeItem matches on it.
 */
package com.belsario.schedule.business.schedule.entity;

import com.belsario.core.util.LoginCredentials;

/**
 * 
 * <p>
 * 标题：日程javabean
 * </p>
 * <p>
 * 类型：ScheduleItem
 * </p>
 * 
 */
public class ScheduleItem extends LoginCredentials {
	private String title = null;
	private String time = null;
	private String startTime = null;
	private String endTime = null;
	private String content = null;

	/**
	 * Starts every field, including the id, as an empty string; the setters may later store null.
	 */
	public ScheduleItem() {
		this("", "", "", "", "", "");
	}

	/**
	 * The first argument is stored with setEncodedUsername and is used as the schedule id
	 * elsewhere.
	 */
	public ScheduleItem(String encodedUsername, String title, String time,
			String startTime, String endTime, String content) {
		this.setEncodedUsername(encodedUsername);
		this.title = title;
		this.time = time;
		this.startTime = startTime;
		this.endTime = endTime;
		this.content = content;
	}

	/**
	 * @return 标题
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return 时间
	 */
	public String getTime() {
		return time;
	}

	/**
	 * In the shown parsers, time is filled only from list entries, while startTime and endTime are
	 * filled only from the detail reply.
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * @return 内容
	 */
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

}
