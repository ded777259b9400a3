/*
 * Receives the grade list request's result: the parsed list, or an error message.
 */
package com.belsario.classsyllabus.business.classsyllabus.callback;

import java.util.List;

/**
 * 
 * 年级返回接口类
 * 
 */
public interface GradeCallback {
	
	public void onLoaded4(List data);
	
	public void onFailed4(String errMsg);

}
