/*
 * Receives one page of introductions with the total page count, or a message when loading fails.
 */
package com.belsario.introduce.business.introduce.service;

import com.belsario.introduce.business.introduce.entity.IntroduceItem;

import java.util.List;

/**
 * 学校介绍列表请求的回调
 */
public interface IntroduceListCallback {
	/** 一页条目与总页数 */
	void onIntroduceListLoaded(List<IntroduceItem> items, int pageCount);

	void onIntroduceListError(String message);
}
