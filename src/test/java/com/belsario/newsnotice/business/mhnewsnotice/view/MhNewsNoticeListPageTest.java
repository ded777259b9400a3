/*
 * Robolectric tests of MhNewsNoticeListPage against the PortalServer in TestSupport.server,
 * covering the type tabs, paging through the "more" row, opening a notice, an empty type, job
 * posts and the per-type cache. The failure test stops the server and then puts in a new one
 * through restartServer, to check the error panel and the retry from it. It then does the same for
 * the "more" row. The row and stateText helpers are package-visible and static, so
 * MH_MsgpubPageTest reuses them.
 */
package com.belsario.newsnotice.business.mhnewsnotice.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.core.util.ServerConfig;
import com.belsario.newsnotice.business.mhnewsnotice.entity.NoticeItem;
import com.belsario.notice.NoticeTestSupport;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portalstub.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class MhNewsNoticeListPageTest {

	private Context context;
	private MhNewsNoticeListPage page;

	@Before
	public void setUp() throws Exception {
		// The context is kept so that restartServer can store the new server's URL.
		context = TestSupport.start();
		NoticeTestSupport.logIn(context);
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	/** The list's n-th row or, past the notices, its "more" row. */
	static View row(ListView list, int position) {
		// Passing null as convertView makes the adapter build a fresh row on every call, which
		// shows the current state of that position. Position 9, just after nine notices, is the
		// "more" row.
		return list.getAdapter().getView(position, null, list);
	}

	static String stateText(android.app.Activity page, int panel) {
		View state = page.findViewById(panel);
		// Returns null while the panel is hidden, so a test can assert that the panel has gone.
		return state.getVisibility() == View.VISIBLE
				? ((TextView) state.findViewById(R.id.tv_page_inner_loading_text)).getText().toString() : null;
	}

	private List titles() {
		List list = new java.util.ArrayList();
		// getNotices must be non-null here, or the loop throws; the callers only use it after
		// waiting for the notices.
		for (Object o : page.getNotices())
			list.add(((NoticeItem) o).getTitle());
		return list;
	}

	@Test
	public void loadsTypesPagesMoreAndOpensANotice() throws Exception {
		page = Robolectric.buildActivity(MhNewsNoticeListPage.class).setup().get();
		RadioGroup tabs = (RadioGroup) page.findViewById(R.id.rg_notice_type);
		// The user saved by logIn gets three tabs; the student test sees two.
		assertEquals(3, tabs.getChildCount());
		assertTrue(waitUntil(() -> page.getNotices() != null));
		// With no tab chosen, the page starts on type 6.
		assertEquals(6, page.getNoticeType());
		assertEquals("010131401", TestSupport.server.lastParams.get("type"));
		assertEquals(9, page.getNotices().size());
		assertTrue(page.isHasMore());
		ListView list = (ListView) page.findViewById(R.id.lv_newslist);
		// The first row's title has a marker prefix in front of the notice title.
		assertEquals("[置顶]Library opening hours in the holidays",
				((TextView) row(list, 0).findViewById(R.id.tv_notice_item_title)).getText().toString());

		// the "more" row loads the second page, the last
		row(list, 9).performClick();
		// Nine on the first page plus two on the second gives 11.
		assertTrue(waitUntil(() -> page.getNotices().size() == 11));
		// start counts pages, not rows: the second page is "2" even though nine rows came before
		// it.
		assertEquals("2", TestSupport.server.lastParams.get("start"));
		// The second page was the last, so no further "more" row is expected.
		assertFalse(page.isHasMore());
		assertEquals("Spring festival duty roster", titles().get(10));

		// Position 1 becomes n_index 1, and n_id holds every loaded id.
		list.performItemClick(row(list, 1), 1, 1);
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(MhNewsNoticeDetailPage.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getIntExtra("n_index", -1));
		assertEquals("pn-102", detail.getStringArrayExtra("n_id")[1]);
		assertEquals(6, detail.getIntExtra("n_type", 0));

		// a column without notices, then the job posts of the academic system
		tabs.check(7);
		// Type 7 has no notices and shows the empty text in the loading panel.
		assertTrue(waitUntil(() -> "暂无通知".equals(stateText(page, R.id.ll_page_inner_loading))));
		tabs.check(9);
		// getNotices can still hold a list from earlier, so the wait also checks that the type has
		// changed to 9.
		assertTrue(waitUntil(() -> page.getNotices() != null && page.getNoticeType() == 9));
		assertEquals("GetPostList", TestSupport.server.lastOperation);
		assertEquals(List.of("Final exam timetable", "Make-up exam registration", "Course selection for the spring term"), titles());

		// back on the first type: its notices come from the cache, without a request
		TestSupport.server.lastOperation = null;
		// The assertions that follow have no wait. The cached list, 11 rows including the appended
		// second page, is restored during the check call.
		tabs.check(6);
		assertEquals(11, page.getNotices().size());
		assertEquals(null, TestSupport.server.lastOperation);
	}

	@Test
	public void failedRequestShowsTheErrorAndATapRetries() throws Exception {
		TestSupport.stop();
		page = Robolectric.buildActivity(MhNewsNoticeListPage.class).setup().get();
		assertTrue(waitUntil(() -> "加载失败，点击刷新".equals(stateText(page, R.id.ll_page_inner_loading))));

		// The new server is needed because the old one was stopped. The retry must reach a server
		// that answers.
		restartServer();
		// A tap on the error panel retries the first page.
		page.findViewById(R.id.ll_page_inner_loading).performClick();
		assertTrue(waitUntil(() -> page.getNotices() != null));
		assertEquals(9, page.getNotices().size());
		assertEquals(null, stateText(page, R.id.ll_page_inner_loading));

		// the next page fails: the "more" row says so, and a tap asks for the same page again
		TestSupport.stop();
		ListView list = (ListView) page.findViewById(R.id.lv_newslist);
		// The server is down, so this request for page 2 fails.
		row(list, 9).performClick();
		// A fresh "more" row is built, and its text shows the failure once the reply has been
		// handled.
		TextView more = (TextView) row(list, 9).findViewById(R.id.tv_more);
		assertTrue(waitUntil(() -> "加载失败，点击刷新".equals(more.getText().toString())));
		restartServer();
		row(list, 9).performClick();
		assertTrue(waitUntil(() -> page.getNotices().size() == 11));
		// The retry asks again for page 2 and does not move on to a third page.
		assertEquals("2", TestSupport.server.lastParams.get("start"));
	}

	private void restartServer() throws Exception {
		PortalServer server = new PortalServer();
		TestSupport.server = server;
		// Port 0 leaves the choice of a free port to the system. The returned URL is saved so the
		// page's next request goes to this server.
		ServerConfig.setServerUrl(context, server.start(0));
	}

	@Test
	public void studentsGetTheirOwnTypes() throws Exception {
		com.belsario.usercache.UserDatabase.getInstance(context).saveUser("20230001", "20230001", "Li Hua", "123456",
				"", "", "", "", "", "", "", "", "XS", "mh");
		page = Robolectric.buildActivity(MhNewsNoticeListPage.class).setup().get();
		RadioGroup tabs = (RadioGroup) page.findViewById(R.id.rg_notice_type);
		// The XS user gets only types 6 and 10.
		assertEquals(2, tabs.getChildCount());
		assertArrayEquals(new int[] { 6, 10 }, new int[] { tabs.getChildAt(0).getId(), tabs.getChildAt(1).getId() });
	}
}
