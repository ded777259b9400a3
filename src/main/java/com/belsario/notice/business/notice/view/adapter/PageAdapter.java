/*
 * Serves a fixed list of prebuilt views, one per page, to a ViewPager. Each view is its own key,
 * so isViewFromObject compares identity. destroyItem only detaches the view, which stays in the
 * list and is added again when the pager returns to that page.
 */
package com.belsario.notice.business.notice.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 通知列表分页适配器：每个类型一页，页面为事先建好的视图
 */
public class PageAdapter extends PagerAdapter {

	private List pageViews;

	public PageAdapter(List pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View page = (View) pageViews.get(position);
		((ViewPager) container).addView(page, 0);
		return page;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
