/*
 * Shows string items in a horizontal scroller with one item highlighted, and a loading view that
 * replaces the row while no items are present. setItems copies the strings, inflates one item view
 * per string tagged with its index, re-selects the stored index and reveals the row. Null or empty
 * input instead shows a tap-to-retry message. A tap on an item goes through NaviItemClickListener
 * to handleItemClick, which selects the item before notifying the callback. A tap on the loading
 * view calls reload, which asks the callback for new items, so setCallback must come before either
 * tap can happen.
 */
package com.belsario.af;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.core.R;
import com.belsario.core.view.PageInnerLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表项目水平导航条。
 * 
 * @remark 注意，必须在UI线程中使用本类的所有控件操作。
 */
public class HorizontalNaviBar extends LinearLayout {
	private Context context = null;
	private PageInnerLoadingView loadingView = null;
	private HorizontalScrollView scrollView = null;
	private LinearLayout itemContainer = null;
	private NaviBarCallback callback = null;
	
	/**
	 * Kept parallel to itemViews, so entry i is the title shown by item view i.
	 */
	private List items = new ArrayList();
	private List itemViews = new ArrayList();
	/**
	 * clearItems does not reset this, so setItems restores the previous selection, clamped to the
	 * new list. For example, index 6 with a new list of 3 items becomes 2.
	 */
	private int selectedIndex = 0;
	
	public HorizontalNaviBar(Context context) {
		super(context);
		
		this.context = context;
		this.initViews();
	}
	
