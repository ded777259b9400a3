/*
 * Fetches the campus list through one shared instance. getInstance rebinds context and listener on
 * every call but starts a request only when none is pending, so callers arriving mid-request share
 * its result and only the latest listener hears it.
 */
package com.belsario.classroom.data;

import android.content.Context;

import com.belsario.af.XmlDocument;
import com.belsario.classroom.R;
import com.belsario.classroom.model.PositionItem;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

/**
 * 校区（位置）列表，与 ClassroomTypeQuery 相同的单例和就绪标志；回复为
 * &lt;rows&gt;&lt;row&gt;&lt;xqdm/&gt;&lt;xqmc/&gt;&lt;/row&gt;…&lt;/rows&gt;
 */
public class PositionQuery extends WebServiceClient {
	private static PositionQuery instance = null;
	private PositionListener listener = null;
	private Context context = null;
	/**
	 * True when no request is in flight; cleared when one starts and set again on result or
	 * cancel.
	 */
	private boolean ready = true;
	private boolean cancelled = false;

	private PositionQuery() {
	}

	public static PositionQuery getInstance(Context context, PositionListener listener) {
		if (instance == null) {
			instance = new PositionQuery();
		}

		instance.context = context;
		instance.listener = listener;
		if (instance.ready) {
			instance.ready = false;
			instance.startAsync("http://service.jw.com/", "IClassroomCampus,015",
					ServerConfig.getServerUrl(context) + "/zfmobile_port/webservice/jw/EducationalPortXMLService", null);
		}

		return instance;
	}

	@Override
	public void cancelTask() {
		this.cancelled = true;
		this.ready = true;
		// Dropping the singleton makes the next getInstance build a fresh object, and the old
		// object's late result is ignored through cancelled.
		instance = null;
		super.cancelTask();
	}

	@Override
	public void onResult(String string, boolean result) {
		if (cancelled)
			return;
		this.ready = true;
		// A true flag skips parsing and takes the failure path.
		XmlDocument doc = result ? null : XmlDocument.parse(string);
		if (doc == null || "errors".equals(doc.getRootElement().getName())) {
			listener.onPositionsFailed(1, context.getString(R.string.str_tv_get_data_err_text));
			return;
		}
		List items = new ArrayList();
		for (Iterator it = doc.getRootElement().elementIterator("row"); it.hasNext();) {
			Element row = (Element) it.next();
			PositionItem item = new PositionItem();
			// Missing codes or names become "", so a row with no children still adds an item.
			item.id = row.elementTextTrim("xqdm") == null ? "" : row.elementTextTrim("xqdm");
			item.name = row.elementTextTrim("xqmc") == null ? "" : row.elementTextTrim("xqmc");
			items.add(item);
		}
		// An empty rows element reaches onPositionsLoaded as an empty list, not as a failure.
		listener.onPositionsLoaded(items);
	}
}
