/*
 * Filled by ClassroomTypeResponse from jslbdm and jslb; missing values stay empty.
 */
package com.belsario.classroom.model;

/**
 * 教室类别：代码与名称
 */
public class TypeItem {
	public String id = "";
	public String name = "";
}
