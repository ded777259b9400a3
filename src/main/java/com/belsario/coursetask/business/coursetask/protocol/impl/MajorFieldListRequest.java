/*
 * Loads the major fields for one grade and specialty and passes the refilled shared OptionCache to
 * a MajorFieldListener. Unlike the other option requests, its endpoint is built from the server
 * URL stored for the given Context plus a fixed service path, rather than taken from the caller.
 */
package com.belsario.coursetask.business.coursetask.protocol.impl;

import android.content.Context;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.common.ServerUtil;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.coursetask.business.coursetask.data.OptionCache;
import com.belsario.coursetask.business.coursetask.parser.OptionParser;
import com.belsario.coursetask.business.coursetask.protocol.MajorFieldListener;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class MajorFieldListRequest extends WebServiceClient {

	private MajorFieldListener listener;

	@SuppressWarnings("unchecked")
	public MajorFieldListRequest(Context context, MajorFieldListener listener, String grade, String schoolCode) {
		this.listener = listener;
		List params = new ArrayList();
		params.add(new RequestParam("grade", grade));
		// The schoolCode argument is sent under the SpecialtyCode name.
		params.add(new RequestParam("SpecialtyCode", schoolCode));
		params.add(new RequestParam("count", "0"));
		// Signs grade and code joined by &, in that order: grade 2020 and code 0801 give
		// 2020&0801.
		String strKey = UserInfo.getInstance().signParams(grade + "&" + schoolCode);
		params.add(new RequestParam("strKey", strKey));
		startAsync("http://service.jw.com/", "GetMajorFieldList,015", ServerUtil.getServerUrl(context) + "/zfmobile_port/webservice/jw/EducationalPortXMLService", params);
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onResult(String result, boolean isError) {
		if (isError || result == null || result.equals("执行错误")) {
			listener.onError(ErrorHandler.getErrorMessage(result, isError));
		} else {
			try {
				// parseMajorFields puts a placeholder first and skips nameless rows, so on success
				// the listener gets at least one entry.
				OptionCache optionCache = OptionParser.parseMajorFields(result);
				listener.onMajorFields(optionCache);
			} catch (DocumentException e) {
				e.printStackTrace();
				ErrorHandler.handleException(e, this);
			} catch (Exception e) {
				e.printStackTrace();
				ErrorHandler.handleException(e, this);
			}
		}
	}
}
