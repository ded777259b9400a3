/*
 * Tests the query-by-date flow for the teacher syllabus: a form that checks academy, teacher name
 * and a date range against the term, and a list page that groups lessons under each date. setUp
 * logs in, saves type 3 as the chosen syllabus type and builds the query page from the intent
 * SyllabusManager starts. The query helper picks both dates, presses query and returns the latest
 * toast, so a validation message comes back as a string and a valid query as null. The list helper
 * builds the started list page and waits until it has either rows or a message.
 */
package com.belsario.teachersyllabus.business.datesyllabus.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.af.af_syllabus.SyllabusManager;
import com.belsario.af.af_syllabus.SyllabusMorePage;
import com.belsario.notice.NoticeTestSupport;
import com.belsario.teachersyllabus.R;
import com.belsario.teachersyllabus.business.syllabus.view.SyllabusDetailPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The syllabus by date: academy, teacher and dates checked against the term, then the lessons given on each date. */
@RunWith(RobolectricTestRunner.class)
public class DateSyllabusQueryPageTest {
	private Context context;
	private DateSyllabusQueryPage page;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
		NoticeTestSupport.logIn(context);
		// Type 3 must be saved before SyllabusManager runs, as the manager reads it to choose this
		// page.
		SyllabusMorePage.saveType(context, 3);
		Intent next = shadowOf(Robolectric.buildActivity(SyllabusManager.class).setup().get()).getNextStartedActivity();
		page = Robolectric.buildActivity(DateSyllabusQueryPage.class, next).setup().get();
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** Picks both dates (months from 0) through the date rows, then asks for the query. */
	private String query(int fromMonth, int fromDay, int toMonth, int toDay) {
		page.findViewById(R.id.rl_datesyllabus_query_date1).performClick();
		page.onDatePicked(2026, fromMonth, fromDay);
		page.findViewById(R.id.rl_datesyllabus_query_date2).performClick();
		page.onDatePicked(2026, toMonth, toDay);
		page.findViewById(R.id.btn_datesyllabus_query).performClick();
		// Null when no toast has been shown since the last ShadowToast.reset.
		return ShadowToast.getTextOfLatestToast();
	}

	private DateSyllabusListPage list() throws Exception {
		DateSyllabusListPage list = Robolectric.buildActivity(DateSyllabusListPage.class, shadowOf(page).getNextStartedActivity()).setup().get();
		// Stops waiting either when the loading view is gone or when it shows any message, so both
		// the rows and the failure cases return.
		assertTrue(waitUntil(() -> list.findViewById(R.id.datesyllabus_list_loading).getVisibility() == View.GONE
				|| !((TextView) list.findViewById(R.id.tv_page_inner_loading_text)).getText().toString().isEmpty()));
		return list;
	}

	@Test
	public void checksTheFormThenListsTheLessonsByDate() throws Exception {
		assertTrue(waitUntil(() -> page.findViewById(R.id.ll_query_entity).getVisibility() == View.VISIBLE));
		assertEquals("所选日期不能超过本学期范围（2026.9.7-2027.1.10）", text(R.id.tv_datesyllabus_query_tip1));

		// the academy is chosen from the portal's list, reset, and chosen again
		assertEquals("请选择学院", query(8, 7, 8, 9));
		// Index 0 selects the first academy from the list the page loaded.
		new AcademyChoiceListener(page).onItemSelected(0);
		assertEquals("School of Computing", text(R.id.tv_datesyllabus_query_academy));
		// The delete button clears the academy, so the same query fails again until one is chosen.
		page.findViewById(R.id.ib_datesyllabus_query_academy_delete).performClick();
		assertEquals("请选择学院", query(8, 7, 8, 9));
		new AcademyChoiceListener(page).onItemSelected(0);

		// dates outside the term, in the wrong order, more than a week apart
		assertEquals("所选日期不能超过本学期范围", query(8, 1, 8, 3));
		assertEquals("开始日期不能大于结束日期", query(8, 9, 8, 7));
		// 7 to 14 September differ by exactly seven days and are still rejected.
		assertEquals("日期间隔不能超过7天", query(8, 7, 8, 14));

		// Monday to Wednesday of the first week: the academy's lessons, by date
		ShadowToast.reset();
		assertNull(query(8, 7, 8, 9));
		DateSyllabusListPage list = list();
		assertEquals("School of Computing", TestSupport.server.lastParams.get("schoolname"));
		LinearLayout items = (LinearLayout) list.findViewById(R.id.ll_datesyllabus_list);
		assertEquals(4, items.getChildCount()); // two dates, each with its header
		// Index 3 is the first lesson under the second date header, the lesson on 9 September.
		View wednesday = items.getChildAt(3);
		assertEquals("Data Structures", ((TextView) wednesday.findViewById(R.id.tv_datesyllabus_item_title)).getText().toString());
		assertEquals("第1-18周  周3（第3,4节）", ((TextView) wednesday.findViewById(R.id.tv_datesyllabus_item_time)).getText().toString());

		// a lesson's detail, with the academy and assessment rows
		wednesday.performClick();
		SyllabusDetailPage detail = Robolectric.buildActivity(SyllabusDetailPage.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("CS101", ((TextView) detail.findViewById(R.id.tv_course_code_text)).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_course_academy).getVisibility());
		assertEquals(1, ((LinearLayout) detail.findViewById(R.id.ll_course_time_detail)).getChildCount());

		// a teacher without lessons on those dates
		((EditText) page.findViewById(R.id.et_datesyllabus_query_teacher)).setText("Zhao Lei");
		query(8, 7, 8, 9);
		list = list();
		assertEquals("Zhao Lei", TestSupport.server.lastParams.get("teaname"));
		assertEquals(context.getString(R.string.str_tv_no_data_text), ((TextView) list.findViewById(R.id.tv_page_inner_loading_text)).getText().toString());

		// the portal is down
		TestSupport.stop();
		query(8, 7, 8, 9);
		list = list();
		assertEquals(context.getString(R.string.str_tv_get_data_err_text), ((TextView) list.findViewById(R.id.tv_page_inner_loading_text)).getText().toString());
	}

	@Test
	public void anUnreadableTermStartAsksForARetry() throws Exception {
		// The term-start request answers with text that is not XML, so the form cannot be set up.
		TestSupport.server.register("GetKXDYTJK", p -> "not xml");
		// Built without an intent, after the handler is registered, so the new page's first load
		// uses it.
		page = Robolectric.buildActivity(DateSyllabusQueryPage.class).setup().get();
		assertTrue(waitUntil(() -> "查询条件初始化失败，点击重试".equals(text(R.id.tv_page_inner_loading_text))));
	}

	@Test
	public void failedConditionsAskForARetry() throws Exception {
		// the academies and the term cannot be loaded
		TestSupport.stop();
		page = Robolectric.buildActivity(DateSyllabusQueryPage.class).setup().get();
		assertTrue(waitUntil(() -> "查询条件初始化失败，点击重试".equals(text(R.id.tv_page_inner_loading_text))));
	}
}
