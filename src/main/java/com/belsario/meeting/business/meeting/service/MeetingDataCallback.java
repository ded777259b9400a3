/*
 * Receives the outcome of one MeetingListRequest; both methods carry the page number that the
 * request asked for, not one read from the reply.
 */
package com.belsario.meeting.business.meeting.service;

import com.belsario.meeting.business.meeting.entity.MeetingListData;

/**
 * MeetingListRequest 的结果：一页会议（读不出时为 null），或请求失败的提示
 */
public interface MeetingDataCallback {

	void onMeetingListLoaded(MeetingListData data, int page);

	void onMeetingListError(String message, int page);
}
