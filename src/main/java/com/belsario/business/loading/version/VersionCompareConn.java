/*
 * Sends one asynchronous version comparison request built from device details and the app version,
 * and hands the reply to a VersionCallback. A reply without the text VERSION produces a default
 * VersionInfo, and one with it is parsed by VersionParser. A parse failure, an error flag or a
 * null reply goes to onVersionCheckError with a message from ErrorHandler.
 */
package com.belsario.business.loading.version;

import android.util.Log;

import com.belsario.business.loading.entity.VersionInfo;
import com.belsario.business.loading.parser.VersionParser;
import com.belsario.business.loading.protocol.VersionCallback;
import com.belsario.core.util.RequestParam;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class VersionCompareConn extends WebServiceClient {

	private VersionCallback callback;
	public VersionCompareConn(String imei, String imsi, String sysinfo, String ua, String phonum, String account, String version, VersionCallback callback, String url) {
		this.callback = callback;
		List<RequestParam> list = new ArrayList<RequestParam>();
		list.add(new RequestParam("imei", imei));
		list.add(new RequestParam("imsi", imsi));
		list.add(new RequestParam("sysinfo", sysinfo));
		list.add(new RequestParam("ua", ua));
		list.add(new RequestParam("phonum", phonum));
		list.add(new RequestParam("account", account));
		list.add(new RequestParam("v", version));
		// The request starts inside the constructor, so creating the object is enough; callback is
		// assigned first so it is set before onResult can run.
		startAsync("http://service.version.webservice.general.belsario.com/", "versionCompare", url, list);

	}

	@Override
	public void onResult(String response, boolean error) {
		Log.e("== xh ==", "VersionCompareConn() response = "+response);
		if(!error && response != null) {
			try {
				if(!response.contains("VERSION")){
					callback.onVersionResult(new VersionInfo());
				}else{
					VersionInfo versionInfo = VersionParser.parse(response);
					callback.onVersionResult(versionInfo);

				}
			} catch (DocumentException e) {
				e.printStackTrace();
				callback.onVersionCheckError(ErrorHandler.getErrorMessage(response, true));
			}
		} else {
			callback.onVersionCheckError(ErrorHandler.getErrorMessage(response, error));
		}
	}

}
