/*
 * Turns a response string from one of several backend systems into an ApiResponse, choosing
 * validation and parsing by a system type string fixed at construction. parseBySystem first calls
 * createResponse, which runs the inherited parseResponse and, if that succeeds, a per-system
 * check. Only a successful check leads to the per-system NoticeParser call, whose NoticeResult
 * items become the response data. Most types validate by looking for a ResultInfo error root,
 * while dpm_jw only requires a non-empty string. A null return comes from the inherited step
 * yielding null or from XML that cannot be parsed.
 */
package com.belsario.af.parse;

import com.belsario.af.ApiResponse;
import com.belsario.af.ResponseParser;
import com.belsario.af.XmlDocument;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * dpm类系统接口数据解析
 * 
 */

public class DpmResultParser extends ResponseParser{

	private String systemType = "dpm_standard";
	public DpmResultParser(String nativeSystemType, 
			String oppositeSystemType){
		// A non-empty second argument wins, e.g. ("dpm_oa", "dpm_xg") gives dpm_xg and ("dpm_oa",
		// "") gives dpm_oa; values matching no known type fall to the default branches.
		this.systemType = DpmResultParser.defaultIfEmpty(nativeSystemType,oppositeSystemType);
	}
	private ApiResponse toResult(NoticeResult nr) {
    	ApiResponse result = new ApiResponse();
    	// Always marked successful; message and code are not set here.
    	result.setSuccess(true);
		result.setData(nr.getItems());
        return result;
    }
	public static String defaultIfEmpty(String original,String oppositeSystemType){
		if (oppositeSystemType==null||"".equals(oppositeSystemType))
			return original;
		return oppositeSystemType;	
	}
	//OA数据解析
	private ApiResponse parseOa(String response) {
		return parseNotices(response);
	}
	private ApiResponse validateOa(String response) {
		return parseResultInfo(response);
	}
	//教务数据解析
	private ApiResponse parseRows(String response) {
		ApiResponse result = null;
        try {
            NoticeResult nr = NoticeParser.parseRows(response);
            result = this.toResult(nr);
        } catch (DocumentException e) {
        	// A malformed document yields null instead of a failed response, so callers must check
        	// for null; parseNotices and parseItems behave the same way.
        	result = null;
        }
        return result;
	}
	private ApiResponse checkNonEmpty(String response) {
		ApiResponse result;
		if (response == null || "".equals(response)) {
			result = new ApiResponse(false, "fail", "1", null);
		} else {
			result = new ApiResponse(true, "ok", "0", null);
		}
		return result;
	}
	//公告解析
    private ApiResponse parseNotices(String response) {
		ApiResponse result = null;
		try {
			NoticeResult nr = NoticeParser.parseNotices(response);
			result = this.toResult(nr);
		} catch (DocumentException e) {
			result = null;
		}
		return result;
	}
    private ApiResponse parseResultInfo(String response){
    	ApiResponse result;
    	if (response == null || "".equals(response)) {
			result = new ApiResponse(false,
					"连接超时！", "-1", null);
    	} else{
			XmlDocument doc = XmlDocument.parse(response);
			if(doc==null){
				result=null;
			} else{
				Element root = doc.getRootElement();
				// Any document whose root is ResultInfo is treated as an error report, with
				// message and code taken from its children (empty if absent); any other root
				// counts as success and content parsing follows.
				if (root != null && "ResultInfo".equals(root.getName())) {
					String message = root.elementText("message");
					message = (message == null ? "" : message);
					String code = root.elementText("code");
					code = (code == null ? "" : code);
					result = new ApiResponse(false,
							message, code, null);
				} else {
					result = new ApiResponse(true, "ok", "0", null);
				}
				// The document is closed on both branches once its root has been inspected.
				XmlDocument.close(doc);
			}
			
		}
    	return result;
    }
    //学工数据解析
	private ApiResponse parseXg(String response) {
		return parseNotices(response);
	}

	private ApiResponse validateXg(String response) {
		return parseResultInfo(response);
	}
	//要闻解析

	private ApiResponse parseItems(String response) {
		ApiResponse result = null;
        try {
            NoticeResult nr = NoticeParser.parseItems(response);
            result = this.toResult(nr);
        } catch (DocumentException e) {
        	result = null;
        }
        return result;
	}

	private ApiResponse validateYx(String response) {
		return parseResultInfo(response);
	}
	//两学活动解析
	private ApiResponse parseLx(String response) {
		return parseItems(response);
	}

	private ApiResponse validateLx(String response) {
		return validateYx(response);
	}
	//默认数据解析
	private ApiResponse parseDefault(String response) {
		return parseNotices(response);
	}
	
	private ApiResponse validateDefault(String response) {
		return parseResultInfo(response);
	}
	@Override
	protected ApiResponse createResponse(String response) {
		
		// The per-system check replaces, rather than combines with, the inherited result, so only
		// its success decides whether parsing proceeds.
		ApiResponse result = parseResponse(response);
		if(result!=null && result.isSuccess()){
			if("dpm_oa".equals(systemType)){
				result = validateOa(response);
			}else if("dpm_jw".equals(systemType)){
				result = checkNonEmpty(response);
			}else if("dpm_pt".equals(systemType)){
				result = parseResultInfo(response);
			}else if("dpm_xg".equals(systemType)){
				result = validateXg(response);
			}else if("dpm_yx".equals(systemType)){
				result = validateYx(response);
			}else if("dpm_lx".equals(systemType)){
				result = validateLx(response);
			}else{
				result = validateDefault(response);
			}
		} 
		return result;	
	}

	public ApiResponse parseBySystem(String response) {
		ApiResponse result = createResponse(response);
		// Parsing reads the response string again instead of reusing the document checked above.
		if(result!=null && result.isSuccess()){
			if("dpm_oa".equals(systemType)){
				result = parseOa(response);
			}else if("dpm_jw".equals(systemType)){
				result = parseRows(response);
			}else if("dpm_pt".equals(systemType)){
				result = parseNotices(response);
			}else if("dpm_xg".equals(systemType)){
				result = parseXg(response);
			}else if("dpm_yx".equals(systemType)){
				result = parseItems(response);
			}else if("dpm_lx".equals(systemType)){
				result = parseLx(response);
			}else{
				result = parseDefault(response);
			}
		} 
		return result;
	}

}
