package com.belsario.classroom.model;

/**
 * 空闲教室：一行查询结果，字段名与服务端返回的元素名相同
 */
public class ClassroomInfo {
	/** 预约情况 */
	public String yyqk = "";
	/** 使用部门 */
	public String sybm = "";
	/**
	 * Like every field here, this defaults to "" when the reply does not set it.
	 */
	public String ksxws = "";
	/** 教室名称 */
	public String jsmc = "";
	/** 座位数 */
	public String zws = "";
	/** 开始时间 */
	public String kssj = "";
	/** 结束时间 */
	public String jssj = "";
	/** 教室编号 */
	public String jsbh = "";
	/** 教室类别 */
	public String jslb = "";
	/** 校区 */
	public String xq = "";
}
