/*
 * Fetches the term start date for the owner's academic year and term with an asynchronous
 * web-service call. onResult marks the date as loaded and takes the first row's NYR text. It
 * stores the year, month and day on the owner, reports them through onStartDate and calls
 * dispatchResult, which computes only once WeekCountTask has also finished.
 */
package com.belsario.af.week;

import com.belsario.af.XmlDocument;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

class StartDateTask extends WebServiceClient {
	final TeachingWeekResolver owner;
	
	public StartDateTask(TeachingWeekResolver owner) {
		this.owner = owner;
		
		// Reset before the call so that dispatchResult waits for this reply.
		owner.startLoaded = false;
		
		List<RequestParam> params = new ArrayList<RequestParam>();
	    params.add(new RequestParam("xn", owner.academicYear));
	    params.add(new RequestParam("xq", owner.term));
	    params.add(new RequestParam("count", "0"));
	    // The strKey value comes from UserInfo.signParams applied to academicYear and term joined
	    // by "&".
	    String str = UserInfo.getInstance().signParams(owner.academicYear + "&" + owner.term);
	    params.add(new RequestParam("strKey", str));
	    
	    this.startAsync("http://service.jw.com/", "GetKXDYTJK,015", ServerConfig.getServerUrl(owner.context) + "/zfmobile_port/webservice/jw/EducationalPortXMLService", params);
	}
	
	/**
	 * Returns the NYR text of the first row, or an empty string when the reply is empty, cannot be
	 * parsed or has no row.
	 */
	private String parseStartDate(String xmlString) {
		String date = "";
		if (null != xmlString && !"".equals(xmlString)) {
			XmlDocument doc = XmlDocument.parse(xmlString);
			if (null == doc) {
				return date;
			}
			org.dom4j.Element rootEmt = doc.getRootElement();
			
			List firstList = rootEmt.elements("row");
			if (null != firstList && firstList.size() > 0) {
				org.dom4j.Element eml = (org.dom4j.Element) firstList.get(0);
				date = eml.elementText("NYR");
			}
		}
		
		return date;
	}
	
	@Override
	public void onResult(String result, boolean precessException) {
		owner.startLoaded = true;
		if (!precessException) {
			owner.dateText = parseStartDate(result);
			// Only text with three dash-separated parts is used, and the month is lowered by 1 to
			// match Calendar's zero-based months. Any other shape, or a failed call, leaves the
			// owner's fields as they were (-1 at first), and the listener is still told.
			String[] numStrs = owner.dateText.split("-");
			if (null != numStrs && numStrs.length == 3) {
				owner.year = CommonUtil.parseInt(numStrs[0]);
				owner.month = CommonUtil.parseInt(numStrs[1]) - 1;
	            owner.day = CommonUtil.parseInt(numStrs[2]);
			}
		}
		owner.listener.onStartDate(owner.year, owner.month, owner.day);
		owner.dispatchResult();
	}
	
}
