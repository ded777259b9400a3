/*
 * Loads the top-level notice types, lets the user pick one from a popup, and shows that type's
 * pages in a NaviBarViewPager. Between loads, a loading and message view takes the pager's place.
 * initViews wires the views and starts MobileNoticeTypeTask. Its reply goes to
 * NoticeTypeResultHandler, which stores noticeTypes, builds popup and calls refreshPager. The
 * click, popup and result helpers all read and write this fragment's package-private fields, so
 * they act on one shared state.
 */
package com.belsario.af.notice2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.af.NaviBarViewPager;
import com.belsario.af.notice.TabInfo;
import com.belsario.af.noticetype.MobileNoticeTypeTask;
import com.belsario.af.noticetype.NoticeTypeCallback;
import com.belsario.af.notice3.NoticeViewPagerDelegate;
import com.belsario.core.R;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.core.view.SelectPopupListener;
import com.belsario.core.view.SelectPopupWindow;

import java.util.List;

public class NoticeFragment extends Fragment {
  private View rootView = null;
  //Fragment 依附的activity
  Context context= null;
  //上方获取返回键
  ImageButton backButton = null;
  // 一页显示多个tab中的数据的pager
  private NaviBarViewPager pager = null;
  // tab适配器
  private NoticeViewPagerDelegate pagerAdapter = null;
  // 加载视图
  PageInnerLoadingView loadingView = null;
  //顶部栏目layout
  RelativeLayout topTypeLayout = null;
  // 栏目名称
  private TextView topTypeName = null;
  //栏目箭头
  ImageView topTypeArrow = null;
  //一级栏目列表
  List noticeTypes = null;
  /**
   * Index into noticeTypes of the shown type; it is reset to 0 on each successful load and set by
   * popup choices.
   */
  int currentIndex = 0;
  //弹出式选择框
  SelectPopupWindow popup = null;
  /**
   * Handed to NoticeViewPagerDelegate inside initViews, so setItemClickListener must be called
   * before onCreateView for the delegate to receive it.
   */
  private  AdapterView.OnItemClickListener itemClickListener = null;
 
 /**
  * The helpers are built with this at construction but touch the fragment's views only inside
  * their callbacks, which run after onCreateView has set them.
  */
 private View.OnClickListener clickListener = new NoticeClickHandler(this);
 private NoticeTypeCallback typeCallback = new NoticeTypeResultHandler(this);
 SelectPopupListener pagerListener = new NoticePagerListener(this);
  
 
  /**
   * The inverse of showMessage: it stops the loading view and shows the pager, changing visibility
   * only when it differs.
   */
  final void showList() {
    loadingView.stopLoading();
    if (  loadingView.getVisibility() != View.GONE ) 
      loadingView.setVisibility( View.GONE );
    if (  pager.getVisibility() != View.VISIBLE )
      pager.setVisibility( View.VISIBLE );
  }
  /***
   * 把指定下标的标题名称放入名称控件
   * @param idx
   */
  private void showTypeName(int idx) {
    // An out-of-range index leaves the old name in place; with three types, index 3 returns here.
    if (idx < 0 || idx >= noticeTypes.size()) {
      return;
    }
    String tabName = ((TabInfo) noticeTypes.get(idx)).name;
    topTypeName.setText(tabName);
  }
  /**
   * 
   * 显示加载视图
   * @param message
   * @param showCancel
   */
  final void showMessage(String message, boolean showCancel) { 
    if (loadingView.getVisibility() != View.VISIBLE) 
      loadingView.setVisibility( View.VISIBLE );
    this.loadingView.showMessage(message, false, showCancel);
    // hide the data list
    if (pager.getVisibility() != View.GONE) 
     pager.setVisibility( View.GONE );
  }
  /**
   * 标题选择框显示
   */
  final void showPopup(){
	    // popup only exists once the types have loaded; until then taps on the top layout do
	    // nothing.
	    if (popup != null && !popup.isShowing())
	      popup.showBelow(topTypeLayout);
  }
  /**
   * 标题选择框隐藏
   */
  final void dismissPopup() {
    // Assumes popup exists; its only caller is the popup's own listener, which runs after the
    // result handler has built the popup.
    popup.hide();
  }
  /***
   * 设置栏目的标题栏
   */
  final void refreshPager() {
    // 设置栏目名称
    showTypeName(currentIndex);
    // 设置当前顶层栏目
    pagerAdapter.setTopType(TabInfo.getTabAt(noticeTypes, currentIndex));
    // 更新栏目下的一级栏目需数据
    pager.reload();
  }
  /***
   * 请求提交给后台
   */
  final void loadTypes() {
    // The guard stops a second request, such as a repeated retry tap, while the loading view
    // reports it is loading.
    if (!loadingView.isLoading()) {
      // 加载数据时只显示加载视图
      showMessage("", true);
      // 该栏目列表的所有栏目
      new MobileNoticeTypeTask(context, typeCallback);
    }
  }
  /***
   * 初始化各个view
   * @param context2
   */
  public void initViews( Context context2 ) {
	    this.context = context2;
	    this.backButton = (ImageButton)rootView.findViewById(R.id.af_notice_btn_back);
	    this.backButton.setOnClickListener(clickListener);
	    this.topTypeLayout = (RelativeLayout) rootView.findViewById(R.id.af_notice_toptype);
	    this.topTypeLayout.setOnClickListener( clickListener );
	    this.topTypeName = (TextView) rootView
	        .findViewById(R.id.af_notice_toptype_name);
	    this.topTypeName.setText("");
	    this.topTypeArrow = (ImageView) rootView.findViewById(R.id.af_notice_toptype_arrow);
	    this.pager = (NaviBarViewPager) rootView.findViewById(R.id.af_notice_nbvp);
	    this.pagerAdapter = new NoticeViewPagerDelegate(this.context, this.pager, itemClickListener);
	    this.pager.setCallback(this.pagerAdapter);
	    this.loadingView = (PageInnerLoadingView) rootView.findViewById(R.id.af_notice_loadingview);
	    this.loadingView.setOnClickListener(clickListener);
	    // The request starts last, because showMessage and the result handler use the loading
	    // view, pager and top bar looked up above.
	    loadTypes();
  }
  /***
   * 设置列表item点击监听器
   * @param mItemClickListener
   */
  public void setItemClickListener( AdapterView.OnItemClickListener mItemClickListener)
  {
	  this.itemClickListener = mItemClickListener;
  }
  /***
   * 创建视图
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
		        Bundle savedInstanceState) {
	  // Inflate the layout for this fragment
	    rootView = inflater.inflate(R.layout.af_notice_fragment, container,
	        false);
	    // rootView is inflated first because initViews looks up every view in it.
	    initViews(getActivity());
	    return rootView;
  }
  
}
