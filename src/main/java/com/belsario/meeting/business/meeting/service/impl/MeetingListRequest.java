/*
 * Requests one page of a meeting list from the web service and turns the XML reply into a
 * MeetingListData. The constructor builds the parameters and starts the call at once.
 * WebServiceClient later calls onResult, which first closes any loading dialog the constructor
 * opened and then hands either an error message or the parsed page to the callback, tagged with
 * the requested page.
 */
package com.belsario.meeting.business.meeting.service.impl;

import android.content.Context;

import com.belsario.AppBaseActivity;
import com.belsario.af.XmlDocument;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.meeting.business.meeting.entity.MeetingItem;
import com.belsario.meeting.business.meeting.entity.MeetingListData;
import com.belsario.meeting.business.meeting.service.MeetingDataCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

/**
 * One page of a meeting type's list (getMeetingList): type from 1, page from 1, size meetings a
 * page. The reply is &lt;meetings type page total&gt;&lt;meeting&gt;(id, title, sender, sendtime,
 * starttime, place, content, personnel joined by ",")&lt;/meeting&gt;…&lt;/meetings&gt;, or
 * &lt;error&gt;&lt;msg/&gt;&lt;/error&gt;, which reaches the callback as a null page. With showMask the
 * page's loading dialog covers it until the reply.
 */
public class MeetingListRequest extends WebServiceClient {

	private final MeetingDataCallback callback;
	private final Context context;
	private final int page;
	private final boolean showMask;

	public MeetingListRequest(Context context, int meetingType, int page, int size, MeetingDataCallback callback,
			String url, boolean showMask) {
		this.context = context;
		this.callback = callback;
		this.page = page;
		this.showMask = showMask;

		List params = new ArrayList();
		params.add(new RequestParam("yhm", UserInfo.getInstance().getAccount()));
		params.add(new RequestParam("type", String.valueOf(meetingType)));
		params.add(new RequestParam("page", String.valueOf(page)));
		params.add(new RequestParam("size", String.valueOf(size)));
		params.add(new RequestParam("sign", UserInfo.getInstance().getSign()));

		// The dialog is shown only when showMask is set and the context is an AppBaseActivity;
		// onResult checks the same condition, so each show is paired with one stop.
		if (showMask && context instanceof AppBaseActivity) {
			((AppBaseActivity) context).showLoading();
		}
		startAsync("http://service.oa.com/", "getMeetingList,007", url, params);
	}

	@Override
	public void onResult(String res, boolean isErrcode) {
		if (showMask && context instanceof AppBaseActivity) {
			((AppBaseActivity) context).stopDialog();
		}
		// A failed call or a null body goes to onMeetingListError. Any other body is parsed, and a
		// null result from parse still arrives through onMeetingListLoaded.
		if (isErrcode || res == null) {
			callback.onMeetingListError(ErrorHandler.getErrorMessage(res, isErrcode), page);
			return;
		}
		callback.onMeetingListLoaded(parse(res), page);
	}

	/**
	 * Returns the trimmed text of a child element, or an empty string when the child is absent.
	 */
	private static String text(Element e, String name) {
		String s = e.elementTextTrim(name);
		return s == null ? "" : s;
	}

	static MeetingListData parse(String xml) {
		XmlDocument doc = XmlDocument.parse(xml);
		if (doc == null || !"meetings".equals(doc.getRootElement().getName())) {
			return null;
		}
		Element root = doc.getRootElement();
		MeetingListData data = new MeetingListData();
		try {
			// A missing type attribute counts as 1. A non-numeric one makes the whole page
			// unreadable.
			data.setMeetingType(Integer.parseInt(root.attributeValue("type", "1")));
		} catch (NumberFormatException e) {
			return null;
		}
		// Page and total go through MeetingListData's lenient conversion: " 3 " becomes 3, while a
		// missing or non-numeric value becomes 0.
		data.setPage(root.attributeValue("page", "0"));
		data.setTotal(root.attributeValue("total", "0"));
		for (Iterator it = root.elementIterator("meeting"); it.hasNext();) {
			Element e = (Element) it.next();
			MeetingItem item = new MeetingItem();
			item.setId(text(e, "id"));
			item.setTitle(text(e, "title"));
			item.setSender(text(e, "sender"));
			item.setSendTime(text(e, "sendtime"));
			item.setStartTime(text(e, "starttime"));
			item.setPlace(text(e, "place"));
			item.setContent(text(e, "content"));
			String personnel = text(e, "personnel");
			// Splitting an empty string would give one empty name, so an empty string is mapped to
			// an empty array. "Li,Wang" gives two names, and any spaces after the commas are kept.
			item.setPersonnel(personnel.length() == 0 ? new String[0] : personnel.split(","));
			data.getMeetingList().add(item);
		}
		return data;
	}
}
