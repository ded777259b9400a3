/*
 * Receives one parsed introduction, or a message when the request or parsing fails.
 */
package com.belsario.introduce.business.introduce.service;

import com.belsario.introduce.business.introduce.entity.IntroduceItem;

/**
 * 一条学校介绍请求的回调
 */
public interface IntroduceDetailCallback {
	void onIntroduceLoaded(IntroduceItem item);

	void onIntroduceError(String message);
}
