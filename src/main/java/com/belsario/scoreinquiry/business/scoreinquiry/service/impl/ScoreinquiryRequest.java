/*
 * Same parameters and parsing as the score list, but it calls getScoreinquiryCourse and sends the
 * parsed list to onCoursesLoaded instead of onListLoaded.
 */
package com.belsario.scoreinquiry.business.scoreinquiry.service.impl;

import android.content.Context;

import com.belsario.scoreinquiry.business.scoreinquiry.service.ScoreinquiryListView;

import java.util.List;

/**
 * 本学期课程：当前用户最近一个学年学期的课程及成绩，回复格式同成绩列表
 */
public class ScoreinquiryRequest extends ScoreinquiryListRequest {

	/**
	 * Kept here because the parent's listener field is private and deliver needs it.
	 */
	private ScoreinquiryListView listener;

	public ScoreinquiryRequest(Context context, ScoreinquiryListView listener,
			String serviceUrl) {
		super(context, listener, "getScoreinquiryCourse,015", serviceUrl);
		this.listener = listener;
	}

	@Override
	protected void deliver(List items) {
		listener.onCoursesLoaded(items);
	}
}
