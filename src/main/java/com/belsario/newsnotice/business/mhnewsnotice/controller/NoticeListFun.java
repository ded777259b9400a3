package com.belsario.newsnotice.business.mhnewsnotice.controller;

import android.content.Intent;
import android.os.Bundle;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.ServerConfig;
import com.belsario.newsnotice.business.mhnewsnotice.entity.NoticeItem;
import com.belsario.newsnotice.business.mhnewsnotice.entity.NoticeListResult;
import com.belsario.newsnotice.business.mhnewsnotice.entity.NoticeTypeInfo;
import com.belsario.newsnotice.business.mhnewsnotice.loader.NoticeTypeLoader;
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
 * Base activity holding the notice list page logic.
 */
public abstract class NoticeListFun extends AppBaseActivity implements NoticeListCallback {
    private HashMap noticeTypes = null; // notice type collection
    private int noticeType; // current notice type
    private List notices = null; // notice list
    private boolean hasMore = false; // whether the next data page exists
    private int pageIndex = 0; // current notice page number
    private int totalCount; // total notice count
    private NoticeListAdapter adapter = null; // notice list adapter
	/**
	 * Keyed by notice type. Each entry holds the accumulated notices and the next page number for
	 * that type, so switching tabs can restore a list without a new request.
	 */
	private HashMap cachedPages = null; // notice cache collection

    private boolean needsReload = false; // whether the notices need to be loaded again
    private boolean loaded = false; // whether a list page has been loaded
    private boolean loading = false; // whether data is currently being fetched

    /* Constructor: register the current Activity as the UI view hook. */
    public NoticeListFun() {
        addView(this);
        cachedPages = new HashMap();
    }

    /**
     * Set the current notice type.
     * @param noticeType: notice type.
     */
    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    /**
     * Set whether more notices are available.
     * @param hasMore notice availability status.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Set the current notice page number.
     * @param pageIndex notice page number.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Set the total notice count.
     * @param totalCount total notice count.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Load the next notice page.
     */
    public void loadNextPage() {
        // The loading flag keeps scroll-triggered calls from sending overlapping page requests.
        // showList or showError clears it.
        if (!loading) {
            loading = true;
            requestNotices(false);
        }
    }

    /**
     * Load the next page again when the last request needs to be repeated.
     */
    public void loadPendingPage() {
        if (!loading && needsReload) {
            needsReload = false;
            loading = true;

            requestNotices(false);
        }
    }

    /**
     * Reload notices when `needsReload` is set.
     */
    public void reloadIfNeeded() {
        if (needsReload) {
            needsReload = false;
            restoreFromCache();
        }
    }

    /**
     * Show the cached notices of the current type or request them from the server.
     */
    public void restoreFromCache() {
        showProgress();
        if (cachedPages != null) {
            // The key is the autoboxed Integer of the type, which matches the Integer keys used by
            // put in showList.
            if (cachedPages.containsKey(getNoticeType())
                    && cachedPages.get(getNoticeType()) != null) {

                NoticeListResult result = (NoticeListResult) cachedPages
                        .get(getNoticeType());

                notices = new ArrayList();
                setPageIndex(result.getPage());

                appendNotices(result.getNoticeList());
                // hasMore is derived from the restored count against the server total. For
                // example, 18 notices of 40 means more pages remain.
                if (notices.size() < result.getTotalCount()) {
                    setHasMore(true);
                } else {
                    setHasMore(false);
                }
                adapter = new NoticeListAdapter(this, notices);
                showProgress();
                refreshList();
                loaded = true;
            } else {
                clearList();
                notices = null;
                adapter = null;
                requestNotices(true);
            }
        } else {
            cachedPages = new HashMap();
            clearList();
            requestNotices(true);
        }
    }

    /**
     * Reset the page number to the first page.
     */
    public void restartPaging() {
        // Pages are 1-based. loadNoticeTypes calls nextPage once, taking pageIndex from 0 to 1 for
        // the first request.
        pageIndex = 1;
    }

    /**
     * Called when the server returned no notices.
     */
    public abstract void onEmptyResult();

    /**
     * Called when loading the notice list failed.
     */
    public abstract void onLoadFailed();

    /**
     * Get notice data from the server.
     * @param clearCache whether the cached data of this notice type should be cleared.
     */
    public void requestNotices(boolean clearCache) {
        String url = "";
        int noticeType = getNoticeType(); // notice type

        // Type 6, 7 and 19 lists use the news service and 9 the educational service. Type 8 and 10
        // lists fall to the email service here, unlike the detail page.
        if (noticeType == 6) {
            url =ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/mhnews/MobileMhNewsXMLService";
        } else if (noticeType == 19) {
            url =ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/mhnews/MobileMhNewsXMLService";
        } else if (noticeType == 7) {
            url =ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/mhnews/MobileMhNewsXMLService";
        }
        else if (noticeType == 9) {
            url =ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/jw/EducationalPortXMLService";
        } else {
            url = ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/oa/EmailInformationXMLService";
        }

        // 9 is the page size passed to NoticeListConn.
        new NoticeListConn(this, pageIndex, 9, this, noticeType, url,
                clearCache);
    }

