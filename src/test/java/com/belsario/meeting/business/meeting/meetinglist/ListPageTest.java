/*
 * Opens ListPage the way the app centres do: MeetingListPage is built, finishes and starts
 * ListPage, whose intent is then built into the activity. The list under test sits in the first
 * page of the type pager, where rows are read through the adapter wrapped by the ListView's
 * HeaderViewListAdapter. One test covers the first page, the footer's second page, pull-down
 * refresh and opening a detail. The other covers a failed first page, a retry against a new
 * server, and a failed next page. open, list and count are public static so MeetingDetailPageTest
 * can reach the same list.
 */
package com.belsario.meeting.business.meeting.meetinglist;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.core.util.ServerConfig;
import com.belsario.meeting.R;
import com.belsario.meeting.business.meeting.entity.MeetingListData;
import com.belsario.meeting.business.meeting.view.MeetingDetailPage;
import com.belsario.meeting.business.meeting.view.MeetingListPage;
import com.belsario.notice.NoticeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portalstub.PortalServer;

/**
 * The meeting list from both app centres' entry: its type tab, the meetings a page at a time,
 * refresh, opening a meeting, and the failed first and next pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPageTest {

	/**
	 * Set from TestSupport.start and used to log in, read strings and store a new server URL.
	 */
	private Context context;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
		NoticeTestSupport.logIn(context);
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	/** The page that MeetingListPage, the app centres' entry, opens. */
	public static ListPage open() {
		// The entry page has to be finishing already, having started ListPage from within setup().
		MeetingListPage entry = Robolectric.buildActivity(MeetingListPage.class).setup().get();
		assertTrue(entry.isFinishing());
		Intent next = shadowOf(entry).getNextStartedActivity();
		assertEquals(ListPage.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(ListPage.class, next).setup().get();
	}

	public static ListView list(ListPage page) {
		// The ListView sits inside the root view of the MeetingListPageView held at pages.get(0)
		// of the pager's MeetingPagerAdapter, so it is found on the first type's page itself.
		View child = ((MeetingListPageView) ((MeetingPagerAdapter) ((ViewPager) page.findViewById(R.id.vp_meetingTypeList))
				.getAdapter()).pages.get(0)).getRootView();
		return (ListView) child.findViewById(R.id.refreshablelist);
	}

	/** Meetings in the list, or -1 before it has any adapter. */
	public static int count(ListPage page) {
		MeetingListAdapter adapter = adapter(page);
		// Returning -1 before any adapter is set keeps a check like count == 16 from failing on a
		// null adapter, and sets "not loaded" apart from an empty list.
		return adapter == null ? -1 : adapter.getCount();
	}

	private static MeetingListAdapter adapter(ListPage page) {
		android.widget.ListAdapter a = list(page).getAdapter();
		// Because the ListView has header and footer views, its adapter is a
		// HeaderViewListAdapter. Unwrapping it gives the MeetingListAdapter, whose count leaves
		// out the header and the footer.
		return a == null ? null : (MeetingListAdapter) ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String loadingText(View loading) {
		return ((TextView) loading.findViewById(R.id.tv_page_inner_loading_text)).getText().toString();
	}

	@Test
	public void listsTheMeetingsAPageAtATimeRefreshesAndOpensOne() throws Exception {
		ListPage page = open();
		assertEquals("会议管理", ((TextView) page.findViewById(R.id.tv_meetingfunc)).getText().toString());
		assertTrue(waitUntil(() -> count(page) == 16));
		// The first tab's request carries type "1".
		assertEquals("1", TestSupport.server.lastParams.get("type"));
		// Calling getView on the unwrapped adapter renders row 0 directly, without going through
		// the ListView's layout.
		View row = adapter(page).getView(0, null, list(page));
		assertEquals("Semester planning", text(row, R.id.tv_meeting_title));
		assertEquals("2026-12-20(周末)", text(row, R.id.tv_meeting_date_detail));
		assertEquals("上午 08:30", text(row, R.id.tv_meeting_sendDate));

		// the footer loads the second page, the last one
		ListView list = list(page);
		// The wrapped adapter's last position is the footer, so getCount() - 1 reaches it.
		assertEquals(1, list.getFooterViewsCount());
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		// The second page adds 2 meetings to the 16 for a total of 18, and the footer is removed
		// once that page is in.
		assertTrue(waitUntil(() -> count(page) == 18));
		assertEquals("2", TestSupport.server.lastParams.get("page"));
		assertEquals(0, list.getFooterViewsCount());

		// pulling the list down loads the first page again
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		for (int y = 300; y <= 9000; y += 2900)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 9000, 0));
		assertTrue(waitUntil(() -> count(page) == 16));
		assertEquals("1", TestSupport.server.lastParams.get("page"));

		// a row (after the list's header) opens the detail with the list's meetings
		list.performItemClick(null, 2, 2);
		// Position 2 with one header before it is the second meeting, so "pos" is 1. The detail
		// receives the 16 loaded ids, while the total is still 18.
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(MeetingDetailPage.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getIntExtra("pos", -1));
		assertEquals(16, detail.getStringArrayExtra("idList").length);
		assertEquals(18, ((MeetingListData) detail.getSerializableExtra("MeetingArray")).getTotal());
	}

	@Test
	public void showsAFailedPageAndRetriesIt() throws Exception {
		// With the server stopped before opening, the first page fails. top is the loading panel
		// found inside the pager.
		TestSupport.stop();
		ListPage page = open();
		View top = ((ViewPager) page.findViewById(R.id.vp_meetingTypeList)).findViewById(R.id.pageloading);
		assertTrue(waitUntil(() -> context.getString(R.string.str_tv_get_data_err_text).equals(loadingText(top))));

		// start(0) picks any free port and returns the URL stored with setServerUrl, so the retry
		// reaches the new server.
		TestSupport.server = new PortalServer();
		ServerConfig.setServerUrl(context, TestSupport.server.start(0));
		top.performClick();
		assertTrue(waitUntil(() -> count(page) == 16));

		// a failed next page keeps the rows and tells in the footer
		TestSupport.stop();
		ListView list = list(page);
		// The footer is taken after the server stops, so its click requests the second page and
		// fails. The footer then shows the error text, and the 16 rows stay.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		assertTrue(waitUntil(() -> context.getString(R.string.str_tv_get_data_err_text).equals(loadingText(footer))));
		assertEquals(16, count(page));
	}
}
