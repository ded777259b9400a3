/*
 * Receives the outcome of list requests; both loaded methods get the mixed header-and-result list
 * that parseTerms builds.
 */
package com.belsario.scoreinquiry.business.scoreinquiry.service;

import java.util.List;

/**
 * 成绩列表的回调：本学期课程、按学年学期分组的成绩（学年学期标题与 ScoreinquiryResult 交替）、失败
 */
public interface ScoreinquiryListView {

	public void onCoursesLoaded(List items);

	public void onListLoaded(List items);

	public void onListError(String msg);
}
