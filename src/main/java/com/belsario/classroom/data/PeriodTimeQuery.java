/*
 * Loads the class periods offered for time selection through one shared instance, and always
 * answers the PeriodTimeListener with a list. Each getInstance call rebinds context and listener,
 * but a request starts only when canLoad is true. requestPeriodTimes sends two user values
 * together with a signature over them. onResult delivers the parsed periods, or three default
 * period names when the reply is missing, flagged, or yields no items. cancelTask detaches the
 * instance.
 */
package com.belsario.classroom.data;

import android.content.Context;
import android.util.Log;

import com.belsario.classroom.model.PeriodItem;
import com.belsario.classroom.parser.PeriodTimeResponse;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.AppState;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

public class PeriodTimeQuery extends WebServiceClient {
	private static PeriodTimeQuery instance = null;
	private PeriodTimeListener listener = null;
	private Context context = null;
	/**
	 * False while a request is pending. onResult and cancelTask set it back to true.
	 */
	private boolean canLoad = true;
	private boolean cancelled = false;

	private PeriodTimeQuery() {
	}

	public static PeriodTimeQuery getInstance(Context context,
			PeriodTimeListener listener) {
		if (instance == null) {
			instance = new PeriodTimeQuery();
		}

		// When busy, no new request starts, and the pending result goes to the latest caller's
		// listener.
		instance.context = context;
		instance.listener = listener;
		if (instance.canLoad) {
			instance.canLoad = false;
			instance.requestPeriodTimes();
		}

		return instance;
	}

	private void requestPeriodTimes() {
		String methodname = "IClassPeriodTime,015";

		StringBuilder url = new StringBuilder();
		url.append(ServerConfig.getServerUrl(context));
		url.append("/zfmobile_port/webservice/jw/EducationalPortXMLService");

		String ns = "http://service.jw.com/";

		List params = new ArrayList();

		AppState.getInstance().getTitle();

		UserInfo.getInstance(context).getDisplayName();

		String xn = "";
		xn = UserInfo.getInstance(context).getMobile();

		String xq = "";
		xq = UserInfo.getInstance(context).getEmail();

		params.add(new RequestParam("xn", xn));
		params.add(new RequestParam("xq", xq));
		params.add(new RequestParam("count", "0"));

		// The signed key is just "xn&xq"; count is sent but is not signed.
		StringBuilder key = new StringBuilder();
		key.append(xn);
		key.append("&");
		key.append(xq);

		String strKey = UserInfo.getInstance(context).signParams(key.toString());
		params.add(new RequestParam("strKey", strKey));

		this.startAsync(ns, methodname, url.toString(), params);
	}

	// 服务端无时段数据时使用默认时段
	private void fallbackPeriods() {
		// The default items carry only a name, which is the only field ClassroomActivity reads
		// from them.
		List items = new ArrayList();
		items.clear();

		PeriodItem item = new PeriodItem();
		item.name = "上午";
		items.add(item);

		item = new PeriodItem();
		item.name = "下午";
		items.add(item);

		item = new PeriodItem();
		item.name = "晚上";
		items.add(item);

		this.listener.onPeriodsLoaded(items);
	}

	@Override
	public void cancelTask() {
		this.cancelled = true;
		this.canLoad = true;
		instance = null;
		super.cancelTask();
	}

	@Override
	public void onResult(String string, boolean result) {
		if (!cancelled) {
			canLoad = true;
			Log.e("== xh ==", "== periodtime = " + string + " ==");
			// Each unusable outcome falls back to the defaults, so the listener is never told of a
			// failure.
			if (string != null && !result) {
				PeriodTimeResponse response = PeriodTimeResponse.parseXml(string);
				if (response != null && response.getItems() != null && response.getItems().size() > 0) {
					this.listener.onPeriodsLoaded(response.getItems());
				} else {
					fallbackPeriods();
				}
			} else {
				fallbackPeriods();
			}
		}
	}
}
