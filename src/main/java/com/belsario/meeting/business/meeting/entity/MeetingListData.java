package com.belsario.meeting.business.meeting.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a meeting type's list as the server sends it (type from 1, page from 1, the type's
 * total), or the pages a list has gathered; start counts the pages a cached list holds.
 */
public class MeetingListData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Compared with a reply's type in onMeetingListLoaded.
	 */
	private int meetingType = 1;
	private int page = 0;
	private int total = 0;
	private int start = 0;
	/**
	 * Raw list of MeetingItem. Callers cast each element.
	 */
	private List items = new ArrayList();

	public int getMeetingType() {
		return meetingType;
	}

	public void setMeetingType(int meetingType) {
		this.meetingType = meetingType;
	}

	/** The MeetingItems. */
	public List getMeetingList() {
		return items;
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public int getDataCount() {
		return items.size();
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	public int getPage() {
		return page;
	}

	/**
	 * A null, blank or non-numeric value becomes 0.
	 */
	public void setPage(String page) {
		this.page = toInt(page);
	}

	public boolean isFirstPage() {
		return page == 1;
	}

	public int getTotal() {
		return total;
	}

	public int getTotalCount() {
		return total;
	}

	public void setTotal(String total) {
		this.total = toInt(total);
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	/** Whether the type has meetings beyond those held here. */
	public boolean hasMore() {
		// False when total is 0, for example when the reply had no total attribute.
		return items.size() < total;
	}

	/** Adds a later page's meetings to these; the page and total become the later page's. */
	public MeetingListData append(MeetingListData next) {
		// The meeting type and start stay as they were. Only the items, page and total change.
		items.addAll(next.getMeetingList());
		page = next.getPage();
		total = next.getTotal();
		return this;
	}

	private static int toInt(String s) {
		try {
			// " 12 " gives 12. null, "" and "abc" give 0, since the exception from either is
			// caught.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
