/*
 * Receives DeleteMailTask's result: onNoData after success, onMessage with error text.
 */
package com.belsario.email.business.email.callback;

import org.dom4j.DocumentException;

public interface DeleteMailListener {

	void onMessage(String message);

	void onNoData() throws DocumentException;
}
