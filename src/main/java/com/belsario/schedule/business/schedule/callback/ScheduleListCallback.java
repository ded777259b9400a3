/*
 * Receives a parsed ScheduleList page or an error message. ScheduleListConn can call onLoaded
 * twice for one request: first with a cached copy, then with the server reply.
 */
package com.belsario.schedule.business.schedule.callback;

import com.belsario.schedule.business.schedule.entity.ScheduleList;

/**
 *  
 * <p>标题：日程列表监听</p>
 * <p>类型：ScheduleListCallback</p>
 *
 */
public interface ScheduleListCallback {
	public void onLoaded(ScheduleList scheduleList);
	public void onFailure2(String error);
}
