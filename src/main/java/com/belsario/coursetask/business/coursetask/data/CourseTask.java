/*
 * Mutable, serializable record of one course task, filled by the parsers from server XML rows,
 * which can also request its own teaching text and teaching info. The two load methods pass the
 * current courseCode to a request whose constructor calls startAsync right away, so courseCode
 * must be set first. Results come back later through the listener given, not as a return value.
 */
package com.belsario.coursetask.business.coursetask.data;

import android.content.Context;

import com.belsario.coursetask.business.coursetask.protocol.impl.TeachingInfoRequest;
import com.belsario.coursetask.business.coursetask.protocol.impl.TeachingTextRequest;

import java.io.Serializable;

public class CourseTask implements Serializable{
	private String id;
	private String college;
	private String courseName;
	private String credit;
	private String courseCode;
	private String hours;
	private String weeks;
	private String totalHours;
	private String examMethod;
	private String courseNature;
	/**
	 * Unlike the other fields, which start as null, optionalFlag and urlPath start as empty
	 * strings; CourseTaskParser also turns a missing flag into an empty string.
	 */
	private String optionalFlag = "";
	private String urlPath = "";
	
	public CourseTask(){}
	
	public String getOptionalFlag() {
		return optionalFlag;
	}

	//获取教学大纲
	public void loadTeachingText(TeachingTextListener listener, Context context, String urlPath) {
		this.urlPath = urlPath;
		// The request object is not kept: its constructor calls startAsync, and listener.onResult2
		// later receives the text or a fallback message.
		new TeachingTextRequest(listener, context, courseCode, urlPath);
	}
	
	//获取教学大纲信息
	public void loadTeachingInfo(TeachingInfoListener listener, Context context, String urlPath) {
		this.urlPath = urlPath;
		// Same flow as loadTeachingText, but the answer arrives through onInfoResult.
		new TeachingInfoRequest(listener, context, courseCode, urlPath);
	}

	public void setOptionalFlag(String optionalFlag) {
		this.optionalFlag = optionalFlag;
	}
	
	public String getCollege() {
		return college;
	}

	public void setCollege(String college) {
		this.college = college;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getHours() {
		return hours;
	}

	public void setHours(String hours) {
		this.hours = hours;
	}

	public String getWeeks() {
		return weeks;
	}

	public void setWeeks(String weeks) {
		this.weeks = weeks;
	}

	public String getTotalHours() {
		return totalHours;
	}

	public void setTotalHours(String totalHours) {
		this.totalHours = totalHours;
	}

	public String getExamMethod() {
		return examMethod;
	}

	public void setExamMethod(String examMethod) {
		this.examMethod = examMethod;
	}

	public String getCourseNature() {
		return courseNature;
	}

	public void setCourseNature(String courseNature) {
		this.courseNature = courseNature;
	}
}
