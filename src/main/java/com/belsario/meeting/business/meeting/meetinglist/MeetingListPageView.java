/*
 * Manages one ViewPager page for a single meeting type. It inflates a pull-to-refresh list and
 * shows a top loading view until the first reply arrives; a footer view then serves as both the
 * load-more button and the error slot. Pages of 16 are requested through MeetingListRequest, with
 * this object as the callback. Replies for another type are ignored, a page-1 reply resets the
 * adapter, and later pages are appended through applyPage. createView must run before any other
 * method, since it sets the context and every view.
 */
package com.belsario.meeting.business.meeting.meetinglist;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.belsario.core.util.ServerConfig;
import com.belsario.core.view.MyListView;
import com.belsario.core.view.OnMoreListener;
import com.belsario.core.view.OnRefreshListener;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.meeting.R;
import com.belsario.meeting.business.meeting.entity.MeetingItem;
import com.belsario.meeting.business.meeting.entity.MeetingListData;
import com.belsario.meeting.business.meeting.service.MeetingDataCallback;
import com.belsario.meeting.business.meeting.service.impl.MeetingListRequest;
import com.belsario.meeting.business.meeting.view.MeetingDetailPage;

public class MeetingListPageView implements View.OnClickListener, AdapterView.OnItemClickListener, OnMoreListener, OnRefreshListener, MeetingDataCallback {

	private PageInnerLoadingView topLoadingView = null;
	private PageInnerLoadingView footerLoadingView = null;
	private MyListView listView = null;
	private MeetingListAdapter adapter = null;
	/**
	 * Last page number requested; 0 before any request.
	 */
	private int page = 0;
	/**
	 * When set, loadNextPage asks again for the same page instead of the next one.
	 */
	private boolean lastFailed = false;
	/**
	 * Server-side type number (1-based), as passed by ListPage.
	 */
	private int meetingType = 1;
	Context context = null;
	private View rootView = null;
	/**
	 * Makes sure startInitialLoad sends its request only once.
	 */
	private boolean initialized = false;

	private PageInnerLoadingView createFooterView() {
		PageInnerLoadingView view = new PageInnerLoadingView(this.context);
		
		// The time in milliseconds is narrowed to an int; onClick relies on this id to tell the
		// footer apart from the top view.
		view.setId((int) System.currentTimeMillis());
		view.setPadding(0, 31, 0, 31);
		view.setGravity(Gravity.CENTER);

	
		view.showMessage(this.context.getString(R.string.str_tip_click_load_more), false, false);
		return view;
	}

	public View createView(Context context, int meetingType) {
		this.meetingType = meetingType;
		this.context = context;
		View view = LayoutInflater.from(this.context).inflate(R.layout.viewpager_childview, null, false);
		
		// 第一次载入加载对话框
		this.topLoadingView = (PageInnerLoadingView)view.findViewById(R.id.pageloading);
		this.topLoadingView.setOnClickListener(this);
		
		this.footerLoadingView = createFooterView();
		// Hidden at first; it is attached to the list only when a page-1 reply arrives.
		this.footerLoadingView.setVisibility(View.INVISIBLE);
		this.footerLoadingView.setOnClickListener(this);
		
		this.listView = (MyListView)view.findViewById(R.id.refreshablelist);
		this.listView.setDividerHeight(0);
		this.listView.setCacheColorHint(0);
		this.listView.setOnRefreshListener(this);
		this.listView.setOnMoreListener(this);
		this.listView.setOnItemClickListener(this);
		
		this.adapter = new MeetingListAdapter(this);
		this.listView.setAdapter(this.adapter);
        
		this.rootView = view;
		return view;
	}
	
	@Override
	public void onLoadMore() {
		// Acts only when the footer is attached and visible, that is, after a page-1 reply left
		// more pages to load.
		if(this.listView.getFooterViewsCount() > 0 && this.footerLoadingView.getVisibility() == View.VISIBLE) {
			String loadString = this.context.getString(R.string.str_tv_loading_text);
			this.footerLoadingView.showMessage(loadString, false, true);
			this.loadNextPage();
		}
	}

	protected void showLoading(String hintMessage, boolean showProgressBar) {
		if(this.topLoadingView.getVisibility() != View.VISIBLE) {
			this.topLoadingView.setVisibility(View.VISIBLE);
		}
		this.topLoadingView.showMessage(hintMessage, false, showProgressBar);
		
		if(this.listView.getVisibility() != View.GONE) {
			this.listView.setVisibility(View.GONE);
		}
	}

	/**
	 * The page is recorded before the reply arrives, so after a failure loadNextPage retries this
	 * same number.
	 */
	protected void requestPage(int pageIndex, boolean showMask) {
		this.page = pageIndex;
		String listUrlString = ServerConfig.getServerUrl(this.context) + "/zfmobile_port/webservice/oa/EmailInformationXMLService";
		new MeetingListRequest(this.context, this.meetingType, pageIndex, 16, this, listUrlString, showMask);
	}
	