	public HorizontalNaviBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		this.initViews();
	}

	public HorizontalNaviBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
		this.initViews();
	}
	
	/**
	 * NaviItemClickListener calls this with the index parsed from the item's tag. The callback
	 * receives selectedIndex after selectItem has clamped it, not the raw index.
	 */
	void handleItemClick(View itemView, int index) {
		this.selectItem(index);
		
		this.callback.onItemSelected(HorizontalNaviBar.this, this.selectedIndex);
	}
	
	private void showMessage(String message, boolean loading) {
		// show loading indicator.
		if (this.loadingView.getVisibility() != View.VISIBLE) {
			this.loadingView.setVisibility(View.VISIBLE);
		}
		
		this.loadingView.showMessage(message, false, loading);
		
		// hide item scroll view.
		if (this.scrollView.getVisibility() != View.GONE) {
			this.scrollView.setVisibility(View.GONE);
		}
	}
	
	private void initViews() {
		// Passing this as the root attaches the inflated layout as a child of this bar.
		View pview = LayoutInflater.from(this.context).inflate(R.layout.af_horizontal_navibar, this);
		
		this.loadingView = (PageInnerLoadingView) pview.findViewById(R.id.af_horizontal_navibar_items_loading);
		this.loadingView.setOnClickListener (new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v.getId() == loadingView.getId()) {
					reload();
				}
			}	
		});
	
		this.scrollView = (HorizontalScrollView) pview.findViewById(R.id.af_hsv_navi);
		
		this.itemContainer = (LinearLayout) pview.findViewById(R.id.af_hsv_navi_ll);
	}
	
	/**
	 * Centres the item when it is narrower than the scroller. For example, a viewport of 400 and
	 * an item at left 500 with width 100 give 500 - (400 - 100) / 2 = 350, so the item shows from
	 * 150 to 250. An item wider than the viewport is aligned to the left edge instead.
	 */
	private void scrollToItem(int index) {
		if (this.scrollView != null) {
			View v = (View) itemViews.get(index);
			
			int hsvWidth = this.scrollView.getWidth();
			int vLeft = v.getLeft();
			int vTop = v.getTop();
			int vWidth = v.getWidth();
			
			int tx = vLeft;
			if (vWidth < hsvWidth) {
				tx = vLeft - (hsvWidth - vWidth) / 2;
			}
			
			this.scrollView.smoothScrollTo(tx, vTop);
		}
	}
	
	private void showContent() {
		// stop loading animation on indicator.
		this.loadingView.stopLoading();
		
		// hide loading indicator.
		if (this.loadingView.getVisibility() != View.GONE) {
			this.loadingView.setVisibility(View.GONE);
		}
		
		// show item scroll view.
		if (this.scrollView.getVisibility() != View.VISIBLE) {
			this.scrollView.setVisibility(View.VISIBLE);
		}
	}	
	
	private void populateItems() {
		for (int i = 0; i < items.size(); ++i) {
			String item = (String) items.get(i);
			
			// create the item view.
			View itemView = LayoutInflater.from(this.context).inflate(R.layout.af_horizontal_navibar_item, null, false);
			// The index is stored as a string tag, and NaviItemClickListener parses it back to
			// find the tapped item.
			itemView.setTag("" + i);
			itemView.setOnClickListener(new NaviItemClickListener(this));
			// set item title.
			TextView itemTextView = (TextView) itemView.findViewById(R.id.af_tv_h_navibar_item);
			itemTextView.setText(item);			
			
			// keep item view.
			this.itemViews.add(itemView);
			
			// add views to item container.
			this.itemContainer.addView(itemView);
		}
	}
	
	/**
	 * Hides the background image of every item first, then shows only the one at index, so exactly
	 * one item looks selected.
	 */
	private void setItemSelectedEffect(int index) {
		for (int i = 0; i < this.itemViews.size(); ++i) {
			android.view.View itemView = (android.view.View) this.itemViews.get(i);
			ImageView iv = (ImageView) itemView.findViewById(R.id.af_iv_h_hnavibar_bg);
			
			iv.setVisibility(View.INVISIBLE);
		}
		
		android.view.View itemView = (android.view.View) this.itemViews.get(index);
		ImageView iv = (ImageView) itemView.findViewById(R.id.af_iv_h_hnavibar_bg);
		iv.setVisibility(View.VISIBLE);
	}
	
    /**
     * 清除所有的导航栏项。
     * 
     * @remark 注意，必须在UI线程中调用本方法。
     */
	public void clearItems() {
		if (this.items != null && this.itemViews != null && this.itemContainer != null) {
			this.items.clear();
			this.itemViews.clear();
			this.itemContainer.removeAllViews();
		}
	}	
	
	/**
	 * 选择项目并移动其到导航条可见区域。
	 * @param index 项目索引。
	 * 
	 * @remark 注意，必须在UI线程中调用本方法。
	 */
	public void selectItem(int index) {
		// Clamps an out-of-range index instead of rejecting it: with 5 items, 7 becomes 4 and -2
		// becomes 0. With no items the call changes nothing.
		if (this.items != null && this.items.size() > 0) {
			if (index < 0) {
				index = 0;
			}
			
			if (index >= this.items.size()) {
				index = this.items.size() - 1;
			}
			
			this.selectedIndex = index;
			
			this.setItemSelectedEffect(this.selectedIndex);
			
			this.scrollToItem(this.selectedIndex);
		}
	}
	
	
	/**
	 * 设置导航条选项并显示选项。
	 * @param items 选项列表。
	 * 
	 * @remark 注意，必须在UI线程中调用本方法。
	 */
	public void setItems(List items) {
		if (items != null && items.size() > 0) {
			// Clearing first stops the new items from being appended to the old ones.
			this.clearItems();
			
			this.items.addAll(items);

			this.populateItems();
			
	        this.selectItem(this.selectedIndex);
	        
	        this.showContent();
		} else {
			// The old items are kept here and the retry message hides them. Its tap leads to
			// reload.
			this.showMessage("加载失败，点击重试", false);
		}
	}
	
	/**
	 *  重新加载选项。
	 * 
	 * @remark 注意，必须在UI线程中调用本方法。
	 */
	public void reload() {
		// show loading indicator.
		this.showMessage("", true);
		
		// request caller to load items.
		this.callback.onRetry(this);
	}
	
	/**
	 * 获取当前选项数值。
	 * @return 选项值。
	 * @remark 注意，必须在UI线程中调用本方法。
	 */
	public String getCurrentItem() {
		String retVal = null;
		
		// Returns null when there are no items, for example after clearItems.
		if (this.items != null && this.items.size() > 0 && this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
			retVal = (String) this.items.get(this.selectedIndex);
		}
		
		return retVal;
	}
	
	/**
	 * 获取当前选项序号。
	 * @return 选项序号。
	 * @remark 注意，必须在UI线程中调用本方法。
	 */
	public int getCurrentItemIndex() {
		return this.selectedIndex;
	}
	
	/**
	 * Colours the loading view and the scroller without calling the superclass, so the bar's own
	 * background stays as it was.
	 */
	@Override
	public void setBackgroundColor(int color) {
		this.loadingView.setBackgroundColor(color);
		this.scrollView.setBackgroundColor(color);
	}

	/**
	 * 设置回调对象。
	 * @param callback 回调对象实例。
	 */
	public void setCallback(NaviBarCallback callback) {
		this.callback = callback;
	}
}
