/*
 * Requests a picture by id from the portal service and passes the raw response text to a
 * PicCallback. The request is sent from the constructor with an empty parameter list.
 */
package com.belsario.newsnotice.business.mhnewsnotice.protocol.impl;

import com.belsario.newsnotice.business.mhnewsnotice.protocol.PicCallback;

import java.util.ArrayList;
import java.util.List;

import com.belsario.core.util.RequestParam;
import com.belsario.core.webservice.WebServiceClient;

public class PicConnection extends WebServiceClient {

    private PicCallback listener;
    private final String methodName2 = "getPic";

    public PicConnection(PicCallback listener, String imgId) {
        this.listener = listener;
        List<RequestParam> params = new ArrayList<RequestParam>();
        // The image id travels as the third startAsync argument; no other parameters are sent.
        startAsync("http://service.portal.example/", "getPic", imgId, params);
    }

    @Override
    public void onResult(String response, boolean isError) {
        // Any non-null, non-error response counts as success and is passed on unchanged; no
        // content check is made.
        if (response != null && !isError) {
            listener.onSuccess(response);
        } else {
            listener.onFailure();
        }
    }
}
