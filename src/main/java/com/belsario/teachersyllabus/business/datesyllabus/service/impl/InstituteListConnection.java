/*
 * Requests the institute list from the web service as soon as it is constructed and reports back
 * through an InstituteCallback. WebServiceClient delivers the reply to onResult. That method
 * either parses the reply with InstituteXmlParser and passes the list on, or routes a failure
 * through onError, which forwards the message unchanged.
 */
package com.belsario.teachersyllabus.business.datesyllabus.service.impl;

import android.content.Context;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.Logger;
import com.belsario.core.util.RequestParam;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.teachersyllabus.business.datesyllabus.parser.InstituteXmlParser;
import com.belsario.teachersyllabus.business.datesyllabus.service.InstituteCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 学院列表连接
 */
public class InstituteListConnection extends WebServiceClient{
    private InstituteCallback callback;
	private Context context;
	
	public InstituteListConnection(Context context, InstituteCallback callback) {
		this.context = context;
		this.callback = callback;
		
		String namespace 	= "http://service.jw.com/";
		String soapmethod = "GetInstituteList,015" ;	
		String urlString = ServerConfig.getServerUrl(context)+"/zfmobile_port/webservice/jw/EducationalPortXMLService";
		//添加服务器地址和调用的方法名称为参数
	
		List<RequestParam> properties = new ArrayList<RequestParam>();
		properties.add(new RequestParam("count", String.valueOf(0)));

	
		// The request starts inside the constructor, so callback must already be assigned above,
		// because the reply handler uses it.
		startAsync(namespace, soapmethod, urlString, properties);
	}
	
	
	protected void onError(String errorMessage) {
		callback.onError(errorMessage);
	}

	
	
	@Override
	public void onResult(String result, boolean hasError) {
		Logger.log("GetInstituteListConn", "response = " + result);
		
		if (result == null || hasError) {
			onError(ErrorHandler.getErrorMessage(result, hasError));
			return;
		}
		// parseInstitutes catches its own parse errors, so this catch mainly sees exceptions
		// thrown by the callback. In that case the callback then also receives onError.
		try {
	       //XML 解析 
	       List institutes =InstituteXmlParser.parseInstitutes(result);
		   //通知回调函数
		   callback.onInstitutesLoaded(institutes);
		}catch (Exception e) {
			e.printStackTrace();
			ErrorHandler.handleException(e,this);//将错误由此类传进ErrorHandler类中进行
			onError(e.getMessage());
		}
	}
}
