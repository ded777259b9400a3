/*
 * Logic layer of the home activity, driving three async loads whose results arrive through the
 * implemented callbacks. A config list (onConfigLoaded / onLoadError) feeds the flipper titles and
 * links. A paged news list is started by loadNews or loadMoreNews: the first page replaces the
 * adapter and image cache, later pages are merged and appended, and the first page also triggers
 * the recommend list request. The flags loading, canLoadMore and reloadPending make sure at most
 * one request of each kind is in flight and mark a failed load so that refresh or retryLoadMore
 * can repeat it. openItem passes the Intent extras that the detail pages read back.
 */
package com.belsario.business.mh.homepage.controller;

import android.graphics.Bitmap;

import com.belsario.AppBaseActivity;
import com.belsario.business.mh.homepage.service.HomeDataCallback;
import com.belsario.business.mh.homepage.service.NewsListCallback;
import com.belsario.business.mh.homepage.service.RecommendListCallback;
import com.belsario.business.mh.homepage.service.task.NewsListTask;
import com.belsario.business.mh.homepage.service.task.RecommendListTask;
import com.belsario.business.mh.homepage.model.AppInfo;
import com.belsario.business.mh.homepage.model.HomeDetail;
import com.belsario.business.mh.homepage.model.HomeLink;
import com.belsario.business.mh.homepage.model.PagedList;
import com.belsario.business.mh.homepage.view.HomeNewsPage;
import com.belsario.business.mh.homepage.view.RecommendDetailPage;
import com.belsario.business.mh.homepage.view.adapter.HomeListAdapter;
import com.belsario.business.mh.homepage.view.task.BannerImageTask;
import com.belsario.business.mh.homepage.view.task.RecommendImageTask;
import com.belsario.core.util.UserInfo;
import com.belsario.core.util.ImageCache;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 该类是首页Activity 的逻辑层实现
 * 
 */
