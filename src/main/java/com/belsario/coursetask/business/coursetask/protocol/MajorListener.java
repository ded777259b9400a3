/*
 * Receives the major options for one college from MajorListRequest, or an error message.
 */
package com.belsario.coursetask.business.coursetask.protocol;

import com.belsario.coursetask.business.coursetask.data.OptionCache;

public interface MajorListener {
	void onMajors(OptionCache optionCache);

	void onError2(String msg);
}
