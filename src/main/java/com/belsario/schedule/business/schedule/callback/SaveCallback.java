/*
 * Callback pair that reports whether saving a schedule succeeded, or failed with an error message.
 */
package com.belsario.schedule.business.schedule.callback;

/**
 * 
 * <p>标题：保存回调函数</p>
 * <p>类型：SaveCallback</p>
 *
 */
public interface SaveCallback {
	public void onSuccess();
	public void onFailure(String error);
}
