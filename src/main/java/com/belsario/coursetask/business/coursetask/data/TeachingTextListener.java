/*
 * Callback for teaching-text requests; on failure, result holds a user-facing message instead.
 */
package com.belsario.coursetask.business.coursetask.data;

public interface TeachingTextListener {
	void onResult2(String result,boolean success);
}
