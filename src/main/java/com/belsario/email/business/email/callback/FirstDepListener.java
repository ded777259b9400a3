/*
 * Receives FirstDepTask's list parsed by DepUserParser, or an error message.
 */
package com.belsario.email.business.email.callback;

import java.util.List;

public interface FirstDepListener {

	void onFirstDepLoaded(List list);

	void onFirstDepError(String error);

}
