/*
 * Receives the institute list request's result: the parsed list, or an error message.
 */
package com.belsario.classsyllabus.business.classsyllabus.callback;

import java.util.List;

/**
 * 班级课表学院返回接口类
 * 
 */
public interface InstituteCallback  {
	
	public void onLoaded2(List data);
	
	public void onFailed2(String errMsg);

}