    /**
     * Add notices to the notice collection.
     * @param an: notice data collection.
     */
    public void appendNotices(List an) {
        if (an != null && notices != null) {
            for (int i = 0, len = an.size(); i < len; i++) {
                notices.add((NoticeItem) an.get(i));
            }
        }
    }

    /**
     * @return the noticeIds
     */
    public String[] getNoticeIds() {
        String[] noticeIds = null;
        if (notices != null) {
            noticeIds = new String[notices.size()];
            for (int i = 0, len = noticeIds.length; i < len; i++) {
                NoticeItem an = (NoticeItem) notices.get(i);
                if (an != null) {
                    noticeIds[i] = an.getId();
                }
            }
        } else {
            // An empty array rather than null keeps the detail page's index bounds check
            // meaningful.
            noticeIds = new String[0];
        }
        return noticeIds;
    }

    /**
     * @return the noticeType
     */
    public int getNoticeType() {
        return noticeType;
    }

    /**
     * @return the notices
     */
    public List getNotices() {
        return notices;
    }

    /**
     * @return the hasMore
     */
    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Increase the page number to fetch the next data page.
     */
    public void nextPage() {
        pageIndex++;
    }

    /**
     * @return the pageIndex
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * @return the totalCount
     */
    public int getTotalCount() {
        return totalCount;
    }

    /* Show the loading progress dialog. */
    public abstract void showProgress();

    /**
     * Initialize the list when there is only one notice type.
     */
    public abstract void setupList();

    /* Refresh the list. */
    public abstract void refreshList();

    /* Clear the list. */
    public abstract void clearList();

    /**
     * Reset the list view after the notices were cleared.
     */
    public abstract void resetListView();

    /**
     * Refresh the tabs.
     */
    public abstract void refreshTabs();

    /**
     * Add a tab for a notice type.
     * @param buttonId notice type id.
     * @param buttonName notice type name.
     */
    public abstract void addTab(int buttonId, String buttonName);

    /**
     * Called when the notice types have been loaded.
     */
    public abstract void onTabsSetup();

    /**
     * Called after the tabs of several notice types have been added.
     */
    public abstract void onTabsLoaded();

    /**
     * Load the notice types and build the tabs.
     */
    public void loadNoticeTypes() {
        if (contextUtil.isStudent()) {
            noticeTypes = NoticeTypeLoader.load(this, "stu_notice_type.xml");
        } else {
            if ("jw".equals(ServerConfig.getLoginType(this))) {
                noticeTypes = NoticeTypeLoader
                        .load(this, "jw_teacher_notice_type.xml");
            } else if ("oa".equals(ServerConfig.getLoginType(this))){
                noticeTypes = NoticeTypeLoader
                        .load(this, "oa_teacher_notice_type.xml");
            } else if ("mh".equalsIgnoreCase(ServerConfig.getAppType(this))) {
                noticeTypes = NoticeTypeLoader.load(this,
                        "notice_type.xml");
            } else if ("jw".equals(ServerConfig.getAppType(this))) {
                noticeTypes = NoticeTypeLoader
                        .load(this, "jw_teacher_notice_type.xml");
            } else {
                noticeTypes = NoticeTypeLoader
                        .load(this, "oa_teacher_notice_type.xml");
            }
        }
        if (noticeTypes != null) {
            Iterator iterator = noticeTypes.keySet().iterator();
            // With several types a tab is added per type. With one type, the list is set up
            // directly instead.
            if (noticeTypes.size() > 1) {
                while (iterator.hasNext()) {
                    NoticeTypeInfo nt = (NoticeTypeInfo) noticeTypes.get(iterator
                            .next());
                    if (nt != null) {
                        addTab(nt.getType(), nt.getTitle());
                        refreshTabs();
                    }
                }
                onTabsLoaded();
            } else {
                // The map has exactly one entry here, so next() cannot fail. An empty map would
                // throw NoSuchElementException.
                NoticeTypeInfo nt = (NoticeTypeInfo) noticeTypes.get(iterator.next());
                if (nt != null) {
                    addTab(nt.getType(), nt.getTitle());
                }
                refreshTabs();
                // initialize the list.
				setupList();
            }

            // This moves pageIndex from its initial 0 to 1 before the first request.
            nextPage();
            onTabsSetup();
        }
    }

