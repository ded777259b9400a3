/*
 * Fetches the course schedule of one class for the current year and term, and returns the parsed
 * courses through a SyllabusCallback. The year and term are read from the per-context UserInfo,
 * and strKey signs the class id, year and term joined with '&'. Unlike the other list requests,
 * every failure, parse errors included, ends in callback.onFailed, and it always carries the
 * localized generic error text rather than the server's message.
 */
package com.belsario.classsyllabus.business.classsyllabus.callback.request;

import android.content.Context;

import com.belsario.classsyllabus.R;
import com.belsario.classsyllabus.business.classsyllabus.callback.SyllabusCallback;
import com.belsario.classsyllabus.business.classsyllabus.parser.SyllabusParser;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 课表列表请求
 * 
 */
public class SyllabusListRequest extends WebServiceClient {

	private SyllabusCallback callback;
	/**
	 * Kept so that the error string resource can be looked up when a failure is reported.
	 */
	private Context context;

	public SyllabusListRequest(String bjsid, Context context,
			SyllabusCallback callback, String address) {
		this.context = context;
		this.callback = callback;
		final String methodName = "CourseScheduleClassSearch,015";
		List<RequestParam> params = new ArrayList<RequestParam>();
		// The year is read through getMobile and the term through getEmail on UserInfo.
		String current_year = UserInfo.getInstance(context).getMobile();// 保存当前年
		String current_term = UserInfo.getInstance(context).getEmail(); // 学期
		String md5Key = UserInfo.getInstance(context).signParams(
				bjsid + "&" + current_year + "&" + current_term);
		params.add(new RequestParam("bjsid", bjsid));
		params.add(new RequestParam("year", current_year));
		params.add(new RequestParam("term", current_term));
		params.add(new RequestParam("count", "0"));
		params.add(new RequestParam("strKey", md5Key));
		startAsync(
				"http://service.campus.example/",
				methodName,
				address,
				params);
	}

	/**
	 * 显示取数据错误信息
	 */
	protected void showError(final String errMsg) {
		// Callers get one fixed resource text for every failure, whatever errMsg holds.
		String txt_err = context.getString(R.string.str_tv_get_data_err_text);
		callback.onFailed(txt_err);
	}

	@Override
	public void onResult(String data, boolean isError) {
		Logger.log("GetSyllabusListConn", "response = " + data);
		// A flagged error, a null reply or the literal error text goes straight to showError.
		if (!isError && data != null && !data.equals("执行错误")) {
			try {
				// 解析响应数据
				ArrayList courses = SyllabusParser.parseCourses(data);
				callback.onLoaded(courses);

			} catch (DocumentException e) {
				e.printStackTrace();
				ErrorHandler.handleException(e, this);
				showError(e.getMessage());

			} catch (Exception e) {
				e.printStackTrace();
				ErrorHandler.handleException(e, this);
				showError(e.getMessage());
			}

		} else {
			showError(ErrorHandler.getErrorMessage(data, isError));
		}
	}
}
