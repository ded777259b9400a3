/*
 * BookCardLoader reports a parse result or an error message through these callbacks.
 */
package com.belsario.book.loader;

import java.util.List;

/**
 * 加载图书卡一卡通数据的监听类
 */
public interface BookCardListener {
	void onLoaded(List items);
	void onError(String message);
}
