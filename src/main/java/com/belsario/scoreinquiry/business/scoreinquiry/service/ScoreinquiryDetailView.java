/*
 * Receives a detail request's outcome: a filled ScoreinquiryResult, or a message when the request
 * or parsing fails.
 */
package com.belsario.scoreinquiry.business.scoreinquiry.service;

import com.belsario.scoreinquiry.business.scoreinquiry.model.ScoreinquiryResult;

/**
 * 成绩详情的回调
 */
public interface ScoreinquiryDetailView {

	public void onDetailLoaded(ScoreinquiryResult result);

	public void onDetailError(String msg);
}
