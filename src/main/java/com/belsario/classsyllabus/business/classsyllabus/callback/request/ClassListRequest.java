/*
 * Sends an asynchronous web-service call for the classes that match an institute, major and grade,
 * and reports the parsed list through a ClassCallback. The constructor stores the callback before
 * startAsync, because the base class later delivers the reply to onResult, which reads it. A
 * signed strKey over the three filter values goes with the plain fields.
 */
package com.belsario.classsyllabus.business.classsyllabus.callback.request;

import com.belsario.classsyllabus.business.classsyllabus.callback.ClassCallback;
import com.belsario.classsyllabus.business.classsyllabus.parser.XmlParser;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 班级请求
 * 
 */
public class ClassListRequest extends WebServiceClient {

	private ClassCallback callback;

	public ClassListRequest(String instId, String majorId, String grade,
			ClassCallback callback, String address) {
		this.callback = callback;
		final String methodName = "GetClassList,015";
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("xysid", instId));
		params.add(new RequestParam("zysid", majorId));
		params.add(new RequestParam("nj", grade));
		params.add(new RequestParam("count", "0"));
		// The signature input joins the three filters in field order with '&'; ids 3 and 12 with
		// grade 2020 give "3&12&2020".
		params.add(new RequestParam("strKey", UserInfo.getInstance().signParams(
				instId + "&" + majorId + "&" + grade)));
		Logger.log("GetClassSllybusClassConditionConn", "xysid = " + instId);
		Logger.log("GetClassSllybusClassConditionConn", "zysid = " + majorId);
		Logger.log("GetClassSllybusClassConditionConn", "nj = " + grade);
		Logger.log("GetClassSllybusClassConditionConn", "count = " + 0);
		startAsync(
				"http://service.campus.example/",
				methodName,
				address,
				params);
	}

	@Override
	public void onResult(String result, boolean isError) {
		Logger.log("GetClassSllybusClassConditionConn", "response = " + result);
		// The reply is a failure when the base class flags an error, when it is null, or when it
		// equals the literal "执行错误" text; failures go to onFailed3 with a message from
		// ErrorHandler.
		if (!isError && result != null && !result.equals("执行错误")) {
			try {
				List objs = XmlParser.parseClasses(result);
				callback.onLoaded3(objs);
			} catch (DocumentException e) {
				e.printStackTrace();
				// On a parse exception, only ErrorHandler is told; the callback gets neither
				// onLoaded3 nor onFailed3.
				ErrorHandler.handleException(e, this);

			} catch (Exception e) {
				e.printStackTrace();
				ErrorHandler.handleException(e, this);
			}

		} else {
			callback.onFailed3(ErrorHandler.getErrorMessage(result, isError));
		}
	}

}
