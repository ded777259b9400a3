/*
 * Searches course tasks by major, grade, term flag and major field, and delivers a list of
 * CourseTask summaries to a CourseListListener. The constructor calls startAsync right away.
 * onResult checks for errors first and otherwise parses the reply with CourseListParser.
 */
package com.belsario.coursetask.business.coursetask.protocol.impl;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.coursetask.business.coursetask.parser.CourseListParser;
import com.belsario.coursetask.business.coursetask.protocol.CourseListListener;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class CourseTaskSearchRequest extends WebServiceClient {
	private CourseListListener listener;

	@SuppressWarnings("unchecked")
	public CourseTaskSearchRequest(CourseListListener listener, String college, String majorCode,
			String majorField, String grade, String courseType, String urlPath) {
		this.listener = listener;
		List params = new ArrayList();
		params.add(new RequestParam("specialtyCode", majorCode));
		params.add(new RequestParam("grade", grade));
		params.add(new RequestParam("inTerm", courseType));
		params.add(new RequestParam("zyfx", majorField));
		params.add(new RequestParam("count", "0"));
		// The signed text joins four values with & in a fixed order: majorCode, grade, courseType,
		// majorField. Example: 0801, 2020, 1 and an empty field give 0801&2020&1&.
		String strKey = UserInfo.getInstance().signParams(majorCode + "&"
				+ grade + "&" + courseType + "&" + majorField);

		params.add(new RequestParam("strKey", strKey));
		startAsync("http://service.jw.com/", "CourseTaskSearch,015",
				urlPath, params);
	}

	@Override
	public void onResult(String result, boolean isError) {
		// Success needs all three: no transport error, a non-null reply and no 执行错误 marker;
		// anything else reaches onError1.
		if (!isError && result != null && !result.equals("执行错误")) {
			try {
				List list = CourseListParser.parseCourseList(result);
				listener.onCourseList(list);
			} catch (DocumentException e) {
				// Parse failures, including rows missing a required tag, go to ErrorHandler, and
				// the listener gets no callback.
				ErrorHandler.handleException(e, this);
			} catch (Exception e) {
				ErrorHandler.handleException(e, this);
			}
		} else {
			listener.onError1(ErrorHandler.getErrorMessage(result, isError));
		}
	}
}
