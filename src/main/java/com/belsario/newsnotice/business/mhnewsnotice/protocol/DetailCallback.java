/*
 * Callback for a notice detail request: it receives either one parsed notice item or an error
 * text.
 */
package com.belsario.newsnotice.business.mhnewsnotice.protocol;

import com.belsario.newsnotice.business.mhnewsnotice.entity.NoticeItem;

public interface DetailCallback {
    public void showDetail(NoticeItem detail);

    public void showError(String errorText);
}
