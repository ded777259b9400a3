/*
 * Requests a file model from a web service and reports the parsed result or an error through a
 * FileDownLoadCallback. The constructor picks the request by bh and starts it at once. onResult
 * receives the reply, parses it with FileModelParser and calls one of the callback's two methods,
 * or both if the result callback itself throws.
 */
package com.belsario.filedownload.business.filedownload.service.impl;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.filedownload.business.filedownload.parser.FileModelParser;
import com.belsario.filedownload.business.filedownload.service.FileDownLoadCallback;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class FileModelRequest extends WebServiceClient {

	/**
	 * 回调函数
	 */
	private FileDownLoadCallback callback;

	public FileModelRequest(FileDownLoadCallback mCallback,
			String templateType,String guidid,String bh, String securityKey) {
		// Set before any request starts, since onResult reads it. bh must not be null, and a value
		// other than "1" or "2" starts no request.
		this.callback = mCallback;
		
		if(bh.equals("1")){
			List<RequestParam> params = new ArrayList<RequestParam>();
			params.add(new RequestParam("id", templateType));
			startSync("http://service.oa.com/", "getFileModel,007", securityKey,
					params);
		}else if(bh.equals("2")){
			List<RequestParam> params = new ArrayList<RequestParam>();
			params.add(new RequestParam("id", templateType));
			params.add(new RequestParam("fileName", guidid));
			params.add(new RequestParam("length", ""));
			params.add(new RequestParam("strKey", UserInfo.getInstance()
					.signParams(guidid)));
			startSync("http://service.jw.com/", "getFileModel,015", securityKey,
					params);
		}
		
	}

	@Override
	public void onResult(String result, boolean isError) {
		if (isError || result == null) {
			callback.onFileModelError();
			return;
		}

		// A parse failure goes to ErrorHandler and then to onFileModelError.
		try {
			// The callback call sits inside the try, so an exception thrown by onFileModelResult
			// itself is also caught and followed by onFileModelError.
			callback.onFileModelResult(FileModelParser.parse(result));
		} catch (DocumentException de) {
			ErrorHandler.handleException(de, this);
			callback.onFileModelError();
		} catch (Exception e) {
			ErrorHandler.handleException(e, this);
			callback.onFileModelError();
		}
	}

}
