/*
 * Runs the teacher syllabus query for a school, teacher name and date range against the web
 * service, starting the call in the constructor. The request carries xn, xq, the dates and the
 * names, plus a strKey that UserInfo signs over the same values. onResult treats a null reply, a
 * flagged reply or the literal "执行错误" as failure. Otherwise it parses the reply with
 * SyllabusXmlParser and hands the static CourseTimeItem.allCourses to the callback. Every failure
 * reaches the caller as one fixed string resource, not the underlying message.
 */
package com.belsario.teachersyllabus.business.datesyllabus.service.impl;

import android.content.Context;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.teachersyllabus.R;
import com.belsario.teachersyllabus.business.model.CourseTimeItem;
import com.belsario.teachersyllabus.business.model.SyllabusXmlParser;
import com.belsario.teachersyllabus.business.datesyllabus.service.SyllabusCallback;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 课表列表连接
 */
public class SyllabusListConnection extends WebServiceClient{
    private Context context;   
	private SyllabusCallback callback;   
	
	/**
	 * 创建教师课表查询连接
	 * 
	 * @param context
	 *            上下文
	 * @param callback
	 *            查询动作的回调函数
	 * @param schoolname
	 *            学院
	 * @param teaname
	 *            教师姓名
	 * @param startDate
	 *            开始日期
	 * @param endDate
	 *            结束日期
	 */
	public SyllabusListConnection(Context context, SyllabusCallback callback,
			String schoolname, String teaname, String startDate, String endDate) {
		this.context = context;
		//将查询动作的回调函数封装到连接类内部,
		//构造函数的回调函数参数在执行连接时传递
		this.callback = callback;

		//准备WEBSERVICE连接参数
		String namespace = "http://service.jw.com/";
		String soapmethod = "GetIAllCourseSchedule1,015";
		String urlvalue = ServerConfig.getServerUrl(context)+"/zfmobile_port/webservice/jw/EducationalPortXMLService";
		                   //添加服务器地址和调用的方法名称为参数

		//准备远程调用参数
		//获取登录学年学期
		String xn = UserInfo.getInstance(context).getMobile();
		String xq = UserInfo.getInstance(context).getEmail();

		List<RequestParam> properties = new ArrayList<RequestParam>();
		properties.add(new RequestParam("xn", xn));
		properties.add(new RequestParam("xq", xq));
		properties.add(new RequestParam("classcode", ""));
		properties.add(new RequestParam("startdate", startDate));
		properties.add(new RequestParam("enddate", endDate));
		properties.add(new RequestParam("schoolname", schoolname));
		properties.add(new RequestParam("teaname", teaname));
		properties.add(new RequestParam("count", String.valueOf(0)));
		
		//读取加密Key
		String d = xn + "&" + xq +"&" + "&" +startDate + "&" + endDate + "&" + schoolname + "&" + teaname;
	    String strKey = UserInfo.getInstance(context).signParams(d);
        properties.add(new RequestParam("strKey", strKey));
		
		//异步执行请求
		startAsync(namespace, soapmethod, urlvalue, properties);
	}

	
	protected void onError(String errorMessage) {
		//转换错误信息
		String errorText = context.getString(R.string.str_tv_get_data_err_text);
		//通知回调函数
		callback.onError(errorText);
	}

	
	
	@Override
	public void onResult(String result, boolean hasError) {
		if (result == null || hasError) {
			onError(ErrorHandler.getErrorMessage(result, hasError));
			return;
		}else if(result.equals("执行错误")){
			onError(ErrorHandler.getErrorMessage(result, hasError));
			return;
		}
		// SyllabusXmlParser.parse fills the static CourseTimeItem.allCourses, and that shared list
		// is what gets passed back.
		try {
			//XML 解析
           SyllabusXmlParser.parse(result);
           //通知回调函数(把解析后的静态变量数据传回去 )
		   callback.onSyllabusLoaded(CourseTimeItem.allCourses);
		}catch (DocumentException e) {
			e.printStackTrace();
			ErrorHandler.handleException(e,this);
			onError(e.getMessage());
		}catch (Exception e) {
			e.printStackTrace();
			ErrorHandler.handleException(e,this);//将错误由此类传进ErrorHandler类中进行
			onError(e.getMessage());
		}
	}
}
