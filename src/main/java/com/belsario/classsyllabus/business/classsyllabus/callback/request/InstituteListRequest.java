/*
 * Requests the institute list asynchronously, with a count of 0 and no signed key, and passes the
 * parsed list or an error message to an InstituteCallback. onResult runs when the base class
 * receives the reply, and it uses the callback set in the constructor.
 */
package com.belsario.classsyllabus.business.classsyllabus.callback.request;

import com.belsario.classsyllabus.business.classsyllabus.callback.InstituteCallback;
import com.belsario.classsyllabus.business.classsyllabus.parser.XmlParser;
import com.belsario.core.util.RequestParam;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 课表学院请求
 * 
 */
public class InstituteListRequest extends WebServiceClient {

	private InstituteCallback callback;

	public InstituteListRequest(InstituteCallback callback, String address) {
		this.callback = callback;
		final String methodName = "GetInstituteList,015";
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("count", "0"));
		startAsync(
				"http://service.campus.example/",
				methodName,
				address,
				params);
	}

	@Override
	public void onResult(String result, boolean isError) {
		Logger.log("GetClassSllybusCollegeConditionConn", "response = "
				+ result);
		// A null reply, an error flag or the literal error text goes to onFailed2; anything else
		// is parsed.
		if (!isError && result != null && !result.equals("执行错误")) {
			try {
				List objs = XmlParser.parseInstitutes(result);
				callback.onLoaded2(objs);
			} catch (DocumentException e) {
				// Parse exceptions reach only ErrorHandler, so the caller hears nothing for them.
				ErrorHandler.handleException(e, this);

			} catch (Exception e) {
				ErrorHandler.handleException(e, this);
			}

		} else {
			callback.onFailed2(ErrorHandler.getErrorMessage(result, isError));
		}
	}

}
