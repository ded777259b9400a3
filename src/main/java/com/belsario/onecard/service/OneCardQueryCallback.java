/*
 * Adds balance and consumption-record results to the two inherited failure callbacks, so one
 * object receives every outcome of both loaders.
 */
package com.belsario.onecard.service;

import com.belsario.onecard.model.OneCardBalance;

import java.util.List;

/** 一卡通余额与消费记录的结果回调 */
public interface OneCardQueryCallback extends OneCardErrorCallback {
	void onBalanceResult(OneCardBalance balance);

	/** 消费记录；解析失败时为 null */
	void onConsumeResult(List infoResponse);
}
