/*
 * Lazily created shared cache of the four condition lists; getInstance is synchronized, so
 * concurrent first calls build one instance.
 */
package com.belsario.classsyllabus.business.classsyllabus.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级课表查询条件的缓存：年级（String）、院系、专业、班级（ConditionItem）
 */
public class ConditionManager {

	private static ConditionManager instance;

	/**
	 * Each list starts empty, so getters don't return null unless a setter was given null.
	 */
	private List grades = new ArrayList();
	private List colleges = new ArrayList();
	private List specialties = new ArrayList();
	private List classes = new ArrayList();

	public static synchronized ConditionManager getInstance() {
		if (instance == null) {
			instance = new ConditionManager();
		}
		return instance;
	}

	public List getGrades() {
		return grades;
	}

	/**
	 * Stores the caller's list itself, not a copy.
	 */
	public void setGrades(List grades) {
		this.grades = grades;
	}

	public List getColleges() {
		return colleges;
	}

	public void setColleges(List colleges) {
		this.colleges = colleges;
	}

	public List getSpecialties() {
		return specialties;
	}

	public void setSpecialties(List specialties) {
		this.specialties = specialties;
	}

	public List getClasses() {
		return classes;
	}

	public void setClasses(List classes) {
		this.classes = classes;
	}

	/**
	 * Replaces the list instead of clearing it, so a list obtained earlier from getSpecialties
	 * keeps its old contents.
	 */
	public void clearSpecialties() {
		specialties = new ArrayList();
	}

	public void clearClasses() {
		classes = new ArrayList();
	}
}
