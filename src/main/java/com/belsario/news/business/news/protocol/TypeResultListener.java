/*
 * Called by NewsTypeTask once its reply arrives, with either the parsed types or a message.
 */
package com.belsario.news.business.news.protocol;

import java.util.List;

/**
 * 新闻类型请求的回调：类型列表（NewsType）或错误信息
 */
public interface TypeResultListener {
	public void onTypesLoaded(List typeList);

	public void onTypeRequestError(String message);
}
