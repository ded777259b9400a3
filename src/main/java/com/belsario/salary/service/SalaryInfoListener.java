/*
 * Callbacks through which SalaryInfoTask delivers a parsed salary record or an error message.
 */
package com.belsario.salary.service;

import com.belsario.salary.model.SalaryInfo;

public interface SalaryInfoListener {
	
	void onInfoLoaded(SalaryInfo amount);
	void onInfoError(String errorMessage);
}
