/*
 * Base activity for the paged to-do affair list. initList creates the backing list and adapter
 * once and requests the current page; onTodoListLoaded appends that page to both, sets the "show
 * more" flag by comparing the loaded count with the server total, and advances pageNo. loadMore
 * and retry send a request only while listEnded is true, and every callback sets it true again,
 * while refreshing makes the next successful page replace the old items. Tapping an item opens the
 * detail page with its id, title and table name.
 */
package com.belsario.affairs.business.affairs.controller;

import com.belsario.AppBaseActivity;
import com.belsario.affairs.business.affairs.model.AffairDetail;
import com.belsario.affairs.business.affairs.model.AffairsPage;
import com.belsario.affairs.business.affairs.callback.TodoListCallback;
import com.belsario.affairs.business.affairs.callback.connection.TodoListConn;
import com.belsario.affairs.business.affairs.view.AffairsDetailPage;
import com.belsario.affairs.business.affairs.view.adapter.AffairsListAdapter;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类功能描述：事务列表页面Fun
 */
public abstract class AffairsListFun extends AppBaseActivity implements TodoListCallback{
	/**
	 * The "show more" flag: true while fewer items are loaded than the server total.
	 */
	private boolean loading = false;
	
	/**
	 * Page to request next, starting at 1; savedPageNo keeps the last advanced value for
	 * restorePage.
	 */
	private int pageNo = 1;
	private int savedPageNo = 0;
	private int pageSize = 10;
	private AffairsListAdapter adapter = null;
	private List affairs = null;
	private int listPosition = 0;
    private int totalCount = 0;// 总记录数
	private boolean refreshing = false;// 是否在刷新中
	private boolean hasLoaded = false;// 是否已经加载过数据 
	/**
	 * Set by loadMore and cleared by every callback; initList and retry send without setting it.
	 */
	private boolean requesting = false;// 是否正在请求
	/**
	 * True once a request has ended (loaded, empty or failed); loadMore and retry send a request
	 * only then.
	 */
	private boolean listEnded = false;// 请求是否完成
	
	public boolean isListEnded() {
		return listEnded;
	}


	/**
	 * 功能描述：构造方法
	 */
	public AffairsListFun() {
		addView(this);
	}
	
	/**
	 * 功能描述：释放页面
	 */
	public void reloadList() {
		backView();
	}
	
	/**
	 * 功能描述：跳转详细信息页
	 */
	public void saveEmailUnreadCount(int position) {
		// 事务id
		String affairsid = ((AffairDetail) affairs.get(position)).getId();
		// The position indexes affairs; the keys match those read by
		// AffairDetailFun.readIntentExtras.
		String affairTitle = ((AffairDetail) affairs.get(position)).getTitle();
		String tableName = ((AffairDetail) affairs.get(position)).getTableName();
		// 跳转详细信息界面
		HashMap bundle = new HashMap();
		bundle.put("AffairsTitle", affairTitle);
		bundle.put("AffairsID", affairsid);
		bundle.put("AffairsTableName", tableName);
		changeView(AffairsDetailPage.class, bundle, false);
	}
	
	/**
	 * 功能描述：查询数据成功
	 */
	@Override
	public void onTodoListLoaded(AffairsPage data) {
		// A null page shows the empty view and a page with zero pages or zero total shows the
		// error view; neither advances pageNo.
		if (data == null) {
			showEmptyView();
			// 置请求未完成
			requesting = false;
			listEnded = true;
			return;
		} else if (data.getPageCount() == 0 || data.getTotalCount() == 0) {
			showErrorView();
			// 置请求未完成
			requesting = false;
			listEnded = true;
			return;
		}
		// 隐藏正在加载的页面
		hideLoading2();
		// 置请求未完成
		requesting = false;
		
		List newList = data.getItems();
		// A null item list appends nothing and does not advance the page, but still ends the
		// request below.
		if (newList != null) {
			// On refresh the old items go before the new page is added, so the list holds only the
			// new page.
			if (isRefreshing()) {// 如果为刷新，则先清空数据
				clearAdapter();
				clearAffairs();
				setRefreshing(false);
			}
			// After onDestroy the adapter is null, so a late answer skips appending and paging.
			if (adapter != null) {
				// 记录现有的数据
				appendAffairs(newList);
				// 如果现有数据小于总数据, 则显示"显示更多"
				if(getAffairs().size() < data.getTotalCount()){
					setLoading(true);
					Logger.log("zhc", "显示“显示更多”按钮~~~~~~~~~");
				} else {// 不显示"显示更多"
					setLoading(false);
					Logger.log("zhc", "不显示“显示更多”按钮~~~~~~~~~~");
				}
				
				adapter.addItems(newList);
				
				resumeService();
				// 下次请求记录下一页
				advancePage();
			}
		}
		// 请求完成，"显示更多"可以请求下一页
		listEnded = true;
	}

