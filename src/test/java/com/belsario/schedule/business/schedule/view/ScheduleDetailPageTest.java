/*
 * Robolectric tests for the schedule detail page, opened with the three extras the list sends: the
 * id array, the index to show and the ScheduleList of items. The page loads the selected id from
 * the server and shows its theme, times and content with an index/count label. The next and upward
 * buttons step through the id array. A second test opens it with the server stopped, checks the
 * failure text, then retries by tapping once the server and login are back.
 */
package com.belsario.schedule.business.schedule.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.notice.NoticeTestSupport;
import com.belsario.schedule.R;
import com.belsario.schedule.business.schedule.entity.ScheduleItem;
import com.belsario.schedule.business.schedule.entity.ScheduleList;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** ScheduleDetailPage: one schedule from the portal, previous and next over the list's ids, reload. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleDetailPageTest {

	private ScheduleDetailPage page;

	@Before
	public void setUp() throws Exception {
		Context context = TestSupport.start();
		NoticeTestSupport.logIn(context);
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	/** Opens the page as the list does, on the second of the first three schedules. */
	private void open() {
		// A raw List, as setItems is given here; each item's title is "title " plus its id, so the
		// themes asserted later can only have come from the server's reply.
		List items = new ArrayList();
		String[] ids = { "s-01", "s-02", "s-03" };
		for (String id : ids)
			items.add(new ScheduleItem(id, "title " + id, "2026-12-01 08:00", "", "", ""));
		ScheduleList list = new ScheduleList();
		list.setItems(items);
		// s_index 1 selects s-02, the second of three, which is why the label reads 2/3.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleDetailPage.class)
				.putExtra("s_id", ids).putExtra("s_index", 1).putExtra("ScheduleArray", list);
		page = Robolectric.buildActivity(ScheduleDetailPage.class, intent).setup().get();
	}

	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheScheduleAndMovesToTheNextAndPrevious() throws Exception {
		open();
		// The wait is on the content text; the other fields are then read without waiting.
		assertTrue(waitUntil(() -> "Notes on course review.".equals(text(R.id.tv_schedule_detail_content))));
		assertEquals("Course review", text(R.id.tv_schedule_detial_theme));
		assertEquals("2026-12-02 09:00", text(R.id.tv_schedule_detail_start_time));
		assertEquals("2026-12-02 10:30", text(R.id.tv_schedule_detail_end_time));
		assertEquals("2/3", text(R.id.tv_schedule_detail_count_text));

		// Next moves from index 1 to index 2.
		page.findViewById(R.id.bt_schedule_detail_next).performClick();
		assertTrue(waitUntil(() -> "Thesis defence".equals(text(R.id.tv_schedule_detial_theme))));
		page.findViewById(R.id.bt_schedule_detail_next).performClick();
		// The label is checked without a wait, while the theme above needed one for the reply.
		assertEquals("3/3", text(R.id.tv_schedule_detail_count_text));
		// Two upward clicks from index 2 reach index 0, shown as 1/3.
		page.findViewById(R.id.bt_schedule_detail_upward).performClick();
		page.findViewById(R.id.bt_schedule_detail_upward).performClick();
		assertEquals("1/3", text(R.id.tv_schedule_detail_count_text));
		assertTrue(waitUntil(() -> "Department meeting".equals(text(R.id.tv_schedule_detial_theme))));
	}

	@Test
	public void aFailedLoadCanBeRetried() throws Exception {
		// Stopped before opening, so the first load fails.
		TestSupport.stop();
		open();
		assertTrue(waitUntil(() -> page.getString(R.string.str_tv_get_data_err_text).equals(text(R.id.tv_page_inner_loading_text))));
		assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);

		// A new server is started and the user logged in again before the retry.
		NoticeTestSupport.logIn(TestSupport.start());
		// A tap on the loading panel repeats the load of the same schedule.
		page.findViewById(R.id.ll_page_inner_loading).performClick();
		assertTrue(waitUntil(() -> "Notes on course review.".equals(text(R.id.tv_schedule_detail_content))));
	}
}
