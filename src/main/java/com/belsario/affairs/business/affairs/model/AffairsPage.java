package com.belsario.affairs.business.affairs.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办事务列表的一页
 */
public class AffairsPage {
	/**
	 * Both counts stay 0 unless a setter is called.
	 */
	private int pageCount = 0; // 总页数
	private int totalCount = 0; // 总记录数
	private List items = new ArrayList(); // 本页的 AffairDetail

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

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}
}
