/*
 * Exercises the student and teacher syllabus list from login through SyllabusManager to the list
 * and detail pages, under Robolectric. open saves a user, lets SyllabusManager start the next
 * activity and builds SyllabusListPage from that very intent, so the page gets the extras the
 * manager set. The tests then switch between the week and semester views, pick days, open
 * SyllabusDetailPage from the intents the list starts, and check the failure messages. Helpers
 * turn courses into "name section" strings and find the pager page whose list holds a given list
 * of courses.
 */
package com.belsario.syllabus.business.syllabus.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.af.af_syllabus.SyllabusManager;
import com.belsario.af.af_syllabus.SyllabusMorePage;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.UserInfo;
import com.belsario.syllabus.R;
import com.belsario.syllabus.business.syllabus.model.CourseInfo;
import com.belsario.usercache.UserDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The student's syllabus: opened by SyllabusManager, loaded from the stand-in, week and semester views, detail. */
@RunWith(RobolectricTestRunner.class)
public class SyllabusListPageTest {
	/**
	 * Set by setUp from TestSupport.start; used to save users and to read string resources.
	 */
	private Context context;
	/**
	 * Set by open; the failure test replaces it with a page built without an intent.
	 */
	private SyllabusListPage page;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	/** Logs the user (XS student, JS teacher) in and opens the syllabus as the app centre does, through SyllabusManager. */
	private void open(String account, String userType) {
		UserDatabase.getInstance(context).saveUser(account, account, "User", "123456", "", "", "", "", "", "", "",
				"", userType, "mh");
		SyllabusManager manager = Robolectric.buildActivity(SyllabusManager.class).setup().get();
		// The assertion checks that the manager chose the list page before the test builds that
		// page from the same intent.
		Intent next = shadowOf(manager).getNextStartedActivity();
		assertEquals(SyllabusListPage.class.getName(), next.getComponent().getClassName());
		page = Robolectric.buildActivity(SyllabusListPage.class, next).setup().get();
	}

	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/**
	 * Renders each CourseInfo as "name section" so whole lists compare as strings; an element of
	 * any other type throws ClassCastException.
	 */
	private List<String> names(List courses) {
		List<String> names = new ArrayList<String>();
		for (Object o : courses)
			names.add(((CourseInfo) o).courseName + " " + ((CourseInfo) o).section);
		return names;
	}

