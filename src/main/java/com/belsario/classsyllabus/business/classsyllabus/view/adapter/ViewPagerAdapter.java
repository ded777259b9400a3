/*
 * Pages a ViewPager through a list of prepared views: setViews swaps the list, instantiateItem
 * adds the view for a position to the pager and returns that same view as the page key, and
 * destroyItem removes it again. Pages must be RelativeLayouts, since destroyItem and
 * isViewFromObject cast the key to that type.
 */
package com.belsario.classsyllabus.business.classsyllabus.view.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 课表适配类
 */
public class ViewPagerAdapter extends PagerAdapter {
	/**每一个页面的view都在这个里面*/
		List<View> views= new ArrayList<View>();
		/**
		 * Copies the given views into the adapter's own list, so later changes to the caller's
		 * list do not reach the pager.
		 */
		public void setViews(List<View> views){
			this.views.clear();
			this.views.addAll(views);
		}
		

		@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((RelativeLayout)object);
	}

	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView(views.get(position),0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==(RelativeLayout)object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public Parcelable saveState() {
		// Returning null saves no pager state, which matches the empty restoreState.
		return null;
	}

	@Override
	public void startUpdate(View container) {
		
	}
     
	

	}
