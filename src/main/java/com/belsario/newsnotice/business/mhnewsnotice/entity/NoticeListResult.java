/*
 * Carries one page of parsed notices with the paging counts from the reply, plus the notice type
 * and whether it came from a refresh; merge folds a later page into it.
 */
package com.belsario.newsnotice.business.mhnewsnotice.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页通知列表的结果：通知、总页数、总条数、页码，以及所属的通知类型
 */
public class NoticeListResult {

	/**
	 * Starts as an empty list, so merge can append to a result whose list was never set.
	 */
	private List noticeList = new ArrayList();
	private int pageCount;
	private int totalCount;
	private int page;
	private int type;
	private boolean refresh;

	public List getNoticeList() {
		return noticeList;
	}

	public void setNoticeList(List noticeList) {
		this.noticeList = noticeList;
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

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/** 是否为刷新（清除缓存后重新请求）的结果 */
	public boolean isRefresh() {
		return refresh;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	/** 把后一页的通知并入本结果，总数以后一页为准 */
	public void merge(NoticeListResult next) {
		if (next.getNoticeList() != null)
			noticeList.addAll(next.getNoticeList());
		pageCount = next.getPageCount();
		totalCount = next.getTotalCount();
	}
}
