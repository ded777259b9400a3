/*
 * Caches the three text views of one meeting list row, so MeetingListAdapter.getView can rebind a
 * recycled row without calling findViewById again. The adapter fills these fields right after it
 * inflates the row.
 */
package com.belsario.meeting.business.meeting.meetinglist;

import android.widget.TextView;

/**   
 *   
 * ProjectName：Meeting   
 * ClassName：ViewHolder   
 */
/**
 * 类描述 会议
 */

public final class ViewHolder {
    final MeetingListAdapter adapter;
    TextView titleView; // 标题
    /**
     * bindItem puts the time with its morning or afternoon prefix here, and the date with its
     * weekday into dateView.
     */
    TextView sendDateView; // 发送时间
    TextView dateView; // 日期

    /**
     * 创建一个新的实例 ViewHolder.
     */
    public ViewHolder(MeetingListAdapter meetingListAdapter) {
        adapter = meetingListAdapter;
    }

}
