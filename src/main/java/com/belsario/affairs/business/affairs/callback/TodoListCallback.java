package com.belsario.affairs.business.affairs.callback;

import com.belsario.affairs.business.affairs.model.AffairsPage;

/**
 * Receives one page of the to-do list requested by start and size.
 */
public interface TodoListCallback {

	void onTodoListLoaded(AffairsPage page);

	/**
	 * Called for transport errors and with a fixed text when parsing throws anything other than a
	 * DocumentException.
	 */
	void onTodoListFailed(String errorMsg);

}
