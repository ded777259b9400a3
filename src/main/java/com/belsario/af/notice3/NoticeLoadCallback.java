package com.belsario.af.notice3;

import com.belsario.af.noticetype.NoticeTypeListener;
import com.belsario.core.webservice.WebServiceClient;

import java.util.List;

/**
 * Receives one page of notices and merges it into the list view's adapter.
 */
class NoticeLoadCallback implements NoticeTypeListener {
	final NoticeLoader outer;
	
	NoticeLoadCallback(NoticeLoader loader) {
		outer = loader;
	}

	@Override
	public void onError(WebServiceClient requester, String errorMsg) {
		outer.listView.onLoadResult(false, false);
	}

	@Override
	public void onTypesLoaded(WebServiceClient requester,  List types) {
		if(types == null) {
			onError(requester, "");
			return;
		}
		
		//不足一页(9条)时说明数据已全部加载
		boolean allDataLoaded = (types.size() == 0) 
				|| (types.size() < 9);
		// Assumes the list view was given a NoticeListAdapter; any other adapter throws here.
		NoticeListAdapter listAdapter = (NoticeListAdapter)(outer.listView.getListViewAdapter());
		// Page index 0 is a fresh load or a refresh, so old items are dropped before the first
		// page is added.
		if(outer.listView.getCurPageIndex() == 0) {
			listAdapter.clearItems();
		}
		listAdapter.addItems(types);
		
		// Reports success after the adapter holds the new items; the end flag stops further
		// paging.
		outer.listView.onLoadResult(true, allDataLoaded);
	}
	
}
