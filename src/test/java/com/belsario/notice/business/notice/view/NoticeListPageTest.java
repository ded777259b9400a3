package com.belsario.notice.business.notice.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.belsario.TestSupport;
import com.belsario.notice.NoticeTestSupport;
import com.belsario.notice.business.notice.entity.NoticeDetail;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * NoticeListPage hands the list over to TheNoticePage; its controller (types, then each type's
 * notices) still loads from the stand-in when asked for a notice type.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeListPageTest {

	private NoticeListPage page;

	@Before
	public void setUp() throws Exception {
		Context context = TestSupport.start();
		NoticeTestSupport.logIn(context);
		page = Robolectric.buildActivity(NoticeListPage.class).setup().get();
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	private List<String> titles() {
		List<String> titles = new ArrayList<String>();
		for (Object o : page.getItems())
			titles.add(((NoticeDetail) o).getTitle());
		return titles;
	}

	@Test
	public void opensTheNoticePageAndLoadsATypesNotices() throws Exception {
		// NoticeListPage starts TheNoticePage and finishes as soon as it is created. The rest of
		// the test drives its controller directly on the finishing page.
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(TheNoticePage.class.getName(), next.getComponent().getClassName());
		assertTrue(page.isFinishing());

		// academic notices: the types, then every academic notice in one list
		page.selectNoticeType("2");
		// getItems() stays null until a reply is applied, so a non-null value marks the load as
		// done.
		assertTrue(waitUntil(() -> page.getItems() != null));
		assertEquals("jw_exam", page.getCurrentCategoryId());
		// Type "2" loads every notice of the first category in one list, three here, with no
		// paging.
		assertEquals(List.of("Final exam timetable", "Make-up exam registration",
				"Course selection for the spring term"), titles());

		// opening the second notice hands the list to the detail page
		page.openDetail(1);
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(NoticeDetailPage.class.getName(), detail.getComponent().getClassName());
		// openDetail(1) is the second notice: index 1 of the ids is "jw-302".
		assertEquals(1, detail.getIntExtra("n_index", -1));
		assertEquals("jw-302", detail.getStringArrayExtra("n_id")[1]);
		assertEquals("2", detail.getStringExtra("type"));
	}

	/** Reloads the list for a type and waits for its notices. */
	private void reload(String type) throws Exception {
		page.setCurrentCategoryId(type);
		page.reloadList();
		assertTrue(waitUntil(() -> page.getItems() != null));
	}

	/** Reloads the list for a type (after a list was shown) and waits for a retry to be asked. */
	private void reloadFailing(String type) throws Exception {
		page.setCurrentCategoryId(type);
		page.reloadList();
		// An empty type, an error reply and a failed request all leave the items null and ask for
		// a retry. None of them shows an empty list.
		assertTrue(waitUntil(() -> page.isRetryPending()));
		assertNull(page.getItems());
	}

	@Test
	public void officeNoticesThenEmptyTypeErrorReplyAndFailedRequest() throws Exception {
		// office notices: the first type's first page of 9, more to come (11 in the type)
		page.selectNoticeType("1");
		assertTrue(waitUntil(() -> page.getItems() != null));
		assertEquals("oa_school", page.getCurrentCategoryId());
		// The page size is 9: the 11 notices of oa_school give a first page of 9 with 2 left,
		// hence isAppending().
		assertEquals(9, page.getItems().size());
		assertEquals("Winter break arrangements", titles().get(0));
		assertTrue(page.isAppending());

		// a type without notices
		reloadFailing("oa_archive");

		// Reloading a good type between the failures shows that a failure does not stick to later
		// loads.
		reload("oa_school");
		assertEquals(9, page.getItems().size());

		// a type the portal does not know: the error reply
		reloadFailing("no_such_type");
		// The unknown type is still sent as asked; the failure comes from the server's error
		// reply.
		assertEquals("no_such_type", TestSupport.server.lastParams.get("type"));

		reload("oa_school");
		assertEquals(9, page.getItems().size());

		// the portal is down
		TestSupport.stop();
		reloadFailing("oa_dept");
	}
}
