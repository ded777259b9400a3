/*
 * Callback pair that receives the Jw notice type list, or an error text when the request fails.
 */
package com.belsario.notice.business.notice.protocol;

import java.util.List;

public interface NoticeJwTypeListener {

	public abstract void deliverTypes2(List types);
	
	public abstract void deliverError3(String error);
	
}
