/*
 * Holds the option lists used to search course tasks: colleges, majors and major fields as
 * CodeNamePair entries, and grades as plain strings. OptionParser fills the shared instance from
 * getInstance and clears one list before each refill. The request classes hand that same instance
 * to their listeners.
 */
package com.belsario.coursetask.business.coursetask.data;

import java.util.ArrayList;
import java.util.List;

public class OptionCache {

	private  static OptionCache instance = null;
	private List colleges;
	private List majors;
	private List majorFields;
	private List grades;
	
	public OptionCache() {
		colleges = new ArrayList();
		majors = new ArrayList();
		majorFields = new ArrayList();
		grades = new ArrayList();
	}
	
	/**
	 * Lazily creates the shared instance on first use, and again after reset.
	 */
	public static OptionCache getInstance() {
		if (instance == null)
			instance = new OptionCache();
		return instance;
	}

	public void addGrade(String grade) {
		grades.add(grade);
	}
	
	public void addCollege(String code, String name) {
		CodeNamePair pair = new CodeNamePair();
		pair.setCode(code);
		pair.setName(name);
		colleges.add(pair);
	}
	
	public void clearMajors() {
		if (majors != null)
			majors.clear();
	}
	
	/**
	 * Takes the name before the code, the reverse of addCollege.
	 */
	public void addMajor(String name, String code) {
		CodeNamePair pair = new CodeNamePair();
		pair.setCode(code);
		pair.setName(name);
		majors.add(pair);
	}
	
	public void clearColleges() {
		if (colleges != null)
			colleges.clear();
	}
	
	public void addMajorField(String name, String code) {
		CodeNamePair pair = new CodeNamePair();
		pair.setCode(code);
		pair.setName(name);
		majorFields.add(pair);
	}
	
	public void clearMajorFields() {
		if (majorFields != null)
			majorFields.clear();
	}
	
	public void clearGrades() {
		if (grades != null)
			grades.clear();
	}
	
	/**
	 * The getters return the live lists, so callers see later clears and refills.
	 */
	public List getGrades() {
		return grades;
	}
	
	public List getColleges() {
		return colleges;
	}
	
	public List getMajors() {
		return majors;
	}
	
	public List getMajorFields() {
		return majorFields;
	}
	
	/**
	 * Empties and drops every list and the shared instance, so the next getInstance starts with
	 * new empty lists; this old instance's getters then return null.
	 */
	public void reset() {
		colleges.clear();
		majors.clear();
		grades.clear();
		majorFields.clear();
		colleges = null;
		majors = null;
		grades = null;
		majorFields = null;
		instance  = null;
	}
}
