/*
 * Callback for a picture request: it receives the raw response text, or a signal that the request
 * failed.
 */
package com.belsario.newsnotice.business.mhnewsnotice.protocol;

public interface PicCallback {
    public void onSuccess(String base64);

    public void onFailure();
}
