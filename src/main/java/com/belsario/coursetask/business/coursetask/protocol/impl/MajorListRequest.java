/*
 * Loads the majors of one college and hands the refilled shared OptionCache to a MajorListener.
 * The constructor signs the college code and calls startAsync at once. onResult parses the reply
 * with OptionParser.parseMajors.
 */
package com.belsario.coursetask.business.coursetask.protocol.impl;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.coursetask.business.coursetask.data.OptionCache;
import com.belsario.coursetask.business.coursetask.parser.OptionParser;
import com.belsario.coursetask.business.coursetask.protocol.MajorListener;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class MajorListRequest extends WebServiceClient {
	private MajorListener listener;

	@SuppressWarnings("unchecked")
	public MajorListRequest(String college, MajorListener listener, String urlPath) {
		this.listener = listener;
		List params = new ArrayList();
		params.add(new RequestParam("schoolCode", college));
		params.add(new RequestParam("count", "0"));
		// Only the college code is signed; it is also sent as schoolCode.
		String strKey = UserInfo.getInstance().signParams(college);
		params.add(new RequestParam("strKey", strKey));
		startAsync("http://service.jw.com/", "GetMajorList,015", urlPath, params);
	}

	@Override
	public void onResult(String result, boolean isError) {
		if (!isError && result != null && !result.equals("执行错误")) {
			try {
				// The major list is emptied before parsing, so a malformed reply leaves it empty
				// rather than holding the previous college's majors.
				OptionCache.getInstance().clearMajors();
				OptionCache optionCache = OptionParser.parseMajors(result);
				listener.onMajors(optionCache);
			} catch (DocumentException e) {
				e.printStackTrace();
				ErrorHandler.handleException(e, this);
			} catch (Exception e) {
				e.printStackTrace();
				ErrorHandler.handleException(e, this);
			}
		} else {
			// Error replies skip the cache entirely and go to onError2.
			listener.onError2(ErrorHandler.getErrorMessage(result, isError));
		}
	}
}
