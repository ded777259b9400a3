/*
 * Tests the exam query flow against the test portal server: ExamQueryPage collects a class and a
 * date range, ExamListPage fetches the exams for them, and ExamDetailPage shows one exam. pickDate
 * clicks a date row and then calls the page's date listener directly, in place of the dialog.
 * queryToast presses query and returns the refusal toast. list() builds ExamListPage straight from
 * extras, so its empty and failed states can be tested without the query page.
 */
package com.belsario.examquery.business.examquery.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.core.common.KeyEncryptor;
import com.belsario.examquery.R;
import com.belsario.examquery.business.examquery.model.ExamInfo;
import com.belsario.notice.NoticeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The exam query: the conditions and their checks on ExamQueryPage, the class from the class search
 * page, the exams found on ExamListPage from the stand-in, one exam on ExamDetailPage.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamQueryPageTest {

	private Context context;
	private ExamQueryPage page;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
		NoticeTestSupport.logIn(context);
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	/** Picks a date on the start or end row's picker, month counted from 0 as the picker does. */
	private void pickDate(int row, int year, int month, int day) {
		// Both rows share the single datePickerListener field, so the row is clicked first and the
		// date is then fed to the listener as if it had been picked.
		page.findViewById(row).performClick();
		page.datePickerListener.onDateSet(null, year, month, day);
	}

	private String queryToast() {
		// Used only for the checks that refuse a query, where a toast is the only visible outcome.
		page.findViewById(R.id.btn_exam_query).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	private ExamListPage list(String className, int startDay, int endDay) {
		// Month 11 means the twelfth month, because the picker counts months from 0.
		Intent intent = new Intent(context, ExamListPage.class).putExtra("classname", className)
				.putExtra("startYear", 2026).putExtra("startMonth", 11).putExtra("startDay", startDay)
				.putExtra("endYear", 2026).putExtra("endMonth", 11).putExtra("endDay", endDay);
		return Robolectric.buildActivity(ExamListPage.class, intent).setup().get();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void theChosenClassAndDatesFindItsExamsAndOneOpens() throws Exception {
		page = Robolectric.buildActivity(ExamQueryPage.class).setup().get();
		page.findViewById(R.id.rl_exam_query_class).performClick();
		// The class is picked on another module's search page, which is started with request code
		// 1.
		ShadowActivity.IntentForResult search = shadowOf(page).getNextStartedActivityForResult();
		assertEquals("com.belsario.classsyllabus.business.classsyllabus.view.ClassSearchPageForExamQuery",
				search.intent.getComponent().getClassName());
		assertEquals(1, search.requestCode);
		// The result goes back with code 1, an empty lqpbrid and the class name as lqpbrn, and the
		// name then appears on the class row.
		shadowOf(page).receiveResult(search.intent, 1, new Intent().putExtra("lqpbrid", "").putExtra("lqpbrn", "SE 2023-1"));
		assertEquals("SE 2023-1", text(page.findViewById(R.id.tv_exam_query_class_name)));

		// Worked: start day 20 after end day 14 is refused first.
		pickDate(R.id.rl_exam_query_date1, 2026, 11, 20);
		pickDate(R.id.rl_exam_query_date2, 2026, 11, 14);
		assertEquals("开始日期不能大于结束日期", queryToast());
		// Start day 1 to end day 14 is 13 days apart, which breaks the 7-day limit.
		pickDate(R.id.rl_exam_query_date1, 2026, 11, 1);
		assertEquals("日期间隔不能超过7天", queryToast());
		// Day 14 to day 18 is 4 days apart and passes both checks, so the query starts
		// ExamListPage.
		pickDate(R.id.rl_exam_query_date1, 2026, 11, 14);
		pickDate(R.id.rl_exam_query_date2, 2026, 11, 18);
		page.findViewById(R.id.btn_exam_query).performClick();
		Intent found = shadowOf(page).getNextStartedActivity();
		assertEquals(ExamListPage.class.getName(), found.getComponent().getClassName());
		assertEquals("SE 2023-1", found.getStringExtra("classname"));

		ExamListPage listPage = Robolectric.buildActivity(ExamListPage.class, found).setup().get();
		ListView exams = (ListView) listPage.findViewById(R.id.lv_exam_list);
		assertTrue(waitUntil(() -> exams.getVisibility() == View.VISIBLE));
		assertEquals(2, exams.getAdapter().getCount());
		// The key joins the fields with "&", leaving the empty ones blank, and is then encrypted;
		// the picker's month 11 appears as 12 in the dates.
		assertEquals(KeyEncryptor.getInstance().encrypt("&SE 2023-1&&2026-12-14&2026-12-18"),
				TestSupport.server.lastParams.get("strKey"));
		View row = exams.getAdapter().getView(0, null, exams);
		assertEquals("Data Structures", text(row.findViewById(R.id.tv_exam_item_title)));
		assertEquals("A101", text(row.findViewById(R.id.tv_exam_item_position)));

		// Tapping the first exam starts ExamDetailPage, whose first detail row holds the date and
		// the time range.
		exams.performItemClick(null, 0, 0);
		Intent detail = shadowOf(listPage).getNextStartedActivity();
		ExamDetailPage detailPage = Robolectric.buildActivity(ExamDetailPage.class, detail).setup().get();
		assertEquals("Data Structures", text(detailPage.findViewById(R.id.tv_exam_name)));
		View time = ((android.view.ViewGroup) detailPage.findViewById(R.id.ll_exam_detail)).getChildAt(0);
		assertEquals("2026-12-14 09:00-11:00", text(time.findViewById(R.id.tv_value)));
	}

	@Test
	public void noExamsOrAnUnknownClassShowOnTheStatePanel() throws Exception {
		// Days 1 to 7 hold no exams for this class, so the panel shows the no-data text.
		TextView empty = (TextView) list("SE 2023-1", 1, 7).findViewById(com.belsario.R.id.tv_page_inner_loading_text);
		assertTrue(waitUntil(() -> "暂无数据".equals(empty.getText().toString())));
		// An unknown class makes the load fail, so the panel shows the retry text instead.
		TextView failed = (TextView) list("No such class", 14, 18).findViewById(com.belsario.R.id.tv_page_inner_loading_text);
		assertTrue(waitUntil(() -> "加载失败，点击重试".equals(failed.getText().toString())));
	}
}
