/*
 * Holds one page of notices plus paging counts, and grows as later pages are merged in. A parser
 * fills a fresh instance through the setters. merge then appends another instance's items and
 * takes over its page, counts and load time, so a cached list follows the latest page fetched.
 * isOutdated compares the load time with OUTDATED_MILLIS; the load time is set at construction or
 * by merge.
 */
package com.belsario.notice.business.notice.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页通知列表：本页的通知（NoticeDetail）、页码、总页数与总条数，以及所属类型。
 * 列表页按类型缓存它，缓存超过 OUTDATED_MILLIS 即视为过期。
 */
public class NoticeList {

	/** 缓存的列表多久后过期（毫秒） */
	public static final long OUTDATED_MILLIS = 5 * 60 * 1000;

	private List items = new ArrayList();
	// 类型id
	private String typeId;
	// 本页页码，从1开始
	private int page = 1;
	// 下一次要读的页（列表页维护），读到时为本页页码减一
	private int pageIndex = 0;
	private int pageCount = 0;
	private int totalCount = 0;
	private boolean markRead = false;
	private long loadTime = System.currentTimeMillis();

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeCode(String typeCode) {
		this.typeId = typeCode;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
		// Keeps pageIndex one below page, e.g. setPage(3) leaves pageIndex 2.
		this.pageIndex = page - 1;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setMarkRead(boolean markRead) {
		this.markRead = markRead;
	}

	public boolean isOutdated() {
		// The comparison is strict, so a list loaded exactly 300000 ms (5 * 60 * 1000) ago still
		// counts as current.
		return System.currentTimeMillis() - loadTime > OUTDATED_MILLIS;
	}

	/**
	 * 把下一页并入本列表：追加通知，页数与总数取新的一页
	 */
	public void merge(NoticeList next) {
		if (next == null)
			return;
		if (next.getItems() != null)
			items.addAll(next.getItems());
		pageCount = next.getPageCount();
		totalCount = next.getTotalCount();
		// Assigned directly rather than through setPage, so pageIndex keeps its earlier value.
		page = next.getPage();
		// The merged list takes the newest page's load time, so isOutdated measures from the last
		// merge.
		loadTime = next.loadTime;
	}
}
