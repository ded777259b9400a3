/*
 * Supplies the test pager's content. Each retry rebuilds the owner's title list and page views for
 * pageCount pages. It then hands the views to the adapter and gives the titles and adapter to the
 * pager with page 0 selected. Item selection is only logged.
 */
package com.belsario.af.notice2;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belsario.af.NaviBarViewPager;
import com.belsario.af.NaviBarViewPagerCallback;
import com.belsario.core.R;

import java.util.ArrayList;

class TestPagerCallback implements NaviBarViewPagerCallback {

	final TestNoticeFragment owner;
	private final int pageCount;

	TestPagerCallback(TestNoticeFragment fragment, int count) {
		super();
		this.owner = fragment;
		this.pageCount = count;
	}

	/**
	 * Inflates a page without a parent and sets its title; the owner's context must already be set
	 * by initViews.
	 */
	private View createPageView(String label) {
		View view = LayoutInflater.from(this.owner.context).inflate(
				R.layout.af_notice_fragment_test_vc, null, false);
		((TextView) view.findViewById(R.id.af_notice_test_vc_title))
				.setText(label);
		return view;
	}

	@Override
	public void onRetry(NaviBarViewPager pager) {
		owner.titles = new ArrayList();
		owner.pageViews = new ArrayList();
		// For pageCount 3 this yields titles ni_0 to ni_2 and pages labelled vp_child_0 to
		// vp_child_2.
		for (int i = 0; i < this.pageCount; i++) {
			owner.titles.add("ni_" + i);
			owner.pageViews.add(createPageView("vp_child_" + i));
		}
		owner.pagerAdapter.addViews(owner.pageViews);
		owner.pager.setData(owner.titles, owner.pagerAdapter, 0);
	}

	@Override
	public void onItemSelected(NaviBarViewPager view, int position) {
		Log.e("== NoticeFragmentTest.java ==", "viewPageSelected() " + position);
	}

}
