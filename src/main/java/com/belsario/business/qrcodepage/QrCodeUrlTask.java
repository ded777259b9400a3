/*
 * Fetches the QR code address from a web service on the configured server and hands it to a
 * QRCodeCallback. The request starts in the constructor. A failed or null reply is passed on as an
 * empty string, and cancelTask suppresses delivery.
 */
package com.belsario.business.qrcodepage;

import android.content.Context;

import com.belsario.core.util.ServerConfig;
import com.belsario.core.webservice.WebServiceClient;

/**
 * 获取二维码地址Task
 */
public class QrCodeUrlTask extends WebServiceClient {
	private QRCodeCallback callback = null;
	private Context context = null;
	private boolean finished = false;

	public QrCodeUrlTask(Context context, QRCodeCallback callback) {
		this.callback = callback;
		this.context = context;
		String url = ServerConfig.getServerUrl(this.context) + "/zfmobile_port/webservice/mobileWebUrl/MobileURLService";
		startAsync("http://imp.service.mobileWebUrl.com/", "getMobileAPKDOWNURL", url, null);
	}

	@Override
	public void cancelTask() {
		finished = true;
		super.cancelTask();
	}

	@Override
	public void onResult(String response, boolean error) {
		String result = "";
		if (response != null && !error) {
			result = response;
		}
		// finished is set by cancelTask or by an earlier result, so the callback fires at most
		// once and never after a cancel.
		if (!finished) {
			callback.onUrlReceived(result);
		}
		finished = true;
	}
}