	@Override
	public void onMeetingListLoaded(MeetingListData mMeetingListData, int pageIndex) {
        //请求失败
		if(null == mMeetingListData) {
			// A null reply goes through the error path; the text shown comes from a string
			// resource, not from the message.
			this.onMeetingListError("", pageIndex);
		}
		else if(mMeetingListData.getMeetingType() == this.meetingType) {
		  lastFailed = false;
	      hideLoadingViews();
	    if(pageIndex == 1) 
		  {	
	  			// The footer is removed and then added again so that it appears only once, and the
	  			// adapter is set again after the footer is added, because older ListView versions
	  			// require footers to be added before setAdapter.
	  			this.page = 1;
	  			this.adapter.reset();
	  			this.listView.removeFooterView(this.footerLoadingView);
	  			this.listView.addFooterView(this.footerLoadingView);
	  			this.listView.setAdapter(this.adapter);
	  			this.listView.onRefreshComplete();
		  	}
		      
		      //应用数据
	  		  this.adapter.applyPage(mMeetingListData);

	  		  // With everything loaded, the footer is detached; otherwise it shows the
	  		  // click-to-load-more hint.
	  		  if(this.adapter.isAllLoaded()) {
	  			this.hideFooter();
	  		  }
	  		  else {
	  			this.showFooterLoading(this.context.getString(R.string.str_tip_click_load_more), false);
	  		  }
	  		  
	  		 this.adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onMeetingListError(String msg, int pageIndex) {
		// Only page-1 requests come from a refresh or the first load, so only they end the
		// pull-to-refresh state.
		if(pageIndex == 1) {
			this.listView.onRefreshComplete();
		}
		
		this.lastFailed = true;
		String errorString = this.context.getString(R.string.str_tv_get_data_err_text);
		// With no items, the error appears in the top view, which a tap turns into a page-1 retry.
		// Otherwise it appears in the footer, which a tap turns into a retry of the failed page.
		if(this.adapter.getCount() <= 0) { 
			this.showLoading(errorString, false);
		}
		else{
			this.footerLoadingView.setVisibility(View.VISIBLE);
			this.footerLoadingView.showMessage(errorString, false, false);
			this.hideLoadingViews();
		}
	}

	protected void showFooterLoading(String hintMessage, boolean showProgressBar) {	
		// Does nothing while the footer is not attached to the list.
		if(this.listView.getFooterViewsCount() > 0) {
			if(this.footerLoadingView.getVisibility() != View.VISIBLE) {
				this.footerLoadingView.setVisibility(View.VISIBLE);
			}
			this.footerLoadingView.showMessage(hintMessage, false, showProgressBar);
		}
	}
	

	@Override
	public void onRefresh() {
		this.refreshFirstPage();
	}

	public View getRootView() {
		return this.rootView;
	}

	/**
	 * Later selections of the page only show what was already loaded.
	 */
	public void startInitialLoad() {
		if(this.initialized == false) {
			this.initialized = true;
			this.showLoading("", true);
			this.requestPage(1, true);
		}
	}

	protected void refreshFirstPage() {
		this.requestPage(1, false);
	}

	protected void loadNextPage() {
		// For example: page 0 requests page 1 with the mask; after page 3 loads, page 4 is
		// requested without it; after page 3 fails, page 3 is requested again.
		int toRequestPage = this.page;
		boolean asynchronous = (toRequestPage == 0);
		
		// 上次请求失败时重试同一页，否则请求下一页
		if(this.lastFailed && toRequestPage != 0) {
		}
		else {
			toRequestPage = toRequestPage + 1;
		}
		
		this.requestPage(toRequestPage, asynchronous);
	}

	protected void hideLoadingViews() {
        this.topLoadingView.stopLoading();
		if(this.topLoadingView.getVisibility() != View.GONE) {
			this.topLoadingView.setVisibility(View.GONE);
		}
		if(this.listView.getVisibility() != View.VISIBLE) {
			this.listView.setVisibility(View.VISIBLE);
		}
	}

	protected void hideFooter() {
		this.footerLoadingView.stopLoading();
		this.listView.removeFooterView(this.footerLoadingView);
	}

	@Override
	public void onClick(View v) {
		// Taps on the top view are ignored while it is loading; otherwise page 1 is loaded again.
		if(v.getId() == this.topLoadingView.getId()) {
			if(this.topLoadingView.isLoading()) {
				return;
			}
			this.showLoading("", true);
			this.requestPage(1, true);
		}
		
		// Taps on the footer are ignored while it is loading; otherwise it loads the next page, or
		// the failed one again.
		if(v.getId() == this.footerLoadingView.getId()) {
			if(this.footerLoadingView.isLoading() == false) {
				this.showFooterLoading(this.context.getString(R.string.str_tv_loading_text), true);
				this.loadNextPage();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		// Passes the ids of every item in the adapter and the whole list, so the detail page can
		// move between meetings.
		MeetingListData meetingListData = this.adapter.buildParams();
		int len = meetingListData.getMeetingList().size();
		String[] idList = new String[len];
		
		for(int i = 0; i < len; i++){
			idList[i] = ((MeetingItem)meetingListData.getMeetingList().get(i)).getId();
		}
		
		int pos = arg2 - 1;		//获取到的点击时index 应该减去列表头
		if(pos < 0)
		{
			// A tap on the header row therefore opens the first meeting.
			pos = 0;
		}
		
		Intent intent = new Intent(this.context, MeetingDetailPage.class);
		intent.putExtra("idList", idList);
		intent.putExtra("pos", pos);
		// For this putExtra overload to apply, MeetingListData must be Serializable or Parcelable.
		intent.putExtra("MeetingArray", meetingListData);
		this.context.startActivity(intent);
	}
}
