package com.belsario.newsnotice.business.mhnewsnotice.controller;

import android.content.Intent;
import android.os.Bundle;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.ServerConfig;
import com.belsario.newsnotice.business.mhnewsnotice.entity.NoticeItem;
import com.belsario.newsnotice.business.mhnewsnotice.entity.NoticeListResult;
import com.belsario.newsnotice.business.mhnewsnotice.entity.NoticeTypeInfo;
import com.belsario.newsnotice.business.mhnewsnotice.loader.NoticeTypeLoader;
import com.belsario.newsnotice.business.mhnewsnotice.protocol.PicCallback;
import com.belsario.newsnotice.business.mhnewsnotice.protocol.NoticeListCallback;
import com.belsario.newsnotice.business.mhnewsnotice.protocol.impl.NoticeListConn;
import com.belsario.newsnotice.business.mhnewsnotice.view.MhNewsNoticeDetailPage;
import com.belsario.newsnotice.business.mhnewsnotice.view.adapter.NoticeListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 类描述：作为一个抽象类供具体业务类扩展
 * 禁止直接实例化
 * 
 */
public abstract class MH_MsgpubFun extends AppBaseActivity implements PicCallback, NoticeListCallback{

	// 最后一页的页码
	private int lastPage;
	// 当前通知的类型
	private int noticeType;
	// 通知分类集合
	private HashMap noticeTypes = null;
	// 通知分类缓存
	private HashMap noticeCache = null;
	// 通知列表适配器
	private NoticeListAdapter adapter = null;
	// 当前选择分类通知列表
	private List notices = null;
	// 是否还有更多通知
	private boolean hasMore = false;
	// 分页状态
	private int pageStatus = 0;
	// 标识是否为空通知列表
	private boolean emptyResult = false;
	// 标识数据是否已加载
	private boolean loaded = false;
	// 标识数据是否正在请求
	private boolean requesting = false;
	
	/**
	 * Registers this screen through addView and creates the result cache, keyed by notice type.
	 */
	public MH_MsgpubFun(){
		addView(this);
		noticeCache = new HashMap();
	}
	
	/**
	 * 方法描述：生成包含通知列表的Bundle实例
	 * @return Bundle实例
	 */
	private Bundle buildNoticeBundle(){
		// Keys are list positions as strings, matching the "n_index" extra passed to the detail
		// page.
		Bundle params = new Bundle();
	    // 生成Bundle
		if(notices != null){
			for(int index = 0, end = notices.size(); index < end; ++ index){
				Serializable notice = (Serializable) notices.get(index);
				params.putSerializable(String.valueOf(index), notice);
			}
		}
		return params;
	}
	
	/**
	 * 方法描述：返回上一级页面
	 * @return void
	 */
	public void goBack(){
		backView();
	}
	
	
	/**
	 * 方法描述：显示通知列表，由子类扩展
	 * @return void
	 */
	public abstract void showNoticeList();
	
	/**
	 * 方法描述：进入通知详情
	 * @return void
	 */
	public void openNoticeDetail(int indexKey){
		// 初始化参数
		Intent intent = new Intent(this, MhNewsNoticeDetailPage.class);
		intent.putExtra("n_index", indexKey);
		intent.putExtra("n_id", getNoticeIds());
		intent.putExtra("n_type", getNoticeType());
		intent.putExtra("noticeBundles", buildNoticeBundle());
		// 进入详情
		startActivity(intent);
	}
	
	/**
	 * 方法描述：添加通知分类，由子类扩展
	 * @param type
	 * @param title
	 * @return void
	 */
	public abstract void addTypeTab(int type, String title);
	
