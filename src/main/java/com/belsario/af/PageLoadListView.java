/*
 * Shows an adapter-backed list that loads its data page by page. The app supplies a BaseAdapter
 * and a PageLoadCallback, and startLoading asks it for page 0. The app then fills the adapter
 * itself and reports back through onLoadResult. Until the first result arrives, a full-size
 * loading view replaces the list. After page 0 succeeds, the list appears with a footer. Tapping
 * the footer, or the list's load-more event, requests curPage + 1. The package's listener classes
 * read and change curPage, hasMore and pageEnded directly. A failed load rolls curPage back, so
 * the same page is requested again.
 */
package com.belsario.af;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belsario.core.R;
import com.belsario.core.view.MyListView;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.core.view.OnMoreListener;
import com.belsario.core.view.OnRefreshListener;

/**
 * 分页加载列表视图部件。
 * @remark 注意，必须在UI线程中使用本类的所有控件操作。
 */
public class PageLoadListView extends LinearLayout {
	private Context context = null;
	PageInnerLoadingView loadingView = null;
	PageInnerLoadingView footerLoadingView = null;
	private MyListView listView = null;
	BaseAdapter adapter = null;
	/**
	 * Gates the request in loadMore. Every page-0 result sets it to true, and pull-to-refresh sets
	 * it to false.
	 */
	boolean hasMore = true;
	/**
	 * Set to true only by a successful result that reports the end. startLoading and
	 * pull-to-refresh reset it.
	 */
	boolean pageEnded = false;
	private String loadMoreText = "点击加载更多";
	private String loadErrorText = "加载失败，点击重新加载";
	
	/**
	 * Index of the most recently requested page. It is -1 before any request and is stepped back
	 * by one after a failed load.
	 */
	int curPage = -1;
	PageLoadCallback callback = null;
	
	private OnRefreshListener refreshListener = new PageLoadRefreshListener(this);
	private OnMoreListener moreListener = new PageLoadMoreListener(this);
	private OnClickListener clickListener = new PageLoadClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new PageLoadItemClickListener(this);
	
	public PageLoadListView(Context context) {
		super(context);
		
		this.context = context;
		this.initViews();
	}
	
