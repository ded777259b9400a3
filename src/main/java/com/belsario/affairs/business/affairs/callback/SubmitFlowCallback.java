/*
 * Receives SubmitFlowConn's outcome: success, or failure with the status or error message.
 */
package com.belsario.affairs.business.affairs.callback;

public interface SubmitFlowCallback {
	
	void onSubmitFlowSucceeded();
	
	void onSubmitFlowFailed(String errorMsg);
}
