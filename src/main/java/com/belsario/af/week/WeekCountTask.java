/*
 * Fetches the week count for the owner's academic year and term with an asynchronous web-service
 * call. onResult marks the count as loaded, takes the DJZ text of the first row, reports it
 * through onWeekCount and calls dispatchResult. dispatchResult computes only once StartDateTask
 * has also finished.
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

class WeekCountTask extends WebServiceClient {
	final TeachingWeekResolver owner;
	
    public WeekCountTask(TeachingWeekResolver owner) {
    	this.owner = owner;
    	// Reset before the call so that dispatchResult waits for this reply.
    	owner.countLoaded = false;
    	
    	List<RequestParam> params = new ArrayList<RequestParam>();
	    params.add(new RequestParam("xn", owner.academicYear));
	    params.add(new RequestParam("xq", owner.term));
	    params.add(new RequestParam("count", "0"));
	    String str = UserInfo.getInstance().signParams(owner.academicYear + "&" + owner.term);
	    params.add(new RequestParam("strKey", str));
	    
	    // Sends the same parameters and endpoint as StartDateTask; only the method name differs.
	    this.startAsync("http://service.jw.com/", "GetZZCJK,015", ServerConfig.getServerUrl(owner.context)
				+ "/zfmobile_port/webservice/jw/EducationalPortXMLService", params);
    }
    
    /**
     * Returns 0 when the reply is empty, cannot be parsed, has no row or has an empty DJZ, and 0
     * makes the resolver skip the date computation.
     */
    private int parseWeekCount(String xmlString) {
    	int count = 0;
    	if (null != xmlString && !"".equals(xmlString)) {
    		XmlDocument doc = XmlDocument.parse(xmlString);
    		if (null == doc) {
    			return count;
    		}
    		org.dom4j.Element rootEmt = doc.getRootElement();
    		
    		List firstList = rootEmt.elements("row");
			if (null != firstList && firstList.size() > 0) {
				org.dom4j.Element eml = (org.dom4j.Element) firstList.get(0);
				String djz = eml.elementText("DJZ");
				if (null != djz && !"".equals(djz)) {
					count = CommonUtil.parseInt(djz);
				}
			}
    	}
    	return count;
    }
    
    @Override
	public void onResult(String result, boolean precessException) {
    	owner.countLoaded = true;
		// A failed call keeps the previous weekCount, 0 at first, and the listener is still told.
		if (!precessException) {
			owner.weekCount = parseWeekCount(result);
		}
		owner.listener.onWeekCount(owner.weekCount);
		owner.dispatchResult();
	}
	
}
