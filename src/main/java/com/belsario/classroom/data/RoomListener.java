/*
 * Callbacks for the free-room query: the room list, or an error code with a message.
 */
package com.belsario.classroom.data;

import java.util.List;

public interface RoomListener {
	/** list holds ClassroomInfo */
	void onRoomsLoaded(List list);

	void onRoomsFailed(int code, String message);
}
