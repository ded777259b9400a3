/*
 * Callbacks for the campus list query: the list, or an error code with a message.
 */
package com.belsario.classroom.data;

import java.util.List;

public interface PositionListener {
	/** list holds PositionItem */
	void onPositionsLoaded(List list);

	void onPositionsFailed(int code, String message);
}
