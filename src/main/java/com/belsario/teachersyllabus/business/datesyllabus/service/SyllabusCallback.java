package com.belsario.teachersyllabus.business.datesyllabus.service;

import java.util.ArrayList;

/**
 * Results are delivered through onSyllabusLoaded and failures through onError.
 */
public interface SyllabusCallback {
	/**
	 * 载入课表信息成功
	 * 
	 * @param syllabusList
	 *        课程列表
	 */
	public void onSyllabusLoaded(ArrayList syllabusList);

	/**
	 * 载入课表信息失败
	 * 
	 * @param error
	 *            错误信息
	 */
	public void onError(String error);
}
