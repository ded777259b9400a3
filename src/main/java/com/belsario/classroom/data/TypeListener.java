/*
 * Callbacks for the classroom-type query: the type list, or an error code with a message.
 */
package com.belsario.classroom.data;

import java.util.List;

public interface TypeListener {
	/** list holds TypeItem */
	void onTypesLoaded(List list);

	void onTypesFailed(int code, String message);
}
