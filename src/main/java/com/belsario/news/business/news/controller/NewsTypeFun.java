/*
 * Abstract activity base that loads a list of news types, then pages of news for the selected
 * type, and caches each type's accumulated pages. loadTypes starts a NewsTypeTask. onTypesLoaded
 * builds the navigation, selects index 0 and calls loadNews, which starts a NewsListTask for the
 * page in pageNumber. onListResult merges each page into resultCache by type ID. Only when the
 * result's type is the one on screen does it fill a NewsListAdapter and hand it to showNewsList.
 * The loading, loadPending and retryPending flags gate new requests and retries, and restoreState
 * rebuilds the screen from the cache when the selected type changes.
 */
package com.belsario.news.business.news.controller;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.ServerConfig;
import com.belsario.news.business.news.entity.NewsItem;
import com.belsario.news.business.news.entity.NewsListResult;
import com.belsario.news.business.news.entity.NewsType;
import com.belsario.news.business.news.protocol.ListResultListener;
import com.belsario.news.business.news.protocol.TypeResultListener;
import com.belsario.news.business.news.protocol.impl.NewsListTask;
import com.belsario.news.business.news.protocol.impl.NewsTypeTask;
import com.belsario.news.business.news.view.NewsPage;
import com.belsario.news.business.news.view.adapter.NewsListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 : 新闻列表相关操作流程控制器
 * 
 */
