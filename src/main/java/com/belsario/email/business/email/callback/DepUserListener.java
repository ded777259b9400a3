/*
 * Receives DepUserTask's list parsed by DepUserParser, or an error message.
 */
package com.belsario.email.business.email.callback;

import java.util.List;

public interface DepUserListener {

	void onDepUserLoaded(List list);

	void onDepUserError(String error);

}
