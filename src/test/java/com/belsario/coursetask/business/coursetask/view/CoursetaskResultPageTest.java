/*
 * Opens CoursetaskResultPage with the search conditions as extras, as the search page sends them.
 * It checks the result list, opening a detail, the marked row after returning, the all-semesters
 * case, and empty and failed searches. The list's first row is a header of the conditions, so
 * adapter counts include it and task rows start at position 1. populateItems makes the ListView
 * create its child rows so that getChildAt can read them.
 */
package com.belsario.coursetask.business.coursetask.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.coursetask.R;
import com.belsario.notice.NoticeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** CoursetaskResultPage: the course tasks found for the conditions the search page sends. */
@RunWith(RobolectricTestRunner.class)
public class CoursetaskResultPageTest {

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

	/** The extras as CoursetaskSearchFun.searchResults puts them. */
	private CoursetaskResultPage open(String majorValue, String grade, String semester) {
		// Institute and major codes stay fixed; majorValue, grade and semester vary between tests
		// and decide what the server returns.
		Intent intent = new Intent(context, CoursetaskResultPage.class).putExtra("instituteName", "01")
				.putExtra("majorName", "0701").putExtra("zyfxmc", "").putExtra("majorValue", majorValue)
				.putExtra("grade", grade).putExtra("semester", semester).putExtra("title", "课程任务");
		return Robolectric.buildActivity(CoursetaskResultPage.class, intent).setup().get();
	}

	private static ListView list(CoursetaskResultPage page) {
		return (ListView) page.findViewById(R.id.lv_coursetask_result);
	}

	private static String loadingText(CoursetaskResultPage page) {
		return ((TextView) page.findViewById(R.id.tv_page_inner_loading_text)).getText().toString();
	}

	@Test
	public void tasksFoundOpenTheirDetail() throws Exception {
		CoursetaskResultPage page = open("Applied Mathematics", "2023", "1");
		// the conditions header and two tasks
		assertTrue(waitUntil(() -> list(page).getAdapter() != null && list(page).getAdapter().getCount() == 3));
		shadowOf(list(page)).populateItems();
		TextView header = (TextView) list(page).getChildAt(0).findViewById(R.id.tv_grade);
		assertEquals("年级: 2023", header.getText().toString());
		TextView name = (TextView) list(page).getChildAt(2).findViewById(R.id.tv_coursetaskName);
		assertEquals("Programming Basics", name.getText().toString());

		// Position 2 is the second task. The detail is started for a result with every task id in
		// "idList" and "idPos" 1, the list position minus the header row.
		shadowOf(list(page)).performItemClick(2);
		Intent detail = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(CoursetaskDetailPage.class.getName(), detail.getComponent().getClassName());
		assertArrayEquals(new String[] { "ct-101", "ct-102" }, detail.getStringArrayExtra("idList"));
		assertEquals(1, detail.getIntExtra("idPos", -1));

		// back from the detail at its first task: that row is marked
		shadowOf(page).receiveResult(detail, Activity.RESULT_OK, new Intent().putExtra("coursetaskDetailPos", "0"));
		shadowOf(list(page)).populateItems();
		assertEquals(context.getResources().getColor(R.color.color_coursetask_selected),
				((android.graphics.drawable.ColorDrawable) list(page).getChildAt(1).getBackground()).getColor());

		// the top bar's back goes back to the search
		page.findViewById(R.id.btn_common_back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void allSemestersSendsNoSemester() throws Exception {
		// The all-semesters label gives five rows, the header plus four tasks, and sends an empty
		// "inTerm".
		CoursetaskResultPage page = open("Applied Mathematics", "2023", "全部学期");
		assertTrue(waitUntil(() -> list(page).getAdapter() != null && list(page).getAdapter().getCount() == 5));
		assertEquals("", TestSupport.server.lastParams.get("inTerm"));
	}

	@Test
	public void emptyAndFailedSearches() throws Exception {
		// Semester 8 finds nothing and ends on the no-task text; an unknown major fails with the
		// load-error text.
		CoursetaskResultPage empty = open("Applied Mathematics", "2023", "8");
		String none = empty.getString(R.string.str_tv_no_coursetask_data_text);
		assertTrue(waitUntil(() -> loadingText(empty).equals(none)));

		CoursetaskResultPage unknown = open("No Such Major", "2023", "1");
		String failed = unknown.getString(R.string.str_tv_get_data_err_text);
		assertTrue(waitUntil(() -> loadingText(unknown).equals(failed)));
		// a tap on the message searches again
		unknown.findViewById(R.id.ll_page_inner_loading).performClick();
		// The tap shows the loading text at once, during the click, before the retried search
		// fails again.
		assertEquals(unknown.getString(R.string.str_tv_loading_text), loadingText(unknown));
		assertTrue(waitUntil(() -> loadingText(unknown).equals(failed)));
	}
}
