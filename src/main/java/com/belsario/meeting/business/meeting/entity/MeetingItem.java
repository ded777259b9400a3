/*
 * Holds one meeting as text fields plus an array of attendee names. MeetingListRequest fills each
 * instance from a <meeting> element and adds it to a MeetingListData, and being Serializable it
 * can travel with that list.
 */
package com.belsario.meeting.business.meeting.entity;

import java.io.Serializable;

/**
 * 一条会议：标题、发送者、发送时间、开始时间（"yyyy-MM-dd HH:mm"）、地点、内容和与会人员
 */
public class MeetingItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every String field starts as an empty string and the personnel array starts empty, so an
	 * item that is built but never set returns no nulls. The setters store whatever they are
	 * given, null included.
	 */
	private String id = "";
	private String title = "";
	private String sender = "";
	private String sendTime = "";
	private String startTime = "";
	private String place = "";
	private String content = "";
	/** 与会人员姓名 */
	private String[] personnel = new String[0];

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String[] getPersonnel() {
		return personnel;
	}

	public void setPersonnel(String[] personnel) {
		this.personnel = personnel;
	}
}
