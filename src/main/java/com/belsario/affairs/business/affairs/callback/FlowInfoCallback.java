/*
 * Receives the flow info list that FlowInfoConn parses from its reply, or a failure message.
 */
package com.belsario.affairs.business.affairs.callback;

import java.util.List;

public interface FlowInfoCallback {
	
	void onFlowInfoLoaded(List flowInfo);
	
	void onFailure(String errorMsg);
}