    /**
     * Release resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        noticeTypes = null;
        cachedPages = null;
        adapter = null;
        notices = null;
    }

    /**
     * Build the notice detail data bundle for the detail page.
     * @return detail bundle.
     */
    private Bundle buildNoticeBundle() {
        Bundle bundle = new Bundle();
        if (notices != null) {

            for (int i = 0, cnt = notices.size(); i < cnt; i++) {
                // Keys are the list positions as strings, matching the detail page's lookup by
                // String.valueOf(index). Every notice must be Serializable.
                bundle.putSerializable(String.valueOf(i), (Serializable) notices.get(i));
            }
            return bundle;
        }
        return bundle;
    }

    /**
     * Close the current notice list page.
     */
    public void goBack() {
        backView();
    }

    /**
     * Open the designated notice detail page.
     * @param index     notice index.
     */
    public void openNoticeDetail(int index) {
        Intent intent = new Intent(this, MhNewsNoticeDetailPage.class);
        intent.putExtra("n_index", index);
        intent.putExtra("n_id", getNoticeIds());
        intent.putExtra("n_type", getNoticeType());

        intent.putExtra("noticeBundles", buildNoticeBundle());

        startActivity(intent);
    }

    /**
     * Handle the notice list returned by the server.
     * @param rlt server response data.
     */
    @Override
    public void showList(NoticeListResult rlt) {
        // This is cleared first so the next page can be requested whatever the outcome of this
        // response.
        loading = false;

        if (rlt == null) {
            needsReload = true;
            onLoadFailed();
        } else {
            // An empty result marks a reload as needed so loadPendingPage can try again.
            if (rlt.getPageCount() == 0 && rlt.getTotalCount() == 0) {
                if (getNoticeType() == rlt.getType()) {
                    needsReload = true;
                    onEmptyResult();
                }
            } else {
                showProgress();
                if (rlt.getNoticeList() != null) {
                    List ans = rlt.getNoticeList();
                    // A response for another type, arriving after a tab switch, is only cached and
                    // never shown.
                    if (getNoticeType() == rlt.getType()) {
                        if (notices == null) {
                            notices = new ArrayList(ans);
                        } else {
                            NoticeListResult result = (NoticeListResult) cachedPages
                                    .remove(Integer.valueOf(getNoticeType()));
                            // When the cached entry was requested with clearCache and this is page
                            // 0, the visible list is wiped and paging restarts before the new
                            // notices are appended.
                            if (result != null && result.isRefresh()) {
                                if (rlt.getPage() == 0 && !needsReload) {// 回到读取第一页的数据
                                    restartPaging();

                                    // clear the current notice list so it can be reloaded correctly.
                                    notices.clear();
                                    adapter.clear();
                                    resetListView();
                                    loaded = true;
                                }
                            }
                            appendNotices(ans);
                        }

                        // The decision uses the accumulated list size against the server total,
                        // not the size of this page.
                        if (getNotices().size() < rlt.getTotalCount()) {
                            setHasMore(true);
                        } else {
                            setHasMore(false);
                        }

                        if (adapter == null) {
                            adapter = new NoticeListAdapter(this);
                        }
                        adapter.addNotices(ans);

                        // The first page rebinds the list, while later pages only notify the
                        // adapter of appended rows.
                        if (pageIndex == 1) { // first page
                            refreshList();
                        } else {
							adapter.notifyDataSetChanged();
                        }

                        if (hasMore) {
							nextPage();
                        }

                        // The next page number and the full list are stored so restoreFromCache
                        // can resume this type later.
                        rlt.setPage(getPageIndex());
                        rlt.setNoticeList(getNotices());
                        cachedPages.put(rlt.getType(), rlt);
                    } else { // result for another notice type
                        NoticeListResult rs;
                        if (cachedPages.containsKey(rlt.getType())) {
                            rs = (NoticeListResult) cachedPages.remove(Integer
                                    .valueOf(rlt.getType()));
                            if (rs != null && rs.isRefresh()) {
                                // A background type cached for the first time keeps page 1, so its
                                // next page to request is 2.
                                rlt.setPage(2);
                                rs = rlt;
                            } else {
                                rs.merge(rlt);
                                // Advance the page while more notices remain. This compares only
                                // the latest page's size with the total, not the merged size.
                                if (rlt.getNoticeList().size() < rlt.getTotalCount()) {
									rs.setPage((rs.getPage() + 1));
                                }
                            }
                        } else {
                            rlt.setPage(2);
                            rs = rlt;
                        }
                        cachedPages.put(rlt.getType(), rs);
                    }
                    needsReload = false;
                }
            }
        }
    }

    @Override
    public void showError(String msg) {
        needsReload = true;
        loading = false;
        loaded = true;
    }

    /**
     * Whether data has been fetched.
     */
    public boolean isLoaded() {
        return loaded;
    }

    public NoticeListAdapter getAdapter() {
        return adapter;
    }

    public boolean isNeedsReload() {
        return needsReload;
    }
}
