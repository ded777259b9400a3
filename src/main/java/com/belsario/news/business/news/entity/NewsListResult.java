/*
 * Accumulates a news type's list across pages. NewsListTask builds one result per page, and append
 * merges a later page into an earlier one. The items list holds NewsItem objects.
 */
package com.belsario.news.business.news.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个新闻类型的列表结果：已取得的新闻、总页数、最近一页的页码，以及是否为刷新请求的结果
 */
public class NewsListResult {

	private String typeId = "";
	private List items = new ArrayList();
	private int pageCount;
	/**
	 * Both counts start at 0, and each appended page overwrites them, so they describe the most
	 * recent page received.
	 */
	private int pageNumber;
	/** 为刷新所取的结果：回复里没有这项，故总是 false，各页都追加 */
	private boolean refresh;

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public boolean isRefresh() {
		return refresh;
	}

	/** 追加后一页：新闻接在后面，页码与总页数取后一页的 */
	public void append(NewsListResult next) {
		// The items of next are added into this result's own list, and next itself is left
		// unchanged.
		items.addAll(next.getItems());
		pageNumber = next.getPageNumber();
		pageCount = next.getPageCount();
	}
}
