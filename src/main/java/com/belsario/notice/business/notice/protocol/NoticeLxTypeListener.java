/*
 * Receives the Lx notice type list, or an error string when the request fails.
 */
package com.belsario.notice.business.notice.protocol;

import java.util.List;

public interface NoticeLxTypeListener {

	public abstract void deliverTypes(List types);
	
	public abstract void deliverError(String error);
	
}
