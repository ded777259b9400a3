/*
 * Requests one contact's details from a web service and routes the reply to a
 * ContactDetailCallback. The constructor builds the request parameters from UserInfo and the given
 * user id and starts the call at once, so creating the object is what sends the request. onResult
 * then either forwards an error message or parses the XML with ContactDetailParser and hands the
 * resulting ContactInfo to onDetailLoaded.
 */
package com.belsario.contact.business.contact.callback.request;

import android.content.Context;

import com.belsario.contact.business.contact.callback.ContactDetailCallback;
import com.belsario.contact.business.contact.model.ContactInfo;
import com.belsario.contact.business.contact.parser.ContactDetailParser;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class ContactDetailConn extends WebServiceClient {
	
	private ContactDetailCallback callback = null;

	public ContactDetailConn(Context context,ContactDetailCallback callback,String userId,String endpointUrl) {
		this.callback = callback;
		
		List list = new ArrayList();
		list.add(new RequestParam("yhm", UserInfo.getInstance().getAccount()));
		list.add(new RequestParam("yhid", userId));
		list.add(new RequestParam("sign", UserInfo.getInstance().getSign())); 

		String method = "getAddressInfo,007";
		String nameSpace = "http://service.oa.com/";
		startAsync(nameSpace, method, endpointUrl, list);
	}


	@Override
	public void onResult(String res, boolean isErrcode) {
		Logger.log("", "GetContactDetail response = " + res);
		// A null body is handled like a server error code, so the parser never receives null.
		if (isErrcode || null == res){
			callback.onError(ErrorHandler.getErrorMessage(res,isErrcode));
			return;
		}
		try {
			ContactInfo info = ContactDetailParser.parseContact(res);
			callback.onDetailLoaded(info);
		} catch (DocumentException e) {
			ErrorHandler.handleException(e, this);
		} catch (Exception e) {
			ErrorHandler.handleException(e, this);
		}
	}

}