	public PageLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		this.initViews();
	}

	public PageLoadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
		this.initViews();
	}

	
	private void showToast(String msg) {
		Toast toast = Toast.makeText(this.context, msg, Toast.LENGTH_SHORT);
		toast.show();
	}	
	
	private void showLoading(String message, boolean animate) {
		// show loading indicator.
		if (this.loadingView.getVisibility() != View.VISIBLE) {
			this.loadingView.setVisibility(View.VISIBLE);
		}
		
		this.loadingView.showMessage(message, false, animate);
		
		// hide list view.
		if (this.listView.getVisibility() != View.GONE) {
			this.listView.setVisibility(View.GONE);
		}
	}
	
	private void refreshList(boolean newEnded) {
		// Only the first successful page attaches the footer and the adapter and swaps the loading
		// view for the list; later pages only notify the adapter. The footer goes in before
		// setAdapter because ListView on older platform versions accepts footers only before an
		// adapter is set.
		if (curPage == 0) {
			this.addFooter();
			
			this.listView.setAdapter(this.adapter);
			
			this.showList();
		}
		
		this.adapter.notifyDataSetChanged();
		
		// When newEnded is true the footer is removed, so no further load-more can be triggered.
		// Otherwise the footer shows the static load-more prompt.
		if (newEnded) {
			this.removeFooter();
		} else {
			this.showFooterLoading(this.loadMoreText, false);
		}
	}	
	
	private PageInnerLoadingView createFooterView() {
		PageInnerLoadingView foView = new PageInnerLoadingView(this.context);
		// A time-derived id lets PageLoadClickListener tell the footer apart from loadingView by
		// id.
		foView.setId((int) System.currentTimeMillis());
		
		foView.setPadding(0, 31, 0, 31);
		foView.setGravity(Gravity.CENTER);
		
		return foView;
	}	
	
	private void showFooterLoading(String message, boolean animate) {
		// Does nothing once the footer has been removed, for example after the last page.
		if (this.listView.getFooterViewsCount() > 0) {
			// show loading indicator.
			if (this.footerLoadingView.getVisibility() != View.VISIBLE) {
				this.footerLoadingView.setVisibility(View.VISIBLE);
			}
		
			this.footerLoadingView.showMessage(message, false, animate);
		}
	}
	
	private void handleLoadError(boolean newEnded) {
		// A failed page 0 with an empty adapter shows the full-size error view, whose tap calls
		// startLoading. A failed page 0 with existing rows, as on pull-to-refresh, only toasts and
		// keeps the list. A failed later page puts the error on the footer, whose tap calls
		// loadMore.
		if (this.curPage == 0) {
			if (this.adapter.getCount() == 0) {
				showLoading(this.loadErrorText, false);				
			} else {
				this.showToast(this.loadErrorText);
			}
		} else {
			this.showFooterLoading(this.loadErrorText, false);
		}	
		
		// Rolls back the request: a failed page 2 leaves curPage at 1, so the next loadMore asks
		// for page 2 again. A failed page 0 returns curPage to -1.
		--this.curPage;
	}
	
	private void initViews() {
		View pview = LayoutInflater.from(this.context).inflate(R.layout.af_pageload_listview, this);
		
		this.loadingView = (PageInnerLoadingView) pview.findViewById(R.id.af_pageloading);
		this.loadingView.setOnClickListener(clickListener);
	
		this.listView = (MyListView) pview.findViewById(R.id.af_refreshablelist);
		this.listView.setOnRefreshListener(this.refreshListener);
		this.listView.setOnMoreListener(this.moreListener);
		this.listView.setOnItemClickListener(this.itemClickListener);
		
		this.footerLoadingView = this.createFooterView();
		this.footerLoadingView.setOnClickListener(clickListener);
	}
	
	private void showList() {
		// stop loading animation on indicator.
		this.loadingView.stopLoading();
		
		// hide loading indicator.
		if (this.loadingView.getVisibility() != View.GONE) {
			this.loadingView.setVisibility(View.GONE);
		}
		
		// show list view.
		if (this.listView.getVisibility() != View.VISIBLE) {
			this.listView.setVisibility(View.VISIBLE);
		}
	}

	final void loadMore() {
		// Ignores repeat triggers while the footer is already animating, so a page is not
		// requested twice.
		if (this.listView.getFooterViewsCount() > 0 && !this.footerLoadingView.isLoading()) {
			// show loading indicator.
			this.footerLoadingView.showMessage("", false, true);
			
			// load page.
			if (this.hasMore) {
				this.requestPage();
			}
		}		
	}	
	
	private void addFooter() {
		// no footer.
		if (this.listView.getFooterViewsCount() <= 0) {
			this.listView.addFooterView(this.footerLoadingView);
		}
	}
	
	private void removeFooter() {
		// hide loading indicator.
		this.footerLoadingView.stopLoading();
		
		this.listView.removeFooterView(this.footerLoadingView);
	}	
	
	final void requestPage() {
		// Pre-increment: after page 0 has loaded, the next request is for page 1.
		++this.curPage;
		
		this.callback.onPageLoad(this, this.adapter, this.curPage);
	}
	
	/**
	 * 启动列表视图的第一页面的数据加载过程。
	 * 
	 * 注意，如果当前正在加载首页数据，那么本方法调用将被忽略（即不会发起新的加载过程）。
	 * 
	 * @remark 注意，必须在UI线程中调用本方法。
	 * @remark 注意，本方法将调用callback.onPageLoad(...)方法进行数据加载。
	 */
	public void startLoading() {
		if (this.adapter == null) {
			Log.e("== PageLoadListView.java ==", "startLoading(). listview adapter can not be null.");
			
			return;
		}
		
		// A first-page load starts only while the adapter is empty and the loading view is not
		// both visible and animating. When the adapter already has rows, the call does nothing.
		boolean startFirst = false;
		
		// 尚未有任何数据项。
		if (this.adapter.getCount() <= 0) {
			boolean visible = this.loadingView.getVisibility() == View.VISIBLE;
			boolean running = this.loadingView.isLoading();
			if (!visible || !running) {
				startFirst = true;
			}
		}
		
		if (startFirst) {
			// Sets page 0 directly instead of going through the increment in requestPage.
			this.curPage = 0;
			this.pageEnded = false;
			
			this.showLoading("", true);

			this.callback.onPageLoad(this, this.adapter, this.curPage);
		}
	}
	
	/**
	 * 由应用程序调用来发送加载完成事件以便显示或更新分页数据。
	 * @param loadOK 本次加载是否成功。
	 * @param newEnded 新的结束条件标识符。如果为true，后续将不会再有新数据。
	 * 
	 * @remark 注意，必须在UI线程中调用本方法。
	 */
	public void onLoadResult(boolean loadOK, boolean newEnded) {
		if (this.curPage == 0) {
			// 首页加载，重置状态。
			
			// 重置是否有新数据的标识。
			this.hasMore = true;
			
			// 重置下拉刷新标识。
			this.listView.onRefreshComplete();
		}
		
		// 成功加载了新的结束条件标识符。
		if (loadOK == true && newEnded == true) {
			this.pageEnded = newEnded;
		}
		
		if (loadOK) {
			this.refreshList(newEnded);
		} else {
			this.handleLoadError(newEnded);
		}
	}
	
    
    /**
     * 获取列表视图当前页面的索引。
     * @return 页面索引。
     * @remark 注意，必须在UI线程中调用本方法。
     */
	public int getCurPageIndex() {
		return this.curPage;
	}
	
    /**
     * 获取当前页面的加载状态。
     * @return 当前页面的加载状态。
     * @remark 注意，必须在UI线程中调用本方法。
     */
	public int getCurrentPageLoadingStatus() {
		boolean mainLoading = this.loadingView.isLoading();
		boolean footerLoading = this.footerLoadingView.isLoading();
		
		// Returns 1 when neither indicator is animating, and 0 while either shows a load in
		// progress.
		return !mainLoading && !footerLoading ? 1 : 0;
	}
	
    /**
     * 获取列表适配器。
     * @return 列表适配器。
     */
	public BaseAdapter getListViewAdapter() {
		return this.adapter;
	}
	
	/**
	 * 设置回调对象。
	 * @param callback 回调对象实例。
	 */
	public void setCallback(PageLoadCallback callback) {
		this.callback = callback;
	}
	
    /**
     * 设置列表适配器。
     * @param adapter 列表适配器。
     */	
	public void setListViewAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}
}