	/** The list of the pager's page that shows the given courses. */
	private ListView listShowing(List courses) {
		ViewPager pager = (ViewPager) page.findViewById(R.id.vp_SyllabusPageList);
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView lv = (ListView) pager.getChildAt(i).findViewById(R.id.lv_curriculum_list);
			// Matches on identity of the first item, so only a page whose adapter holds the same
			// CourseInfo object counts; an empty courses list throws on get(0).
			if (lv.getAdapter().getCount() > 0 && lv.getAdapter().getItem(0) == courses.get(0))
				return lv;
		}
		// Reached when no child of the pager shows the courses, for example when the pager does
		// not hold that day's page.
		throw new AssertionError("no page shows " + names(courses));
	}

	@Test
	public void weekAndSemesterViewsAndACoursesDetail() throws Exception {
		open("20230001", "XS");
		assertTrue(waitUntil(() -> page.findViewById(R.id.ll_syllabus_content).getVisibility() == View.VISIBLE));
		// lastParams holds the parameters of the latest request, so the syllabus request must have
		// carried the account as xh.
		assertEquals("20230001", TestSupport.server.lastParams.get("xh"));
		// In week view the title is a week number, matched with \d+ rather than a fixed week so
		// the test does not depend on today's date.
		assertTrue(text(R.id.rtv_syllabus_list_title).matches("第\\d+周"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_bottom_item).getVisibility());

		// Monday of the current week: two courses, sorted by section
		page.findViewById(R.id.rb_Monday).performClick();
		assertEquals(List.of("Data Structures 1,2", "Linear Algebra 5,6"), names(page.getDisplayCourses()));
		ListView monday = listShowing(page.getDisplayCourses());
		// Position 1 is the second course by section; a null convertView makes the adapter build a
		// fresh row.
		View row = monday.getAdapter().getView(1, null, monday);
		assertEquals("Linear Algebra", ((TextView) row.findViewById(R.id.tv_syllabus_name)).getText().toString());
		assertEquals("6", ((TextView) row.findViewById(R.id.tv_end_section)).getText().toString());
		// Sunday (page 0) still shows its course after a switch to the semester view
		page.findViewById(R.id.rb_Sunday).performClick();
		((RadioButton) page.findViewById(R.id.rb_semester)).setChecked(true);
		// Sunday is the pager's page 0, an edge the semester switch must still fill.
		assertEquals(List.of("Swimming 1,2"), names(page.getDisplayCourses()));
		listShowing(page.getDisplayCourses());
		((RadioButton) page.findViewById(R.id.rb_week)).setChecked(true);

		// the detail of Monday's second course, then back to the first
		page.findViewById(R.id.rb_Monday).performClick();
		// Position 1 opens the detail for Monday's second course; the view argument is not needed,
		// so null is passed.
		page.onItemClick(monday, null, 1, 1);
		Intent intent = shadowOf(page).getNextStartedActivity();
		SyllabusDetailPage detail = Robolectric.buildActivity(SyllabusDetailPage.class, intent).setup().get();
		// "2/2" reads as the second of that day's two courses.
		assertEquals("2/2", ((TextView) detail.findViewById(R.id.tv_course_count_text)).getText().toString());
		assertEquals("MA102", ((TextView) detail.findViewById(R.id.tv_course_code_text)).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.operation_prompt_image).getVisibility());
		// The upward button steps back to the previous course, here the first, which isFirstCourse
		// then confirms.
		detail.findViewById(R.id.bt_syllabus_detail_upword).performClick();
		assertEquals("Data Structures", ((TextView) detail.findViewById(R.id.tv_course_name_text)).getText().toString());
		assertTrue(detail.isFirstCourse());
		// the prompt shows on the first visit only
		detail = Robolectric.buildActivity(SyllabusDetailPage.class, intent).setup().get();
		assertEquals(View.GONE, detail.findViewById(R.id.operation_prompt_image).getVisibility());

		// the semester view: every slot of Friday's course, in one row per section, one course with two time slots
		((RadioButton) page.findViewById(R.id.rb_semester)).setChecked(true);
		assertEquals("学期", text(R.id.rtv_syllabus_list_title));
		page.findViewById(R.id.rb_Friday).performClick();
		List friday = page.getDisplayCourses();
		// The course appears once per time slot in the display list, yet the adapter below merges
		// both slots into one row.
		assertEquals(List.of("Operating Systems 1,2", "Operating Systems 1,2"), names(friday));
		ListView list = listShowing(friday);
		assertEquals(1, list.getAdapter().getCount());
		row = list.getAdapter().getView(0, null, list);
		// The row joins the section once with each slot's weeks and room, in the order the slots
		// come.
		assertEquals("第1,2节  1-8周 A203  10-18周 A101",
				((TextView) row.findViewById(R.id.tv_syllabus_teacher_name_item)).getText().toString());
		page.onItemClick(list, null, 0, 0);
		detail = Robolectric.buildActivity(SyllabusDetailPage.class, shadowOf(page).getNextStartedActivity()).setup().get();
		// With one course there is nothing to step to, so the up and next controls are hidden, and
		// both time slots get a row.
		assertEquals(View.GONE, detail.findViewById(R.id.ll_up_next).getVisibility());
		assertEquals(2, ((android.widget.LinearLayout) detail.findViewById(R.id.ll_course_time_detail)).getChildCount());

		// the other syllabus types
		page.findViewById(R.id.tv_more).performClick();
		assertEquals(SyllabusMorePage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		// Opening the other syllabus types also finishes the list page.
		assertTrue(page.isFinishing());
	}

	@Test
	public void aTeachersOwnWeekListsTheLessonsTheTeacherTeaches() throws Exception {
		open("T1001", "JS");
		assertTrue(waitUntil(() -> page.findViewById(R.id.ll_syllabus_content).getVisibility() == View.VISIBLE));
		// A teacher's request carries the user type, JS here, rather than the student account.
		assertEquals("JS", TestSupport.server.lastParams.get("usertype"));
		page.findViewById(R.id.rb_Wednesday).performClick();
		assertEquals(List.of("Data Structures 3,4"), names(page.getDisplayCourses()));
	}

	@Test
	public void emptyUnknownStudentAndFailedRequest() throws Exception {
		// a class without courses
		open("20230003", "XS");
		// A class without courses ends in the no-data text rather than an error.
		assertTrue(waitUntil(() -> text(R.id.tv_page_inner_loading_text).equals("暂无数据")));

		// a student the portal does not know: the portal's error text
		UserInfo.getInstance().setAccount("20239999");
		page = Robolectric.buildActivity(SyllabusListPage.class).setup().get();
		assertTrue(waitUntil(() -> text(R.id.tv_page_inner_loading_text).equals(ErrorHandler.MSG_SERVER_ERROR)));

		// the portal is down; a tap on the message tries again
		TestSupport.stop();
		page.findViewById(R.id.ll_page_inner_loading).performClick();
		assertEquals(context.getString(R.string.str_tv_loading_text), text(R.id.tv_page_inner_loading_text));
		assertTrue(waitUntil(() -> text(R.id.tv_page_inner_loading_text).equals(ErrorHandler.MSG_TIMEOUT)));
	}
}
