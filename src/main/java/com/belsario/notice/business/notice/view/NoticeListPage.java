/*
 * Presents notices as category tabs (RadioButtons in a horizontal scroll) over a ViewPager whose
 * pages in pageViews match the tabs by index. Tab taps in onClick and page changes in
 * onPageSelected run the same sync: arrows, tab styling, category id and selected position, then
 * reloadList; the tabClicked flag keeps a tap from being handled twice. The list scroll and touch
 * callbacks add a loading footer and call loadNextPage when the last row is reached while idle.
 * The scrolling flag makes onFling ignore swipes while a list is moving. onCreate itself only
 * starts TheNoticePage and finishes.
 */
package com.belsario.notice.business.notice.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.core.util.UserInfo;
import com.belsario.core.view.RefreshController;
import com.belsario.core.view.TabSelectionListener;
import com.belsario.notice.R;
import com.belsario.notice.business.notice.controller.NoticeListFun;
import com.belsario.notice.business.notice.view.adapter.PageAdapter;

import java.util.List;

/**
 * 通知列表页面
 * 
 */
public class NoticeListPage extends NoticeListFun implements
        ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, TabSelectionListener {

    private Button backButton = null;

    private TextView titleText = null;

    private HorizontalScrollView tabScroll = null;
    private RelativeLayout pagerLayout = null;
    private ViewPager viewPager = null;
    /**
     * tabButtons mirrors tabGroup's children in the same order, and pageViews holds one
     * LinearLayout page per tab, so one index addresses the tab, its page and the selected
     * position.
     */
    private RadioGroup tabGroup;
    private List tabButtons = null;
    private List pageViews = null;

    private ListView listView = null;
    private View footerView = null;
    private AnimationDrawable footerAnimation = null;
    private LinearLayout loadingLayout = null;
    private ImageView loadingImage = null;
    private AnimationDrawable loadingAnimation = null;
    private TextView loadingText = null;

    private ImageView leftArrow = null;
    private ImageView rightArrow = null;

    private GestureDetector gestureDetector;

    private TextView loadMoreText = null;
    private ImageView loadMoreImage = null;
    /**
     * Set for the length of a tab tap so onPageSelected skips the sync the tap already performs.
     */
    private boolean tabClicked = false;
    private RefreshController refreshController = null;
    private LinearLayout refreshLayout = null;
    private ImageView refreshImage = null;
    private TextView moduleTitle = null;
    /**
     * onClick triggers the refresh view only when this is not 1.
     */
    private int loadState;
    private RelativeLayout emptyLayout = null;
    /**
     * Read through isLoadingMore; while true, refreshIfIdle does not show the refresh control.
     */
    private boolean loadingMore = false;
    // 列表是否正在滑动
    private boolean scrolling;
    // 当前页面
    private LinearLayout currentPage;

    /**
     * 重置选项卡
     */
    private void resetTabStyles() {
        // Returns every tab to the unselected colour with no background; highlightTab then marks a
        // single tab.
        if (tabGroup.getChildCount() != 0) {
            for (int i = 0; i < tabGroup.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) tabGroup.getChildAt(i);
                radioButton.setTextColor(getResources().getColor(R.color.color_Radiobuttontext));
                radioButton.setBackgroundDrawable(null);
                radioButton.setPadding(20, 2, 20, 2);
            }
        }
    }

    /**
     * 清空下拉或点击刷新模块
     */
    private void resetController() {
        refreshController.reset();
    }

    /**
     * 设置选项卡选中样式
     * 
     * @param radioButton
     */
    private void highlightTab(RadioButton radioButton) {
        radioButton.setTextColor(getResources().getColor(R.color.color_notice_list_rb_text));
        // Padding is reapplied after the background because setting a background can replace a
        // view's padding with the drawable's.
        radioButton.setBackgroundResource(R.drawable.default_nav_select);
        radioButton.setPadding(20, 2, 20, 2);
    }

    /**
     * 滚动选项卡到指定位置
     * 
     * @param id
     */
    private void scrollTabTo(int id) {
        // The offset is the sum of the widths of the tabs before the target: widths 120, 150 and
        // 90 with id 2 give 270. Widths are 0 before layout, so the scroll only lands correctly
        // once the tabs are measured.
        int offset = 0;
        for (int i = 0; i < id; i++) {
            offset += ((RadioButton) tabButtons.get(i)).getWidth();
        }
        tabScroll.smoothScrollTo(offset, 0);
    }

    /**
     * 设置选中效果
     * 
     * @param index
     */
    private void checkTab(int index) {
        // Leaves exactly the tab at index checked; an index out of range clears them all.
        for (int i = 0; i < tabButtons.size(); i++) {
            if (i == index) {
                ((RadioButton) tabButtons.get(i)).setChecked(true);
            } else {
                ((RadioButton) tabButtons.get(i)).setChecked(false);
            }
        }
    }

    // 选项卡事件响应
    @Override
    public void onTabSelected(int tabIndex) {
        refreshController.setCurrent(tabIndex);
        // selectModule numbers positions from 1, so tab index 0 becomes position 1.
        selectModule(tabIndex + 1);
    }

    @Override
    public void onTabsReset() {
    }

    /**
     * 重置页面
     * 
     */
    @Override
    public void resetPage() {
        // On the first call currentPage is null and nothing is removed; each later call swaps the
        // previous page for a freshly inflated one appended at the end of pageViews.
        if (pageViews.size() != 0) {
            pageViews.remove(currentPage);
        }
        currentPage = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.notice_adapter_view, null);
        pageViews.add(currentPage);
    }

    /**
     * 添加选项卡
     */
    @Override
    public void addCategory(String newsId, String newsName) {
        try {
            RadioButton tempRadioButton = (RadioButton) LayoutInflater.from(
                    this).inflate(R.layout.notice_item_class, null);
            RadioButton tabButton;
            // The "LT26i" device model gets its own tab layout with wider horizontal padding (50
            // instead of 20).
            if ("LT26i".equals(Build.MODEL)) {
                tabButton = (RadioButton) LayoutInflater.from(this).inflate(
                        R.layout.notice_item_class_sony, null);
                tabButton.setPadding(50, 2, 50, 2);
            } else {
                tabButton = (RadioButton) LayoutInflater.from(this).inflate(
                        R.layout.notice_item_class, null);
                tabButton.setPadding(20, 2, 20, 2);
            }
            tabButton.setText(newsName);
            // The tag holds the category id, which is read back with getTag().toString() whenever
            // this tab is selected.
            tabButton.setTag(newsId);
            tabButton.setTextColor(getResources().getColor(R.color.color_Radiobuttontext));
            tabButton.setBackgroundDrawable(null);
            tabButton.setOnClickListener(this);
            tabGroup.addView(tabButton);
            tabButtons.add(tabButton);
        } catch (Exception e) {
            // Any failure is printed and the tab is simply not added.
            e.printStackTrace();
        }
    }

    /**
     * 当列表数据加载完毕后停止footerView
     */
    private void stopFooterLoading() {
        // The footer is removed only when one is attached, so repeated calls are harmless.
        if (listView.getFooterViewsCount() != 0) {
            footerAnimation.stop();
            listView.removeFooterView(footerView);
        }
    }

    @Override
    public void notifyListChanged() {
    }

    /**
     * 设置默认模块的选中效果
     */
    @Override
    public void hideListLoading() {
        // Selects the first tab as the default. It needs at least one tab in tabGroup, because
        // child 0 is cast and used without a check.
        RadioButton radioButton = (RadioButton) tabGroup.getChildAt(0);
        radioButton.setChecked(true);
        highlightTab(radioButton);
        setCurrentCategoryId(radioButton.getTag().toString());
        setSelectedPosition(0);
        leftArrow.setVisibility(View.INVISIBLE);
    }

    /**
     * 选择模块
     * 
     * @param position
     */
    public void selectModule(int position) {
        // Maps a 1-based position to a notice type by user type. "JS" users get positions 1 to 5
        // mapped to types "1" to "5", and "XS" users get positions 1 to 4 mapped to "2" to "5", so
        // an XS tab 0 selects type "2". Other user types or positions change nothing but still
        // reset the refresh controller. The user type must not be null.
        String level = UserInfo.getInstance().getUserType();
        if (level.equals("JS")) {
            switch (position) {
            case 1:
                moduleTitle.setText(getResources().getString(
                        R.string.str_tv_OA_NoticeList));
                selectNoticeType("1");
                break;
            case 2:
                moduleTitle.setText(getResources().getString(
                        R.string.str_tv_JW_NoticeList));
                selectNoticeType("2");
                break;
            case 3:
                moduleTitle.setText(getResources().getString(
                        R.string.str_tv_XG_NoticeList));
                selectNoticeType("3");
                break;
            case 4:
                moduleTitle.setText(getResources().getString(
                        R.string.str_tv_YX_NoticeList));
                selectNoticeType("4");
                break;
            case 5:
                moduleTitle.setText(getResources().getString(
                        R.string.str_tv_LX_NoticeList));
                selectNoticeType("5");
                break;
            default:
                break;
            }
        } else if (level.equals("XS")) {
            switch (position) {
            case 1:
                moduleTitle.setText(getResources().getString(
                        R.string.str_tv_JW_NoticeList));
                selectNoticeType("2");
                break;
            case 2:
                moduleTitle.setText(getResources().getString(
                        R.string.str_tv_XG_NoticeList));
                selectNoticeType("3");
                break;
            case 3:
                moduleTitle.setText(getResources().getString(
                        R.string.str_tv_YX_NoticeList));
                selectNoticeType("4");
                break;
            case 4:
                moduleTitle.setText(getResources().getString(
                        R.string.str_tv_LX_NoticeList));
                selectNoticeType("5");
                break;
            default:
                break;
            }
        }
        resetController();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees every touch first; when it reports the event handled, such as
        // a fling that changed page, child views never receive it.
        if (gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 显示分页布局并设置适配器
     */
    @Override
    public void showEmptyView() {
        // Shows the pager, gives it a new adapter over the current pageViews and registers this
        // activity for page changes.
        pagerLayout.setVisibility(View.VISIBLE);
        PageAdapter adapter = new PageAdapter(pageViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * 隐藏分页布局并设置适配器
     * 
     */
    @Override
    public void showFooter() {
        // Hides the pager and gives it a new adapter without registering the page-change listener.
        pagerLayout.setVisibility(View.GONE);
        PageAdapter adapter = new PageAdapter(pageViews);
        viewPager.setAdapter(adapter);
    }

    /**
     * 显示列表加载状态
     */
    @Override
    public void showListLoading() {
        if (viewPager != null) {
            if (pageViews != null) {
                // The selected position must be a valid index into pageViews, since get throws
                // before the null check can apply.
                if (pageViews.get(getSelectedPosition()) != null) {
                    // Points the listView field at the selected page's list, so the scroll, touch
                    // and footer handling act on that page afterwards.
                    listView = (ListView) ((LinearLayout) pageViews
                            .get(getSelectedPosition()))
                            .findViewById(R.id.lv_newslist);
                    // Jumps without animation; during a tab tap, the resulting onPageSelected is
                    // the one that tabClicked suppresses.
                    viewPager.setCurrentItem(getSelectedPosition(), false);
                    listView.setDividerHeight(0);
                    listView.setCacheColorHint(android.graphics.Color.TRANSPARENT);
                    listView.setOnScrollListener(this);
                    listView.setAdapter(getAdapter());
                    listView.setOnItemClickListener(this);
                }
            }
        }
    }

    /**
     * 请求失败
     */
    @Override
    public void showLoadError() {
        scrolling = false;
        // With the full-screen loading panel visible, the error replaces its spinner, which also
        // enables the tap-to-retry branch in onClick; otherwise the error is shown in the
        // load-more row under the list.
        if (loadingLayout != null && loadingLayout.isShown()) {
            loadingImage.setVisibility(View.GONE);
            loadingText.setText(getResources().getString(
                    R.string.str_tv_get_data_err_text));
        } else if (listView != null) {
            loadMoreImage.setVisibility(View.INVISIBLE);
            loadMoreText.setText(getResources().getString(
                    R.string.str_tv_get_data_err_text));
        }
    }

    /**
     * 显示无数据提示
     */
    @Override
    public void hideEmptyView() {
        // Hides the pager and shows the no-data text in the loading panel without starting its
        // animation.
        viewPager.setVisibility(View.GONE);
        loadingImage.setVisibility(View.GONE);
        loadingText.setText(getResources().getString(
                R.string.str_tv_no_notice_data_text));
    }

    /**
     * 显示列表加载状态
     */
    @Override
    public void clearListViews() {
        scrolling = false;
        // Does nothing if the loading panel is already showing, so repeated calls do not restart
        // the animation.
        if (loadingLayout != null && !loadingLayout.isShown()) {
            viewPager.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.VISIBLE);
            loadingText.setText(getResources().getString(
                    R.string.str_tv_loading_text));
            loadingAnimation.start();
        }
    }

    /**
     * 显示列表项
     */
    @Override
    public void beginLoading() {
        // Reverses clearListViews: the pager comes back and the spinner stops.
        if (viewPager != null && loadingLayout != null) {
            viewPager.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            loadingAnimation.stop();
        }
    }

    /**
     * 刷新页面
     */
    private void refreshIfIdle() {
        if (!isLoadingMore()) {
            refreshController.show(refreshLayout);
        }
    }

    /**
     * 返回当前正在加载更多的状态
     */
    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * 请求加载列表数据完成时停止列表的footerView加载
     */
    @Override
    public void onListReady() {
        stopFooterLoading();
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        // 3 为刷新视图的id
        if (v.getId() == 3) {
            // A refresh is skipped while loadState is 1 or while more rows are loading.
            if (loadState != 1) {
                refreshIfIdle();
            }
        } else if (v.getId() == R.id.b_back) {
            goBack();
        } else if (v.getId() == R.id.ll_page_inner_loading && !loadingImage.isShown()) {
            reloadIfRetryPending();
        } else if (v.getId() == R.id.rl_notice_item_more) {
            // Shows the load-more spinner and text again before retrying, replacing any error
            // text.
            loadMoreImage.setVisibility(View.VISIBLE);
            loadMoreText
                    .setText(getResources().getString(R.string.msg_loadWord));
            retryLoad();
        } else if (v instanceof RadioButton) {
            // This flag makes an onPageSelected fired during this tap skip its own sync. The tap
            // has already done that work, and skipping avoids a second load.
            tabClicked = true;
            scrolling = false;
            if (tabButtons != null && tabGroup != null && leftArrow != null
                    && rightArrow != null && viewPager != null) {
                if (pageViews != null) {
                    if (pageViews.get(getSelectedPosition()) != null) {
                        // The first tab hides the left arrow and gets extra right padding; the
                        // last hides the right arrow; any other shows both. With a single tab, the
                        // first-tab branch applies.
                        if (tabButtons.indexOf(v) == 0) {
                            tabGroup.setPadding(0, 2, 20, 2);
                            leftArrow.setVisibility(View.INVISIBLE);
                            rightArrow.setVisibility(View.VISIBLE);
                        } else if (tabButtons.indexOf(v) == tabGroup
                                .getChildCount() - 1) {
                            tabGroup.setPadding(0, 2, 0, 2);
                            leftArrow.setVisibility(View.VISIBLE);
                            rightArrow.setVisibility(View.INVISIBLE);
                        } else {
                            leftArrow.setVisibility(View.VISIBLE);
                            rightArrow.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            // The selected position must be updated before the page lookup below, which reads it.
            setCurrentCategoryId(v.getTag().toString());
            resetTabStyles();
            setSelectedPosition(tabButtons.indexOf(v));
            highlightTab((RadioButton) v);
            // Requires a page in pageViews at the tapped tab's index. showListLoading is called
            // only for a page whose list has no adapter yet, and reloadList runs in every case.
            ListView listView1 = (ListView) ((LinearLayout) pageViews
                    .get(getSelectedPosition()))
                    .findViewById(R.id.lv_newslist);
            if (listView1.getAdapter() == null) {
                showListLoading();
            }
            reloadList();
            // Cleared here as well, so that if no page change fired during the tap, the next real
            // swipe is not skipped.
            tabClicked = false;
        }
    }

    /**
     * 跳转到通知页面
     * 
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands over to TheNoticePage and closes at once; no layout is set and no views are bound
        // in this method.
        startActivity(new Intent(this, TheNoticePage.class));
        finish();
    }

    /**
     * 销毁Activity回收并销毁其中的引用变量
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        backButton = null;
        titleText = null;
        tabScroll = null;
        pagerLayout = null;
        viewPager = null;
        tabGroup = null;
        tabButtons = null;
        pageViews = null;
        listView = null;
        footerView = null;
        footerAnimation = null;
        loadingLayout = null;
        loadingImage = null;
        loadingAnimation = null;
        loadingText = null;
        leftArrow = null;
        rightArrow = null;
    }

    /**
     * 滑动切换页面
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // Swipes are ignored while a list is scrolling, so a vertical fling does not also change
        // the page.
        if (scrolling) {
            return false;
        }
        int prevPage = getSelectedPosition();
        // A leftward swipe (end x smaller than start x) moves to the next page, e.g. from 2 to 3;
        // ViewPager clamps moves past the last page.
        if (e2.getX() < e1.getX()) {
            viewPager.setCurrentItem(++prevPage);
        } else if (prevPage >= 0 && prevPage < viewPager.getChildCount()) {
            if (prevPage == 0) {
                // On page 0, a rightward swipe returns true only if it covers more than 150 px,
                // and it changes no page either way.
                if (!(e2.getX() - e1.getX() > 150)) {
                    return false;
                }
            } else {
                viewPager.setCurrentItem(--prevPage);
            }
        } else {
            return false;
        }
        // Returning true makes dispatchTouchEvent consume the event.
        return true;
    }

    /**
     * 跳转到详情页面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        openDetail(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * 页面切换时同步选项卡并加载列表
     */
    @Override
    public void onPageSelected(int id) {
        // A tap already did this sync, so the flag is cleared and the event skipped.
        if (tabClicked) {
            tabClicked = false;
            return;
        }
        scrolling = false;
        if (id == 0) {
            tabGroup.setPadding(0, 2, 20, 2);
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        } else if (id == tabGroup.getChildCount() - 1) {
            tabGroup.setPadding(0, 2, 0, 2);
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
        resetTabStyles();
        // Arrows and tab styles are updated for any id, but selection and loading happen only when
        // a tab exists at that index.
        if (id < tabButtons.size()) {
            RadioButton radioButton = (RadioButton) tabGroup.getChildAt(id);
            highlightTab(radioButton);
            setCurrentCategoryId(radioButton.getTag().toString());
            setSelectedPosition(id);
            // Scrolls the tab strip so the selected tab's left edge is reached, then checks only
            // that tab.
            scrollTabTo(id);
            checkTab(id);
            ListView listView1 = (ListView) ((LinearLayout) pageViews.get(id))
                    .findViewById(R.id.lv_newslist);
            if (listView1.getAdapter() == null) {
                showListLoading();
            }
            reloadList();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // While the controller is appending, scrolling attaches the footer once; the count check
        // prevents a second copy.
        if (isAppending()) {
            if (((ListView) view).getFooterViewsCount() == 0) {
                ((ListView) view).addFooterView(footerView);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            scrolling = false;
            // Fires when the last adapter item is visible once scrolling stops: with 20 rows plus
            // a footer, the count is 21 and the last visible position must be 20.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // While a retry is pending, reaching the end does not start another load.
                if (isRetryPending()) {
                    return;
                }
                loadMoreImage.setVisibility(View.VISIBLE);
                loadMoreText.setText(getResources().getString(
                        R.string.msg_loadWord));
                if (isAppending()) {
                    // start does nothing on a running AnimationDrawable, so it is stopped first to
                    // restart it.
                    if (footerAnimation.isRunning()) {
                        footerAnimation.stop();
                    }
                    footerAnimation.start();
                    // The next page is requested only while appending and when the controller
                    // reports a refresh is required.
                    if (isRefreshRequired()) {
                        loadNextPage();
                    }
                }
            }
        } else {
            scrolling = true;
        }

    }

    /**
     * 当点击屏幕出现刷新图标
     */
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // On a press, the footer is attached if the controller is appending and none is
            // attached yet; the press is then consumed.
            if (isAppending() && listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
                return true;
            }
        }
        return false;
    }

    /**
     * 在Activity重新恢复焦点的时候调用该方法
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The spinner restarts when focus returns, but only while the loading panel is on
            // screen.
            if (loadingLayout.isShown()) {
                if (loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                    loadingAnimation.start();
                } else {
                    loadingAnimation.start();
                }
            }
        }
    }
}
