package com.belsario.examarrange.business.examarrange.view.adapter;

import android.widget.TextView;

/**
 * 教师端考试
 *
 */
class TeacherViewHolder {
	
	/** 科目名称 */
	TextView subjectName = null;
	
	/** 考试时间 */
	TextView examTime = null;
	
	/** 考试地点 */
	TextView examPlace = null;
	
	/** 班级名称 */
	TextView className = null;
	
	/** 考试人数 */
	TextView examineeCount = null;
	
	/** 任课教师 */
	TextView courseTeacher = null;
	
	/** 开课学院 */
	TextView openingCollege = null;
	
	/** 主系监考老师*/
	TextView chiefInvigilator = null;
	
	/** 副系监考老师*/
	TextView deputyInvigilator = null;
	
	/** 监考教师1*/
	TextView invigilator1 = null;
	
	/** 出场地点1*/
	TextView room1 = null;
	
	/** 监考教师2*/
	TextView invigilator2 = null;
	
	/** 出场地点2*/
	TextView room2 = null;
	
	/** 监考教师3*/
	TextView invigilator3 = null;
	
	/** 出场地点3*/
	TextView room3 = null;
	
	/** 监考教师4*/
	TextView invigilator4 = null;
	
	/** 出场地点4*/
	TextView room4 = null;
	
	/** 试卷领取地点*/
	TextView pickupPlace = null;
}
