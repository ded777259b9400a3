/*
 * Callback for teaching-info requests: the result text plus whether the server answered
 * successfully.
 */
package com.belsario.coursetask.business.coursetask.data;

public interface TeachingInfoListener{
	void onInfoResult(String result,boolean success);
}
