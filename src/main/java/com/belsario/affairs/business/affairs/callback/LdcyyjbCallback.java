/*
 * Receives the AffairOptions that LdcyyjbConn parses from its reply, or a failure message.
 */
package com.belsario.affairs.business.affairs.callback;

import com.belsario.affairs.business.affairs.model.AffairOptions;

public interface LdcyyjbCallback {
	
	void onLdcyyjbLoaded(AffairOptions options);
	
	void onLdcyyjbFailed(String errorMsg);
}
