/*
 * Pages for the banner ViewPager, held as ready-made views that a appends in order; each page's
 * key object is its own view.
 */
package com.belsario.business.mh.homepage.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图的页面：a(View) 加一张
 */
public class BannerAdapter extends PagerAdapter {

	private final List<View> views = new ArrayList<View>();

	public BannerAdapter(Context context) {
	}

	public void a(View view) {
		views.add(view);
		// Notifies at once so the pager picks up the new count.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// The same view object comes back each time a page is rebuilt, so it is added only when it
		// is not already attached.
		if (view.getParent() == null)
			container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Detaching here lets the same view be added again later.
		container.removeView((View) object);
	}
}
