/*
 * Receives the list of next ids that SubmitBeforeConn parses from its reply, or a failure message.
 */
package com.belsario.affairs.business.affairs.callback;

import java.util.List;

public interface SubmitBeforeCallback {
	void onNextIdsLoaded(List nextIds);
	
	void onFailure(String errorMsg);
}
