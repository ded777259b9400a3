/*
 * Holds one page of schedules with its paging data: the total count, the current page, a type
 * string and a flag that marks cached data. The page count is derived from the total using a fixed
 * page size of 15. merge appends another page's items to this list.
 */
package com.belsario.schedule.business.schedule.entity;

import com.belsario.core.util.StringUtil2;

import java.util.List;

/**
 * 
 * <p>
 * 标题：日程Javabean
 * </p>
 * <p>
 * 类型：ScheduleList
 * </p>
 * 
 */
public class ScheduleList implements java.io.Serializable {
	private int page;
	private int count;
	private int pageCount;
	private List items;
	private String type;
	private boolean more;

	/**
	 * Appends the other list's items in order and adopts its total; the page index, type and flag
	 * keep this list's values. Both item lists must already be set.
	 */
	public ScheduleList merge(ScheduleList scheduleList) {
		List scheduleItem = scheduleList.getItems();
		for (int i = 0; i < scheduleItem.size(); i++) {
			this.items.add((ScheduleItem) scheduleItem.get(i));
		}
		this.count = scheduleList.getTotalCount();
		return this;
	}

	public void setPageIndex(int page) {
		this.page = page;
	}

	public void setCount(String count) {
		// Converts the text taken from the page element's sum child.
		this.count = StringUtil2.toInt(count);
	}

	public void setItems(List items) {
		this.items = items;
	}

	public void setMore(boolean more) {
		this.more = more;
	}

	/**
	 * @return 是否有下一页
	 */
	public boolean hasNextPage() {
		// Compares against the derived page count; for example, page 2 with count 31 (3 pages) has
		// a next page.
		return page < this.getPageCount();
	}

	/**
	 * @return 当前页
	 */
	public int getPageIndex() {
		return page;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return 总数目
	 */
	public int getTotalCount() {
		return count;
	}

	/**
	 * Finds the first item whose id, held in encodedUsername, equals the argument, removes it and
	 * lowers the total by one.
	 */
	public void removeItem(String id) {
		int position = 0;
		for (int i = 0; i < items.size(); i++) {
			ScheduleItem fi = (ScheduleItem) items.get(i);
			if (fi.getEncodedUsername().equals(id)) {
				position = i;
				break;
			}
		}
		items.remove(position);
		this.count--;
	}

	/**
	 * @return 总页数
	 */
	public int getPageCount() {
		// Ceiling division by 15: count 31 gives 31/15 = 2 with remainder 1, so 3 pages; count 30
		// gives exactly 2; count 0 gives 0.
		pageCount = count / 15;
		if (count % 15 > 0) {
			pageCount = count / 15 + 1;
		}
		return pageCount;
	}

	/**
	 * @return 本页条数
	 */
	public int getItemCount() {
		return items.size();
	}

	/**
	 * @return 列表
	 */
	public List getItems() {
		return items;
	}

	public String getFolder() {
		return type;
	}

	/**
	 * Returns the value set with setMore, which ScheduleListConn sets to true only for cached
	 * replays.
	 */
	public boolean isCached() {
		return more;
	}
}
