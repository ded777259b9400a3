package com.belsario.examquery.business.examquery.model;

import java.io.Serializable;

/**
 * One exam of the exam query: the fields that ExamXmlParser reads from a reply row ("" when absent).
 */
public class ExamInfo implements Serializable {

	/**
	 * Fields default to "", so an absent reply element leaves an empty string.
	 */
	private static final long serialVersionUID = 1L;

	/** 课程名称 */
	public String lessonName = "";
	/** 考试时间 */
	public String examTime = "";
	/** 教师姓名 */
	public String teacherName = "";
	/** 考试场所 */
	public String examPlace = "";
	/** 实际人数 */
	public String actualNumber = "";
	/** 监考教师1-4 与乘车地点1-4 */
	public String invigilator1 = "";
	/**
	 * busStopN belongs to invigilatorN with the same number.
	 */
	public String busStop1 = "";
	public String invigilator2 = "";
	public String busStop2 = "";
	public String invigilator3 = "";
	public String busStop3 = "";
	public String invigilator4 = "";
	public String busStop4 = "";
	/** 主巡考教师、副巡考教师 */
	public String chiefInvigilator = "";
	public String deputyInvigilator = "";
	/** 考试卷领取地点 */
	public String pickupPlace = "";
	/** 班级名称 */
	public String className = "";
	/** 开课学院 */
	public String collegeName = "";
}
