/*
 * Receives a class list request's result: the parsed list, or an error message.
 */
package com.belsario.classsyllabus.business.classsyllabus.callback;

import java.util.List;

/**
 * 班级返回接口类
 */
public interface ClassCallback {
	
	public void onLoaded3(List data);
	
	public void onFailed3(String errMsg);

}
