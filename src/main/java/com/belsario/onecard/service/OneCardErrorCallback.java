package com.belsario.onecard.service;

/** 一卡通请求失败时的回调 */
public interface OneCardErrorCallback {
	/** 余额请求失败 */
	void onLoadFailure(String message);

	/** 消费记录请求失败时给出的提示 */
	void onLoadingMessage(String message);
}
