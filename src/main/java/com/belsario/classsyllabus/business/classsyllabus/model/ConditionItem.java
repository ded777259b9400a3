/*
 * An unchangeable code and name pair; both are stored as given, nulls included.
 */
package com.belsario.classsyllabus.business.classsyllabus.model;

/**
 * 查询条件项（院系、专业、班级）：代码用于请求，名称用于显示
 */
public class ConditionItem {

	private String code;
	private String name;

	public ConditionItem(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