	@Override
	public void showList(NoticeListResult result) {
		// Cleared on every response so that the next load-more request is allowed.
		requesting = false;
		 // 列表为空时，直接返回
		if(result == null) {
			emptyResult = true;
			onEmptyResult();
			return;
		}
		// 数据为空的时候显示提示信息
		if(result.getPageCount() == 0 && result.getTotalCount() == 0){
			// 标识emptyResult为true
			if(getNoticeType() == result.getType()){
				emptyResult = true;
				onNoNotices();
			}
			return;
		}
		// 隐藏提示信息
		showLoading();
		
		if(result.getNoticeList() != null){
			List list = result.getNoticeList();
			// 结果属于当前分类时更新列表，否则只更新缓存
			if(getNoticeType() == result.getType()){
				// 当notices为null时
				if(notices == null){
					// 初始化通知列表
					notices = new ArrayList(list);
				} else {
					// 从缓存中去除当前的通知信息
					NoticeListResult listCache = (NoticeListResult) noticeCache.remove(getNoticeType());
					// 当前通知初始化列表
					if(listCache != null 
							&& listCache.isRefresh() 
							&& result.getPage() == 0
							&& !emptyResult) {
						//标识为刷新状态
						markRefreshing();
						// 清空之前的通知
						notices.clear();
						adapter.clear();
						onReloadStarted();
						loaded = true;
						
					}
					appendNotices(list);
				}
				// 根据已加载数量和总数判断是否还有更多
				if(getNotices().size() < result.getTotalCount()){
					setHasMore(true);
				} else {
					setHasMore(false);
				}
				// 通知列表适配器为空则new新的适配器
				if(adapter == null){
					adapter = new NoticeListAdapter(this);
				}
				// 通知列表适配器中添加新的list
				adapter.addNotices(list);
				// pageStatus 1 marks a refresh, which the subclass redraws through
				// onNoticesRefreshed.
				if (pageStatus == 1) {
					// 刷新状态时通知更新
					onNoticesRefreshed();
				} else {
					adapter.notifyDataSetChanged();
				}
				// 还有更多通知时
				if(hasMore){
					// 设置当前页码加1
					incrementPage();
				}
				// 初始化通知信息列表
				result.setPage(getPageStatus());
				result.setNoticeList(getNotices());
				noticeCache.put(result.getType(), result);
			} else {
				NoticeListResult listCache;
				// 缓存中已有该分类的记录
				if(noticeCache.containsKey(result.getType())){
					// 删除之前通知分类列表缓存
					listCache = (NoticeListResult) noticeCache.remove(result.getType());
					if(listCache != null && listCache.isRefresh()){
						// A new or refreshed entry for another type starts at page 2, because its
						// first page has already been received.
						result.setPage(2);
						listCache = result;
					} else {
						listCache.merge(result);
						// The stored page advances after a merge while this response holds fewer
						// items than the total.
						if(result.getNoticeList().size() < result.getTotalCount()){
							// 设置最后的页码加1
							listCache.setPage(listCache.getPage() + 1);
						}
					}
				} else {
					result.setPage(2);
					listCache = result;
				}
				noticeCache.put(result.getType(), listCache);
			}
			emptyResult = false;
		}
	}

	
	@Override
	public void showError(String msg) {
		emptyResult = true;
		requesting = false;
		loaded = true;
		onEmptyResult();
	}
	
	/**
	 * 方法描述：增加通知列表
	 * @param list 需要增加的通知信息列表
	 * @return void
	 */
	public void appendNotices(List list){
		// Does nothing until notices exists.
		if(list != null && notices != null){
			for(int index = 0, end = list.size(); index < end; ++ index){
				notices.add((NoticeItem) list.get(index));
			}
		}
	}
	
	/**
	 * 方法描述：加载通知列表
	 * @param isRefresh 是否刷新
	 * @return void
	 */
	public void requestNoticeList(boolean isRefresh){
		String url;
		int type = getNoticeType();
		
		// Every type goes to the news service.
		url = ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/mhnews/MobileMhNewsXMLService";
		new NoticeListConn(this, getPageStatus(), 9, this, type, url, isRefresh);
	}

	/**
	 * 方法描述：通知列表Tab初始化完成时，由子类扩展
	 * @return void
	 */
	public abstract void onTypeTabsReady();
	
	/**
	 * 方法描述：设置通知类型
	 * @param noticeType 通知类型
	 * @return void
	 */
	public void setNoticeType(int noticeType){
		this.noticeType = noticeType;
	}
	
	/**
	 * 方法描述：设置是否还有更多通知
	 * @param hasMore true：还有待加载通知；false：加载完毕
	 * @return void
	 */
	public void setHasMore(boolean hasMore){
		this.hasMore = hasMore;
	}
	
