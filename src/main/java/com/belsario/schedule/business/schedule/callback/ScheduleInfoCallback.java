/*
 * Receives either one parsed ScheduleItem or an error message when a single schedule's details are
 * loaded.
 */
package com.belsario.schedule.business.schedule.callback;

import com.belsario.schedule.business.schedule.entity.ScheduleItem;

/**
 * 
 * <p>标题：日程信息回调接口</p>
 * <p>类型：ScheduleInfoCallback</p>
 *
 */
public interface ScheduleInfoCallback {
	public void onLoaded(ScheduleItem file);
	public void onFailure(String error);
}
