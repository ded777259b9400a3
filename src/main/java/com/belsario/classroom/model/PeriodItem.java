/*
 * Filled by PeriodTimeResponse only from non-empty sd values.
 */
package com.belsario.classroom.model;

/**
 * 时段：名称即查询时传给服务端的开始节次
 */
public class PeriodItem {
	public String name = "";
}
