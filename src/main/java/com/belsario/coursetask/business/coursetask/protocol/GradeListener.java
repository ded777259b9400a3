/*
 * Receives the grade options once GradeListRequest has refilled the shared cache, or an error
 * message.
 */
package com.belsario.coursetask.business.coursetask.protocol;

import com.belsario.coursetask.business.coursetask.data.OptionCache;

public interface GradeListener {
	void onGrades(OptionCache optionCache);

	void onError4(String msg);
}
