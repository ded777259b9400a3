/*
 * Holds the paging state for the meeting list: the current page, the total reported by the server,
 * and an item list that addItems appends to. reset sets page and total to zero and clears the list
 * in place, creating it only the first time, so any list reference already handed out by getItems
 * is emptied too. isAllLoaded compares the item count with the total.
 */
package com.belsario.meeting.business.meeting.meetinglist;

import com.belsario.meeting.business.meeting.entity.MeetingItem;

import java.util.ArrayList;
import java.util.List;

class MeetingListModel {
    private int page;
    private int total;
    private List items;

    final MeetingListAdapter adapter;

    public MeetingListModel(MeetingListAdapter fbListAdapter) {
        adapter = fbListAdapter;
        items = null;
        reset();
    }

    public void reset() {
        page = 0;
        total = 0;
        if (items == null) {
            items = new ArrayList();
        }
        items.clear();

    }

    public void setPage(int page) {
        this.page = page;
    }

    public void addItems(List additems) {
        if (additems != null) {
            // A null batch is ignored, so the count stays unchanged.
            items.addAll(additems);
        }
    }

    public int getPage() {
        return page;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public MeetingItem getItemAt(int pos) {
        // Out-of-range positions return null instead of throwing.
        return pos >= 0 && pos < items.size() ? (MeetingItem) items.get(pos) : null;
    }

    public List getItems() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }

    public boolean isAllLoaded() {
        // Right after reset this is already true, because 0 items is at least a total of 0.
        return getItemCount() >= total;

    }
}
