/*
 * Fetches the list of classroom types from a web service through one shared instance and reports
 * the outcome to a TypeListener. Each getInstance call rebinds the context and listener, but a
 * request starts only when none is pending, as tracked by the ready flag. onResult clears that
 * flag and then delivers either the parsed items or a failure message. cancelTask drops the shared
 * instance, so the next getInstance builds a fresh one.
 */
package com.belsario.classroom.data;

import android.content.Context;
import android.util.Log;

import com.belsario.classroom.R;
import com.belsario.classroom.parser.ClassroomTypeResponse;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.webservice.WebServiceClient;

public class ClassroomTypeQuery extends WebServiceClient {
	private static ClassroomTypeQuery instance = null;
	private TypeListener listener = null;
	private Context context = null;
	/**
	 * True when no request is in flight. It is cleared before a request starts and set again by
	 * onResult or cancelTask.
	 */
	private boolean ready = true;
	/**
	 * Once set, a late reply is ignored. It is never cleared, because cancelTask also detaches
	 * this instance.
	 */
	private boolean cancelled = false;

	private ClassroomTypeQuery() {
	}

	public static ClassroomTypeQuery getInstance(Context context,
			TypeListener listener) {
		if (instance == null) {
			instance = new ClassroomTypeQuery();
		}

		instance.context = context;
		instance.listener = listener;
		if (instance.ready) {
			instance.ready = false;
			instance.requestTypes();
		}

		return instance;
	}

	private void showMessage(String message) {
		// Every failure from this class uses code 0.
		listener.onTypesFailed(0, message);
	}

	private void requestTypes() {
		String methodname = "IClassroomCategory,015";

		StringBuilder url = new StringBuilder();
		url.append(ServerConfig.getServerUrl(context));
		url.append("/zfmobile_port/webservice/jw/EducationalPortXMLService");

		String ns = "http://service.jw.com/";

		this.startAsync(ns, methodname, url.toString(), null);
	}

	@Override
	public void cancelTask() {
		this.cancelled = true;
		this.ready = true;
		instance = null;
		super.cancelTask();
	}

	@Override
	public void onResult(String string, boolean result) {
		if (!cancelled) {
			this.ready = true;
			Log.e("== xh ==", "== type = " + string + " ==");
			// A null reply or a true flag gives the error message; a reply that parses to nothing
			// or to an empty list gives the no-data message.
			if (string != null && !result) {
				ClassroomTypeResponse response = ClassroomTypeResponse.parseXml(string);
				if (response != null && response.getItems() != null && response.getItems().size() > 0) {
					listener.onTypesLoaded(response.getItems());
				} else {
					showMessage(this.context
							.getString(R.string.str_tv_no_data_text));
				}
			} else {
				showMessage(this.context
						.getString(R.string.str_tv_get_data_err_text));
			}
		}
	}
}