	/**
	 * 方法描述：所有通知类型加载完成时，由子类扩展
	 * @return void
	 */
	public abstract void onAllTypesAdded();
	
	/**
	 * 方法描述：设置分页状态
	 * @param pageStatus 分页状态
	 * @return void
	 */
	public void setPageStatus(int pageStatus){
		this.pageStatus = pageStatus;
	}
	
	/**
	 * 方法描述：加载完成单一的通知类型
	 * @return void
	 */
	public abstract void onSingleTypeLoaded();

	/**
	 * 方法描述：设置最后一页的页码
	 * @param lastPage 页码
	 * @return void
	 */
	public void setLastPage(int lastPage){
		this.lastPage = lastPage;
	}
	
	/**
	 * 方法描述：通知更新，由子类扩展
	 * @return void
	 */
	public abstract void onNoticesRefreshed();
	
	/**
	 * 方法描述：处理当为空结果时，由子类扩展
	 * @return void
	 */
	public abstract void onEmptyResult();
	
	/**
	 * 方法描述：子类扩展，显示提示信息
	 * @return void
	 */
	public abstract void onNoNotices();
	
	/**
	 * 方法描述：无缓存时处理，由子类扩展
	 * @return void
	 */
	public abstract void onNoCachedData();
	
	/**
	 * 方法描述：隐藏提示信息，由子类扩展
	 * @return void
	 */
	public abstract void showLoading();
	
	/**
	 * 方法描述：重新加载时的处理，由子类扩展
	 * @return void
	 */
	public abstract void onReloadStarted();
	
	/**
	 * 方法描述：初始化通知分类Tab选项
	 * @return void
	 */
	public void initNoticeTypes() {
		// 如果为学生版本
		if(contextUtil.isStudent()){
			// Students load a different type file here than in HomePageNoticeListFun. The other
			// branches load the same files.
			noticeTypes = NoticeTypeLoader.load(this, "stu_notice_type.xml");
		} 
		else if("jw".equals(ServerConfig.getLoginType(this))){
			noticeTypes = NoticeTypeLoader.load(this, "jw_teacher_notice_type.xml");
		} else if("oa".equals(ServerConfig.getLoginType(this))){
			noticeTypes = NoticeTypeLoader.load(this, "oa_teacher_notice_type.xml");
		} else if("mh".equalsIgnoreCase(ServerConfig.getAppType(this))) {
			noticeTypes = NoticeTypeLoader.load(this, "homepagenotice_type.xml");
		} else if("jw".equals(ServerConfig.getAppType(this))) {
			noticeTypes = NoticeTypeLoader.load(this, "jw_teacher_notice_type.xml");
		} else {
			noticeTypes = NoticeTypeLoader.load(this, "oa_teacher_notice_type.xml");
		}
		// 通知数据非空
		if(noticeTypes != null){
			// 如果有两种以上的通知类型
			Iterator iter = noticeTypes.keySet().iterator();
			// With several types, each type gets a tab and a showNoticeList call, in HashMap key
			// order.
			if(noticeTypes.size() > 1){
				// 循环添加通知类型
				while(iter.hasNext()){
					NoticeTypeInfo info = (NoticeTypeInfo)noticeTypes.get(iter.next());
					if(info != null){
						addTypeTab(info.getType(), info.getTitle());
						showNoticeList();
					}
				}
				onAllTypesAdded();
			} else {
				// 当前只有一种通知类型
				NoticeTypeInfo info = (NoticeTypeInfo)noticeTypes.get(iter.next());
				if(info != null){
					addTypeTab(info.getType(), info.getTitle());
				}
				showNoticeList();
				onSingleTypeLoaded();
			}
			// 页码加1
			incrementPage();
			onTypeTabsReady();
		}
	}

