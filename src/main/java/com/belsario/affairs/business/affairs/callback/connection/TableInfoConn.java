/*
 * Loads the details of one record for an id and a table name, with the current user's account and
 * sign, and passes the parsed AffairDetail or an error message to a TableInfoCallback. The
 * constructor starts the call, and onResult tells data from an error reply by whether the reply
 * has a <code> tag.
 */
package com.belsario.affairs.business.affairs.callback.connection;

import com.belsario.schedule.business.schedule.parser.ResultParser;
import com.belsario.affairs.business.affairs.parser.TableInfoParser;
import com.belsario.affairs.business.affairs.callback.TableInfoCallback;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.ResultStatus;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class TableInfoConn extends WebServiceClient {
	
	private TableInfoCallback callback;

	public TableInfoConn(String id, String tablename, TableInfoCallback callback, String baseUrl) {
		this.callback = callback;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("yhm", UserInfo.getInstance().getAccount()));
		params.add(new RequestParam("id", id));
		params.add(new RequestParam("tablename", tablename));
		params.add(new RequestParam("sign", UserInfo.getInstance().getSign()));
		
		startAsync("http://service.oa.com/", "getTableInfo,007", baseUrl, params);
	}

	@Override
	public void onResult(String result, boolean isError) {
		Logger.log("GetAffairInfoConn", "response = " + result);
		if (isError || null == result) {
			callback.onTableInfoFailed(ErrorHandler.getErrorMessage(result, isError));
			return;
		}
		try {
			// A reply without <code> is taken as table data, and a reply with it is a status whose
			// message is reported as failure.
			if (!result.contains("<code>")) {
				callback.onTableInfoLoaded(TableInfoParser.parse(result));
			} else {
				//请求失败的时候, 返回错误信息
				ResultStatus status = ResultParser.parse(result);
				callback.onTableInfoFailed(status.getMessage());
			}
		} catch (DocumentException e) {
			// Parse failures report a fixed message instead of ErrorHandler's text, and the
			// callback runs before the exception is logged.
			callback.onTableInfoFailed("数据解析出错");
			ErrorHandler.handleException(e, this);
		} catch (Exception e) {
			callback.onTableInfoFailed("数据解析出错");
			ErrorHandler.handleException(e, this);
		}
	}
	
	

}