	/**
	 * 功能描述：查询数据失败
	 */
	@Override
	public void onTodoListFailed(String msg) {
		Logger.log("getAffairsListErr111111", "msg = " + msg);
		// 置请求未完成
		requesting = false;
		listEnded = true;
		// 提示
		showToast(this, msg);
		showEmptyView();
	}
	
	/**
	 * 功能描述：添加事务到列表
	 */
	public void appendAffairs(List newAffairs) {
	    // Skipped when the list was never created by initList or was dropped in onDestroy.
	    if (newAffairs == null || affairs == null) {
	        return;
	    }
		int length = newAffairs.size();
		for (int i = 0; i < length; i++) {
			affairs.add((AffairDetail)newAffairs.get(i));
		}
	}
	
	public void setLoading(boolean isLoading) {
		this.loading = isLoading;
	}
	
	public void saveAffairsUnreadCount(int position) {
		listPosition = position;
	}
	
	public void setRefreshing(boolean isRefreshing) {
		this.refreshing = isRefreshing; 
	}
	
	/**
	 * 抽象方法
	 */
	public abstract void resumeService();
	
	/**
	 * 抽象方法
	 */
	public abstract void showEmptyView();
	
	/**
	 * 抽象方法
	 */
	public abstract void showErrorView();

	/**
	 * 抽象方法
	 */
	public abstract void showLoadingMore();

	/**
	 * 抽象方法
	 */
	public abstract void hideLoading2();
	
	/**
	 * 功能描述：初始化列表
	 */
	public void initList() {
		if (affairs == null) {
			affairs = new ArrayList();
		}
		
		if (adapter == null) {
			adapter = new AffairsListAdapter(this);
		}

		// 连接网络操作
		requestAffairs();
	}
	
	/**
	 * 功能描述：请求数据
	 */
	public void requestAffairs() {
		new TodoListConn(getPageNo(), pageSize, this, ServerConfig.getServerUrl(this)
				+ "/zfmobile_port/webservice/oa/EmailInformationXMLService");
	}
	
	public void loadMore() {
		// requesting is set even when listEnded is false; then nothing is sent and it stays set
		// until a callback clears it.
		if (!requesting) {
			// 置请求进行
			requesting = true;
			if (listEnded) {
				// 请求开始，隐藏"显示更多"按钮，显示进度框
				showLoadingMore();
				listEnded = false;
				// 连接网络操作
				requestAffairs();
			}
		}
	}
	
	public void retry() {
		// Clears listEnded before sending, so a second retry before the answer does nothing.
		if(listEnded) {
		    listEnded = false;
			requestAffairs();
		}
	}
	
	@Override
    protected void onDestroy() {
	    super.onDestroy();
	    // Dropping these makes any later callback skip its appending.
	    adapter = null;
	    affairs = null;
    }
	
	public int getPageNo() {
		return pageNo;
	}
	
	public void advancePage() {
		pageNo ++;
		
		// Saved so restorePage can return to it, e.g. pageNo 3, then resetPage to 1, then
		// restorePage back to 3.
		savedPageNo = pageNo;
	}
	
	public void restorePage() {
		pageNo = savedPageNo;
	}
	
	public void resetPage() {
		pageNo = 1;
	}
	
	public List getAffairs() {
		return affairs;
	}
	
	public void clearAffairs() {
	    if(affairs != null) {
	    	affairs.clear();
	    }
	}
	
	public void clearAdapter() {
	    if(adapter != null) {
	    	adapter.clearItems();
	    }
	}
	
	public boolean isLoading() {
		return loading;
	}

	public boolean isRefreshing() {
		return refreshing;
	}
	
	public AffairsListAdapter getAdapter() {
		return adapter;
	}
	
	public void notifyAdapterChanged() {
		adapter.notifyDataSetChanged();
	}
	
}
