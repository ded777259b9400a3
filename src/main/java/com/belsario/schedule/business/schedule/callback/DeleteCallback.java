/*
 * Callback pair that reports whether a schedule deletion succeeded, or failed with an error
 * message.
 */
package com.belsario.schedule.business.schedule.callback;

/**
 *  
 * <p>标题：删除回调</p>
 * <p>类型：DeleteCallback</p>
 *
 */
public interface DeleteCallback {
	public void onSuccess();
	public void onFailure3(String error);
}
