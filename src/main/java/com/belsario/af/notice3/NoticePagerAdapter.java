package com.belsario.af.notice3;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one prebuilt view per second-level tab; views are only added, never removed.
 */
public class NoticePagerAdapter extends PagerAdapter {
	private List views = null;
	
	public NoticePagerAdapter() {
		views = new ArrayList();
		views.clear();
	}
	
	public View getViewAt(int index) {
		if(index < 0 || index >= views.size()) {
			return null;
		}
		else {
			return (View)(views.get(index));
		}
	}
	
	public void addView2(View view) {
		views.add(view);
	}
	
	public void addViews(List newViews) {
		if(newViews != null) {
			views.addAll(newViews);
		}
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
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
		((ViewPager)container).addView((View)views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View viewpage, Object object) {
		// The page object is the view itself, as returned by instantiateItem.
		return viewpage == ((View)object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No state is saved, so pages are rebuilt from the delegate after recreation.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}


}