	/**
	 * 方法描述：恢复通知缓存并显示通知列表
	 * @return void
	 */
	public void restoreNotices() {
		// 隐藏提示信息
		showLoading();
		// 缓存为空时重新创建缓存
		if(noticeCache != null){
			// 缓存中包含当前分类的内容
			if(noticeCache.containsKey(getNoticeType()) && noticeCache.get(getNoticeType()) != null){
				// Restores the cached list, page and has-more state of the type without a network
				// request.
				NoticeListResult list = (NoticeListResult) noticeCache.get(getNoticeType());
				notices = new ArrayList();
				// 恢复分页状态
				setPageStatus(list.getPage());
				appendNotices(list.getNoticeList());
				// 得到缓存中的通知信息数，如果小于全部的通知数则显示更多
				if(notices.size() < list.getTotalCount()){
					setHasMore(true);
				} else {
					setHasMore(false);
				}
				// 重新生成通知列表适配器
				adapter = new NoticeListAdapter(this,notices);
				showLoading();
				// 通知列表内容更新
				onNoticesRefreshed();
				loaded = true;
				return;
			} else {
				// Without a cached entry, the list and adapter are reset and a refresh request is
				// sent.
				onNoCachedData();
				notices = null;
				adapter = null;
				// 重新获取网络数据
				requestNoticeList(true);
			}
		} else {
			noticeCache = new HashMap();
			// 处理当缓存不存在
			onNoCachedData();
			// 请求网络数据
			requestNoticeList(true);
		}
	}
	
	/**
	 * 方法描述：加载更多通知
	 * @return void
	 */
	public void loadMoreNotices(){
		// Only one load-more request is allowed at a time.
		if(!requesting) {
			requesting = true;
			requestNoticeList(false);
		}
	}
	
	/**
	 * 方法描述：重新加载信息
	 * @return void
	 */
	public void reloadIfEmpty() {
		if( emptyResult ){
			// Reset before restoring, so the reload runs once per empty or failed response.
			emptyResult = false;
			restoreNotices();
		}
	}
	
	/**
	 * 方法描述：加载下一页通知
	 * @return void
	 */
	public void loadNextPageIfIdle(){
		// Retries only after an empty or failed response and when no request is pending.
		if(!requesting && emptyResult){
			emptyResult = false;
			requesting = true;
			requestNoticeList(false);
		}
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		noticeTypes = null;
		noticeCache = null;
		adapter = null;
		notices = null;
	}
	
	/**
	 * 方法描述：获取所有通知的ID列表
	 * @return String[]
	 */
	public String[] getNoticeIds(){
		String[] ids = null;
		if(notices != null){
			int count = notices.size(); 
			ids = new String[count];
			for(int index = 0; index < count; ++ index){
				NoticeItem item = (NoticeItem) notices.get(index);
				if(item != null){
					// A null item leaves a null id, so positions stay aligned with notices.
					ids[index] = item.getId();
				}
			}
		} else {
			ids = new String[0];
		}
		return ids;
	}
	
	/**
	 * 方法描述：获取当前选定的通知类型
	 * @return int
	 */
	public int getNoticeType(){
		return noticeType;
	}
	
	/**
	 * 方法描述：获取当前选定的通知分类下的通知列表
	 * @return List
	 */
	public List getNotices(){
		return notices;
	}
	
	/**
	 * 方法描述：判断通知列表是否还有更多的项
	 * @return boolean
	 */
	public boolean isHasMore(){
		return hasMore;
	}
	
	/**
	 * 方法描述：设置通知列表为刷新状态
	 * @return void
	 */
	public void markRefreshing(){
		this.pageStatus = 1;
	}
	
	/**
	 * 方法描述：当前页码+1
	 * @return void
	 */
	public void incrementPage(){
		pageStatus ++;
	}
	
	/**
	 * 方法描述：获取Page状态值，状态1为刷新。此为当前页面状态
	 * @return int
	 */
	public int getPageStatus(){
		return pageStatus;
	}
	
	/**
	 * 方法描述：获取当前通知的分页数
	 * @return int
	 */
	public int getLastPage(){
		return lastPage;
	}
	
	/**
	 * 方法描述：获取通知列表适配器
	 * @return NoticeListAdapter
	 */
	public NoticeListAdapter getAdapter(){
		return adapter;
	}
	
	/**
	 * 方法描述：获取标识通知列表是否加载完毕
	 * @return boolean
	 */
	public boolean isLoaded() {
		return loaded;
	}
	
	/**
	 * 方法描述：获取标识通知列表是否为空
	 * @return boolean
	 */
	public boolean isEmptyResult() {
		return emptyResult;
	}
	

}
