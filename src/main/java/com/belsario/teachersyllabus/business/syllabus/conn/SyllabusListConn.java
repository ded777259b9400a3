/*
 * Requests a schedule list from the web service in one of two forms chosen by kind, and reports
 * the parsed courses through a ListCallback. The constructor picks the remote method, builds and
 * signs its parameters, and starts the asynchronous call to the given HOST. onResult parses the
 * reply and hands on the shared CourseTimeItem.allCourses. Every failure path goes through
 * onError, which replaces any detail with one string resource.
 */
package com.belsario.teachersyllabus.business.syllabus.conn;

import android.content.Context;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.teachersyllabus.R;
import com.belsario.teachersyllabus.business.model.CourseTimeItem;
import com.belsario.teachersyllabus.business.model.SyllabusXmlParser;
import com.belsario.teachersyllabus.business.syllabus.callback.ListCallback;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * <p>
 * 获取课表信息列表接口
 * </p>
 */
public class SyllabusListConn extends WebServiceClient {
	private ListCallback listCallback;
	private Context context;

	/**
	 * userKind and userId are reused per branch: for kind "1", userKind is sent as jsbh. For kind
	 * "0", userKind becomes teachername and userId becomes role.
	 */
	public SyllabusListConn(Context context, ListCallback listCallback, String HOST, String kind, String userKind, String userId) {
		this.context = context;
		this.listCallback = listCallback;
		String xn = UserInfo.getInstance(context).getBirthday();
		String xq = UserInfo.getInstance(context).getEmail();
		String methodResultName;
		List<RequestParam> parameters = new ArrayList<RequestParam>();

		// kind "1" calls the classroom schedule method. Its signed string is seven fields joined
		// by '&'; with teacher code T and the blank fields it reads xn&xq&&&&T&.
		if (kind.equals("1")) {
			methodResultName = "GetClassRoomCourseSchedule,015";
			String bjmc = "";
			String sid = "";
			String role = "";
			String jslbmc = "";
			String count = "" + 0;

			String spParams = xn + "&" + xq + "&" + bjmc + "&" + sid + "&"
					+ role + "&" + userKind + "&" + jslbmc;
			String key = UserInfo.getInstance(context).signParams(spParams);

			parameters.add(new RequestParam("xn", xn));
			parameters.add(new RequestParam("xq", xq));
			parameters.add(new RequestParam("bjmc", bjmc));
			parameters.add(new RequestParam("sid", sid));
			parameters.add(new RequestParam("role", role));
			parameters.add(new RequestParam("jsbh", userKind));
			parameters.add(new RequestParam("jslbmc", jslbmc));
			parameters.add(new RequestParam("count", count));
			parameters.add(new RequestParam("strKey", key));
		} else if (kind.equals("0")) {
			methodResultName = "TeacherCourseScheduleSearch,015";
			String teachername = userKind;
			String year = xn;
			String term = xq;
			String role = userId;
			String count = "" + 0;

			// Only teacher name, year and term are signed here, for example T&xn&xq. userName,
			// role and count are sent unsigned.
			String spParams = teachername + "&" + year + "&" + term;
			String key = UserInfo.getInstance(context).signParams(spParams);

			parameters.add(new RequestParam("userName", ""));
			parameters.add(new RequestParam("teachername", teachername));
			parameters.add(new RequestParam("year", year));
			parameters.add(new RequestParam("term", term));
			parameters.add(new RequestParam("role", role));
			parameters.add(new RequestParam("count", count));
			parameters.add(new RequestParam("strKey", key));
		} else {
			onError("no remote call defined!");
			return;
		}

		startAsync("http://service.jw.com/", methodResultName, HOST, parameters);
	}

	/** 不使用具体错误信息，统一提示获取数据失败 */
	protected void onError(String msg) {
		String errorTip = context.getString(R.string.str_tv_get_data_err_text);
		listCallback.onError(errorTip);
	}

	@Override
	public void onResult(String result, boolean isError) {
		Logger.log("GetSyllabusListConn", "response = " + result);
		// The error flag, a null body or the reply 执行错误 skips parsing. ErrorHandler's text is then
		// dropped by onError in favour of the string resource.
		if (isError || result == null || result.equals("执行错误")) {
			onError(ErrorHandler.getErrorMessage(result, isError));
			return;
		}

		try {
			SyllabusXmlParser.parse(result);
			listCallback.onLoaded(CourseTimeItem.allCourses);
		} catch (DocumentException e) {
			e.printStackTrace();
			ErrorHandler.handleException(e, this);
			onError(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			ErrorHandler.handleException(e, this);
			onError(e.getMessage());
		}
	}
}
