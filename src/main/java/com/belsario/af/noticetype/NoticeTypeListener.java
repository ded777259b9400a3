/*
 * Same two methods as NoticeTypeCallback, used here as the result callback of PagedNoticeTask.
 */
package com.belsario.af.noticetype;

import com.belsario.core.webservice.WebServiceClient;

import java.util.List;

public interface NoticeTypeListener {
  public void onError(WebServiceClient task, String status);

  public void onTypesLoaded(WebServiceClient task, List types);
}
