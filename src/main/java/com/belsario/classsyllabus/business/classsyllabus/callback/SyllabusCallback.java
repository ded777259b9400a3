/*
 * Receives the course schedule request's result: the parsed courses, or an error message.
 */
package com.belsario.classsyllabus.business.classsyllabus.callback;

import java.util.ArrayList;

public interface SyllabusCallback {
	
	public void onLoaded(ArrayList data);
	
	public void onFailed(String errMsg);

}
