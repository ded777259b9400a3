/*
 * Fetches one score record's detail and hands it to a ScoreinquiryDetailView. The constructor
 * itself starts the asynchronous call, so creating the object is the request. onResult reads kcdm,
 * kcxz, js and the repeated field children from the reply's root into a new ScoreinquiryResult.
 * Only the curriculum fields and the field list are set, and every other field keeps its empty
 * default.
 */
package com.belsario.scoreinquiry.business.scoreinquiry.service.impl;

import android.content.Context;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.notice.business.notice.parser.NoticeListParser;
import com.belsario.scoreinquiry.business.scoreinquiry.model.ScoreinquiryField;
import com.belsario.scoreinquiry.business.scoreinquiry.model.ScoreinquiryResult;
import com.belsario.scoreinquiry.business.scoreinquiry.service.ScoreinquiryDetailView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 一门课程的成绩详情：&lt;detail&gt;(kcdm,kcxz,js, field(item,value)...)；
 * 没有该成绩时为 &lt;detail&gt;&lt;error&gt;(msg,code)。
 */
public class ScoreinquiryDetailRequest extends WebServiceClient {

	private ScoreinquiryDetailView listener;

	public ScoreinquiryDetailRequest(Context context, ScoreinquiryDetailView listener,
			String id, String serviceUrl) {
		this.listener = listener;
		// The same sid is sent as a parameter and fed into the signature.
		String sid = UserInfo.getInstance(context).getExtraValueOrAccount("015");
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("sid", sid));
		params.add(new RequestParam("id", id));
		// The signature covers sid followed directly by id, with no separator: sid abc and id 42
		// sign the string abc42.
		params.add(new RequestParam("strKey", UserInfo.getInstance(context).signParams(sid + id)));
		Logger.log("getScoreinquiryDetail", "id = " + id);
		this.startAsync("http://service.jw.example/", "getScoreinquiryDetail,015", serviceUrl, params);
	}

	@Override
	public void onResult(final String response, final boolean cancelled) {
		// A cancelled call, no reply, or a reply equal to the fixed error text skips parsing.
		if (cancelled || response == null || response.equals("执行错误")) {
			listener.onDetailError(ErrorHandler.getErrorMessage(response, cancelled));
			return;
		}
		ScoreinquiryResult result = new ScoreinquiryResult();
		try {
			// The root element's name is not checked; kcdm, kcxz and js are read as its direct
			// children.
			Element root = NoticeListParser.read(response).getRootElement();
			result.setCurriculumNumber(root.elementTextTrim("kcdm"));
			result.setCurriculumCharacter(root.elementTextTrim("kcxz"));
			result.setCurriculumTeacher(root.elementTextTrim("js"));
			List fields = new ArrayList();
			for (Iterator iter = root.elementIterator("field"); iter.hasNext();) {
				Element field = (Element) iter.next();
				fields.add(new ScoreinquiryField(field.elementTextTrim("item"), field.elementTextTrim("value")));
			}
			// An empty list, not null, when the reply has no field children.
			result.setFields(fields);
		} catch (DocumentException e) {
			// The handler receives the exception first, then the view gets its message, and the
			// success callback is skipped.
			ErrorHandler.handleException(e, this);
			listener.onDetailError(e.getMessage());
			return;
		}
		// Reached only when parsing succeeded.
		listener.onDetailLoaded(result);
	}
}
