/*
 * Filled by PositionQuery from xqdm and xqmc; missing values stay empty.
 */
package com.belsario.classroom.model;

/**
 * 校区（位置）：代码与名称
 */
public class PositionItem {
	public String id = "";
	public String name = "";
}
