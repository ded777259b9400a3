package com.belsario.teachersyllabus.business.syllabus.view;

import java.util.List;

/**
 * 查询结果返回监听接口
 */
public interface QueryResultListener {

	/**
	 * 有错误，包括服务器的错误，解析的错误，其他异常错误
	 */
	public void onError(String error);

	/**
	 * 解析数据返回结果
	 */
	public void onDataLoaded(List result);
}