public abstract class NewsTypeFun extends AppBaseActivity implements
TypeResultListener,ListResultListener{

	/**
	 * getCurrentTypeId reads typeList at this index, so typeList must be set before any list logic
	 * runs.
	 */
	private int selectedIndex = 0;								 										//当前显示的新闻列表的序号
	/**
	 * Shared by all types; restoreState sets it from the cached result of the newly selected type.
	 */
	private int pageNumber = 1; 																		//当前请求页数																						
	private List typeList = null;																		//新闻类型容器
	private boolean hasMore = false;																	//能否加载更多
	private boolean retryPending; 																		//重试类型加载标志
	private boolean loadPending; 																		//重试列表加载标志
	/**
	 * Set before each list request and cleared when a result or error arrives; loadMoreNews does
	 * nothing while it is true.
	 */
	private boolean loading;																			//加载锁
	private NewsListResult currentResult = null;														//当前选中新闻list结果
	private NewsListAdapter newsAdapter = null;															//新闻列表Adapter
	/**
	 * Keys are type ID strings and values are NewsListResult objects holding every page fetched so
	 * far for that type.
	 */
	private HashMap resultCache = new HashMap();														//缓存所有新闻列表的结果
	
	public NewsTypeFun() {
		super();
		super.addView(this);
	}

	/**
	 * @描述 : 加载更多新闻列表
	 */
	public void loadMoreNews(){
		// Allows only one paged request at a time. The caller advances pageNumber beforehand, as
		// tryLoadMore does with nextPage.
		if (!loading) {
			loading = true;
			requestNewsPage(false);
		}
		
	}

	/**
	 * @描述：请求当前类型的新闻列表
	 * @param loadAll
	 */
	private void requestNewsPage(boolean loadAll) {
		// Always asks for 17 items per page for the type at the selected index, and passes loadAll
		// to the task unchanged.
		new NewsListTask(this,getTypeId(getSelectedIndex()), pageNumber, 17, this,
				ServerConfig.getServerUrl(this)
						+ "/zfmobile_port/webservice/backmh/NewsInformationXMLService",
						loadAll);
	}
	
	/**
	 * 打开对应新闻内容页面
	 * @param index
	 */
	public void openNewsDetail(int index) {
		Map map = new HashMap();
		// Returns without opening anything when the current type has no cached result or items.
		// index is a list row position, so it must fall inside the cached items.
		if (resultCache == null || resultCache.get(getCurrentTypeId()) == null
				|| ((NewsListResult)resultCache.get(getCurrentTypeId())).getItems() == null)
			return;
		NewsItem newsItem = (NewsItem)((NewsListResult)resultCache.get(getCurrentTypeId())).getItems().get(index);
		map.put("newsId", newsItem.getId());
		map.put("newsTitle", newsItem.getTitle());
		map.put("newsFrom", newsItem.getFrom());
		map.put("newsTime", newsItem.getTime());
		
		// The four keys match the ones NewsFun.loadFromIntent reads on the detail page.
		changeView(NewsPage.class, map, false);
	}

	/**
	 * 获取新闻类型名称
	 * @param index
	 * @return
	 */
	public String getTypeName(int index) {
		return ((NewsType)typeList.get(index)).getName();
	}
	
	/**
	 * @描述 : 显示请求列表错误
	 */
	public abstract void showListError();

	/**
	 * @描述 : 异步请求列表成功，通过该方法传递
	 */
	@Override
	public void onListResult(NewsListResult result) {	
		loading = false;
		// A page count of 0 means no content or a page past the end; for the type now shown it sets
		// loadPending so a later click can retry.
		if (result.getPageCount() == 0) {								//无内容或超出请求范围
			// An empty result for a type that is not on screen is dropped without being cached.
			if (getCurrentTypeId().equals(result.getTypeId())) {
				loadPending = true; 							//锁上
				showNoData();
			}
		} else {
			if(getCurrentTypeId().equals(result.getTypeId())){
				//判断当前是否追加分页模式
				if(pageNumber < result.getPageCount()){				//仅是追加的情况
					setHasMore(true);						
				}else{
					setHasMore(false);						//不再追加
				}
				// The first result for this type is cached and gets a fresh adapter, which the
				// loop below fills with this page's items.
				if(resultCache.get(result.getTypeId()) == null){	//储存新闻列表
					resultCache.put(result.getTypeId(), result);
					newsAdapter = new NewsListAdapter(this);//初始化Adapter
					
				}else{ 
					// A cached first page marked as refresh is replaced, and the adapter is
					// emptied. Otherwise the new page is appended to the cached result, and the
					// loop adds only the new page's items, since earlier ones are already in the
					// adapter.
					NewsListResult r = (NewsListResult)resultCache.remove(result.getTypeId());
					if(r != null && r.isRefresh() && r.getPageNumber() == 1){
						resultCache.put(result.getTypeId(), result);
						newsAdapter.clearItems();
					}else{
						r.append(result);
						resultCache.put(result.getTypeId(), r);
					}
				}
				
				for(int i = 0 ; i < result.getItems().size() ; i++){
					NewsItem item = (NewsItem)result.getItems().get(i);
					newsAdapter.addItem(item.getTitle(), item.getTime());
				}
				// Page 1 makes showNewsList attach the adapter anew; later pages only notify it of
				// the change.
				if(result.getPageNumber() == 1){
					showNewsList(newsAdapter,true);
				}else{
					showNewsList(newsAdapter,false);
				}
				hideLoading();
			}else{
				// A result for a type not on screen only updates the cache and leaves the adapter
				// alone. A refresh result replaces the cached one; any other result is appended.
				NewsListResult r = (NewsListResult)resultCache.remove(result.getTypeId());
				if(r == null){														//类型不同的情况，将新的当前结果缓存
					resultCache.put(result.getTypeId(), result);
				}else{
					
					if(r.isRefresh()){
						r = result;
					}else{
						r.append(result);
					}
					resultCache.put(result.getTypeId(), r);
				}
				
			}
			loading = false;
			// Every non-empty result clears the retry flag, whichever type it was for.
			this.loadPending = false;
						
		}
		
		
	}

	/**
	 * @描述 : 显示新闻列表
	 */
	public abstract void showNewsList(NewsListAdapter adapter,boolean init);

	@Override
	public void onListRequestError(String message) {
		// Arms a retry so that a later tap or scroll can resend the request.
		loadPending = true;					//锁上
		loading = false;
		contextUtil.showToast(NewsTypeFun.this, message);
		showListError();
	}

	/**
	 * @描述 : 显示错误
	 */
	public abstract void showTypeError();
	
	public void setTypeList(List typelist) {
		this.typeList = typelist;
	}

	/**
	 * @描述 : 异步请求类型成功，通过该方法传递
	 */
	@Override
	public void onTypesLoaded(List typeList) {
		// A null list counts as failure and arms retryLoadTypes. On success, typeList must be set
		// before buildNavigation and loadNews read it.
		if (typeList != null) {
			clearViews();
			setTypeList(typeList);
			buildNavigation();
			setSelectedIndex(0);
			loadNews(true);
			retryPending = false;
		} else {
			retryPending = true;  
			showTypeError();
		}
	}
	
	/**
	 * @描述 : 开始异步加载内容
	 */
	public void loadNews(boolean init){
		// Takes the loading lock before the request so that loadMoreNews cannot start a second
		// one.
		loading = true;
		showRefreshing();
		requestNewsPage(init);
	}
	
	/**
	 * @描述 : 显示类型加载中
	 */
	public abstract void showListLoading();

	@Override
	public void onTypeRequestError(String message) {
		retryPending = true;
		contextUtil.showToast(NewsTypeFun.this, message);
		showTypeError();
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	
	/**
	 * @描述 : 获取是否还有更多页
	 */
	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/**
	 * @描述 : 隐藏类型加载框，显示新闻页面
	 */
	public abstract void clearViews();
	
	/**
	 * @描述 : 构件新闻导航栏
	 */
	public abstract void buildNavigation();

	/**
	 * @描述 : 获取轮播类型数
	 */
	public int getTypeCount() {
		return typeList.size();
	}
	
	/**
	 * @描述 : 指向下一页
	 */
	public void nextPage(){
		// Called before loadMoreNews so that the request asks for the following page.
		pageNumber += 1;
	}

	/**
	 * @描述 : 重置页数 
	 */
	public void resetPage(){
		pageNumber = 1;
	}
	
	/**
	 * @描述 : 开始异步加载对应页面的类型
	 */
	public void loadTypes() {
		showListLoading();
		new NewsTypeTask(this,
				ServerConfig.getServerUrl(this)
						+ "/zfmobile_port/webservice/backmh/NewsInformationXMLService");
	}
	
	/**
	 * @描述 : 重新加载对应页面的类型，并替换重试标志
	 */
	public void retryLoadTypes() {
		// Acts only after a failure has set retryPending, and clears it first so that repeated
		// taps start one request.
		if (retryPending) {
			retryPending = false;
			loadTypes();
		}
	}

	/**
	 * @描述 : 重新加载新闻，重试
	 */
	public void retryNewsIfNeeded() {
		if(loadPending){
			loadPending = false;
			loadNews(true);						//请求第一页
		}
	}
	
	/**
	 * @描述 : 加载更多新闻列表重试
	 */
	public void loadMoreIfPending(){
		// Retries a failed page fetch with the current pageNumber, which tryLoadMore already
		// advanced before the failed attempt.
		if(loadPending){
			loadPending = false;
			loadMoreNews();
		}
		
	}
	
	/**
	 * @描述 : 显示无新闻数据
	 */
	public abstract void showNoData();

	/**
	 * @描述 : 显示新闻加载中
	 */
	public abstract void showRefreshing();

	/**
	 * @描述 : 隐藏加载操作框
	 */
	public abstract void hideLoading();

	/**
	 * @描述：恢复状态
	 */
	public void restoreState(){
		// Runs after the selected type changes. It takes the loading lock, then either redraws the
		// list from the new type's cached result or, with no cache entry, requests that type's
		// first page.
		hideLoading();
		loadPending = false;
		loading = true;
		if(resultCache != null){
			currentResult = (NewsListResult) resultCache.get(this.getCurrentTypeId());
			if(currentResult != null){
				// Paging continues from this type's own cached position rather than from the
				// previous type's.
				setPageNumber(currentResult.getPageNumber());
				// A cached empty result shows the no-data view and arms a retry.
				if(currentResult.getPageCount() == 0){
					loadPending = true; 						//锁上
					loading = false;
					showNoData();
				}else{
					if(pageNumber < currentResult.getPageCount()){				//仅是追加的情况
						setHasMore(true);						
					}else{
						setHasMore(false);						//不再追加
					}
					// A new adapter is built from all cached items of this type, replacing the one
					// left over from the previous type.
					newsAdapter = new NewsListAdapter(this);//初始化Adapter
					for(int i = 0 ; i < currentResult.getItems().size() ; i++){
						NewsItem item = (NewsItem)currentResult.getItems().get(i);
						newsAdapter.addItem(item.getTitle(), item.getTime());
					}
					// An exception from the subclass's showNewsList is printed and ignored, so the
					// flags below still get reset.
					try{
						showNewsList(newsAdapter,true);
					}catch(Exception e){
						e.printStackTrace();
					}
					hideLoading();
					
					loading = false;
					loadPending = false;
				}
			}else{
				loadPending = false;;
				// With no cache entry, this type restarts at page 1.
				resetPage();
				loadNews(true);							//请求第一页
			}
		}else{
			loadPending = false;;
			resultCache = new HashMap();
			resetPage();
			loadNews(true);								//请求第一页
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops all cached pages when the activity is destroyed.
		resultCache.clear();
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public boolean isLoadPending() {
		return loadPending;
	}

	public boolean isLoading() {
		return loading;
	}
	
	public String getCurrentTypeId(){
		// Both type ID lookups go through typeList.get, so they fail until onTypesLoaded has
		// stored a list.
		return ((NewsType)(typeList.get(selectedIndex))).getId();
	}
	
	public String getTypeId(int index){
		return ((NewsType)(typeList.get(index))).getId();
	}
}
