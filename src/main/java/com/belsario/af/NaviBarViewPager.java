/*
 * Links a HorizontalNaviBar and a ViewPager, both inflated from one layout, so that each follows
 * the other. A tap on a bar item reaches NaviBarCallbackImpl, which switches the pager without
 * animation. A page selected in the pager reaches NaviPageChangeListener, which highlights the
 * matching bar item and reports the index to this view's callback. Retry taps on the bar go to the
 * same callback, so setCallback must come before any interaction. setData expects one bar item per
 * adapter page.
 */
package com.belsario.af;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belsario.core.R;

import java.util.List;

/**
 * 导航条页面部件。
 * 
 * 提供一个导航条和一个视图分页组件，同时实现它们之间的关联性，当用户点击导航条某项时，自动跳转到
 * 对应的页面，当用户左右滑动页面时，自动切换导航条当前项目。
 * 
 * @remark 注意，必须在UI线程中使用本类的所有控件操作。
 */
public class NaviBarViewPager extends LinearLayout {
	private Context context = null;
	HorizontalNaviBar innerNaviBar = null;
	private ViewPager viewPager = null;
	private PagerAdapter adapter = null;
	/**
	 * Package-visible so NaviBarCallbackImpl and NaviPageChangeListener can forward events to it.
	 */
	NaviBarViewPagerCallback callback = null;
	private ViewPager.OnPageChangeListener pageChangeListener = new NaviPageChangeListener(this);
	private NaviBarCallback naviCallback = new NaviBarCallbackImpl(this);
	
	public NaviBarViewPager(Context context) {
		super(context);
		
		this.context = context;
		this.initViews();
	}
	
	public NaviBarViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		this.initViews();
	}

	public NaviBarViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
		this.initViews();
	}
	
	
	final void setCurrentPage(int index, boolean smoothscroll) {
		this.viewPager.setCurrentItem(index, smoothscroll);
	}
	
	/**
	 * Needs adapter to be set first. With 3 pages, 2 is valid while 3 and -1 are not.
	 */
	private boolean isValidIndex(int index) {
		boolean retVal = index >= 0;
		
		if(retVal == true) {
			retVal = index < adapter.getCount();
		}
		
		return retVal;
	}
	
	private void initViews() {
		View pview = LayoutInflater.from(this.context).inflate(R.layout.af_navibar_viewpager, this);
		
		this.innerNaviBar = (HorizontalNaviBar) pview.findViewById(R.id.af_horizontal_navibar);
		this.innerNaviBar.setCallback(naviCallback);
		
		this.viewPager = (ViewPager) pview.findViewById(R.id.af_vp_items);
		this.viewPager.setOnPageChangeListener(this.pageChangeListener);
	}
	
    /**
     * 清理导航条页面。
     * 
     * 此方法执行后，导航条选项和视图分页组件的内容将被清空。
     * 
     * @remark 注意，必须在UI线程中调用本方法。
     */
	public void clear() {
		// Only the bar items and the pager's child views are cleared; the pager's adapter is not
		// changed here.
		if (this.innerNaviBar != null && this.viewPager != null) {
			// 清理导航条选项。
			this.innerNaviBar.clearItems();
			
			// 清理视图分页内容。
			this.viewPager.removeAllViews();			
		}
	}
	
	/**
	 * 设置导航条选项及其页面对象，并显示相应的页面。
	 * @param naviItems 导航条选项列表。
	 * @param viewPageAdapter 导航条对应的页面适配器。
	 * @param newIndex 要显示的页面索引。
	 * 
	 * @remark 注意，必须在UI线程中调用本方法。
	 */
	public void setData(List naviItems, PagerAdapter viewPageAdapter, int newIndex) {
		this.clear();
		
		// 设置导航条选项。
		this.innerNaviBar.setItems(naviItems);
		
		// The bar has already received the items, so a mismatch such as 4 items for 3 pages still
		// updates the bar, but leaves the pager's adapter unchanged and returns.
		if (naviItems == null || viewPageAdapter == null || naviItems.size() <= 0 ||
			viewPageAdapter.getCount() <= 0 || naviItems.size() != viewPageAdapter.getCount()) {
			Log.e("== NaviBarViewPager.java ==", "afterNaviItemsLoaded(). invalid call.");
			
			return;
		}
		
		// Stored before isValidIndex, which reads its page count. An out-of-range newIndex, such
		// as 5 with 3 pages, falls back to 0.
		this.adapter = viewPageAdapter;

		int vindex = newIndex;
		if (!this.isValidIndex(vindex)) {
			vindex = 0;
		}
		
		this.viewPager.setAdapter(viewPageAdapter);
		// ViewPager reports onPageSelected only when its current item actually changes. Without
		// the direct call below, an initial index equal to the pager's current item would leave
		// the bar and the callback unsynced.
		this.setCurrentPage(vindex, false);
		
		// 手动触发导航条和页面切换。
		this.pageChangeListener.onPageSelected(vindex);
	}	
	
	
	/**
	 *  重新加载导航条页面。
	 * 
	 * @remark 注意，必须在UI线程中调用本方法。
	 */
	public void reload() {
		this.innerNaviBar.reload();
	}	
	
	/**
	 * 获取导航条部件。
	 * @return 导航条部件。
	 */
	public HorizontalNaviBar getInnerNaviBar() {
		return this.innerNaviBar;
	}
	
	/**
	 * 获取视图分页对象使用的页面对象。
	 */
	public PagerAdapter getViewPagerAdapter() {
		return this.adapter;
	}
	
	/**
	 * 设置回调对象。
	 * @param callback 回调对象实例。
	 */
	public void setCallback(NaviBarViewPagerCallback callback) {
		this.callback = callback;
	}
}
