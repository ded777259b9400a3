/*
 * Receives DepSearchTask's list parsed by DepUserParser, or an error message.
 */
package com.belsario.email.business.email.callback;

import java.util.List;

public interface DepSearchListener {

	void onDataLoaded(List list);

	void onError(String error);

}
