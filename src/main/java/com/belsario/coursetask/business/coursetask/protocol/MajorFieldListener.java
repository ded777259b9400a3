/*
 * Receives the major-field options, whose first entry is a placeholder, or an error message.
 */
package com.belsario.coursetask.business.coursetask.protocol;

import com.belsario.coursetask.business.coursetask.data.OptionCache;

public interface MajorFieldListener {
	void onMajorFields(OptionCache optionCache);

	void onError(String msg);
}
