/*
 * Reports a schedule-list request's result: the loaded list, or an error text to show.
 */
package com.belsario.teachersyllabus.business.syllabus.callback;

import java.util.ArrayList;

public interface ListCallback {
	public void onLoaded(ArrayList syllabuses);

	public void onError(String msg);
}
