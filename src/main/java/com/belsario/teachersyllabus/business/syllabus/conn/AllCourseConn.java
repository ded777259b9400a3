/*
 * Builds and sends one asynchronous web-service call for a class's full course schedule, then
 * turns the XML reply into CourseTimeItem objects. The constructor assembles and signs the
 * parameters and starts the request at once. onResult later parses the reply and reports to the
 * DetailCallback given at construction.
 */
package com.belsario.teachersyllabus.business.syllabus.conn;

import android.content.Context;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.teachersyllabus.business.model.CourseTimeItem;
import com.belsario.teachersyllabus.business.model.SyllabusXmlParser;
import com.belsario.teachersyllabus.business.syllabus.callback.DetailCallback;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * <P>
 * 获取课程详细信息接口
 * </P>
 */
public class AllCourseConn extends WebServiceClient {
	private DetailCallback callback;
	private Context context;
	
	public AllCourseConn(Context context, DetailCallback callback, String classId, String lessonName) {
		this.context = context;
		this.callback = callback;
		// The values from getBirthday() and getEmail() are sent as xn and xq, and they are also
		// the first two fields of the signed string.
		String xn = UserInfo.getInstance(this.context).getBirthday();
		String xq = UserInfo.getInstance(this.context).getEmail();
		String classcode = classId;
		String startdate = "";
		String enddate = "";
		String schoolname = "";
		String teaname = "";
		String count = "" + 0;
		
		// The signed string is the seven text fields joined by '&' in the order they are sent.
		// With the four blank fields it reads xn&xq&classcode&&&&. count and strKey are sent but
		// are not part of it.
		String spParams = xn + "&" + xq + "&" + classcode + "&" + startdate + "&" + enddate
			+ "&" + schoolname + "&" + teaname;
		String key = UserInfo.getInstance(this.context).signParams(spParams);
		
		List<RequestParam> parameters = new ArrayList<RequestParam>();
		parameters.add(new RequestParam("xn", xn));
		parameters.add(new RequestParam("xq", xq));
		parameters.add(new RequestParam("classcode", classcode));
		parameters.add(new RequestParam("startdate", startdate));
		parameters.add(new RequestParam("enddate", enddate));
		parameters.add(new RequestParam("schoolname", schoolname));
		parameters.add(new RequestParam("teaname", teaname));
		parameters.add(new RequestParam("count", count));
		parameters.add(new RequestParam("strKey", key));
		
		startAsync("http://service.jw.com/", "GetIAllCourseSchedule1,015",
					ServerConfig.getServerUrl(this.context) + "/zfmobile_port/webservice/jw/EducationalPortXMLService", parameters);
	}

	@Override
	public void onResult(String result, boolean isError) {
		Logger.log("== GetAllCourseConn.java ==", "response = " + result);
		// A transport error, a null body or the literal reply 执行错误 goes to onError with text from
		// ErrorHandler, and parsing is skipped.
		if (isError || result == null || result.equals("执行错误")) {
			callback.onError(ErrorHandler.getErrorMessage(result, isError));
			return;
		}
		
		try {
			// The list passed on is the shared static CourseTimeItem.allCourses, read right after
			// parsing, so every receiver gets that same list object.
			SyllabusXmlParser.parse(result);
			ArrayList list = CourseTimeItem.allCourses;
			callback.onSuccess(list);
		} catch (DocumentException e) {
			ErrorHandler.handleException(e, this);
			callback.onError(e.getMessage());
		} catch (Exception e) {
			ErrorHandler.handleException(e, this);
			callback.onError(e.getMessage());
		}
	}
	
}
