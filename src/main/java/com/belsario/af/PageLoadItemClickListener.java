/*
 * Forwards list item clicks to the owning PageLoadListView's callback, together with the current
 * adapter so the handler can look up the clicked row.
 */
package com.belsario.af;

import android.view.View;
import android.widget.AdapterView;

class PageLoadItemClickListener implements AdapterView.OnItemClickListener {
	final PageLoadListView pageLoadListView;
	
	PageLoadItemClickListener(PageLoadListView pageLoadListView) {
		this.pageLoadListView = pageLoadListView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		this.pageLoadListView.callback.onItemClicked(pageLoadListView, pageLoadListView.adapter, parent, view, position, id);
		
	}
}
