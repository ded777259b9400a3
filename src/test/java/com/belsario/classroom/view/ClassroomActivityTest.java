/*
 * Robolectric tests for the free-classroom query. ClassroomActivity loads its campus, room-type
 * and period lists, and builds the intent for DetailActivity from the chosen values.
 * DetailActivity sends the query and lists the free rooms, or shows its no-data or error text in
 * the loading view. A logged-in user is set up before every test.
 */
package com.belsario.classroom.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.classroom.R;
import com.belsario.core.util.ServerConfig;
import com.belsario.notice.NoticeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portalstub.PortalServer;

/**
 * The free-classroom query: the form's lists from the stand-in, the query's extras, the free rooms
 * of the chosen campus, type, date and period, and the empty and failed states.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomActivityTest {

	/**
	 * Context from TestSupport.start, used to read the expected string resources.
	 */
	private Context context;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
		// Every test starts logged in; the retry test relies on this still holding after the
		// server is replaced.
		NoticeTestSupport.logIn(context);
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	private static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/**
	 * loadingId is the loading container; its inner text view shows the loading, no-data or error
	 * message that the tests compare.
	 */
	private static String loadingText(Activity page, int loadingId) {
		return ((TextView) page.findViewById(loadingId).findViewById(R.id.tv_page_inner_loading_text)).getText().toString();
	}

	private static ListView rooms(DetailActivity page) {
		return (ListView) page.findViewById(R.id.lv_classroom_detail_list);
	}

	/**
	 * Builds DetailActivity directly with fixed date and weekday extras, so only the campus, type
	 * and period vary between calls.
	 */
	private static DetailActivity detail(String campus, String type, String period) {
		Intent intent = new Intent().putExtra("sd", period).putExtra("posID", campus).putExtra("typeID", type)
				.putExtra("xqj", "2").putExtra("year", "2026").putExtra("month", "12").putExtra("day", "15");
		return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
	}

	@Test
	public void queriesTheFreeRoomsOfTheChosenCampusTypeDateAndPeriod() throws Exception {
		ClassroomActivity page = Robolectric.buildActivity(ClassroomActivity.class).setup().get();
		// Once the lists have loaded, the loading view is hidden and each field shows the first
		// entry of its list.
		assertTrue(waitUntil(() -> page.findViewById(R.id.classroom_info_loading).getVisibility() == View.GONE));
		assertEquals("North campus", text(page, R.id.classroom_query_tv_position));
		assertEquals("Lecture room", text(page, R.id.classroom_query_tv_type));
		assertEquals("Periods 1-2", text(page, R.id.classroom_query_tv_time));

		// the second campus, picked from its popup, and a date from the date picker's listener
		page.findViewById(R.id.classroom_position).performClick();
		// Picks entry 1 from the campus popup's list. A null view is passed, so the item listener
		// must work from the position alone.
		ListView choices = (ListView) page.positionPopup.getContentView().findViewById(R.id.lv_list);
		choices.performItemClick(null, 1, 1);
		assertEquals("South campus", text(page, R.id.classroom_query_tv_position));
		// The month argument 11 is zero-based, as in DatePickerDialog, so the query intent carries
		// month "12".
		page.dateListener.onDateSet(null, 2026, 11, 15);

		page.findViewById(R.id.btn_classroom_query).performClick();
		Intent query = shadowOf(page).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), query.getComponent().getClassName());
		// South campus, entry 1, maps to campus id "02".
		assertEquals("02", query.getStringExtra("posID"));
		assertEquals("1", query.getStringExtra("typeID"));
		assertEquals("12", query.getStringExtra("month"));
		assertEquals("2", query.getStringExtra("xqj")); // a Tuesday

		DetailActivity rooms = Robolectric.buildActivity(DetailActivity.class, query).setup().get();
		// South campus gives one free room. The query sent the date as year-month-day in "kssj"
		// and the period label in "ksjc".
		assertTrue(waitUntil(() -> rooms(rooms).getAdapter().getCount() == 1));
		assertEquals("2026-12-15", TestSupport.server.lastParams.get("kssj"));
		assertEquals("Periods 1-2", TestSupport.server.lastParams.get("ksjc"));

		// on the north campus a booked room is left out; another booking shows, an unknown seat count as 0
		DetailActivity north = detail("01", "1", "Periods 1-2");
		assertTrue(waitUntil(() -> rooms(north).getAdapter().getCount() == 2));
		View row = rooms(north).getAdapter().getView(0, null, rooms(north));
		assertEquals("North 101", ((TextView) row.findViewById(R.id.tv_classroom_name)).getText().toString());
		assertEquals("Periods 3-4 Mathematics", ((TextView) row.findViewById(R.id.tv_classrrom_time)).getText().toString());
		row = rooms(north).getAdapter().getView(1, null, rooms(north));
		// The second north-campus room has an unknown seat count, which is shown as 0 after the
		// label's leading space.
		assertEquals(" 座位数 0", ((TextView) row.findViewById(R.id.iv_classroom_count)).getText().toString());
	}

	@Test
	public void showsNoDataWhenEveryRoomIsBookedAndAnErrorForAnUnknownCampus() throws Exception {
		// Type "2" on campus "01" leaves no free room. The loading view shows the no-data text and
		// the list is hidden.
		DetailActivity booked = detail("01", "2", "Periods 1-2");
		assertTrue(waitUntil(() -> context.getString(R.string.str_tv_common_no_data_text)
				.equals(loadingText(booked, R.id.detail_loading))));
		assertEquals(View.GONE, rooms(booked).getVisibility());

		// Unknown campus "09" gives the error text, not the no-data text.
		DetailActivity unknown = detail("09", "1", "Periods 1-2");
		assertTrue(waitUntil(() -> context.getString(R.string.str_tv_get_data_err_text)
				.equals(loadingText(unknown, R.id.detail_loading))));
	}

	@Test
	public void showsNoDataWhenTheListsFailAndRetriesOnATap() throws Exception {
		// The server is stopped before the page is built, so the list requests fail. The page
		// shows no-data and hides the query button.
		TestSupport.stop();
		ClassroomActivity page = Robolectric.buildActivity(ClassroomActivity.class).setup().get();
		assertTrue(waitUntil(() -> context.getString(R.string.str_tv_common_no_data_text)
				.equals(loadingText(page, R.id.classroom_info_loading))));
		assertEquals(View.GONE, page.findViewById(R.id.btn_classroom_query).getVisibility());

		// a server again (the page's user stays logged in)
		TestSupport.server = new PortalServer();
		ServerConfig.setServerUrl(context, TestSupport.server.start(0));
		// Tapping the loading view retries. The query button returns and the first campus is
		// selected again.
		page.findViewById(R.id.classroom_info_loading).performClick();
		assertTrue(waitUntil(() -> page.findViewById(R.id.btn_classroom_query).getVisibility() == View.VISIBLE));
		assertEquals("North campus", text(page, R.id.classroom_query_tv_position));
	}
}
