/*
 * Loads and pages through notice lists for five modules, chosen by noticeType "1" to "5", and
 * hands the loaded list to the detail screen. selectNoticeType must run first: it sets noticeType
 * and asks for the module's categories, and deliverTypes or deliverTypes2 then makes the first
 * category current, calls reloadList and registers the categories with the subclass. Pages of 9
 * arrive in deliverList, which appends them to items and the adapter, advances pageNumber while
 * items remain and caches each category's NoticeList in resultCache by type id. requesting keeps
 * loadNextPage and retryLoad from starting a second request, and retryPending marks a failed load
 * that retryLoad or reloadIfRetryPending may repeat.
 */
package com.belsario.notice.business.notice.controller;

import android.content.Intent;
import android.os.Bundle;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.ServerConfig;
import com.belsario.notice.business.notice.data.NoticeBrief;
import com.belsario.notice.business.notice.entity.NoticeDetail;
import com.belsario.notice.business.notice.entity.NoticeList;
import com.belsario.notice.business.notice.protocol.NoticeJwTypeListener;
import com.belsario.notice.business.notice.protocol.NoticeLxTypeListener;
import com.belsario.notice.business.notice.protocol.NoticeListListener;
import com.belsario.notice.business.notice.protocol.NoticeTableTypeListener;
import com.belsario.notice.business.notice.protocol.NoticeXgTypeListener;
import com.belsario.notice.business.notice.protocol.NoticeYxTypeListener;
import com.belsario.notice.business.notice.protocol.impl.NoticeListConn;
import com.belsario.notice.business.notice.protocol.impl.NoticeTableTypeConn;
import com.belsario.notice.business.notice.protocol.impl.JwNoticeTypeConn;
import com.belsario.notice.business.notice.protocol.impl.XgNoticeTypeConn;
import com.belsario.notice.business.notice.protocol.impl.YxNoticeTypeConn;
import com.belsario.notice.business.notice.protocol.impl.LxNoticeTypeConn;
import com.belsario.notice.business.notice.view.NoticeDetailPage;
import com.belsario.notice.business.notice.view.adapter.NoticeListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements one listener per category service plus the list listener, and leaves all view work to
 * the subclass through the abstract methods at the end.
 */
