/*
 * Pages a fixed list of already built views, one per position, and uses each view itself as its
 * page key.
 */
package com.belsario.news.business.news.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 新闻类型分页：每个类型一页，页面为事先建好的列表布局
 */
public class NewsPagerAdapter extends PagerAdapter {

	private List pages;

	public NewsPagerAdapter(List pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Every element must be a View. The same instance is added again when its page is
		// instantiated after destroyItem has removed it.
		View page = (View) pages.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
