/*
 * Fetches one page of news for a type and hands the caller a NewsListResult. The constructor sends
 * typeId, page and size and starts the call at once. onResult parses the news rows with
 * NewsTypeTask's trimming helper and then reads paging from the <page> element. Transport errors,
 * unreadable XML and non-numeric paging each end in onListRequestError instead of a result.
 */
package com.belsario.news.business.news.protocol.impl;

import android.content.Context;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.RequestParam;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.news.business.news.entity.NewsItem;
import com.belsario.news.business.news.entity.NewsListResult;
import com.belsario.news.business.news.protocol.ListResultListener;
import com.belsario.notice.business.notice.parser.NoticeListParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 请求一个类型的一页新闻（getNewsList：typeId、page 从 1 起、size）。回复：&lt;newslist&gt;
 * &lt;news&gt;（id,title,from,time）...&lt;page&gt;（sum 总页数,count 总条数,index 页码）&lt;/newslist&gt;。
 */
public class NewsListTask extends WebServiceClient {

	private ListResultListener listener;
	private String typeId;

	public NewsListTask(Context context, String typeId, int page, int size, ListResultListener listener,
			String url, boolean loadAll) {
		this.listener = listener;
		this.typeId = typeId;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("typeId", typeId));
		params.add(new RequestParam("page", String.valueOf(page)));
		params.add(new RequestParam("size", String.valueOf(size)));
		startAsync(NewsTypeTask.NAMESPACE, "getNewsList", url, params);
	}

	@Override
	public void onResult(String response, boolean isError) {
		if (isError || response == null) {
			listener.onListRequestError(ErrorHandler.getErrorMessage(response, isError));
			return;
		}
		try {
			Element root = NoticeListParser.read(response).getRootElement();
			// Rows keep reply order. Only id, title, from and time are read, so subtitle and
			// content stay empty.
			List items = new ArrayList();
			for (Iterator i = root.elementIterator("news"); i.hasNext();) {
				Element e = (Element) i.next();
				NewsItem item = new NewsItem();
				item.setId(NewsTypeTask.text(e, "id"));
				item.setTitle(NewsTypeTask.text(e, "title"));
				item.setFrom(NewsTypeTask.text(e, "from"));
				item.setTime(NewsTypeTask.text(e, "time"));
				items.add(item);
			}
			NewsListResult result = new NewsListResult();
			result.setTypeId(typeId);
			result.setItems(items);
			// Without a <page> element the result reports 0 pages and page 1. With
			// <sum>5</sum><index>2</index> it reports 5 pages and page 2. An empty or non-numeric
			// sum or index throws NumberFormatException.
			Element page = root.element("page");
			result.setPageCount(page == null ? 0 : Integer.parseInt(NewsTypeTask.text(page, "sum")));
			result.setPageNumber(page == null ? 1 : Integer.parseInt(NewsTypeTask.text(page, "index")));
			listener.onListResult(result);
		} catch (DocumentException e) {
			listener.onListRequestError(e.getMessage());
		} catch (NumberFormatException e) {
			// Bad paging numbers give ErrorHandler's message for a null, non-error reply rather
			// than the exception text.
			listener.onListRequestError(ErrorHandler.getErrorMessage(null, false));
		}
	}
}
