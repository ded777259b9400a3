/*
 * Builds MeetingDetailPage from a row click on the meeting list, using ListPageTest's helpers
 * after setUp has waited for the first 16 meetings. The first test checks the fields, the long
 * text's show and hide toggle, the invited-people grid, and the previous and next buttons. The
 * second starts at the last loaded meeting, so next has to fetch the list's second page. That
 * fetch fails with the server stopped, then a tap on the loading panel retries it against a new
 * server. The counter always reads position over the total of 18, not over the 16 held.
 */
package com.belsario.meeting.business.meeting.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.core.util.ServerConfig;
import com.belsario.meeting.R;
import com.belsario.meeting.business.meeting.meetinglist.ListPage;
import com.belsario.meeting.business.meeting.meetinglist.ListPageTest;
import com.belsario.notice.NoticeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portalstub.PortalServer;

/**
 * One meeting opened from the list: its fields, the long text shown and hidden, previous and
 * next, the invited people, and the list's next page fetched (and retried) past the meetings
 * held.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingDetailPageTest {

	private Context context;
	/**
	 * Kept so open can click its rows and take the intent the click starts.
	 */
	private ListPage list;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
		NoticeTestSupport.logIn(context);
		list = ListPageTest.open();
		// The wait makes sure the detail intent carries the full first page of 16 ids.
		assertTrue(waitUntil(() -> ListPageTest.count(list) == 16));
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	/** The detail of the list's row (from 0), as the list opens it. */
	private MeetingDetailPage open(int row) {
		ListView rows = ListPageTest.list(list);
		// Position 0 is the list's header, so row r is clicked at r + 1. Row 0 gives position 1,
		// and the detail's counter shows 1/18.
		rows.performItemClick(null, row + 1, row + 1);
		Intent intent = shadowOf(list).getNextStartedActivity();
		return Robolectric.buildActivity(MeetingDetailPage.class, intent).setup().get();
	}

	private static String text(MeetingDetailPage page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheMeetingItsLongTextInvitedPeopleAndTheNextOne() throws Exception {
		MeetingDetailPage page = open(0);
		assertEquals("Semester planning", text(page, R.id.tv_meeting_detial_title));
		assertEquals("1/18", text(page, R.id.tv_meeting_count_text));
		assertEquals("会议时间：2026-12-21 09:00", text(page, R.id.tv_meeting_detail_date));
		assertEquals("会议地点：Room 201, Admin Building", text(page, R.id.tv_meeting_detail_place));
		// The count in brackets, 3, matches the three names in the invited-people grid below.
		assertEquals("Wang Fang  与会人员(3)", text(page, R.id.tv_detail_sender));

		// the long text is shortened until shown in full, and shortened again
		assertTrue(text(page, R.id.tv_meeting_detail_content).endsWith("…"));
		// The same view toggles the text: the first click shows it in full and turns its label to
		// the hide text, and the second click shortens it again.
		page.findViewById(R.id.tv_showorhide).performClick();
		assertTrue(text(page, R.id.tv_meeting_detail_content).endsWith("by the end of the month."));
		assertEquals("隐藏", text(page, R.id.tv_showorhide));
		page.findViewById(R.id.tv_showorhide).performClick();
		assertTrue(text(page, R.id.tv_meeting_detail_content).endsWith("…"));

		// the sender line opens the invited people
		page.findViewById(R.id.tv_detail_sender).performClick();
		Intent invited = shadowOf(page).getNextStartedActivity();
		// The intent from the sender click is built into its own activity, so the grid can be
		// checked while the detail stays open.
		MeetingPersonnelInvPage people = Robolectric.buildActivity(MeetingPersonnelInvPage.class, invited).setup().get();
		GridView grid = (GridView) people.findViewById(R.id.lv_mettingPersonnelInv);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("Chen Jing", grid.getAdapter().getItem(2));

		// previous does nothing on the first; next shows the second, whose text is short
		page.findViewById(R.id.bt_meeting_detail_upward).performClick();
		// On the first meeting, previous leaves the counter at 1/18.
		assertEquals("1/18", text(page, R.id.tv_meeting_count_text));
		page.findViewById(R.id.bt_meeting_detail_next).performClick();
		assertEquals("Exam arrangements", text(page, R.id.tv_meeting_detial_title));
		assertEquals("2/18", text(page, R.id.tv_meeting_count_text));
		// For short text the toggle is INVISIBLE, not GONE, so it keeps its place in the layout.
		assertEquals(View.INVISIBLE, page.findViewById(R.id.tv_showorhide).getVisibility());
		assertEquals("Zhao Lei", text(page, R.id.tv_detail_sender));
	}

	@Test
	public void fetchesTheNextPageOfTheListPastTheMeetingsHeldAndRetriesAFailure() throws Exception {
		// Row 15 is the last of the 16 loaded meetings, so the counter reads 16/18.
		MeetingDetailPage page = open(15);
		assertEquals("16/18", text(page, R.id.tv_meeting_count_text));

		// Next from 16 needs the list's second page. With the server stopped, that fetch fails and
		// the loading panel shows the error.
		TestSupport.stop();
		page.findViewById(R.id.bt_meeting_detail_next).performClick();
		assertTrue(waitUntil(() -> context.getString(R.string.str_tv_get_data_err_text)
				.equals(text(page, R.id.tv_page_inner_loading_text))));

		TestSupport.server = new PortalServer();
		ServerConfig.setServerUrl(context, TestSupport.server.start(0));
		// The panel's click retries against the new server. The counter moves to 17/18, the
		// request's page is "2", and the panel is gone.
		page.findViewById(R.id.ll_page_inner_loading).performClick();
		assertTrue(waitUntil(() -> "17/18".equals(text(page, R.id.tv_meeting_count_text))));
		assertEquals("2", TestSupport.server.lastParams.get("page"));
		assertEquals("Scholarship committee", text(page, R.id.tv_meeting_detial_title));
		assertEquals(View.GONE, page.findViewById(R.id.ll_page_inner_loading).getVisibility());

		// the last meeting has no next
		page.findViewById(R.id.bt_meeting_detail_next).performClick();
		// 18 is the total, so at 18/18 next changes nothing.
		assertEquals("18/18", text(page, R.id.tv_meeting_count_text));
		page.findViewById(R.id.bt_meeting_detail_next).performClick();
		assertEquals("18/18", text(page, R.id.tv_meeting_count_text));
	}
}
