/*
 * Receives the major list request's result: the parsed list, or an error message.
 */
package com.belsario.classsyllabus.business.classsyllabus.callback;

import java.util.List;

/**
 * 
 * 专业返回接口类
 */
public interface MajorCallback {
	
	public void onLoaded(List data);
	
	public void onFailed(String errMsg);

}
