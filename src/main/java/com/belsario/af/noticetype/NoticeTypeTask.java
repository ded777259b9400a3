/*
 * Requests the child notice types under a given parent type id for the logged-in user and reports
 * the result to a NoticeTypeCallback. It calls the same service URL as MobileNoticeTypeTask but a
 * different operation, and adds a parentTypeId parameter. Parsing and result handling in onResult
 * match that task, so callbacks receive the same kinds of results from both. As there, the
 * constructor starts the request immediately.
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

/**
 * 公告-获取资讯分类列表数据异步任务类
 * @ClassName: NoticeTypeTask
 * @Description: 通知获取二级标签列表任务处理类
 */
public class NoticeTypeTask extends WebServiceClient {
  private NoticeTypeCallback listener;

  /**
   * 初始化任务提交
   * @param _parentType
   */
  public NoticeTypeTask(Context ctx, NoticeTypeCallback callback,String _parentType) {
    listener = callback;
    requestTypes(UserInfo.getInstance().getLoginName(), UserInfo.getInstance().getUserType(),
    		_parentType,
        new StringBuilder(String.valueOf(ServerConfig.getServerUrl(ctx))).append(
            "/zfmobile_port/webservice/newBackMh/BackMhNoticeListTypeXMLService").toString());
  }

  /**
   * 请求WebService接口
   * @param userName 用户名
   * @param role 用户角色
   * @param parentTypeId 一级栏目里的parentTypeId字段
   * @param url 请求url
   */
  private void requestTypes(String userName, String role, String parentTypeId, String url) {
    List<RequestParam> params = new ArrayList<RequestParam>();
    String sign = UserInfo.getInstance().signParams(userName);
    params.add(new RequestParam("userName", userName));
    params.add(new RequestParam("role", role));
    // parentTypeId is sent between role and bak; the signature still covers only the user name.
    params.add(new RequestParam("parentTypeId", parentTypeId));
    params.add(new RequestParam("bak", ""));
    params.add(new RequestParam("sign", sign));
    startAsync("http://imp.service.noticelisttype.newBackMh.com",
    		"getNoticeListNewTableType", url, params);
  }

  @Override
  public void onResult(String json, boolean isTimeout) {
    // A timeout yields the fixed timeout message, a null parse an empty status, and an
    // unsuccessful response the server's status; only a successful parse reaches onTypesLoaded.
    if (!isTimeout) {
      ApiResponse apiResponse = new TabResultLoader().loadTabs(json);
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
