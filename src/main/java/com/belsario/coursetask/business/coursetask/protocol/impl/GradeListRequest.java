/*
 * Loads the grade list and hands the refilled shared OptionCache to a GradeListener. The request
 * sends only the count parameter, with no signature, and calls startAsync from the constructor.
 */
package com.belsario.coursetask.business.coursetask.protocol.impl;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.RequestParam;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.coursetask.business.coursetask.data.OptionCache;
import com.belsario.coursetask.business.coursetask.parser.OptionParser;
import com.belsario.coursetask.business.coursetask.protocol.GradeListener;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class GradeListRequest extends WebServiceClient {

	private GradeListener listener;

	@SuppressWarnings("unchecked")
	public GradeListRequest(GradeListener listener, String urlPath) {
		this.listener = listener;
		List params = new ArrayList();
		params.add(new RequestParam("count", "0"));
		startAsync("http://service.jw.com/", "GetGradeList,015",
				urlPath, params);
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onResult(String result, boolean isError) {
		// Error replies go to onError4 with the message built by ErrorHandler, and the grade list
		// is left as it was.
		if (isError || result == null || result.equals("执行错误")) {
			listener.onError4(ErrorHandler.getErrorMessage(result, isError));
		} else {
			try {
				// parseGrades clears and refills the grade list, and the listener receives the
				// singleton itself.
				OptionCache optionCache = OptionParser.parseGrades(result);
				listener.onGrades(optionCache);
			} catch (DocumentException e) {
				ErrorHandler.handleException(e, this);
			} catch (Exception e) {
				ErrorHandler.handleException(e, this);
			}
		}
	}
}
