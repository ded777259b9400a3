/*
 * Requests the table notice types from the notice type web service as soon as it is constructed,
 * sending no parameters, and passes the parsed list to the listener's deliverTypes. The listener
 * is stored before startAsync is called because onResult reads it. A timeout or a null response
 * goes to deliverError instead.
 */
package com.belsario.notice.business.notice.protocol.impl;

import android.content.Context;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.RequestParam;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.notice.business.notice.parser.NoticeTypeParser;
import com.belsario.notice.business.notice.protocol.NoticeTableTypeListener;

import java.util.ArrayList;
import java.util.List;

public class NoticeTableTypeConn extends WebServiceClient {

	private Context context;
	
	private NoticeTableTypeListener listener;
	
	public NoticeTableTypeConn(Context context,NoticeTableTypeListener listener,String tag){
		
		this.context = context;
		this.listener = listener;
		
		List<RequestParam> params = new ArrayList<RequestParam>();
		startAsync("http://impl.service.noticelisttype.newBackMh.com", "getNoticeListTableType", tag, params);
	
	}
	
	@Override
	public void onResult(String response, boolean timeout) {
		
		Logger.log("NoticeTypeConn", "response = "+response);
		
		if(timeout||response==null){
			listener.deliverError(ErrorHandler.getErrorMessage(response, timeout));
			return;
		}
		
		try {
			List types = NoticeTypeParser.parseTypes(response);
			listener.deliverTypes(types);
		} catch (Exception e) {
			// A parse failure only reaches ErrorHandler; the listener gets neither deliverTypes
			// nor deliverError in that case.
			ErrorHandler.handleException(e, this);
		}
	}
}
