/*
 * Tests ExamarrangeTypeListPage, which keeps one list page per radio-group tab and loads each from
 * the test portal server for the user saved in the user cache. tabPage() reads the page's private
 * pageViews list by reflection, because each tab's list and state text live inside those views.
 * adapter(), row(), state() and loaded() all go through it. state() and loaded() swallow
 * exceptions, so they can be polled before a tab's views or adapter exist. The tests cover a
 * student's tabs including an empty one, a teacher's unreadable answer, and a teacher's rows with
 * and without a class name plus a failed tab.
 */
package com.belsario.examarrange.business.examarrange.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.examarrange.R;
import com.belsario.notice.NoticeTestSupport;
import com.belsario.usercache.UserDatabase;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * ExamarrangeTypeListPage: a tab per kind of arrangement, each loaded from the stand-in for the
 * logged-in student or teacher, with the empty and failed states.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamarrangeTypeListPageTest {

	private Context context;
	private ExamarrangeTypeListPage page;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	private void open() {
		page = Robolectric.buildActivity(ExamarrangeTypeListPage.class).setup().get();
	}

	/** The page of a tab, as the page built it. */
	private View tabPage(int index) throws Exception {
		// pageViews is private, so reflection is the only way shown here to reach each tab's view.
		Field field = ExamarrangeTypeListPage.class.getDeclaredField("pageViews");
		field.setAccessible(true);
		return (View) ((List) field.get(page)).get(index);
	}

	private ListAdapter adapter(int tab) throws Exception {
		return ((ListView) tabPage(tab).findViewById(R.id.lv_examarrange_list)).getAdapter();
	}

	private String state(int tab) {
		try {
			return ((TextView) tabPage(tab).findViewById(R.id.tv_examarrange_page_inner_loading_text)).getText().toString();
		} catch (Exception e) {
			return null;
		}
	}

	/** A row's text view, as the list shows it. */
	private View row(int tab, int position, int id) throws Exception {
		// Builds a fresh row view with no parent, which is enough to read its text and visibility.
		return adapter(tab).getView(position, null, null).findViewById(id);
	}

	private void clickTab(int index) {
		((RadioGroup) page.findViewById(R.id.rg_examarrage_list_examsignupType)).getChildAt(index).performClick();
	}

	private boolean loaded(int tab, int count) {
		try {
			return adapter(tab) != null && adapter(tab).getCount() == count;
		} catch (Exception e) {
			return false;
		}
	}

	@Test
	public void aStudentSeesEachKindOfExamOnItsTab() throws Exception {
		// A student user is saved here in place of the login used by the teacher tests.
		UserDatabase.getInstance(context).saveUser("20230001", "20230001", "Li Hua", "123456", "", "2026-2027", "1", "",
				"", "", "", "", "XS", "jw");
		open();
		assertEquals("考试安排", ((TextView) page.findViewById(R.id.tv_examarrage_list_title)).getText().toString());
		assertTrue(waitUntil(() -> loaded(0, 2)));
		assertEquals("Data Structures", ((TextView) row(0, 0, R.id.tv_subjectName)).getText().toString());
		assertEquals("12", ((TextView) row(0, 0, R.id.tv_examarrange_seatNum)).getText().toString());

		clickTab(1);
		assertTrue(waitUntil(() -> loaded(1, 1)));
		// The second tab loads through MakeUpExamArrange.
		assertEquals("MakeUpExamArrange", TestSupport.server.lastOperation);
		assertEquals("Programming Basics", ((TextView) row(1, 0, R.id.tv_subjectName)).getText().toString());

		clickTab(2);
		// The third tab has no rows for this student, so its state text shows the empty message.
		assertTrue(waitUntil(() -> "暂无考试安排".equals(state(2))));
	}

	@Test
	public void aTeachersUnreadableArrangementsAskForARetry() throws Exception {
		NoticeTestSupport.logIn(context);
		// The teacher answer is replaced with text that is not XML, so the first tab ends on the
		// retry text instead of a list.
		TestSupport.server.register("TeacherSuperviseArrangementSearch", p -> "not xml");
		open();
		assertTrue(waitUntil(() -> "加载失败，点击重试".equals(state(0))));
	}

	@Test
	public void aTeacherSeesTheArrangementsOnceEachWithoutAClassWhenThereIsNoneAndAFailedTab() throws Exception {
		NoticeTestSupport.logIn(context);
		open();
		assertTrue(waitUntil(() -> loaded(0, 2)));
		// Teacher requests carry type "2", and a row with a class name shows that view.
		assertEquals("2", TestSupport.server.lastParams.get("type"));
		assertEquals(View.VISIBLE, row(0, 0, R.id.tv_examarrange_teacher_bjmc).getVisibility());

		clickTab(1);
		assertTrue(waitUntil(() -> loaded(1, 1)));
		assertEquals("Calculus", ((TextView) row(1, 0, R.id.tv_teacher_subjectName)).getText().toString());
		// This row has no class name, so its class view is hidden.
		assertEquals(View.GONE, row(1, 0, R.id.tv_examarrange_teacher_bjmc).getVisibility());

		// a tap loads its tab twice (the pager's page change and the tap itself): stop lets the second
		// reply land first, or it would land on the next tab
		TestSupport.stop();
		// The server is already stopped, so both loads of the third tab fail, and the retry text
		// stays on that tab.
		clickTab(2);
		assertTrue(waitUntil(() -> "加载失败，点击重试".equals(state(2))));
	}
}
