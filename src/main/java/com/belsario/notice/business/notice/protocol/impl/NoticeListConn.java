/*
 * Loads a notice list from one of several web services, chosen by requestKind: 1 OA, 2 academic
 * affairs, and 3 to 5 the service.xg.xg.com service with three different methods. The constructor
 * stores typeCode, markRead and requestKind and starts the request at once. onResult uses the same
 * requestKind to choose a parser, stamps typeCode onto the result and passes it to deliverList.
 * Only kind 2 reads and writes a first-page cache file named educNoticeList. Failures reach the
 * listener through notifyError as deliverError2.
 */
package com.belsario.notice.business.notice.protocol.impl;

import android.content.Context;

import com.belsario.core.tools.DigestUtil2;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.notice.business.notice.entity.NoticeList;
import com.belsario.notice.business.notice.parser.NoticeListParser;
import com.belsario.notice.business.notice.protocol.NoticeListListener;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class NoticeListConn extends WebServiceClient{

	private boolean markRead;
	private Context context;
	private NoticeListListener listener;
	private String typeCode;
	private int requestKind;//1 OA 2 教务 3 学工 4 有效 5 类型

	public NoticeListConn(Context context, int start, int size,
			NoticeListListener listener, String typeCode, String tag,
			boolean markRead, int requstKind) {
		this.context = context;
		this.listener = listener;
		this.typeCode =  typeCode;
		this.markRead = markRead;
		this.requestKind = requstKind;
		// Only kind 1 sends start and size; kinds 3 to 5 always ask for 16 items at pageIndex 0.
		// Any requestKind outside 1 to 5 matches no case, so no request is started.
		switch(requstKind){
			case 1://OA
				List<RequestParam> jwetypeParams = new ArrayList<RequestParam>();
				jwetypeParams.add(new RequestParam("yhm", UserInfo.getInstance().getAccount()));//用戶名
				jwetypeParams.add(new RequestParam("type", typeCode));//通知类型编号
				jwetypeParams.add(new RequestParam("start", start + ""));//起始位置
				jwetypeParams.add(new RequestParam("size", size + ""));//需要读取的通知信息数量
				jwetypeParams.add(new RequestParam("sign", UserInfo.getInstance().getSign()));//sign值
				startAsync("http://service.oa.com/", "getNoticeList,007", tag, jwetypeParams);
				break;
			case 2://教务
				// 根据 http://service.jw.com/ 发送消息
				List<RequestParam> educparams = new ArrayList<RequestParam>();
				//校园登录名
				String educuserAccount = UserInfo.getInstance(context).getAccount();
				String educmethod = "GetPostList,015";//请求目标方法、接口代号
				// Splitting the constant "GetPostList,015" always yields two parts. The account is
				// therefore always replaced by getExtraValueOrAccount called with the part after
				// the comma.
				String[] educstra = educmethod.split(",");
				if (educstra != null && educstra.length > 1) {
					String educ3Method = educstra[0];// 获取到的请求方法
					String educ3Point = educstra[1];// 获取到的请求断点
					educuserAccount = UserInfo.getInstance().getExtraValueOrAccount(educ3Point);// 获取到的请求参数(用户名)
				}
				educparams.add(new RequestParam("userName", educuserAccount));//用戶名
				educparams.add(new RequestParam("role", UserInfo.getInstance(context).getUserType()));//用户类型
				educparams.add(new RequestParam("count", String.valueOf(0)));//读取信息条数
				// The check code is signed over the possibly replaced account, the same value sent
				// as userName.
				educparams.add(new RequestParam("strKey", UserInfo.getInstance(context).signParams(educuserAccount)));//安全校验码
				startAsync("http://service.jw.com/", "GetPostList,015", tag, educparams);
				break;
			case 3://学工
				// 根据 http://service.xg.xg.com 发送消息
				List<RequestParam> xgparams = new ArrayList<RequestParam>();
				String xguserAccount = UserInfo.getInstance(context).getAccount();
				xgparams.add(new RequestParam("userName", xguserAccount));//用户名
				xgparams.add(new RequestParam("yhlx", UserInfo.getInstance(context).getUserType()));//用户类型
				xgparams.add(new RequestParam("type", "-1"));
				xgparams.add(new RequestParam("num", "16"));//  每页显示的条数
			    // Kinds 3 to 5 sign with a DigestUtil2 digest of the plain account, whereas kind 1
			    // uses UserInfo.getSign.
			    xgparams.add(new RequestParam("sign", DigestUtil2.digest(xguserAccount)));//发送消息的安全校验码
				xgparams.add(new RequestParam("pageIndex", "0"));//  帖子开始位置
				startAsync("http://service.xg.xg.com", "getLastNoticeList,011", tag, xgparams);
				break;
			case 4://有效通知公告
				// 根据 http://service.xg.xg.com 发送消息
				List<RequestParam> yxtzggparams = new ArrayList<RequestParam>();
				String yxuserAccount = UserInfo.getInstance(context).getAccount();
				yxtzggparams.add(new RequestParam("userName", yxuserAccount));//用户名
				yxtzggparams.add(new RequestParam("num", "16"));//  每页显示的条数
			    yxtzggparams.add(new RequestParam("sign", DigestUtil2.digest(yxuserAccount)));//发送消息的安全校验码
				yxtzggparams.add(new RequestParam("pageIndex", "0"));//  帖子开始位置
				startAsync("http://service.xg.xg.com", "getYxTzggTeaList,009", tag, yxtzggparams);
				break;
			case 5://类型通知公告
				// 根据 http://service.xg.xg.com 发送消息
				List<RequestParam> lxcjparams = new ArrayList<RequestParam>();
				String lxuserAccount = UserInfo.getInstance(context).getAccount();
				lxcjparams.add(new RequestParam("userName", lxuserAccount));//用户名
				lxcjparams.add(new RequestParam("yhlx", UserInfo.getInstance(context).getUserType()));//用户类型
				lxcjparams.add(new RequestParam("num", "16"));//  每页显示的条数
			    lxcjparams.add(new RequestParam("sign", DigestUtil2.digest(lxuserAccount)));//发送消息的安全校验码
				lxcjparams.add(new RequestParam("pageIndex", "0"));//  帖子开始位置
				startAsync("http://service.xg.xg.com", "getLxtzggList,012", tag, lxcjparams);
				break;
		}
	}
	
	/**
	 * This is the single path by which errors from onResult reach the listener's deliverError2.
	 */
	protected void notifyError(String err){
		listener.deliverError2(err);
	}
	
	@Override
	public void onResult(String response, boolean timeout) {
		Logger.log("NoticeListConn", "response = "+response);
		
		if(timeout||response==null){
			notifyError(ErrorHandler.getErrorMessage(response, timeout));
			return;
		}
		
		try {
			// Kinds 1 and 3 use parseList, kind 2 uses parseEducList, and kind 4 and every other
			// value use parseXgList. markRead is applied only for kind 3 and above; kinds 1 and 2
			// leave the list's read flag unset.
			switch(this.requestKind){
			case 1:
				NoticeList list = NoticeListParser.parseList(response);
				list.setTypeCode(typeCode);
				listener.deliverList(list);
			break;
			case 2:
				NoticeList list2 = NoticeListParser.parseEducList(response);
				list2.setTypeCode(typeCode);
				//缓存
				String path = ServerConfig.getCacheDir(context)+UserInfo.getInstance().getAccount()
						+"/"+"notice/";
				// The cache folder is per account, for example the cache directory plus the
				// account plus "/notice/".
				boolean flag = ServerConfig.exists(path, "educNoticeList");
				/**加载缓存数据，并更新**/
				if(flag){
					// When an earlier cache file exists, an empty fresh list is not delivered, so
					// the listener gets no call at all. Without a cache file, even an empty list
					// is delivered.
					if(list2.getItemCount()>0){
						listener.deliverList(list2);
					}
				}else{
					listener.deliverList(list2);
				}
				/**缓存第一页数据**/
				if(list2.getPage()<=1&&list2.getItemCount()>0){
					// This is reached only for page 1 or lower with at least one item. A first
					// page with 5 items replaces the cache, while page 2 or an empty first page
					// leaves the old file untouched.
					if(flag){
						String cacheReponse = null;
						cacheReponse = ServerConfig.read(path, "educNoticeList");
						if(!"".equals(cacheReponse)){
							ServerConfig.delete(path, "educNoticeList");
						}
					}
					ServerConfig.write(path, "educNoticeList", response);
				}
				break;
			case 3:
				NoticeList list3 = NoticeListParser.parseList(response);
				list3.setTypeCode(typeCode);
				// markRead is taken from the constructor and decides whether the list is
				// marked read.
				if(this.markRead)
					list3.setMarkRead(true);
				else
					list3.setMarkRead(false);
				listener.deliverList(list3);
			break;
			case 4:
				NoticeList list4 = NoticeListParser.parseXgList(response);
				list4.setTypeCode(typeCode);
				if(this.markRead)
					list4.setMarkRead(true);
				else
					list4.setMarkRead(false);
				listener.deliverList(list4);
				break;
			default:
				// Kind 5 and any unexpected kind end up here; kind 5 is the only value the
				// constructor sends that reaches this branch.
				NoticeList list5 = NoticeListParser.parseXgList(response);
				list5.setTypeCode(typeCode);
				if(this.markRead)
					list5.setMarkRead(true);
				else
					list5.setMarkRead(false);
				listener.deliverList(list5);
			}
		} catch (DocumentException e) {
			ErrorHandler.handleException(e, this);
			Logger.log("devlog", "NoticeListConn DocumentException" + e.getMessage());
			// e.getMessage() is passed on unchanged, so deliverError2 may receive null.
			notifyError(e.getMessage());
		} catch (Exception e) {
			ErrorHandler.handleException(e, this);
			Logger.log("devlog", "NoticeListConn Exception" + e.getMessage());
			notifyError(e.getMessage());
		}
	}
}
