/*
 * Fetches the list of other amounts for one month from the salary web service and reports back
 * through SalaryListListener. The constructor builds the username, sendtime and strKey parameters
 * and starts the asynchronous call immediately, so creating the object is the whole request. The
 * base class later calls onResult, which parses the reply with OtherAmountParser. It then passes
 * the list or an error message to the listener.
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
import com.belsario.salary.parser.OtherAmountParser;
import com.belsario.salary.service.SalaryListListener;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 获取其他金额列表
 */
public class OtherAmountTask extends WebServiceClient {
	/**
	 * Static, so it is shared by every instance; any reply resets it to true.
	 */
	private static boolean idle = true;
	private static OtherAmountTask instance = null;
	private SalaryListListener listener = null;	
	private Context context = null;
	private String date = "";
	private String lastResult = "";
	
	public OtherAmountTask(Context context, SalaryListListener salaryListListener,String date) {
		super();
		this.listener = salaryListListener;
		this.context = context;
		List<RequestParam> params = new ArrayList<RequestParam>();
		// The account of the signed-in user, read through the stored user info for this context.
		String xm = UserInfo.getInstance(this.context).getAccount();
		RequestParam param0 = new RequestParam("username", xm);
		params.add(param0);
		// The month string is sent as received, normally in yyyy-MM form from SalaryFun.
		RequestParam param1 = new RequestParam("sendtime", date);
		params.add(param1);
		RequestParam param2 = new RequestParam("strKey", AppState.getInstance().getTitle());
		params.add(param2);
		StringBuilder builder = new StringBuilder();
		// Same endpoint as SalaryInfoTask; the two tasks differ only in the operation name passed
		// to startAsync.
		builder.append(ServerConfig.getServerUrl(this.context)).append("/zfmobile_port/webservice/sjzx/SalaryXMLService");
		String serverUrl = builder.toString();
		Logger.info("request", "endpoint = " + serverUrl);
		// Starts the operation getqtsr with the three parameters; the result is delivered later to
		// onResult.
		startAsync("http://imp.service.salarydetail.example/", "getqtsr", serverUrl, params);
	}

	@Override
	public void onResult(String data, boolean isError) {
		Logger.info("SalaryConn", "response = " + data);
		idle = true;
		// A transport error or a missing body becomes a message from ErrorHandler, and
		// onListLoaded is not called.
		if (isError || null == data)
		{
			this.listener.onListError(ErrorHandler.getErrorMessage(data, isError));
		} else {
			try {
				List lists = OtherAmountParser.parse(data);
				this.listener.onListLoaded(lists);
			} catch (DocumentException e) {
				// On a parse failure ErrorHandler handles the exception and neither listener
				// callback runs, so the screen keeps whatever state it showed before.
				ErrorHandler.handleException(e, this);
			} catch (Exception e) {
				ErrorHandler.handleException(e, this);
			}
		}
		
	}
	


	


}
