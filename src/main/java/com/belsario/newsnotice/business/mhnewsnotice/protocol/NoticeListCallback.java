/*
 * Callback for a notice list request: it receives either a parsed page of results or an error
 * text.
 */
package com.belsario.newsnotice.business.mhnewsnotice.protocol;

import com.belsario.newsnotice.business.mhnewsnotice.entity.NoticeListResult;

public interface NoticeListCallback {
    public void showList(NoticeListResult list);

    public void showError(String error);
}
