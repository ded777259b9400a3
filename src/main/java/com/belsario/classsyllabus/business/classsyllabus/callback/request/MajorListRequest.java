/*
 * Requests the majors of one institute asynchronously and delivers the parsed list or an error
 * message to a MajorCallback. The institute id is sent as schoolCode and is also the whole input
 * to the strKey signature. The callback is kept in a field because onResult runs later, after
 * startAsync returns.
 */
package com.belsario.classsyllabus.business.classsyllabus.callback.request;

import com.belsario.classsyllabus.business.classsyllabus.callback.MajorCallback;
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
 * 专业请求
 * 
 */
public class MajorListRequest extends WebServiceClient {

	private MajorCallback callback;

	public MajorListRequest(String instId, MajorCallback callback,
			String address) {
		this.callback = callback;
		final String methodName = "GetMajorList,015";
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("schoolCode", instId));
		params.add(new RequestParam("count", "0"));
		params.add(new RequestParam("strKey", UserInfo.getInstance().signParams(
				instId)));
		startAsync(
				"http://service.campus.example/",
				methodName,
				address,
				params);
	}

	@Override
	public void onResult(String result, boolean isError) {
		Logger.log("GetClassSllybusSpecialtyConditionConn", "response = " + result);
		// An error flag, a null reply or the literal error text goes to onFailed; a parse
		// exception reaches only ErrorHandler and skips both callback methods.
		if (!isError && result != null && !result.equals("执行错误")) {
			try {
				List objs = XmlParser.parseMajors(result);
				callback.onLoaded(objs);
			} catch (DocumentException e) {
				e.printStackTrace();
				ErrorHandler.handleException(e, this);

			} catch (Exception e) {
				e.printStackTrace();
				ErrorHandler.handleException(e, this);
			}

		} else {
			callback.onFailed(ErrorHandler.getErrorMessage(result, isError));
		}

	}

}
