/*
 * Fetches one notice's detail from the notice info web service, first replaying any cached copy
 * kept in the user's notice cache folder. The constructor parses the type, reads the cache entry
 * for the url and, if it is non-empty, feeds it straight through onResult, then starts the live
 * request. onResult picks a parser by type, delivers the detail and then rewrites the cached
 * response under cacheName. Timeouts, null responses and parse failures end in deliverError.
 */
package com.belsario.notice.business.notice.protocol.impl;

import android.content.Context;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.notice.business.notice.entity.NoticeDetail;
import com.belsario.notice.business.notice.parser.NoticeDetailParser;
import com.belsario.notice.business.notice.protocol.NoticeDetailListener;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class NoticeDetailConn extends WebServiceClient {

	private int type;
	
	private NoticeDetailListener listener;
	
	private Context context;
	
	private String cacheName;
	
	public NoticeDetailConn(Context context,String url,NoticeDetailListener listener,String yhm,String type,String tag) {
		
		this.listener = listener;
		this.context = context;
		
		// Spaces and colons become hyphens, so "a b:c" gives "a-b-c". onResult uses this name as
		// the cache key when it writes the response.
		cacheName = url.replaceAll(" ", "-").replaceAll(":", "-");
		
		/**自动缓存**/
		String path = ServerConfig.getCacheDir(context)+UserInfo.getInstance(context).getAccount()+"/" + "notice/";
		boolean flag = ServerConfig.exists(path, url);
		// Throws NumberFormatException for a non-numeric type, before any cached result is read.
		this.type = Integer.parseInt(type);
		if(flag){

			String cacheReponse = null;
			cacheReponse = ServerConfig.read(path, url);
			if(cacheReponse!=null &&!"".equals(cacheReponse)){
				// type is already set here, so the cached copy is parsed like a server response.
				onResult(cacheReponse, false);
			}
		}
		
		// This runs after any cached copy has been delivered, so the listener can receive
		// deliverDetail twice: first from the cache, then from the server.
		requestNotice(url,type,yhm,tag);
		
	}
	
	private void requestNotice(String url,String type,String yhm,String tag){
		
		String userAccount = UserInfo.getInstance().getAccount();
		String sign = UserInfo.getInstance().signParams(userAccount);
		List<RequestParam> params = new ArrayList<RequestParam>();
		String bak = UserInfo.getInstance().toXml();
		params.add(new RequestParam("userName", UserInfo.getInstance().getAccount()));
		// The url argument is sent as the notice id, the type string as notictype, and yhm under
		// the name type.
		params.add(new RequestParam("noticeId", url+""));
		params.add(new RequestParam("notictype", type));;
		params.add(new RequestParam("type", yhm));
		params.add(new RequestParam("count", "0"));
		params.add(new RequestParam("sign", sign));
		params.add(new RequestParam("bak", bak));
		
		startAsync("http://service.oa.zhInterface.com/", "getNoticeInfo", tag, params);
	}
	
	@Override
	public void onResult(String response, boolean timeout) {
		
		Logger.log("Result", "response="+response);
		
		if(timeout||response==null){
			listener.deliverError(ErrorHandler.getErrorMessage(response, timeout));
			return;	
		}
		
		try {
			NoticeDetail detail = null;
			// Types 1 and 2 each have their own parser, and 3, 4 and 5 share the Xg parser. Any
			// other value leaves detail null, and that null is still passed to deliverDetail.
			switch (type) {
			case 1:
				detail = NoticeDetailParser.parseDetail(response);
				break;
			case 2:
				detail = NoticeDetailParser.parseEducDetail(response);
				break;
			case 3:
				detail = NoticeDetailParser.parseXgDetail(response);
				break;
			case 4:
				detail = NoticeDetailParser.parseXgDetail(response);
				break;
			case 5:
				detail = NoticeDetailParser.parseXgDetail(response);
				break;
			default:break;
			}
			
			listener.deliverDetail(detail);
			
			/**缓存返回数据**/
			String path = ServerConfig.getCacheDir(context)+UserInfo.getInstance(context).getAccount()+"/" + "notice/";
			boolean flag = ServerConfig.exists(path, cacheName);
			if(flag){
				String cacheReponse = null;
				cacheReponse = ServerConfig.read(path, cacheName);
				if(cacheReponse!=null){
					ServerConfig.delete(path, cacheName);
				}
			}
			ServerConfig.write(path, cacheName, response);
			
		} catch (DocumentException e) {
			// An XML parse failure gives getErrorMessage the response, while any other exception
			// below gives it null instead.
			ErrorHandler.handleException(e, this);
			listener.deliverError(ErrorHandler.getErrorMessage(response, timeout));
		} catch (Exception e) {
			ErrorHandler.handleException(e, this);
			listener.deliverError(ErrorHandler.getErrorMessage(null, timeout));
		}
	}
}
