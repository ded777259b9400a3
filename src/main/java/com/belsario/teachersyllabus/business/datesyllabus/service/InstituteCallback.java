package com.belsario.teachersyllabus.business.datesyllabus.service;

import java.util.List;

/**
 * Results are delivered through onInstitutesLoaded and failures through onError.
 */
public interface InstituteCallback {
	/**
	 * 载入学院列表成功
	 * 
	 * @param institutes
	 *            学院列表
	 */
	public void onInstitutesLoaded(List institutes);

	/**
	 * 载入学院列表失败
	 * 
	 * @param error
	 *            错误信息
	 */
	public void onError(String error);
}