public abstract class NoticeListFun extends AppBaseActivity implements 
		NoticeListListener,NoticeLxTypeListener,NoticeJwTypeListener,NoticeXgTypeListener,NoticeYxTypeListener,NoticeTableTypeListener{

	// 所有数据缓存
	private HashMap resultCache = null;
	// 数据列表适配器
	private NoticeListAdapter adapter = null;
	// 通知列表数据
	private List items = null;
	// 是否还有下一页
	private boolean appending = false;
	// 当前加载到第几页
	private int pageNumber = 0;
	// 是否显示“重试”按钮
	private boolean retryPending = false;
	// 是否需要重新加载数据
	private boolean refreshRequired = false;
	// 是否正在加载数据
	private boolean requesting = false;

	// 当前类型ID
	private String currentCategoryId;
	/**
	 * Module selector set only by selectNoticeType; it starts null, and loadNextPage, retryLoad
	 * and reloadList call equals on it, so none of them may run before a type is selected.
	 */
	private String noticeType = null;
	// 当前选中的通知
	private int selectedPosition;

	public NoticeListFun() {
		addView(this);
		// The cache exists from construction, so reloadList takes its branch that drops items and
		// adapter until onDestroy sets the cache to null.
		resultCache = new HashMap();
	}

	/**
	 * 判断当前是否处于错误状态
	 * 
	 * @return boolean
	 */
	public boolean isRetryPending() {
		return retryPending;
	}

	// 顶栏的点击处理

	public void goBack() {
		backView();
	}

	/**
	 * 加载下一页数据
	 */
	public void loadNextPage() {
		// Nothing starts while a request is outstanding; deliverList and deliverListError clear
		// requesting again, and the page sent is pageNumber as deliverList last left it.
		if (!requesting) {
			requesting = true;
			if(noticeType.equals("1")){
				loadEmailNotices(true);
			}else if(noticeType.equals("2")){
				loadJwNotices(true);
			}else if(noticeType.equals("3")){
				loadWorkStudyNotices(true);
			}else if(noticeType.equals("4")){
				loadYxNotices(true);
			}else if(noticeType.equals("5")){
				loadLeaveSchoolNotices(true);
			}
		}
	}

	/**
	 * 出错后重新加载列表
	 */
	public void reloadIfRetryPending() {
		if (retryPending) {
			retryPending = false;
			// 重新加载数据
			reloadList();
			// reloadList has already built its request with page 0 when nextPage raises pageNumber
			// to 1.
			nextPage();
		}
	}

	public void retryLoad() {
		if (!requesting) {
			// Only a failed load is retried, and only when no request is in flight; pageNumber was
			// not advanced by the failure, so the same page is asked for again.
			if (retryPending) {
				retryPending = false;
				requesting = true;
				// 重新发起请求
				if(noticeType.equals("1")){
					loadEmailNotices(true);
				}else if(noticeType.equals("2")){
					loadJwNotices(true);
				}else if(noticeType.equals("3")){
					loadWorkStudyNotices(true);
				}else if(noticeType.equals("4")){
					loadYxNotices(true);
				}else if(noticeType.equals("5")){
					loadLeaveSchoolNotices(true);
				}
			}
		}
	}
	
	/**
	 * 重新加载数据
	 */
	public void reloadList() {
		// 显示正在加载提示
		beginLoading();
		// With a cache present, items and adapter are dropped so deliverList rebuilds them from
		// page 0; after onDestroy a new cache is made and items and adapter are left as they are.
		if (resultCache != null) {
			refreshRequired = true;// 设置需要重新加载数据为true
			// 清空列表视图
			clearListViews();
			// 清空所有通告内容
			items = null;
			// 清空列表适配器
			adapter = null;

			if (noticeType.equals("1")) {
				pageNumber = 0;
				loadEmailNotices(true);
			} else if (noticeType.equals("2")) {
				pageNumber = 0;
				loadJwNotices(true);
			} else if (noticeType.equals("3")) {
				pageNumber = 0;
				loadWorkStudyNotices(true);
			} else if (noticeType.equals("4")) {
				pageNumber = 0;
				loadYxNotices(true);
			} else if (noticeType.equals("5")) {
				pageNumber = 0;
				loadLeaveSchoolNotices(true);
			}
			
		} else {
			resultCache = new HashMap();
			clearListViews();
			if (noticeType.equals("1")) {
				pageNumber = 0;
				loadEmailNotices(true);
			} else if (noticeType.equals("2")) {
				pageNumber = 0;
				loadJwNotices(true);
			} else if (noticeType.equals("3")) {
				pageNumber = 0;
				loadWorkStudyNotices(true);
			} else if (noticeType.equals("4")) {
				pageNumber = 0;
				loadYxNotices(true);
			} else if (noticeType.equals("5")) {
				pageNumber = 0;
				loadLeaveSchoolNotices(true);
			}
		}
	}

	public abstract void beginLoading();

	public abstract void clearListViews();

	public void openDetail(int position) {
		// The extras match what NoticeDetailFun.readIntentExtras reads: the tapped position, the
		// ids in list order, the category id under "n_type", the items keyed by position and the
		// module under "type".
		Intent intent = new Intent(this, NoticeDetailPage.class);
		// 将用户选中的消息在列表中的位置传递给NoticeDetailPage
		intent.putExtra("n_index", position);
		intent.putExtra("n_id", getCurrentNoticeIds());
		intent.putExtra("n_type", getCurrentCategoryId());
		intent.putExtra("noticeBundles", buildNoticeBundles());
		intent.putExtra("type", noticeType);

		startActivity(intent);
	}

	private Bundle buildNoticeBundles() {
		Bundle noticeBundles = new Bundle();
		// No items yields an empty Bundle; otherwise keys are list positions as strings, "0" for
		// the first item, and every item must be Serializable or the cast throws
		// ClassCastException.
		if (items == null) {
			return noticeBundles;
		}
		int count = items.size();
		for (int i = 0; i < count; i++) {
			noticeBundles.putSerializable(String.valueOf(i), (Serializable) items.get(i));
		}
		return noticeBundles;
	}

	/**
	 * 获取当前列表中所有站内消息id，供详细页使用
	 * 
	 * @return String[] id
	 */
	public String[] getCurrentNoticeIds() {
		String[] ids;
		// Ids line up with items by position; a null item leaves a null id, and no items gives an
		// empty array.
		if (items != null) {
			int count = items.size();
			ids = new String[count];
			for (int i = 0; i < count; i++) {
				NoticeDetail details = (NoticeDetail) items.get(i);
				if (details != null) {
					ids[i] = details.getId();
				}
			}
		} else {
			ids = new String[0];
		}

		return ids;
	}

	public void selectNoticeType(String type) {
		// Each type uses the same category service URL but its own connection class; a type
		// outside "1" to "5" changes nothing.
		if (type.equals("1")) {
			noticeType = type;
			pageNumber = 0;
			new NoticeTableTypeConn(this, this, ServerConfig
					.getServerUrl(this)+ "/zfmobile_port/webservice/newBackMh/BackMhNoticeListTypeXMLService");
		} else if (type.equals("2")) {
			noticeType = type;
			pageNumber = 0;
			new JwNoticeTypeConn(this, this, ServerConfig
					.getServerUrl(this)+ "/zfmobile_port/webservice/newBackMh/BackMhNoticeListTypeXMLService");
		} else if (type.equals("3")) {
			noticeType = type;
			pageNumber = 0;
			new XgNoticeTypeConn(this, this, ServerConfig
					.getServerUrl(this)+ "/zfmobile_port/webservice/newBackMh/BackMhNoticeListTypeXMLService");
		} else if (type.equals("4")) {
			noticeType = type;
			pageNumber = 0;
			new YxNoticeTypeConn(this, this, ServerConfig
					.getServerUrl(this)+ "/zfmobile_port/webservice/newBackMh/BackMhNoticeListTypeXMLService");
		} else if (type.equals("5")) {
			noticeType = type;
			pageNumber = 0;
			new LxNoticeTypeConn(this, this, ServerConfig
					.getServerUrl(this)+ "/zfmobile_port/webservice/newBackMh/BackMhNoticeListTypeXMLService");
		}
	}
	/**
	 * 读取办公通知
	 */
	public void loadEmailNotices(boolean requestNoticeType) {
		// Asks the office service for page pageNumber of the current category with 9 rows per
		// page; the last argument is the module number that noticeType also uses.
		String newsListServiceUrl = ServerConfig
				.getServerUrl(this)
				+ "/zfmobile_port/webservice/oa/EmailInformationXMLService";
		// 1、调用webservice向服务器请求当前类型下的站内信通知
		new NoticeListConn(this, this.pageNumber, 9, // 站内信每页显示9条
				this, this.getCurrentCategoryId(), newsListServiceUrl,requestNoticeType,1);
	}

	/**
	 * 读取教务公告
	 */
	private void loadJwNotices(boolean requestNoticeType) {
		// Same request against the jw service with module number 2.
		String newsListServiceUrl = ServerConfig
				.getServerUrl(this)
				+ "/zfmobile_port/webservice/jw/EducationalPortXMLService";
		// 1、调用webservice向服务器请求当前类型下的站内信通知
		new NoticeListConn(this, this.pageNumber, 9, // 站内信每页显示9条
				this, this.getCurrentCategoryId(), newsListServiceUrl,requestNoticeType,2);
	}
	
	/**
	 * 读取勤工助学通知
	 */
	private void loadWorkStudyNotices(boolean requestNoticeType) {
		// Same request against the work-study service with module number 3.
		String newsListServiceUrl = ServerConfig
				.getServerUrl(this)
				+ "/zfmobile_port/webservice/xg/MobileWorkStudyXMLService";
		// 1、调用webservice向服务器请求当前类型下的站内信通知
		new NoticeListConn(this, this.pageNumber, 9, // 站内信每页显示9条
				this, this.getCurrentCategoryId(), newsListServiceUrl,requestNoticeType,3);
	}
	
	/**
	 * 读取迎新通知
	 */
	private void loadYxNotices(boolean requestNoticeType) {
		// Same request against the Yx service with module number 4.
		String newsListServiceUrl = ServerConfig
				.getServerUrl(this)
				+ "/zfmobile_port/webservice/xg/MobileYXXMLService";
		// 1、调用webservice向服务器请求当前类型下的站内信通知
		new NoticeListConn(this, this.pageNumber, 9, // 站内信每页显示9条
				this, this.getCurrentCategoryId(), newsListServiceUrl,requestNoticeType,4);
	}
	
	/**
	 * 读取离校通知
	 */
	private void loadLeaveSchoolNotices(boolean requestNoticeType) {
		// Same request against the leave-school service with module number 5.
		String newsListServiceUrl = ServerConfig
				.getServerUrl(this )
				+ "/zfmobile_port/webservice/xg/MobileLeaveSchoolXMLService";
		// 1、调用webservice向服务器请求当前类型下的站内信通知
		new NoticeListConn(this, this.pageNumber, 9, // 站内信每页显示9条
				this, this.getCurrentCategoryId(), newsListServiceUrl,requestNoticeType,5);
	}
	
	@Override
	public void deliverList(NoticeList list) {
		try {
			// requesting is cleared first, so a later load can start whatever this reply holds.
			requesting = false;
			if (list == null) {
				// 服务器请求出错
				retryPending = true;
				showLoadError();
			} else if (list.getPageCount() == 0 && list.getTotalCount() == 0) {
				// 当前列表已经为空
				if (getCurrentCategoryId().equals(list.getTypeId())) {
					// An empty reply only changes the screen when it belongs to the category now
					// shown.
					retryPending = true;
					hideEmptyView();
				}
			} else {
				// 成功读取到当前类型下的列表数据
				beginLoading();

				if (list.getItems() != null) {
					List _items = list.getItems();
					String _typeId = list.getTypeId();// 当前列表所属类型Id
					// A reply for the current category extends the visible list; a reply for any
					// other category is only cached, in the else branch.
					if (getCurrentCategoryId().equals(_typeId)) {
						// The first page after reloadList copies the reply into a new list, since
						// reloadList set items to null.
						if (getItems() == null) {
							items = new ArrayList(_items);
						} else {

							// The cached entry is taken out and put back below; when it is
							// outdated and this reply is page 0 with no error pending, paging
							// restarts at 1 and the old rows are cleared before the reply is
							// appended.
							NoticeList prev = (NoticeList) resultCache.remove(getCurrentCategoryId());
							if (prev != null && prev.isOutdated() && list.getPageIndex() == 0
									&& !retryPending) {
								resetPage();
								getItems().clear();
								adapter.clearItems();
								onListReady();

								refreshRequired = true;
							}
							appendItems(_items);
						}
						// 判断当前列表是否还有下一页站内通告
						if (getItems().size() < list.getTotalCount()) {
							// More pages remain while fewer items are held than the server total,
							// e.g. 9 of 20 after the first page.
							setAppending(true);
						} else {
							setAppending(false);
						}
						if (adapter == null) {
							adapter = new NoticeListAdapter(this);
						}

						// The adapter receives only the rows of this reply, not the whole items
						// list.
						adapter.addItems(_items);
						// pageNumber 1 marks the first page, which shows the list; later pages
						// only refresh the adapter.
						if (pageNumber == 1) {
							// 显示列表
							showListLoading();
						} else {
							adapter.notifyDataSetChanged();
						}
						// 判断当前列表是否还有下一页数据
						if (isAppending()) {
							// Advancing here makes the next loadNextPage ask for the following
							// page; after the last page pageNumber stays put.
							nextPage();
						}
						// 更新列表信息
						list.setPageIndex(getPageNumber());
						list.setItems(getItems());
						// The cached entry records the page reached and the full item list for
						// this category.
						resultCache.put(list.getTypeId(), list);
					} else {
						NoticeList next;

						// When the cache holds an entry for the current category, the entry under
						// the reply's type id is taken out and either replaced by the reply with
						// page index 2, if outdated, or merged with it; with no such entry the
						// reply is stored with page index 2.
						if (resultCache.containsKey(getCurrentCategoryId())) {
							next = (NoticeList) resultCache.remove(list
									.getTypeId());
							if (next != null && next.isOutdated()) {
								list.setPageIndex(2);
								next = list;
							} else {
								next.merge(list);
								// The merged entry's page index advances only while the reply
								// holds fewer items than its total.
								if (list.getItems().size() < list
										.getTotalCount()) {
									next.setPageIndex(next.getPageIndex() + 1);
								}
							}
						} else {
							list.setPageIndex(2);
							next = list;
						}

						resultCache.put(list.getTypeId(), next);

					}

					// Any reply carrying items clears the error state, whichever category it was
					// for.
					retryPending = false;
				}

			}
		} catch (Exception e) {
			// Failures while applying a reply are printed and not rethrown.
			e.printStackTrace();
		}
	}

	@Override
	public void deliverTypes(List types){
		try {
			// A null or empty category list changes nothing.
			if (types!=null && types.size()>0) {
				
				// 设置第一项为当前选中项
				NoticeBrief brief1 = (NoticeBrief) types.get(0);
				// The first category becomes current before reloadList so the page request is made
				// for it.
				setCurrentCategoryId(brief1.getId());
	
				// 刷新新闻列表
				reloadList();
				
				// With several categories each non-null one is added and the list refreshed after
				// each, then showEmptyView runs; a single category is added once and showFooter
				// runs instead.
				if(types.size()>1){
					for (Iterator iterator = types.iterator(); iterator.hasNext();) {
						NoticeBrief brief = (NoticeBrief) iterator.next();
						if(brief != null){
							addCategory(brief.getId(),brief.getName());
								// 刷新信息
							notifyListChanged();
						}
					}
					showEmptyView();
				} else {
					NoticeBrief brief = (NoticeBrief) types.get(0);
					if(brief != null){
						addCategory(brief.getId(),brief.getName());
					}
					// 刷新信息
					notifyListChanged();
					showFooter();
				}
				// Raises pageNumber to 1 after reloadList has sent its page-0 request.
				nextPage();
				hideListLoading();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void deliverTypes2(List types){
		try {
			if (types!=null && types.size()>0) {
				
				// 设置第一项为当前选中项
				NoticeBrief brief1 = (NoticeBrief) types.get(0);
				setCurrentCategoryId(brief1.getId());
	
				// 刷新新闻列表
				reloadList();
				
				if(types.size()>1){
					for (Iterator iterator = types.iterator(); iterator.hasNext();) {
						NoticeBrief brief = (NoticeBrief) iterator.next();
						if(brief != null){
							addCategory(brief.getId(),brief.getName());
								// 刷新信息
							notifyListChanged();
						}
					}
					showEmptyView();
				} else {
					NoticeBrief brief = (NoticeBrief) types.get(0);
					if(brief != null){
						addCategory(brief.getId(),brief.getName());
					}
					// 刷新信息
					notifyListChanged();
					showFooter();
				}
				nextPage();
				hideListLoading();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty hooks here; a subclass may override them to react to failed category requests.
	 */
	public void deliverTypesError(String errorText) {
	}

	public void deliverTypeFailure(String errorText) {
	}

	// 类型请求出错（办公、学工、迎新、离校类型）
	@Override
	public void deliverError(String errorText) {
		deliverTypesError(errorText);
	}

	// 教务类型请求出错
	@Override
	public void deliverError3(String errorText) {
		deliverTypeFailure(errorText);
	}

	// 列表请求出错
	@Override
	public void deliverError2(String errorText) {
		deliverListError(errorText);
	}

	public void deliverListError(String errorText) {
		// Unlike a null list reply, this also sets refreshRequired.
		retryPending = true;
		requesting = false;
		refreshRequired = true;
		showLoadError();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this, reloadList makes a new cache instead of clearing the old one.
		resultCache = null;
		adapter = null;
		items = null;
	}

	/**
	 * Set by reloadList, deliverListError and the outdated-cache restart in deliverList; nothing
	 * in this class sets it back to false.
	 */
	public boolean isRefreshRequired() {
		return refreshRequired;
	}

	public String getCurrentCategoryId() {
		return currentCategoryId;
	}

	public void setCurrentCategoryId(String currentCategoryId) {
		this.currentCategoryId = currentCategoryId;
	}

	public List getItems() {
		return items;
	}
	public boolean isAppending() {
		return appending;
	}

	public void setAppending(boolean appending) {
		this.appending = appending;
	}

	public void resetPage() {
		// Used by deliverList after an outdated list is replaced by a fresh page 0, so paging
		// resumes from 1.
		pageNumber = 1;
	}

	public void nextPage() {
		pageNumber++;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	/**
	 * 向数据列表中批量增加记录
	 * 
	 * @param items
	 */
	public void appendItems(List items) {
		// Does nothing when either list is null; every added element must be a NoticeDetail or the
		// cast throws ClassCastException.
		if (items == null || this.items == null)
			return;
		int count = items.size();
		for (int i = 0; i < count; i++) {
			this.items.add((NoticeDetail) items.get(i));
		}
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public NoticeListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Run by deliverList when the first page arrives; hideListLoading runs at the end of
	 * deliverTypes and deliverTypes2.
	 */
	public abstract void showListLoading();

	public abstract void hideEmptyView();

	public abstract void notifyListChanged();
	
	public abstract void hideListLoading();
	
	public abstract void showEmptyView();
	
	public abstract void showLoadError();
	
	public abstract void showFooter();
	
	public abstract void onListReady();
	
	public abstract void addCategory(String noticeId, String noticeName);





}