public abstract class HomePageFun extends AppBaseActivity implements
		HomeDataCallback, RecommendListCallback, NewsListCallback{

	// 新闻简略信息装配器
	private HomeListAdapter newsAdapter = null;

	// 保存新闻简介图像
	private ImageCache imageCache = null;

	// 保存推荐出来的简介信息
	private List recommendList = null;

	// 新闻列表
	public PagedList newsPage = null;
	// 设置加载锁，防止在加载时重复触发加载更多
	private boolean canLoadMore = true;

	// 需要重新加载的标记
	private boolean reloadPending = false;

	/**
	 * True from loadNews until onNewsPageLoaded or onNewsPageError runs; while it is true,
	 * loadNews and ensureLoaded start nothing.
	 */
	private boolean loading = false;

	private int pageNo = 1;

	// 推荐列表是否加载成功
	private boolean recommendLoaded = false;

	private boolean initialized = true;

	private int selectedIndex = 0;

	// 保存新闻列表的集合
	private List newsList = null;

	// 保存集合数目
	private int newsCount = 0;

	/**
	 * Set true when the config list fails or arrives null, and false after any non-null list.
	 */
	private boolean loadFailed = false;

	public HomePageFun() {
		addView(this);
	}

	/**
	 * 把传过来的列表中的新闻添加到Adapter 中，并按编号记录图片地址
	 */
	private void fillNewsList(PagedList homeDetailList) {
		// Cache positions continue after the rows already in the adapter, so image indexes match
		// adapter rows; for example, with 17 rows shown the next page's first item is stored at
		// 17. After a first page the adapter is new, so the offset is 0.
		int offset = newsAdapter.getCount();
		for (int i = 0; i < homeDetailList.getSize(); i++) {
			HomeDetail info = (HomeDetail) homeDetailList.getItems().get(i);
			newsAdapter.addItem(info.getId(), info.getTime(), info.getLink());
			// A null, empty or one-character URL records a null entry for that position instead of
			// a URL.
			if (info.getImageUrl() != null && info.getImageUrl().length() > 1) {
				imageCache.put(info.getImageUrl(), offset + i);
			} else {
				imageCache.put(null, offset + i);
			}
		}
	}

	/**
	 * 如果需要重新加载，则重新加载新闻
	 */

	private void retryNewsLoad() {
		if (reloadPending) {
			reloadPending = false;
			loadNews();
		}
	}

	/**
	 * 显示完新闻之后的后续处理逻辑，比如更新界面，修改查看更多字符串
	 */
	private void applyPageState() {
		// Recommendations are requested only for the first page. The adapter is rebound only on
		// the first or last page, with load-more disabled when there is no next page; middle pages
		// rely on the caller's notifyDataSetChanged.
		resetViews();
		boolean firstPage = newsPage.isFirstPage();
		boolean hasNext = newsPage.hasNext();
		boolean lastPage = newsPage.isLastPage();

		if (firstPage) {
			requestRecommendList();
		}

		if (firstPage || lastPage) {
			bindNewsAdapter(newsAdapter, !hasNext);
		}
	}

	/**
	 * 获取指定推荐的标题
	 * 
	 * @param index
	 *            推荐的编号
	 * @return 标题字符串
	 */
	public String getRecommendTitle(int index) {
		// Needs a successful onRecommendListLoaded first, and index below getRecommendCount.
		return ((AppInfo) recommendList.get(index)).getAppName();
	}

	public abstract void refreshView();

	/**
	 * 打开指定新闻或者推荐的详细信息页面
	 * 
	 * @param index
	 *            新闻编号
	 * @param type
	 *            打开的是推荐或者新闻
	 */
	public void openItem(int index, int type) {
		// Type 2 opens a news item and type 1 a recommendation; any other type, or an index out of
		// range, leaves classType null and nothing opens.
		Map<String, String> paramMap = new HashMap<String, String>();
		Class classType = null;
		if (type == 2) {
			// 先判断当前要点击的列表编号是否在有效范围之内
			if (newsPage.getItems().size() > index) {

				HomeDetail info = (HomeDetail) newsPage.getItems().get(index);

				// These keys are the ones HomeNewsFun.loadFromIntent reads; newsTitle carries
				// getId and newsFrom carries getContent, matching the detail page's own getters.
				paramMap.put("newsId", info.getNewsId());
				paramMap.put("newsTitle", info.getId());
				paramMap.put("newsFrom", info.getContent());
				paramMap.put("newsTime", info.getTime());
				classType = HomeNewsPage.class;
			}
		} else if (type == 1 && index < recommendList.size()) {
			AppInfo info = (AppInfo) recommendList.get(index);
			// These keys are the ones RecommendDetailFun.loadFromIntent reads.
			paramMap.put("recommendId", info.getAppId());
			paramMap.put("recommendTitle", info.getAppName());
			paramMap.put("recommendFrom", "");
			paramMap.put("recommendTime", "");
			classType = RecommendDetailPage.class;
		}

		if (classType != null) {
			changeView(classType, paramMap, false);
		}
	}

	/**
	 * 将下载好的图片贴到所属位置
	 * 
	 * @param bitmap
	 *            图像的Bitmap 对象
	 * @param position
	 *            推荐简介所属位置
	 */
	public abstract void showItemImage(Bitmap bitmap, int position);

	/**
	 * 获取指定某一页新闻回调，如果成功，装载新闻简介列表，否则显示加载错误
	 */
	@Override
	public void onNewsPageLoaded(PagedList newsList) {
		// Cleared first so that a later loadNews can run whatever the outcome.
		loading = false;
		if (newsList == null) {
			// A null page is kept as a pending reload, which refresh or retryLoadMore can use.
			reloadPending = true;
			refreshView();
		} else if (newsList.getSize() == 0 || newsList.getPageCount() == 0) {
			showEmpty();
		} else {
			hideLoading();
			canLoadMore = true;
			// 如果当前页面已经有新闻了，就在原有基础上添加
			if (newsPage != null && newsAdapter != null && !newsList.isFirstPage()) {
				this.newsPage = this.newsPage.merge(newsList);
			} else {
				this.newsPage = newsList;
				newsAdapter = new HomeListAdapter(this);
				imageCache = new ImageCache(this);
			}
			fillNewsList(newsList);
			// Runs over the cache just filled by fillNewsList, together with the adapter it
			// updates.
			BannerImageTask bannerTask = new BannerImageTask(imageCache,
					newsAdapter);
			bannerTask.execute();
			// Needs newsPage assigned above, because applyPageState reads its page flags.
			applyPageState();
			reloadPending = false;
			newsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 为列表绑定适配器，根据适配器的数据进行相应的处理
	 * 
	 * @param adapter
	 *            列表适配器
	 * @param disableLoadMore
	 *            是否让加载更多不可用
	 */
	public abstract void bindNewsAdapter(HomeListAdapter adapter,
			boolean disableLoadMore);

	@Override
	public void onRecommendError(String errorMessage) {
		// The toast always appears, but the error view is shown only to a logged-in user.
		recommendLoaded = false;
		contextUtil.showToast(this, errorMessage);
		UserInfo user = UserInfo.getInstance(this);
		if (user.isLoggedIn()) {
			showRecommendError();
		}
	}

	/**
	 * 回调，设置推荐列表
	 */
	@Override
	public void onRecommendListLoaded(List recommendList) {
		// The list is accepted when it has items or when no user is logged in; only a logged-in
		// user with zero items gets the empty prompt, and recommendList then stays null, so a
		// later first page requests it again.
		if (recommendList.size() != 0 || !UserInfo.getInstance(this).isLoggedIn()) {
			this.recommendList = recommendList;
			recommendLoaded = true;

			// A local cache separate from the news imageCache field, keyed by recommend position
			// and holding each item's getVersion value.
			ImageCache imageCache = new ImageCache(this);

			for (int i = 0; i < recommendList.size(); i++) {
				imageCache.put(((AppInfo) recommendList.get(i)).getVersion(), i);
			}

			RecommendImageTask recommendImageTask = new RecommendImageTask(
					imageCache, this);
			recommendImageTask.execute();
			// 隐藏加载界面
			hideLoading();
		} else {
			showRecommendEmpty();
		}
	}

	/**
	 * 设置Loading 文字是否显示
	 * 
	 * @param visible
	 *            Loading 文字是否显示
	 */
	public abstract void setLoadingVisible(boolean visible);

	/**
	 * 没有数据时操作
	 */
	public abstract void showEmpty();

	public void setNewsCount(int count) {
		this.newsCount = count;
	}

	@Override
	public void onNewsPageError(String errorMessage) {
		loading = false;
		reloadPending = true;
		contextUtil.showToast(this, errorMessage);
		canLoadMore = true;
		// Unlike the null-page case, this re-enables load-more and shows the loading text before
		// the view refresh.
		setLoadingVisible(true);
		refreshView();
	}

	@Override
	public void onConfigLoaded(List newsList) {
		// A null list counts as a failure; an empty list is shown as empty but clears loadFailed.
		if (newsList != null) {
			hideLoading();
			this.newsList = newsList;
			// 集合大小不为0，则显示列表
			if (newsList.size() != 0) {
				setNewsCount(newsList.size());
				showNewsList();

			} else {
				showNewsEmpty();
			}
			loadFailed = false;
		} else {
			loadFailed = true;
			showNewsEmpty();
		}
	}

	/**
	 * 通过新闻再列表中的编号获取新闻的标题
	 * 
	 * @param flipperPos
	 *            新闻在列表中的编号
	 * @return 返回获取的标题
	 */
	public String getNewsTitle(int flipperPos) {
		String title = "";
		// flipperPos must be below the list size, since List.get throws outside that range; a null
		// list or null item gives an empty title.
		if (newsList != null && newsList.get(flipperPos) != null) {
			title = ((HomeLink) newsList.get(flipperPos)).getTitle();
		}
		if (StringUtil.isEmpty(title)) {
		}
		return title;
	}
	
	public abstract void resetViews();

	/**
	 * 获取新闻出错时显示一般的提示文字
	 */
	@Override
	public void onLoadError(String errorMessage) {
		loadFailed = true;
		contextUtil.showToast(this, errorMessage);
		showNewsEmpty();
	}

	/**
	 * 通过新闻在列表中的编号获取新闻的地址
	 * 
	 * @param flipperPos
	 *            新闻在列表中的编号
	 */
	public String getNewsSubtitle(int flipperPos) {
		String subtitle = "";
		// Same rules as getNewsTitle, but returns the link's URL.
		if (newsList != null && newsList.get(flipperPos) != null) {
			subtitle = ((HomeLink) newsList.get(flipperPos)).getUrl();
		}
		if (StringUtil.isEmpty(subtitle)) {
		}
		return subtitle;
	}

	/**
	 * 具体显示加载中界面
	 */
	public abstract void showLoading();

	/**
	 * 具体隐藏加载中界面
	 */
	public abstract void hideLoading();

	/**
	 * 显示推荐列表加载出错提示信息
	 */
	public abstract void showRecommendError();

	/**
	 * 显示推荐列表加载结果为空时的提示
	 */
	public abstract void showRecommendEmpty();

	/**
	 * 显示新闻列表
	 */
	public abstract void showNewsList();

	/**
	 * 显示新闻加载出错或为空时的提示
	 */
	public abstract void showNewsEmpty();

	/**
	 * 加载新闻列表
	 */
	public void loadNews() {
		if (!loading) {
			loading = true;
			requestNewsPage();
		}
	}

	/**
	 * 重新加载推荐列表或新闻列表
	 */
	public void refresh() {
		// Setting the flag and then calling retryNewsLoad always reaches loadNews, which still
		// does nothing while a load is in flight.
		showLoading();
		reloadPending = true;
		retryNewsLoad();
	}

	/**
	 * 确保加载
	 */
	public void ensureLoaded() {
		if (!loading) {
			// The full loading view is shown only while no recommend list has been accepted.
			if (recommendList == null) {
				showLoading();
			}
			loadNews();
		}
	}

	/**
	 * 请求加载第一页
	 */
	public void requestNewsPage() {
		showLoading();
		StringBuilder url = new StringBuilder();
		url.append(ServerConfig.getServerUrl(this));
		url.append("/zfmobile_port/webservice/backmh/NewsInformationXMLService");
		// Always asks for page 1; loadMoreNews passes the same 17 and only raises the first
		// argument.
		new NewsListTask(1, 17,
				this, url.toString());
	}

	public void retryLoadMore() {
		if (reloadPending) {
			// Cleared before loading so that a second call does not start another request.
			reloadPending = false;
			loadMoreNews();
		}
	}

	/**
	 * 获取推荐的列表
	 */
	public void requestRecommendList() {
		// Requested only while no list has been accepted, so after a success later first pages
		// skip it and after an error they retry.
		if (recommendList == null) {
			new RecommendListTask(1,
					5, this, ServerConfig
							.getServerUrl(this)
							+ "/zfmobile_port/webservice/backmh/HomeRecommendXMLService");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the adapter, cache and lists so that nothing holds the destroyed activity's
		// data.
		newsAdapter = null;
		imageCache = null;
		recommendList = null;
		newsPage = null;
	}

	/**
	 * 加载更多新闻
	 */
	public void loadMoreNews() {
		// Load-more stays locked from here until a page result or page error sets canLoadMore back
		// to true; when there is no next page no request is made, so it stays locked.
		if (canLoadMore) {
			canLoadMore = false;
			if (newsPage != null && newsPage.hasNext()) {
				new NewsListTask(newsPage.getPage() + 1,
						17, this, ServerConfig
								.getServerUrl(this)
								+ "/zfmobile_port/webservice/backmh/NewsInformationXMLService");
			}
		}
	}
	
	public int getRecommendCount(){
		// Requires a list accepted by onRecommendListLoaded.
		return recommendList.size();
	}

	public boolean isReloadPending() {
		return reloadPending;
	}
	
	public int getNewsCount(){
		return newsCount;
	}
}
