/*
 * Holds one list of items with paging state; merge appends a later page's items, and hasNext,
 * isFirstPage and isLastPage compare page with pageCount.
 */
package com.belsario.business.mh.homepage.model;

import java.util.List;

/**
 * 分页对象模型
 *
 */
public class PagedList {
	private int pageCount;
	private int page;
	private int size;
	private List items;

	/**
	 * 合并
	 */
	public PagedList merge(PagedList newData) {
		List items = newData.getItems();
		// Copies newData.getSize() items, so that size must not exceed the length of newData's
		// list, and this.items must already be set and accept add. Example: 10 items on page 1 of
		// 3 merged with 10 from page 2 gives 20 items, page 2, size 20, and hasNext true.
		for(int i = 0 ; i < newData.getSize(); i++){
			this.items.add(items.get(i));
		}
		page=newData.getPage();
		pageCount=newData.getPageCount();
		size=this.items.size();
		return this;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setItems(List items) {
		this.items = items;
    }
	
	/**
	 * 是否存在下一页
	 */
	public boolean hasNext(){
		return page < pageCount;
	}

	public void setSize(int size) {
		System.out.println("size ="+size);
		this.size = size;
	}

	public boolean isFirstPage() {
		return page == 1;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public boolean isLastPage() {
		return page == pageCount;
	}

	public int getPage() {
		return page;
	}

	public int getSize() {
		return size;
	}

	public int getPageCount() {
		return pageCount;
	}

	public List getItems() {
		return items;
	}
}
