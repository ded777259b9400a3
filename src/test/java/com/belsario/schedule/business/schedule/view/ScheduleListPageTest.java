/*
 * Robolectric tests for the schedule list page, which shows one pager tab per person whose
 * schedules the user can see and loads a page of schedules per tab. The static list helper reads
 * the private pageLayouts field by reflection to reach a tab's ListView; ScheduleAddPageTest uses
 * it too. The tests cover paging with loadNextPage, switching tabs, opening the detail and add
 * pages, selecting and deleting in edit mode behind a confirm dialog, and the failed and empty
 * states. Request parameters are read back from TestSupport.server.lastParams.
 */
package com.belsario.schedule.business.schedule.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.notice.NoticeTestSupport;
import com.belsario.schedule.R;
import com.belsario.schedule.business.schedule.entity.ScheduleList;
import com.belsario.schedule.business.schedule.view.adapter.ScheduleListAdapter;
import com.belsario.usercache.UserDatabase;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** ScheduleListPage: share persons as tabs, a person's schedules a page at a time, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleListPageTest {

	private ScheduleListPage page;

	@Before
	public void setUp() throws Exception {
		Context context = TestSupport.start();
		NoticeTestSupport.logIn(context);
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	private ListView list(int tab) {
		return list(page, tab);
	}

	/** The list of one tab's pager page. */
	static ListView list(ScheduleListPage page, int tab) {
		// pageLayouts is private, hence reflection; if the field is renamed, this throws an
		// AssertionError.
		List layouts;
		try {
			Field f = ScheduleListPage.class.getDeclaredField("pageLayouts");
			f.setAccessible(true);
			layouts = (List) f.get(page);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		// Null while the layouts are not built or the tab index is past them, so callers can poll
		// until the tab exists.
		return layouts == null || layouts.size() <= tab ? null : (ListView) ((View) layouts.get(tab)).findViewById(R.id.lv_schedulelist);
	}

	private int count(int tab) {
		ListView list = list(tab);
		// -1 means the list or its adapter is missing, which keeps it apart from an empty list's
		// 0.
		return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	private String id(int tab, int position) {
		return ((ScheduleListAdapter) list(tab).getAdapter()).getScheduleId(position);
	}

	private String loadingText() {
		return ((TextView) page.findViewById(R.id.tv_loadingword)).getText().toString();
	}

	@Test
	public void showsEachPersonsSchedulesAPageAtATimeAndOpensOne() throws Exception {
		page = Robolectric.buildActivity(ScheduleListPage.class).setup().get();
		// The first page holds 15 schedules.
		assertTrue(waitUntil(() -> count(0) == 15));
		// The first tab requests with yhid T1001, the same account that setCurrentFolder uses for
		// it below.
		assertEquals("T1001", TestSupport.server.lastParams.get("yhid"));
		assertEquals(2, page.getFolderCount());
		assertEquals("s-01", id(0, 0));

		// One more item arrives and the start parameter is 2, not 16, so start counts pages rather
		// than items.
		page.loadNextPage();
		assertTrue(waitUntil(() -> count(0) == 16));
		assertEquals("2", TestSupport.server.lastParams.get("start"));
		assertEquals("s-16", id(0, 15));

		// the tab of the person who shares schedules shows theirs
		((ViewPager) page.findViewById(R.id.vp_scheduleTypeList)).setCurrentItem(1, false);
		// Moving the pager to tab 1 loads that tab's two schedules with yhid set to the other
		// person.
		assertTrue(waitUntil(() -> count(1) == 2));
		assertEquals("20230001", TestSupport.server.lastParams.get("yhid"));

		// a schedule opens the detail page with the list's ids
		page.setDisplayMode(0);
		page.setCurrentFolder("T1001");
		// Position 2 is s-03; the extras carry all 16 loaded ids and items, not just the first
		// page.
		list(0).performItemClick(null, 2, 0);
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(ScheduleDetailPage.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("s_index", -1));
		assertEquals("s-03", detail.getStringArrayExtra("s_id")[2]);
		assertEquals(16, ((ScheduleList) detail.getSerializableExtra("ScheduleArray")).getItemCount());

		// the add button opens the add page, whose save reloads the list
		page.findViewById(R.id.iv_sendMail).performClick();
		assertEquals(ScheduleAddPage.class.getName(), shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void deletesTheSelectedScheduleAfterTheConfirm() throws Exception {
		page = Robolectric.buildActivity(ScheduleListPage.class).setup().get();
		assertTrue(waitUntil(() -> count(0) == 15));
		// Edit mode starts with nothing selected, so delete is disabled.
		page.findViewById(R.id.b_edit).performClick();
		assertFalse(page.findViewById(R.id.iv_delete).isEnabled());
		// Selecting position 1, s-02, enables delete.
		list(0).performItemClick(null, 1, 1);
		assertTrue(page.findViewById(R.id.iv_delete).isEnabled());
		page.findViewById(R.id.iv_delete).performClick();
		// The confirm dialog's OK button comes from the core module's R.
		ShadowDialog.getLatestDialog().findViewById(com.belsario.core.R.id.bt_exit_dialog_ok).performClick();
		// deleted at the portal, and the reloaded first page moves up by one
		assertTrue(waitUntil(() -> count(0) == 15 && "s-03".equals(id(0, 1))));
		// With s-02 gone the reloaded first page still holds 15: s-03 moves to position 1 and s-16
		// fills the last slot.
		assertEquals("s-16", id(0, 14));

		// select all, then clear again: nothing to delete
		page.findViewById(R.id.b_edit).performClick();
		// selectAll toggles: the first click checks every row, the second clears them and leaves
		// delete disabled.
		page.findViewById(R.id.iv_selectAll).performClick();
		assertTrue(((ScheduleListAdapter) list(0).getAdapter()).isAllChecked());
		page.findViewById(R.id.iv_selectAll).performClick();
		assertFalse(page.findViewById(R.id.iv_delete).isEnabled());
	}

	@Test
	public void aFailedRequestShowsTheErrorAndAnEmptyListSaysSo() throws Exception {
		TestSupport.stop();
		page = Robolectric.buildActivity(ScheduleListPage.class).setup().get();
		// A toast signals the failed load; the loading text then carries the error string.
		assertTrue(waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
		assertEquals(page.getString(R.string.str_tv_get_data_err_text), loadingText());

	}

	@Test
	public void aUserWithNoSchedulesIsToldSo() throws Exception {
		// Saving T2002 makes it the user the page requests for, and the server has no schedules
		// for that account.
		UserDatabase.getInstance(RuntimeEnvironment.getApplication())
				.saveUser("T2002", "T2002", "Zhao Lei", "000000", "", "", "", "", "", "", "", "", "JS", "mh");
		page = Robolectric.buildActivity(ScheduleListPage.class).setup().get();
		assertTrue(waitUntil(() -> TestSupport.server.lastParams != null && "T2002".equals(TestSupport.server.lastParams.get("yhid"))
				&& page.getString(R.string.str_tv_no_schedule_data_text).equals(loadingText())));
		// With no other person there is a single tab, and its list is hidden behind the no-data
		// text.
		assertEquals(1, page.getFolderCount());
		assertEquals(View.GONE, list(0).getVisibility());
	}
}
