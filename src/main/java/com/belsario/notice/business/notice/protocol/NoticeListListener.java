/*
 * Callback pair that receives a parsed notice list, or an error message when a list request fails.
 */
package com.belsario.notice.business.notice.protocol;

import com.belsario.notice.business.notice.entity.NoticeList;

public interface NoticeListListener {

	public abstract void deliverList(NoticeList list);
	
	public abstract void deliverError2(String error);
}
