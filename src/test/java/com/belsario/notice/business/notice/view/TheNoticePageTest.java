/*
 * Robolectric tests of TheNoticePage, which loads the columns, shows the current column's name and
 * a pager with a tab per second-level type, and lists each type's notices a page at a time through
 * a PageLoadListView. The helpers reach into the NaviBarViewPager's NoticePagerAdapter. Before the
 * columns and tabs exist, the helpers return null or -1, so waitUntil can poll them. The tests
 * cover the footer for the next page, pull-to-refresh, opening a notice and the column popup. They
 * also cover a tap before the columns arrive, an empty type, and a stopped server.
 */
package com.belsario.notice.business.notice.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.af.NaviBarViewPager;
import com.belsario.af.PageLoadListView;
import com.belsario.af.notice.Notice;
import com.belsario.af.notice3.NoticePagerAdapter;
import com.belsario.notice.NoticeTestSupport;
import com.belsario.notice.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * TheNoticePage: the column selector, a tab per second-level type and each type's notices a page
 * at a time, from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TheNoticePageTest {

	private TheNoticePage page;

	@Before
	public void setUp() throws Exception {
		// The user must be saved before open, because the columns are loaded for the logged-in
		// user.
		Context context = TestSupport.start();
		NoticeTestSupport.logIn(context);
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	private void open() {
		page = Robolectric.buildActivity(TheNoticePage.class).setup().get();
	}

	private NaviBarViewPager pager() {
		return (NaviBarViewPager) page.findViewById(R.id.af_notice_nbvp);
	}

	/** The paged list of a second-level tab, once the tabs are there. */
	private PageLoadListView list(int tab) {
		// The adapter is null until the columns arrive, and getViewAt is null for a tab whose page
		// has not been built yet.
		NoticePagerAdapter adapter = (NoticePagerAdapter) pager().getViewPagerAdapter();
		if (adapter == null || adapter.getViewAt(tab) == null)
			return null;
		return (PageLoadListView) adapter.getViewAt(tab).findViewById(R.id.af_notice_vp_child);
	}

	private int count(int tab) {
		PageLoadListView list = list(tab);
		// -1 means the list or its adapter does not exist yet. This keeps it apart from 0, the
		// empty-type result.
		return list == null || list.getListViewAdapter() == null ? -1 : list.getListViewAdapter().getCount();
	}

	private List<String> titles(int tab) {
		// Only call this after count(tab) has shown that the adapter exists, or list(tab) is null
		// and this throws.
		BaseAdapter adapter = list(tab).getListViewAdapter();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			titles.add(((Notice) adapter.getItem(i)).getTitle());
		return titles;
	}

	private ListView listView(int tab) {
		return (ListView) list(tab).findViewById(R.id.af_refreshablelist);
	}

	private void pullToRefresh(ListView list) {
		long t = SystemClock.uptimeMillis();
		// Down at y=0, then moves at 300, 3200, 6100 and 9000, and up at 9000: a long downward
		// drag that the list treats as pull-to-refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		for (int y = 300; y <= 9000; y += 2900)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 9000, 0));
	}

	@Test
	public void listsTheColumnsNoticesAPageAtATimeAndOpensOne() throws Exception {
		open();
		// The first type of the first column fills a page of nine.
		assertTrue(waitUntil(() -> count(0) == 9));
		assertEquals("Office notices", ((TextView) page.findViewById(R.id.af_notice_toptype_name)).getText().toString());
		// The first column has three second-level types, one pager tab each.
		assertEquals(3, pager().getViewPagerAdapter().getCount());
		assertEquals("Winter break arrangements", titles(0).get(0));
		assertEquals("oa_school", TestSupport.server.lastParams.get("type"));

		// the footer asks for the next page, which is appended
		ListView list = listView(0);
		// The last adapter position is the footer, and clicking it asks for page 2.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		// Nine plus the two of the second page gives 11, and the new notices are appended.
		assertTrue(waitUntil(() -> count(0) == 11));
		assertEquals("Recruiting volunteers for the open day", titles(0).get(10));

		// pulling the list down reloads the first page
		pullToRefresh(list);
		// The refresh replaces the list with page 1, so the count drops back to 9.
		assertTrue(waitUntil(() -> count(0) == 9));
		assertEquals("1", TestSupport.server.lastParams.get("start"));

		// a notice opens the detail page with the list's ids
		list.performItemClick(null, 2, 0);
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(NoticeDetailPage.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getIntExtra("n_index", -1));
		assertEquals("oa-102", detail.getStringArrayExtra("n_id")[1]);
		// n_type is the current category id and type is the column, "1".
		assertEquals("oa_school", detail.getStringExtra("n_type"));
		assertEquals("1", detail.getStringExtra("type"));
	}

	@Test
	public void theColumnSelectorShowsAnotherColumnsTypes() throws Exception {
		open();
		assertTrue(waitUntil(() -> count(0) == 9));
		// Once the columns have loaded, the title opens a popup listing the five columns.
		page.findViewById(R.id.af_notice_toptype).performClick();
		ListView columns = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.lv_list);
		assertEquals(5, columns.getAdapter().getCount());
		columns.performItemClick(null, 1, 1);
		// The wait is on both the request type and the count, because the count alone could still
		// match a list from earlier. The academic column's first type has two notices.
		assertTrue(waitUntil(() -> "jw_exam".equals(TestSupport.server.lastParams.get("type")) && count(0) == 2));
		assertEquals("Academic notices", ((TextView) page.findViewById(R.id.af_notice_toptype_name)).getText().toString());
		assertEquals(List.of("Final exam timetable", "Make-up exam registration"), titles(0));
	}

	@Test
	public void aTapOnTheColumnTitleBeforeTheColumnsArriveDoesNothing() throws Exception {
		// the stand-in answers under its own lock: holding it keeps the columns from arriving
		synchronized (TestSupport.server) {
			open();
			// The columns cannot have arrived yet, so this tap must open nothing and change
			// nothing.
			page.findViewById(R.id.af_notice_toptype).performClick();
		}
		// After the lock is released the columns arrive, and the page shows the first column as
		// usual.
		assertTrue(waitUntil(() -> count(0) == 9));
		assertEquals("Office notices", ((TextView) page.findViewById(R.id.af_notice_toptype_name)).getText().toString());
	}

	@Test
	public void anEmptyTypeShowsNoNotices() throws Exception {
		open();
		assertTrue(waitUntil(() -> count(0) == 9));
		((ViewPager) pager().findViewById(R.id.af_vp_items)).setCurrentItem(2, false);
		assertTrue(waitUntil(() -> "oa_archive".equals(TestSupport.server.lastParams.get("type"))));
		// The condition above only shows that the request reached the server; settle lets the
		// reply be handled before the count is read.
		NoticeTestSupport.settle();
		// Here 0 means the list exists but is empty, unlike -1.
		assertEquals(0, count(2));
	}

	@Test
	public void aFailedRequestShowsTheError() throws Exception {
		TestSupport.stop();
		open();
		View loading = page.findViewById(R.id.af_notice_loadingview);
		// The text is empty until the failed request is handled, so the wait is for any non-empty
		// text.
		assertTrue(waitUntil(() -> !((TextView) loading.findViewById(R.id.tv_page_inner_loading_text)).getText()
				.toString().isEmpty()));
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertEquals(View.GONE, pager().getVisibility());
		// Without columns the column title is not clickable, so no popup can open.
		assertFalse(page.findViewById(R.id.af_notice_toptype).isClickable());
	}
}
