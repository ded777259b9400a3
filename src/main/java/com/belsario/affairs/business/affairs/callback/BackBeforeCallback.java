/*
 * Receives the outcome of BackBeforeConn's request: success, or failure with an error message.
 */
package com.belsario.affairs.business.affairs.callback;

public interface BackBeforeCallback {

	void onBackBeforeSucceeded();
	
	void onBackBeforeFailed(String errorMsg);
}
