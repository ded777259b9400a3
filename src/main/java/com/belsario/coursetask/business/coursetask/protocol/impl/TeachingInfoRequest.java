/*
 * Fetches teaching-info text for a course code and passes either the raw reply or a localized
 * fallback message to a TeachingInfoListener. The endpoint comes from the server URL stored for
 * the Context. The course code is both sent as kcdm and signed.
 */
package com.belsario.coursetask.business.coursetask.protocol.impl;

import android.content.Context;

import com.belsario.core.common.ServerUtil;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.coursetask.R;
import com.belsario.coursetask.business.coursetask.data.TeachingInfoListener;

import java.util.ArrayList;
import java.util.List;

public class TeachingInfoRequest extends WebServiceClient{
	private TeachingInfoListener infoListener;
	private Context context;
	private String defaultValue = "";

	public TeachingInfoRequest(final TeachingInfoListener infoListener, Context context, String courseCode, String urlPath){
		this.infoListener = infoListener;
		this.context = context;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("kcdm", courseCode));
		String strKey = UserInfo.getInstance().signParams(courseCode);
		params.add(new RequestParam("strKey", strKey));
		startAsync("http://service.jw.com/", "CourseJxdgInfo", ServerUtil.getServerUrl(this.context) + "/zfmobile_port/webservice/jw/EducationalPortXMLService", params);
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public void onResult(String result, boolean isError) {
		// Empty-looking replies (null, "", "null", anyType{}) are checked first by the inner test,
		// so they give the no-data message even when isError is set; other failures give the
		// fetch-error message.
		if (isError || result == null || "".equals(result) || "null".equals(result) || result.equals("执行错误") || result.equals("anyType{}")) {
			if (result == null || "".equals(result) || "null".equals(result) || result.equals("anyType{}")) {
				result = this.context.getString(R.string.str_tv_no_data_text);
				infoListener.onInfoResult(result,false);
			}else{
				result = this.context.getString(R.string.str_tv_get_data_err_text);
				infoListener.onInfoResult(result,false);
			}			
		} else {
			// Successful replies are passed on as-is, without parsing.
			infoListener.onInfoResult(result,true);
		}
	}

}
