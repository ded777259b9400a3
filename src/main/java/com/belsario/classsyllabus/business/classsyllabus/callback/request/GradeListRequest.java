/*
 * Requests the grade list asynchronously, sending only a count parameter and no signature, and
 * hands the parsed result to a GradeCallback. The callback is stored before startAsync so that
 * onResult can reach it when the reply arrives.
 */
package com.belsario.classsyllabus.business.classsyllabus.callback.request;

import com.belsario.classsyllabus.business.classsyllabus.callback.GradeCallback;
import com.belsario.classsyllabus.business.classsyllabus.parser.XmlParser;
import com.belsario.core.util.RequestParam;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class GradeListRequest extends WebServiceClient  {

	private GradeCallback callback;

	public GradeListRequest(GradeCallback callback, String address) {
		this.callback = callback;

		final String methodName = "GetGradeList,015";
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("count", "0"));
		startAsync("http://service.campus.example/",
				methodName,
				address, params);
	}

	@Override
	public void onResult(String result, boolean isError) {
		Logger.log("GetClassSyllbusGradeConditionConn", "response = " + result);
		// A null reply, a base-class error flag or the literal error text takes the onFailed4
		// path, with a message from ErrorHandler.
		if (!isError && result != null && !result.equals("执行错误")) {
			try {
				// 解析响应的数据
				List objs = XmlParser.parseGrades(result);
				callback.onLoaded4(objs);
			} catch (DocumentException e) {
				// On a parse error the callback is not invoked; only ErrorHandler sees the
				// exception.
				ErrorHandler.handleException(e, this);
			} catch (Exception e) {
				ErrorHandler.handleException(e, this);

			}
		} else {
			callback.onFailed4(ErrorHandler.getErrorMessage(result, isError));
		}

	}

}
