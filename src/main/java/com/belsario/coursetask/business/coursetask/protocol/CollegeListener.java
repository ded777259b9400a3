/*
 * Receives the college options once InstituteListRequest has refilled the shared cache, or an
 * error message.
 */
package com.belsario.coursetask.business.coursetask.protocol;

import com.belsario.coursetask.business.coursetask.data.OptionCache;

public interface CollegeListener {
	void onColleges(OptionCache optionCache);

	void onError3(String msg);
}
