/*
 * Requests a student's course schedule from the web service and turns each returned row into a
 * CourseInfo. The list is stored in CourseInfo.allCourses and reported through the callback. The
 * request starts from the constructor, and the response arrives in onResult.
 */
package com.belsario.syllabus.business.syllabus.service.task;

import android.content.Context;

import com.belsario.af.XmlDocument;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.syllabus.business.syllabus.model.CourseInfo;
import com.belsario.syllabus.business.syllabus.service.CourseListCallback;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * 请求学生本学期的课表，构造即发出请求
 */
public class CourseRequestTask extends WebServiceClient {
	private CourseListCallback callback;

	public CourseRequestTask(Context context, CourseListCallback callback, String url, String account, String userType) {
		// The callback is stored before startAsync, so it is already set when onResult runs.
		this.callback = callback;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("xh", account));
		params.add(new RequestParam("usertype", userType));
		params.add(new RequestParam("count", "0"));
		// strKey is a signature that UserInfo computes over account and userType joined by "&".
		params.add(new RequestParam("strKey", UserInfo.getInstance(context).signParams(account + "&" + userType)));
		startAsync("http://service.jw.com/", "StudentCourseScheduleSearch,015", url, params);
	}

	private static String text(Element row, String name) {
		String s = row.elementText(name);
		// A missing child gives "" rather than null, so every CourseInfo field ends up non-null
		// and trimmed.
		return s == null ? "" : s.trim();
	}

	/** 每个 row 为一个上课时段 */
	private static ArrayList parseCourses(String xml) {
		ArrayList list = new ArrayList();
		for (Object o : XmlDocument.parse(xml).getRootElement().elements("row")) {
			Element row = (Element) o;
			CourseInfo c = new CourseInfo();
			c.courseId = text(row, "kcdm");
			c.courseName = text(row, "kcmc");
			c.teacherName = text(row, "jsxm");
			c.className = text(row, "bjmc");
			c.week = text(row, "zc");
			c.weekday = text(row, "xqj");
			c.section = text(row, "jc");
			c.location = text(row, "skdd");
			c.courseNature = text(row, "kcxz");
			c.credit = text(row, "xf");
			c.currentWeek = text(row, "dqz");
			list.add(c);
		}
		return list;
	}

	@Override
	public void onResult(String result, boolean isError) {
		Logger.log("== CourseRequestTask.java ==", "response = " + result);
		// A transport error, a null body or the service's fixed error text all count as failure
		// and skip parsing.
		if (isError || result == null || result.equals("执行错误")) {
			callback.onCourseListFailed(ErrorHandler.getErrorMessage(result, isError));
			return;
		}
		try {
			// allCourses is replaced only when parsing returns; if parsing throws, it keeps its
			// previous list and the failure callback is used instead.
			CourseInfo.allCourses = parseCourses(result);
		} catch (Exception e) {
			ErrorHandler.handleException(e, this);
			callback.onCourseListFailed(ErrorHandler.getErrorMessage(result, true));
			return;
		}
		callback.onCourseListLoaded(CourseInfo.allCourses);
	}
}
