/*
 * Fetches the list of news types, sending no parameters, and passes a list of NewsType to the
 * listener. It also holds the namespace and the text helper that the detail and list tasks reuse.
 */
package com.belsario.news.business.news.protocol.impl;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.news.business.news.entity.NewsType;
import com.belsario.news.business.news.protocol.TypeResultListener;
import com.belsario.notice.business.notice.parser.NoticeListParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 请求新闻类型（getNewsTypeList）。回复：&lt;types&gt;&lt;type&gt;（id,name）...&lt;/types&gt;，
 * 出错时根元素下为 &lt;error&gt;（msg,code）。
 */
public class NewsTypeTask extends WebServiceClient {

	static final String NAMESPACE = "http://impl.service.newsinformation.newBackMh.com";

	private TypeResultListener listener;

	public NewsTypeTask(TypeResultListener listener, String url) {
		this.listener = listener;
		startAsync(NAMESPACE, "getNewsTypeList", url, new ArrayList());
	}

	@Override
	public void onResult(String response, boolean isError) {
		if (isError || response == null) {
			listener.onTypeRequestError(ErrorHandler.getErrorMessage(response, isError));
			return;
		}
		try {
			Element root = NoticeListParser.read(response).getRootElement();
			List types = new ArrayList();
			// Types keep reply order. A root with no <type> children, such as one that holds only
			// <error>, gives an empty list through onTypesLoaded.
			for (Iterator i = root.elementIterator("type"); i.hasNext();) {
				Element e = (Element) i.next();
				types.add(new NewsType(text(e, "id"), text(e, "name")));
			}
			listener.onTypesLoaded(types);
		} catch (DocumentException e) {
			listener.onTypeRequestError(e.getMessage());
		}
	}

	static String text(Element e, String name) {
		// A missing child gives "", and surrounding whitespace is trimmed, so " 12 " reads as
		// "12".
		String s = e.elementText(name);
		return s != null ? s.trim() : "";
	}
}
