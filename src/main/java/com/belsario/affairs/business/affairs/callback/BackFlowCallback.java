/*
 * Receives the outcome of BackFlowConn's request: success, or failure with an error message.
 */
package com.belsario.affairs.business.affairs.callback;

public interface BackFlowCallback {

	void onBackFlowSucceeded();
	
	void onBackFlowFailed(String errorMsg);
	
}
