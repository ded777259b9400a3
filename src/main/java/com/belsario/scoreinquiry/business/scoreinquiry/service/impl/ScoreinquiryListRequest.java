/*
 * Fetches a user's scores and flattens them into one list for a ScoreinquiryListView. The
 * constructor starts the asynchronous call. onResult rejects failure replies, parses with
 * parseTerms and passes the list to deliver. Subclasses override deliver to choose the callback,
 * as ScoreinquiryRequest does for current courses. The package-private constructor lets a subclass
 * name the method while sharing the parameters, parsing and error path.
 */
package com.belsario.scoreinquiry.business.scoreinquiry.service.impl;

import android.content.Context;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.notice.business.notice.parser.NoticeListParser;
import com.belsario.scoreinquiry.business.scoreinquiry.model.ScoreinquiryResult;
import com.belsario.scoreinquiry.business.scoreinquiry.service.ScoreinquiryListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 成绩列表：当前用户各学年学期的课程成绩，按学年学期分组
 */
public class ScoreinquiryListRequest extends WebServiceClient {

	private ScoreinquiryListView listener;

	public ScoreinquiryListRequest(Context context, ScoreinquiryListView listener,
			String serviceUrl) {
		// The public constructor always asks for the full score list.
		this(context, listener, "getScoreinquiryList,015", serviceUrl);
	}

	ScoreinquiryListRequest(Context context, ScoreinquiryListView listener,
			String method, String serviceUrl) {
		this.listener = listener;
		// sid 由 ",015" 标志替换为教务系统账号，strKey 为对它的签名
		String sid = UserInfo.getInstance(context).getExtraValueOrAccount("015");
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("sid", sid));
		// Here strKey signs sid alone, unlike the detail request, which signs sid plus id.
		params.add(new RequestParam("strKey", UserInfo.getInstance(context).signParams(sid)));
		Logger.log("ScoreinquiryListRequest", method + " sid = " + sid);
		this.startAsync("http://service.jw.example/", method, serviceUrl, params);
	}

	/** 列表到达（成绩列表） */
	protected void deliver(List items) {
		listener.onListLoaded(items);
	}

	@Override
	public void onResult(final String response, final boolean cancelled) {
		if (cancelled || response == null || response.equals("执行错误")) {
			// Every failure path ends in onListError, whichever subclass made the request.
			listener.onListError(ErrorHandler.getErrorMessage(response, cancelled));
			return;
		}
		List items;
		try {
			items = parseTerms(response);
		} catch (DocumentException e) {
			ErrorHandler.handleException(e, this);
			listener.onListError(e.getMessage());
			return;
		}
		// Delivery happens only after parsing succeeded, through the overridable hook.
		deliver(items);
	}

	/**
	 * &lt;terms&gt;&lt;term xn="2025-2026" xq="1"&gt;&lt;row&gt;(id,kcmc,kcdm,xm,xf,cj)... 读成
	 * 学年学期标题 "2025-2026-1" 后接该学期的各 ScoreinquiryResult；有 &lt;error&gt;(msg,code) 时抛出异常。
	 */
	static List parseTerms(String response) throws DocumentException {
		Element root = NoticeListParser.read(response).getRootElement();
		List items = new ArrayList();
		// Terms and rows keep document order. The list mixes String headers and ScoreinquiryResult
		// objects, so consumers must check the type of each item.
		for (Iterator terms = root.elementIterator("term"); terms.hasNext();) {
			Element term = (Element) terms.next();
			String xn = term.attributeValue("xn");
			String xq = term.attributeValue("xq");
			// Each term adds its header before its rows: xn 2025-2026 and xq 1 give 2025-2026-1. A
			// missing attribute becomes the text null in the header.
			items.add(xn + "-" + xq);
			// A term with no row children still adds its header, so two headers can sit back to
			// back.
			for (Iterator rows = term.elementIterator("row"); rows.hasNext();) {
				Element row = (Element) rows.next();
				ScoreinquiryResult result = new ScoreinquiryResult();
				result.setId(row.elementTextTrim("id"));
				result.setCourseName(row.elementTextTrim("kcmc"));
				result.setCourseNumber(row.elementTextTrim("kcdm"));
				result.setName(row.elementTextTrim("xm"));
				result.setCreditHour(row.elementTextTrim("xf"));
				result.setScore(row.elementTextTrim("cj"));
				// Year and term are copied from the enclosing term onto each result; matchesAll
				// compares them.
				result.setSchoolYear(xn);
				result.setTerm(xq);
				items.add(result);
			}
		}
		return items;
	}
}
