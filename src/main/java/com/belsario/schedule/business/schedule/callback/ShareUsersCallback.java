/*
 * Receives the untyped list of share users parsed from the server's reply, or an error message.
 */
package com.belsario.schedule.business.schedule.callback;

import java.util.List;

/**
 * @function 获取分享人列表回调
 *
 */
public interface ShareUsersCallback {
	
	public void onFailure(String error);
	public void onLoaded(List users);
}
