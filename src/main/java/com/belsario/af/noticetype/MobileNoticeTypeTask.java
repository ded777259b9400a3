/*
 * Requests the top-level notice types for the logged-in user from the type service and reports the
 * outcome to a NoticeTypeCallback. The constructor starts the request at once, so creating the
 * object is the whole call, and the result arrives later through onResult. Each result produces
 * exactly one callback: onTypesLoaded after a successful parse, onError for a timeout, a null
 * parse or an unsuccessful response.
 */
package com.belsario.af.noticetype;

import android.content.Context;

import com.belsario.af.ApiResponse;
import com.belsario.af.parse.TabResultLoader;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

public class MobileNoticeTypeTask extends WebServiceClient {
  private NoticeTypeCallback listener;

  public MobileNoticeTypeTask(Context ctx, NoticeTypeCallback callback) {
    // The listener is stored before the request starts, since onResult relies on it.
    listener = callback;
    requestMobileTypes(UserInfo.getInstance().getLoginName(), UserInfo.getInstance().getUserType(),
        new StringBuilder(String.valueOf(ServerConfig.getServerUrl(ctx))).append(
            "/zfmobile_port/webservice/newBackMh/BackMhNoticeListTypeXMLService").toString());
  }

  /**
   * 获取移动端一级栏目
   * 
   * @param userName
   * @param role
   * @param url
   */
  private void requestMobileTypes(String userName, String role, String url) {
    List<RequestParam> params = new ArrayList<RequestParam>();
    // The signature covers only the user name; bak is sent empty.
    String sign = UserInfo.getInstance().signParams(userName);
    params.add(new RequestParam("userName", userName));
    params.add(new RequestParam("role", role));
    params.add(new RequestParam("bak", ""));
    params.add(new RequestParam("sign", sign));
    startAsync("http://imp.service.noticelisttype.newBackMh.com",
        "getMobileBackMhNewNoticeListType", url, params);
  }

  @Override
  public void onResult(String json, boolean isTimeout) {
    if (!isTimeout) {
      ApiResponse apiResponse = new TabResultLoader().loadTabs(json);
      // A null parse result is reported with an empty status, which NoticeFragment shows as its
      // message text.
      if (apiResponse == null) {
        listener.onError(this, "");
        return;
      }
      if (apiResponse.isSuccess()) {
        listener.onTypesLoaded(this, apiResponse.getData());
      } else {
        listener.onError(this, apiResponse.getStatus());
      }
    } else {
      listener.onError(this, "连接超时！");
    }
  }

}
