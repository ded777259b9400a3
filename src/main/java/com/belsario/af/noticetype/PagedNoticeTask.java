/*
 * Requests one page of notices for a child type under a top-level type and reports it to a
 * NoticeTypeListener. The constructor reads both TabInfo objects and starts the request at once.
 * onResult later parses the reply using the dataParseMethod of both types. cancelTask sets a flag
 * that makes onResult drop any later reply without calling the listener, while responded only
 * records that a reply arrived.
 */
package com.belsario.af.noticetype;

import android.content.Context;

import com.belsario.af.ApiResponse;
import com.belsario.af.notice.TabInfo;
import com.belsario.af.parse.DpmResultParser;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

/***
 * 远程分页任务管理类
 */
public class PagedNoticeTask extends WebServiceClient {
  private NoticeTypeListener listener = null;
  private TabInfo parentType = null;
  private TabInfo typeItem = null;
  private boolean cancelled = false;
  private boolean responded = false;
  /**
   * Start position sent to the server; the constructor stores beginPos + 1.
   */
  private int start = 0;
  /**
   * The default 17 is always replaced by the constructor's _size.
   */
  private int size = 17;

  /**
   * 分页任务
   * @param ctx
   * @param callback 任务回调接口
   * @param _parentType 父类别对象(必不可少，因为可能用于数据解析方法的定位)
   * @param childType 子类别对象
   * @param beginPos 开始位置
   * @param _size 个数
   */
  public PagedNoticeTask(Context ctx, NoticeTypeListener callback, TabInfo _parentType,
      TabInfo childType, int beginPos, int _size) {
    listener = callback;
    parentType = _parentType;
    typeItem = childType;
    // Both TabInfo arguments are dereferenced here, so neither may be null.
    String p = parentType.type;
    String t = typeItem.type;
    String userName = UserInfo.getInstance().getLoginName();
    String role = UserInfo.getInstance().getUserType();
    String u = new StringBuilder(String.valueOf(ServerConfig.getServerUrl(ctx))).append(
        "/zfmobile_port/webservice/zhInterface/MobileInterfaceXMLService").toString();
    // beginPos 0 with _size 17 sends start=1 and size=17.
    start = beginPos + 1;
    size = _size;
    requestPage(userName, role, p, t, start, size, u);
  }

  /**
   * 根据传入参数请求分页数据
   * @param userName 
   * @param role 
   * @param p
   * @param type
   * @param start
   * @param size
   * @param url
   */
  private void requestPage(String userName, String role, String p, String type, int start,
      int size, String url) {
    List<RequestParam> params = new ArrayList<RequestParam>();
    params.add(new RequestParam("userName", userName));
    params.add(new RequestParam("role", role));
    params.add(new RequestParam("type", type));
    params.add(new RequestParam("start", new StringBuilder().append(start).toString()));
    params.add(new RequestParam("size", new StringBuilder().append(size).toString()));
    String sign = UserInfo.getInstance().signParams(userName);
    params.add(new RequestParam("sign", sign));
    params.add(new RequestParam("toptype", p));
    // Unlike the type tasks, bak carries the user info as XML, and the parent type is sent as
    // toptype.
    String bak = UserInfo.getInstance().toXml();
    params.add(new RequestParam("bak", bak));
    startAsync("http://service.oa.zhInterface.com/", "getNoticeList", url, params);

  }

  @Override
  public void cancelTask() {
    // The flag is set before the base cancel, so a result delivered afterwards is ignored by
    // onResult.
    cancelled = true;
    super.cancelTask();
  }

  public boolean isCancelled() {
    return cancelled;
  }
  
  

  @Override
  public void onResult(String json, boolean isTimeout) {
    // responded is set even when the result is then dropped as cancelled.
    responded = true;
    if (!isCancelled()) {
      if (isTimeout) {
        listener.onError(this, "连接超时!");
      } else {
        // The parent's and child's parse methods together choose how the reply is parsed.
        ApiResponse apiResponse = new DpmResultParser(parentType.dataParseMethod,
            typeItem.dataParseMethod).parseBySystem(json);
        if (apiResponse != null && apiResponse.isSuccess()) {
          listener.onTypesLoaded(this, apiResponse.getData());
        } else {
          // A null response is reported with an empty status, an unsuccessful one with the
          // server's status.
          String error = "";
          if (apiResponse != null) {
            error = apiResponse.getStatus();
          }
          listener.onError(this, error);
        }
      }
    }

  }

}
