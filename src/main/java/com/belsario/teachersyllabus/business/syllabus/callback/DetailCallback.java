/*
 * Reports a course request's result: the parsed list, or an error text.
 */
package com.belsario.teachersyllabus.business.syllabus.callback;

import java.util.ArrayList;

public interface DetailCallback {
	public void onSuccess(ArrayList syllabuses);

	public void onError(String msg);
}
