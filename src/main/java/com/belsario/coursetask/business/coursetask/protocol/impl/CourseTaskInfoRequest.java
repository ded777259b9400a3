/*
 * Fetches the details of one course task and reports them through a CourseTaskListener. The
 * constructor signs the course id, builds the parameters and calls startAsync at once. onResult
 * then either forwards an error message or parses the reply with CourseTaskParser.
 */
package com.belsario.coursetask.business.coursetask.protocol.impl;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.coursetask.business.coursetask.data.CourseTask;
import com.belsario.coursetask.business.coursetask.parser.CourseTaskParser;
import com.belsario.coursetask.business.coursetask.protocol.CourseTaskListener;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class CourseTaskInfoRequest extends WebServiceClient {
	private CourseTaskListener listener;

	@SuppressWarnings("unchecked")
	public CourseTaskInfoRequest(CourseTaskListener listener, String courseId, String urlPath) {
		this.listener = listener;
		List params = new ArrayList();
		params.add(new RequestParam("courseId", courseId));
		params.add(new RequestParam("count", "0"));
		// Only courseId is passed to signParams; count is not part of the signed text.
		String strKey = UserInfo.getInstance().signParams(courseId);
		params.add(new RequestParam("strKey", strKey));
		startAsync("http://service.jw.com/", "CourseTaskInfo,015", urlPath, params);
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onResult(String result, boolean isError) {
		// Transport errors, a null reply and the 执行错误 marker all go to onCourseTaskError; null is
		// tested before equals, so this check cannot throw.
		if (isError || result == null || result.equals("执行错误")) {
			listener.onCourseTaskError(ErrorHandler.getErrorMessage(result, isError));
		} else {
			try {
				CourseTask courseTask = CourseTaskParser.parseCourseTask(result);
				listener.onCourseTask(courseTask);
			} catch (DocumentException e) {
				// Parse failures go to ErrorHandler, and neither listener callback is invoked from
				// here.
				ErrorHandler.handleException(e, this);
			} catch (Exception e) {
				e.printStackTrace();
				ErrorHandler.handleException(e, this);
			}
		}
	}
}
