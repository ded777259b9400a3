/*
 * Fetches the salary record for one month from the salary web service and reports back through
 * SalaryInfoListener. As with the list task, the constructor builds the username, sendtime and
 * strKey parameters and starts the asynchronous getXZMXCX call itself. onResult then parses the
 * reply with SalaryParser and passes the record or an error message to the listener. SalaryFun
 * creates one instance for each loadSalary call and keeps no reference to it.
 */
package com.belsario.salary.service.task;

import android.content.Context;

import com.belsario.core.util.AppState;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.salary.model.SalaryInfo;
import com.belsario.salary.parser.SalaryParser;
import com.belsario.salary.service.SalaryInfoListener;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 获取指定工资条目信息
 */
public class SalaryInfoTask extends WebServiceClient {
	/**
	 * Static flag shared across instances and set back to true by every reply.
	 */
	private static boolean idle = true;
	private static SalaryInfoTask instance = null;
	private SalaryInfoListener listener = null;
	private Context context = null;
	private String date = "";

	public SalaryInfoTask(Context context, SalaryInfoListener salaryInfoListener,
			String date) {
		super();
		this.listener = salaryInfoListener;
		this.context = context;
		this.date = date;
			List<RequestParam> params = new ArrayList<RequestParam>();		
			String xm = UserInfo.getInstance(this.context).getAccount();
			Logger.info("", "username = "+xm);
			// Logs the account and month actually sent, which helps match a reply to its request.
			Logger.info("", "sendtime = "+date);
			RequestParam param0 = new RequestParam("username", xm);
			params.add(param0);
			RequestParam param1 = new RequestParam("sendtime", date);
			params.add(param1);
			RequestParam param2 = new RequestParam("strKey", AppState.getInstance().getTitle());
			params.add(param2);
			StringBuilder builder = new StringBuilder();
			// Base server URL from ServerConfig plus a fixed service path. The operation is chosen
			// by name in startAsync, not by URL.
			builder.append(ServerConfig.getServerUrl(this.context)).append("/zfmobile_port/webservice/sjzx/SalaryXMLService");
			String serverUrl = builder.toString();
			startAsync("http://imp.service.salarydetail.example/", "getXZMXCX", serverUrl, params);
		
	}

	@Override
	public void onResult(String data, boolean isError) {
		Logger.info("SalaryConn", "response = " + data);
		idle = true;

		// Errors and a missing body go to onInfoError with a message built by ErrorHandler, and no
		// record is delivered.
		if (isError || null == data) {
			this.listener.onInfoError(ErrorHandler.getErrorMessage(data, isError));
		}
		else {
			try {
				// A successful parse never returns null, so onInfoLoaded's null branch is not
				// reached from this path.
				SalaryInfo salaryInfo = SalaryParser.parse(this.context, data);
				this.listener.onInfoLoaded(salaryInfo);
			} catch (DocumentException e) {
				// Parse and other exceptions are handed to ErrorHandler, and the listener gets no
				// callback for this reply.
				ErrorHandler.handleException(e, this);
			} catch (Exception e) {
				ErrorHandler.handleException(e, this);
			}
		}		

	}

	
}
