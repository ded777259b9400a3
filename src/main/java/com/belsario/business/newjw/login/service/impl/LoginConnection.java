/*
 * Sends a username/password login through the web service base client and turns the reply into one
 * call on the LoginListener given at construction: success with the parsed UserInfo, or failure
 * with an error message from ErrorHandler.
 */
package com.belsario.business.newjw.login.service.impl;

import android.util.Log;

import com.belsario.business.newjw.login.parser.UserInfoParser;
import com.belsario.business.newjw.login.service.LoginListener;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 用户名和密码登录
 */
public class LoginConnection extends WebServiceClient {
	
	private LoginListener callback;
	
	@SuppressWarnings("unchecked")
	public LoginConnection(String strName, String strPwd,
			LoginListener callback,String alone, String server) {
		
		Log.e("newJwLoginConn.java", "newJwLoginConn() - 0");
		this.callback = callback;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userName", strName));
		params.add(new RequestParam("passWord", strPwd));
		// Role is read from UserInfo.getInstance() at construction time, so it must already be set
		// there before the connection is built.
		params.add(new RequestParam("role", UserInfo.getInstance().getUserType()));
		params.add(new RequestParam("alone", alone));
		// strKey signs the name, password and alone joined with "&", for example "u&p&Y".
		params.add(new RequestParam("strKey",UserInfo.getInstance().signParams(strName+"&"+strPwd+"&"+alone)));
		startAsync("http://portal.example/", "Login,015", server, params);
	}
	

	/**
	 * 结果返回处理
	 * @param respones 返回的 xml 数据
	 * @param isError 是否错误
	 */
	@Override
	public void onResult(String respones, boolean isError) {
		Log.e("newJwLoginConn.java", "respones = "+respones);
		// Empty tables, "anyType{}" and the "验证失败" text count as failures even when the transport
		// reported no error.
		if (isError || respones == null || respones.contains("<table></table>")||respones.contains("anyType{}")||respones.contains("验证失败")) { // 请求错误
			callback.onLoginFailed(ErrorHandler.getErrorMessage(respones, isError));
		} else { // 解析数据
			if (respones != null) {
				try {
					UserInfo userInfo = UserInfoParser.parse(respones);
					callback.onLoginSuccess(userInfo);
				} catch (DocumentException e) {
					// Only errors that reach this level land here, such as malformed XML;
					// row-level errors are swallowed inside the parser and still end in
					// onLoginSuccess.
					ErrorHandler.handleException(e, this);
					callback.onLoginFailed(ErrorHandler.getErrorMessage(respones, true));
				} catch (Exception e) {
					ErrorHandler.handleException(e, this);
					callback.onLoginFailed(ErrorHandler.getErrorMessage(respones, true));
				}
			}
		}
	}
	
}
