/*
 * Callback pair through which a notice detail request reports either the parsed detail or an error
 * message.
 */
package com.belsario.notice.business.notice.protocol;

import com.belsario.notice.business.notice.entity.NoticeDetail;

public interface NoticeDetailListener {

	public abstract void deliverDetail(NoticeDetail detail);
	
	public abstract void deliverError(String error);
	
}
