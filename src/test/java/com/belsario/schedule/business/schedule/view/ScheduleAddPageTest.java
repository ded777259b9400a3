/*
 * Robolectric tests for the page that adds a schedule. They fill the theme, date, start and end
 * times and content, then check each validation message in turn, a successful save and its effect
 * on the list page, and a save that fails because the server is stopped. The date and time pickers
 * are bypassed by calling the page's onDateSet and onTimeSet directly. pickTime first touches the
 * target field so the page can tell which of the two time fields the next onTimeSet fills.
 * Requests are read back from TestSupport.server's lastOperation and lastParams.
 */
package com.belsario.schedule.business.schedule.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.core.util.ServerConfig;
import com.belsario.notice.NoticeTestSupport;
import com.belsario.schedule.R;
import com.belsario.schedule.business.schedule.view.adapter.ScheduleListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** ScheduleAddPage: theme, date and times from the pickers, the checks, save and the list's reload. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleAddPageTest {

	private ScheduleAddPage page;

	@Before
	public void setUp() throws Exception {
		Context context = TestSupport.start();
		NoticeTestSupport.logIn(context);
		// no new-mail check as a page opens: the requests counted are the schedule's own
		ServerConfig.setPushEnabled(context, false);
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	private void pickTime(int field, int hour, int minute) {
		// The touch-down on the field comes before onTimeSet; the later checks show the page keeps
		// start and end apart this way.
		page.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		page.onTimeSet(null, hour, minute);
	}

	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private void saveExpecting(int message) {
		page.findViewById(R.id.bt_schedule_add_save).performClick();
		assertEquals(page.getString(message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savesTheNewScheduleAndTheListShowsIt() throws Exception {
		// The list page is built first so that its add button produces the intent that opens this
		// page, and so that its result handling can be checked afterwards.
		ScheduleListPage list = Robolectric.buildActivity(ScheduleListPage.class).setup().get();
		// list is the package-visible helper from ScheduleListPageTest; it returns null until the
		// first tab's layout exists, hence both null checks.
		assertTrue(waitUntil(() -> ScheduleListPageTest.list(list, 0) != null
				&& ScheduleListPageTest.list(list, 0).getAdapter() != null));
		ListView listView = ScheduleListPageTest.list(list, 0);
		list.findViewById(R.id.iv_sendMail).performClick();
		// The add page is started for a result, and the same intent is handed back to the list
		// with RESULT_OK at the end.
		Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
		page = Robolectric.buildActivity(ScheduleAddPage.class, add).setup().get();

		((EditText) page.findViewById(R.id.ed_schedule_add_theme)).setText("Open day rehearsal");
		// The month argument is zero-based: 10 is shown as month 11.
		page.onDateSet(null, 2026, 10, 30);
		assertEquals("2026-11-30", text(R.id.tv_schedule_add_date_select));
		// Hours and minutes are zero-padded: 9 and 5 show as 09:05.
		pickTime(R.id.tv_schedule_add_start_time, 9, 5);
		pickTime(R.id.tv_schedule_add_end_time, 11, 0);
		assertEquals("09:05", text(R.id.tv_schedule_add_start_time));
		((EditText) page.findViewById(R.id.ed_schedule_add_content)).setText("Main hall");
		page.findViewById(R.id.bt_schedule_add_save).performClick();
		// Saving is asynchronous; the page finishes only after the server replies.
		assertTrue(waitUntil(() -> page.isFinishing()));
		assertEquals("addSchedule", TestSupport.server.lastOperation);
		// The end time goes out in the endtime parameter in the same HH:mm form as the field.
		assertEquals("11:00", TestSupport.server.lastParams.get("endtime"));
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertEquals(page.getString(R.string.msg_schedule_save_succes), ShadowToast.getTextOfLatestToast());

		// back on the list, the result reloads it with the new schedule first
		shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
		// The reload has to put the added schedule, id new-1, at position 0 of the ListView kept
		// from before the add page opened.
		assertTrue(waitUntil(() -> "new-1".equals(((ScheduleListAdapter) listView.getAdapter()).getScheduleId(0))));
	}

	@Test
	public void checksEachFieldBeforeSaving() throws Exception {
		// Opened without the list's intent; each saveExpecting below shows the first check still
		// failing, in the order theme, length, date, start, end.
		page = Robolectric.buildActivity(ScheduleAddPage.class).setup().get();
		saveExpecting(R.string.msg_write_schedule_theme);
		((EditText) page.findViewById(R.id.ed_schedule_add_theme)).setText("x".repeat(51));
		saveExpecting(R.string.msg_schedule_theme_too_long);
		((EditText) page.findViewById(R.id.ed_schedule_add_theme)).setText("Staff meeting");
		saveExpecting(R.string.msg_write_schedule_date);
		// Month 11 is December in the zero-based form.
		page.onDateSet(null, 2026, 11, 20);
		saveExpecting(R.string.msg_write_schedule_start_time);

		// an end time needs a start time before it
		pickTime(R.id.tv_schedule_add_end_time, 10, 0);
		assertEquals(page.getString(R.string.msg_schedule_starttime_not_null), ShadowToast.getTextOfLatestToast());
		pickTime(R.id.tv_schedule_add_start_time, 9, 30);
		saveExpecting(R.string.msg_write_schedule_end_time);
		// An end time equal to the start is refused like an earlier one, and the end field is left
		// empty.
		pickTime(R.id.tv_schedule_add_end_time, 9, 30);
		assertEquals(page.getString(R.string.msg_schedule_starttime_early_endtime), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(R.id.tv_schedule_add_end_time));
		// None of the refused attempts reached the server.
		assertNull(TestSupport.server.lastOperation);

		// a failed save tells why and leaves the page
		pickTime(R.id.tv_schedule_add_end_time, 10, 0);
		// With the server stopped the save fails; the page still finishes, with RESULT_CANCELED
		// and a non-empty toast.
		TestSupport.stop();
		page.findViewById(R.id.bt_schedule_add_save).performClick();
		assertTrue(waitUntil(() -> page.isFinishing()));
		assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
	}
}
