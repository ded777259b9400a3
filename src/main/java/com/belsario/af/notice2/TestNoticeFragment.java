/*
 * Demo fragment that inflates a test layout, wires a back button and fills a NaviBarViewPager with
 * a fixed number of generated pages. onCreateView inflates rootView first, since initViews and
 * setupPager look up views in it, and then asks for four pages. The pages come from
 * TestPagerCallback, which reads and writes this fragment's titles, pageViews, pager and
 * pagerAdapter fields.
 */
package com.belsario.af.notice2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.belsario.af.NaviBarViewPager;
import com.belsario.af.notice3.NoticePagerAdapter;
import com.belsario.core.R;

import java.util.List;

public class TestNoticeFragment extends Fragment {

	private View rootView = null;
	Context context = null;

	NaviBarViewPager pager = null;
	NoticePagerAdapter pagerAdapter = null;
	List titles = null;
	List pageViews = null;

	private View.OnClickListener clickListener;

	private ImageButton backButton = null;

	public TestNoticeFragment() {
		super();
	}

	public void setupPager(int pageCount) {
		this.pager = (NaviBarViewPager) rootView
				.findViewById(R.id.af_test_nbvp);

		TestPagerCallback callback = new TestPagerCallback(this, pageCount);

		this.pager.setCallback(callback);

		// pagerAdapter is read in TestPagerCallback.onRetry, so it is assigned before reload and
		// is already set if reload leads to that callback.
		this.pagerAdapter = new NoticePagerAdapter();
		this.pager.reload();
	}

	public void initViews(Context ctx) {
		this.context = ctx;
		this.backButton = (ImageButton) rootView
				.findViewById(R.id.af_notice_btn_back);
		this.backButton.setOnClickListener(clickListener);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.af_notice_fragment_test,
				container, false);

		initViews(getActivity());
		setupPager(4);
		return rootView;
	}

}
