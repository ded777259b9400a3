/*
 * Requests the full contact list from a web service and routes the reply to a ContactListCallback.
 * The constructor sends the account, the update time from the shared ContactInfo instance and the
 * sign, then starts the call, so constructing the object issues the request. onResult forwards an
 * error message or parses the XML with ContactListParser and passes the list of ContactInfo
 * objects to onListLoaded.
 */
package com.belsario.contact.business.contact.callback.request;

import android.content.Context;

import com.belsario.contact.business.contact.callback.ContactListCallback;
import com.belsario.contact.business.contact.model.ContactInfo;
import com.belsario.contact.business.contact.parser.ContactListParser;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class ContactListConn extends WebServiceClient{
	
	private ContactListCallback callback = null;
	
	public ContactListConn(Context context,ContactListCallback callback,String endpointUrl) {
		this.callback = callback;
		
		List list = new ArrayList();
		list.add(new RequestParam("yhm", UserInfo.getInstance().getAccount()));
		// ContactInfo has no setter for updateTime, so this always sends that field's initial
		// value.
		list.add(new RequestParam("updatetime", ContactInfo.getInstance().getUpdateTime()));
		list.add(new RequestParam("sign", UserInfo.getInstance().getSign())); 
		
		String method = "getAddressList,007";
		String nameSpace = "http://service.oa.com/";
		Logger.log("", "endpoint = " + endpointUrl);
		startAsync(nameSpace, method, endpointUrl, list);
	}


	@Override
	public void onResult(String res, boolean isErrcode) {
		Logger.log("GetContactListConn", "response = " + res);
		if(isErrcode || null == res){
			callback.onError(ErrorHandler.getErrorMessage(res,isErrcode));
			return;
		}
		try {
			List list = ContactListParser.parseContactList(res);
			callback.onListLoaded(list);
		} catch (DocumentException e) {
			ErrorHandler.handleException(e, this);
			e.printStackTrace();
		} catch (Exception e) {
			ErrorHandler.handleException(e, this);
			e.printStackTrace();
		}
	}

}
