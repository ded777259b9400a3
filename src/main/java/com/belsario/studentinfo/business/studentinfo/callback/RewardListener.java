/*
 * Callback pair for the reward query: parsed reward response on success, error message on failure.
 */
package com.belsario.studentinfo.business.studentinfo.callback;

import com.belsario.studentinfo.business.studentinfo.model.InfoErrorResponse;

/**
 * 学生奖励处理
 * 
 */
public interface RewardListener {

	public void onRewardLoaded(final InfoErrorResponse result);

	public void onRewardError(final String message);

}
