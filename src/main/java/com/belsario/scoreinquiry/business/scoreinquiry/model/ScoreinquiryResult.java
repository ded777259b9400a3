/*
 * Mutable holder for one course's score, filled through setters from two replies. The list parser
 * sets id, course name and number, name, credit, score, year and term. The detail request sets the
 * curriculum fields and the field list. Strings start empty rather than null, but setters store
 * whatever they are given, including the null that elementTextTrim returns for a missing element.
 */
package com.belsario.scoreinquiry.business.scoreinquiry.model;

import java.util.List;

/**
 * 一门课程的成绩：列表项（学年、学期、课程、学分、成绩）或详情（课程代码、性质、教师及各项成绩）
 */
public class ScoreinquiryResult {

	private String id = "";
	private String courseName = "";
	private String courseNumber = "";
	private String name = "";
	private String creditHour = "";
	private String score = "";
	private String schoolYear = "";
	private String term = "";
	private String curriculumNumber = "";
	private String curriculumCharacter = "";
	private String curriculumTeacher = "";
	/**
	 * Stays null until setFields; in the shown code only the detail request calls it.
	 */
	private List fields = null;

	/** 同一成绩记录 */
	public boolean matches(ScoreinquiryResult other) {
		// Compares only id. It calls equals on this record's id, which must not be null, while a
		// null id on other just gives false.
		return id.equals(other.id);
	}

	/** 同一成绩记录，且课程与学年学期都相同 */
	public boolean matchesAll(ScoreinquiryResult other) {
		// Checks id first, then course number, year and term. Example: same id, terms 1 and 2,
		// gives matches true and matchesAll false.
		return matches(other) && courseNumber.equals(other.courseNumber)
				&& schoolYear.equals(other.schoolYear) && term.equals(other.term);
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

	public String getCourseNumber() {
		return courseNumber;
	}

	public void setCourseNumber(String courseNumber) {
		this.courseNumber = courseNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCreditHour() {
		return creditHour;
	}

	public void setCreditHour(String creditHour) {
		this.creditHour = creditHour;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getSchoolYear() {
		return schoolYear;
	}

	public void setSchoolYear(String schoolYear) {
		this.schoolYear = schoolYear;
	}

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public String getCurriculumNumber() {
		return curriculumNumber;
	}

	public void setCurriculumNumber(String curriculumNumber) {
		this.curriculumNumber = curriculumNumber;
	}

	public String getCurriculumCharacter() {
		return curriculumCharacter;
	}

	public void setCurriculumCharacter(String curriculumCharacter) {
		this.curriculumCharacter = curriculumCharacter;
	}

	public String getCurriculumTeacher() {
		return curriculumTeacher;
	}

	public void setCurriculumTeacher(String curriculumTeacher) {
		this.curriculumTeacher = curriculumTeacher;
	}

	public List getFields() {
		return fields;
	}

	public void setFields(List fields) {
		this.fields = fields;
	}
}
