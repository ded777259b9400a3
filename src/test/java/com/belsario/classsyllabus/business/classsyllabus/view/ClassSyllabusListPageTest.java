/*
 * Drives ClassSyllabusListPage under Robolectric against the local portal server. setUp saves a
 * logged-in user whose year and term columns choose the courses. open builds the page for a class
 * id passed as the "classID" extra, and the tests then read the day lists out of the pager.
 * shownList finds the visible day list by matching it against page.getCurrentCourses, so it works
 * only after the page has loaded. One test walks the week view, the semester view and a course's
 * detail page; the other checks the texts shown on the loading panel.
 */
package com.belsario.classsyllabus.business.classsyllabus.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.classsyllabus.R;
import com.belsario.classsyllabus.business.classsyllabus.model.CourseInfo;
import com.belsario.usercache.UserDatabase;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * ClassSyllabusListPage: a class's courses of the user's year and term from the stand-in, by day in
 * the current week and in the semester, opening one on ClassSyllabusDetailPage.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassSyllabusListPageTest {

	private Context context;
	private ClassSyllabusListPage page;

	@Before
	public void setUp() throws Exception {
		// Every page built in this class uses the context from TestSupport.start; tearDown's
		// TestSupport.stop runs after each test.
		context = TestSupport.start();
		// A student of 2026-2027, term 1 (the login keeps year and term in these two columns).
		UserDatabase.getInstance(context).saveUser("20230001", "20230001", "Li Hua", "123456", "", "2026-2027", "1", "", "",
				"", "", "", "XS", "jw");
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	private TextView loadingText(String classId) {
		open(classId);
		return (TextView) page.findViewById(R.id.tv_page_inner_loading_text);
	}

	private void open(String classId) {
		Intent intent = new Intent(context, ClassSyllabusListPage.class).putExtra("classID", classId);
		// setup() takes the activity through create, start and resume, so loading has begun by the
		// time open returns; callers still wait for the result with waitUntil.
		page = Robolectric.buildActivity(ClassSyllabusListPage.class, intent).setup().get();
	}

	/** The day list now shown: the pager's page whose list holds the page's current courses. */
	private ListView shownList() {
		ViewPager pager = (ViewPager) page.findViewById(R.id.vp_SyllabusPageList);
		// The pager holds only some day pages as children, so the loop scans the ones present and
		// compares the first course by reference (==), not by equality; if no child matches, the
		// result is null.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.lv_curriculum_list);
			ListAdapter adapter = list.getAdapter();
			// getCurrentCourses().get(0) needs the current day to have at least one course, or it
			// throws.
			if (adapter.getCount() > 0 && adapter.getItem(0) == page.getCurrentCourses().get(0))
				return list;
		}
		return null;
	}

	private static String name(ListView list, int position) {
		// The adapter's items are cast to CourseInfo, so any other item type throws
		// ClassCastException.
		return ((CourseInfo) list.getAdapter().getItem(position)).courseName;
	}

	@Test
	public void weekAndSemesterViewsShowTheDaysCoursesAndOpenOne() throws Exception {
		open("C2023SE01");
		// The content panel turning visible marks the courses as loaded; in the week view the
		// title then matches the week-number pattern.
		assertTrue(waitUntil(() -> page.findViewById(R.id.ll_syllabus_content).getVisibility() == View.VISIBLE));
		assertTrue(((TextView) page.findViewById(R.id.tv_syllabus_list_title)).getText().toString().matches("第\\d+周"));

		// A day's radio button moves the pager to that day; Monday of the current week has two
		// courses, in the order the server returns them.
		page.findViewById(R.id.rb_Monday).performClick();
		ListView monday = shownList();
		assertEquals(2, monday.getAdapter().getCount());
		assertEquals("Data Structures", name(monday, 0));
		assertEquals("Discrete Mathematics", name(monday, 1));

		// Sunday (page 0) still shows its course after a switch to the semester view
		page.findViewById(R.id.rb_Sunday).performClick();
		page.findViewById(R.id.rb_semester).performClick();
		// After the switch to the semester view, shownList still finds Sunday's list by its first
		// course.
		assertEquals("Physical Education", name(shownList(), 0));
		page.findViewById(R.id.rb_Wednesday).performClick();
		ListView wednesday = shownList();
		assertEquals("学期课表", ((TextView) page.findViewById(R.id.tv_syllabus_list_title)).getText().toString());
		assertEquals("College English", name(wednesday, 0));
		assertEquals("Data Structures", name(wednesday, 1));

		// performItemClick(null, 1, 1) taps the second Wednesday row, and the intent it starts
		// carries that course's id under "SelectedCourseId".
		wednesday.performItemClick(null, 1, 1);
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals("SE101", detail.getStringExtra("SelectedCourseId"));
		// The detail page is built from the captured intent and shows "2/2", the second of that
		// day's two courses; its up button steps back to "1/2" and the first course.
		ClassSyllabusDetailPage detailPage = Robolectric.buildActivity(ClassSyllabusDetailPage.class, detail).setup().get();
		TextView count = (TextView) detailPage.findViewById(R.id.tv_course_count_text);
		assertEquals("2/2", count.getText().toString());
		assertEquals("Data Structures", ((TextView) detailPage.findViewById(R.id.tv_course_name_text)).getText().toString());
		assertEquals("A102", ((TextView) detailPage.findViewById(R.id.tv_course_position)).getText().toString());
		detailPage.findViewById(R.id.bt_syllabus_detail_upword).performClick();
		assertEquals("1/2", count.getText().toString());
		assertEquals("College English", ((TextView) detailPage.findViewById(R.id.tv_course_name_text)).getText().toString());
	}

	@Test
	public void aClassWithoutCoursesOrAnUnknownClassShowsItOnTheLoadingPanel() throws Exception {
		// Both cases end on the loading panel: a class with no courses shows the no-data text, and
		// an unknown class shows the load-failed text that asks for a tap to retry.
		TextView empty = loadingText("C2023SE02");
		assertTrue(waitUntil(() -> "暂无数据".equals(empty.getText().toString())));
		TextView unknown = loadingText("NO-SUCH-CLASS");
		assertTrue(waitUntil(() -> "加载失败，点击重试".equals(unknown.getText().toString())));
	}
}
