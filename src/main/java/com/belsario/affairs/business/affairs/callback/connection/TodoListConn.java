package com.belsario.affairs.business.affairs.callback.connection;

import com.belsario.affairs.business.affairs.model.AffairsPage;
import com.belsario.affairs.business.affairs.parser.TodoListParser;
import com.belsario.affairs.business.affairs.callback.TodoListCallback;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class TodoListConn extends WebServiceClient {

	private TodoListCallback callback;

	public TodoListConn(int start, int size, TodoListCallback callback, String baseUrl) {
		this.callback = callback;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("yhm", UserInfo.getInstance().getAccount()));
		// The ints are sent as decimal strings, so start 20 and size 10 go out as "20" and "10".
		params.add(new RequestParam("start", String.valueOf(start)));
		params.add(new RequestParam("size", String.valueOf(size)));
		params.add(new RequestParam("sign", UserInfo.getInstance().getSign()));
		
		startAsync("http://service.oa.com/", "getTodoTaskList,007", baseUrl, params);
	}

	@Override
	public void onResult(String result, boolean isError) {
		Logger.log("GetAffairsList", "response = " + result);
		if (isError || null == result) {
			callback.onTodoListFailed(ErrorHandler.getErrorMessage(result, isError));
			return;
		}
		try {
			AffairsPage page = TodoListParser.parse(result);
			callback.onTodoListLoaded(page);
		} catch (DocumentException e) {
			// Both exception paths log through ErrorHandler and report the same fixed message, not
			// ErrorHandler's text.
			ErrorHandler.handleException(e, this);
			callback.onTodoListFailed("数据异常!");
		} catch (Exception e) {
            ErrorHandler.handleException(e, this);
			callback.onTodoListFailed("数据异常!");
		}
	}

}
