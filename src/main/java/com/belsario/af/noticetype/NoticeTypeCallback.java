/*
 * Callback for a notice type request, with one method for failure with a status text and one for
 * the loaded type list.
 */
package com.belsario.af.noticetype;

import com.belsario.core.webservice.WebServiceClient;

import java.util.List;

public interface NoticeTypeCallback {
  public void onError(WebServiceClient task, String status);

  public void onTypesLoaded(WebServiceClient task, List types);
}
