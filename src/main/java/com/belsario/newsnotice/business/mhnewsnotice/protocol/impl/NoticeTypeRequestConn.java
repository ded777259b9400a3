/*
 * Starts the type-list request as soon as it is constructed and, on a successful reply, saves the
 * raw reply text as the file types in a notice folder under the current account.
 */
package com.belsario.newsnotice.business.mhnewsnotice.protocol.impl;

import android.content.Context;

import com.belsario.core.util.RequestParam;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.codec.hash.encoder.HashEncoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求门户新闻的通知类型列表（首页通知），回复存入当前用户的缓存目录（notice/types），
 * 与详情请求的缓存同一位置。
 */
public class NoticeTypeRequestConn extends WebServiceClient {

	private Context context;

	public NoticeTypeRequestConn(Context context, String url) {
		this.context = context;
		String account = UserInfo.getInstance().getAccount();
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("yhm", account));
		// The sign parameter is the hash of a fixed prefix joined with the account name.
		params.add(new RequestParam("sign", new HashEncoder().encode("<SIGN_SALT>" + account)));
		startAsync("http://service.portal.example/", "getXwxxbTypeList", url, params);
	}

	@Override
	public void onResult(String response, boolean isError) {
		// Errors and null replies are dropped without writing, so nothing is overwritten.
		if (!isError && response != null) {
			String dir = ServerConfig.getServerUrl(context) + UserInfo.getInstance(context).getAccount() + "/notice/";
			ServerConfig.write(dir, "types", response);
		}
	}
}
