/*
 * Callbacks through which OtherAmountTask delivers the parsed item list or an error message.
 */
package com.belsario.salary.service;

import java.util.List;

public interface SalaryListListener {
	
	void onListLoaded(List results);
	void onListError(String errorMessage);
}
