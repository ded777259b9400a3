/*
 * Robolectric tests of MH_MsgpubPage, run against the PortalServer kept in TestSupport.server.
 * Each test builds the activity afresh after setUp has started the server and saved a logged-in
 * user, and tearDown stops the server. The first test adds campus news records on the server so
 * that they fill more than one page, then checks the tabs, the paging flag, the picture strip, the
 * detail intent and the picture tab. The other two tests check the tab ids for another saved user
 * and the error panel when no server answers. Results come from background requests, so every
 * check on them goes through waitUntil.
 */
package com.belsario.newsnotice.business.mhnewsnotice.view;

import static com.belsario.newsnotice.business.mhnewsnotice.view.MhNewsNoticeListPageTest.row;
import static com.belsario.newsnotice.business.mhnewsnotice.view.MhNewsNoticeListPageTest.stateText;
import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.belsario.TestSupport;
import com.belsario.notice.NoticeTestSupport;
import com.belsario.usercache.UserDatabase;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.w3c.dom.Element;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MH_MsgpubPageTest {

	private MH_MsgpubPage page;

	@Before
	public void setUp() throws Exception {
		// TestSupport.start returns the Context that logIn needs, and the user must be saved
		// before a page is built because the tab ids depend on the saved user.
		NoticeTestSupport.logIn(TestSupport.start());
	}

	@After
	public void tearDown() {
		// failedRequestShowsTheError has already called stop, so stop runs a second time for that
		// test.
		TestSupport.stop();
	}

	@Test
	public void listsCampusNewsWithPicturesAndOpensOne() throws Exception {
		// ten campus news: a first page of nine, so the campus tab's paging moves on
		Element last = (Element) TestSupport.server.records("portalNews").stream()
				.filter(e -> "cn-204".equals(e.getAttribute("id"))).findFirst().get();
		// Six deep copies of cn-204 are each inserted before it, giving the order cn-205 … cn-210
		// then cn-204, so the records ahead of cn-204 keep their positions.
		for (int i = 5; i <= 10; i++) {
			Element copy = (Element) last.cloneNode(true);
			// Only ids below 10 get a padded zero: i=5 gives "cn-2"+"0"+5 = "cn-205", while i=10
			// gives "cn-210".
			copy.setAttribute("id", "cn-2" + (i < 10 ? "0" : "") + i);
			last.getParentNode().insertBefore(copy, last);
		}
		// setup() runs create, start and resume; the first request runs in the background, so its
		// results are awaited further down.
		page = Robolectric.buildActivity(MH_MsgpubPage.class).setup().get();
		RadioGroup tabs = (RadioGroup) page.findViewById(R.id.rg_notice_type1);
		// For the user saved by logIn the two tab ids are 10 and 19; the student test sees 6 and
		// 10.
		assertEquals(List.of(10, 19), List.of(tabs.getChildAt(0).getId(), tabs.getChildAt(1).getId()));
		assertTrue(waitUntil(() -> page.getNotices() != null));
		assertEquals(9, page.getNotices().size());
		// Nine of the ten campus records are shown, so the page expects a further page.
		assertTrue(page.isHasMore());
		LinearLayout pictures = (LinearLayout) page.findViewById(R.id.ll_sceneryList);
		// The picture views arrive asynchronously, so the test waits until both are added.
		assertTrue(waitUntil(() -> pictures.getChildCount() == 2));

		ListView list = (ListView) page.findViewById(R.id.lv_newslist);
		// The intent carries the whole id array. Element 2 is still cn-203 because the copies went
		// in after it.
		list.performItemClick(row(list, 2), 2, 2);
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(MhNewsNoticeDetailPage.class.getName(), detail.getComponent().getClassName());
		assertEquals("cn-203", detail.getStringArrayExtra("n_id")[2]);
		// n_type is the id of the checked tab (10).
		assertEquals(10, detail.getIntExtra("n_type", 0));

		// the picture tab lists the picture news
		tabs.getChildAt(1).performClick();
		assertTrue(waitUntil(() -> page.getNotices() != null));
		// Switching tabs sends a different type code, which lastParams records as it reached the
		// server.
		assertEquals("0101312", TestSupport.server.lastParams.get("type"));
		assertEquals("pic-301", page.getNoticeIds()[0]);
		assertEquals(1, page.getAdapter().getCount());
		// The ListView wraps the page's adapter in a HeaderViewListAdapter because extra rows
		// surround the notices; after the switch it still wraps that same adapter.
		assertEquals(page.getAdapter(), ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter());
	}

	@Test
	public void studentsGetTheirOwnTypes() throws Exception {
		// The role code in the second-to-last field is XS, where logIn saves JS, and this changes
		// the tab ids the page builds.
		UserDatabase.getInstance(RuntimeEnvironment.getApplication()).saveUser("20230001", "20230001", "Li Hua",
				"123456", "", "", "", "", "", "", "", "", "XS", "mh");
		page = Robolectric.buildActivity(MH_MsgpubPage.class).setup().get();
		RadioGroup tabs = (RadioGroup) page.findViewById(R.id.rg_notice_type1);
		assertEquals(List.of(6, 10), List.of(tabs.getChildAt(0).getId(), tabs.getChildAt(1).getId()));
	}

	@Test
	public void failedRequestShowsTheError() throws Exception {
		// Stopping the server before the page is built makes its very first request fail.
		TestSupport.stop();
		page = Robolectric.buildActivity(MH_MsgpubPage.class).setup().get();
		// stateText gives null while the panel is hidden, so the literal is compared first and the
		// check cannot throw.
		assertTrue(waitUntil(() -> "加载失败，点击刷新".equals(stateText(page, R.id.ll_page_inner_loading1))));
		assertTrue(page.isEmptyResult());
	}
}
