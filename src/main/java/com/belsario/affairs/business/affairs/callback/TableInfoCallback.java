/*
 * Receives the AffairDetail that TableInfoConn parses from its reply, or a failure message.
 */
package com.belsario.affairs.business.affairs.callback;

import com.belsario.affairs.business.affairs.model.AffairDetail;

public interface TableInfoCallback {
	
	void onTableInfoLoaded(AffairDetail ad);
	
	void onTableInfoFailed(String errorMsg);
}
