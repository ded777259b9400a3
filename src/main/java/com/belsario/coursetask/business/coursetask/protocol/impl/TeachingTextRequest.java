/*
 * Fetches teaching text for a course code and passes either the raw reply or a localized fallback
 * message to a TeachingTextListener through onResult2. The endpoint is built from the server URL
 * stored for the Context plus a fixed service path.
 */
package com.belsario.coursetask.business.coursetask.protocol.impl;

import android.content.Context;

import com.belsario.core.common.ServerUtil;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.coursetask.R;
import com.belsario.coursetask.business.coursetask.data.TeachingTextListener;

import java.util.ArrayList;
import java.util.List;

public class TeachingTextRequest extends WebServiceClient{
	private TeachingTextListener textListener;
	private Context context;
	private String defaultValue = "";

	public TeachingTextRequest(TeachingTextListener textListener, Context context, String courseCode, String urlPath){
		this.textListener = textListener;
		this.context = context;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("kcdm", courseCode));
		// The signature covers the course code alone.
		String strKey = UserInfo.getInstance().signParams(courseCode);
		params.add(new RequestParam("strKey", strKey));
		startAsync("http://service.jw.com/", "CourseJxdgTextInfo", ServerUtil.getServerUrl(this.context) + "/zfmobile_port/webservice/jw/EducationalPortXMLService", params);
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public void onResult(String result, boolean isError) {
		// Example: isError true with result anyType{} gives the no-data text and false; isError
		// true with result 执行错误 gives the fetch-error text and false.
		if (isError || result == null || "".equals(result) || "null".equals(result) || result.equals("执行错误") || result.equals("anyType{}")) {
			if (result == null || "".equals(result) || "null".equals(result) || result.equals("anyType{}")) {
				result = this.context.getString(R.string.str_tv_no_data_text);
				textListener.onResult2(result,false);
			}else{
				result = this.context.getString(R.string.str_tv_get_data_err_text);
				textListener.onResult2(result,false);
			}			
		} else {
			// Only a non-empty reply with no error reaches here, and it is passed on as-is with
			// true.
			textListener.onResult2(result,true);
		}
	}

}
