/*
 * Robolectric tests for the two class-search pages. Grade and college load first; choosing a
 * college loads its majors, and choosing a major loads its classes. Each row stays disabled until
 * its list has arrived. Searching before a required row is chosen shows a prompt toast. The chosen
 * class either opens ClassSyllabusListPage or is returned to the caller as the activity result.
 */
package com.belsario.classsyllabus.business.classsyllabus.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.classsyllabus.R;
import com.belsario.classsyllabus.business.classsyllabus.model.ConditionManager;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The class search pages: grade, college, major and class loaded one from another from the
 * stand-in, the checks that each is chosen, and where the chosen class goes.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassSearchPagesTest {

	/**
	 * The activity under test, used by all the helpers. Each test assigns it before calling them.
	 */
	private Activity page;

	@Before
	public void setUp() throws Exception {
		TestSupport.start();
		// Clears ConditionManager's static instance field through reflection, so conditions loaded
		// by an earlier test do not carry over.
		Field instance = ConditionManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	private View row(int id) {
		return page.findViewById(id);
	}

	/**
	 * Reads the value text shown inside a condition row.
	 */
	private String value(int rowId) {
		return ((TextView) row(rowId).findViewById(R.id.tv_coursetask_search_condition_value)).getText().toString();
	}

	/** Opens a row's dialog and picks an entry, as a tap does. */
	private void choose(int rowId, int index) {
		// Tapping the row opens its dialog. The latest dialog is read right away, so nothing may
		// open another dialog between these two steps.
		row(rowId).performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_pop_condition);
		// A null view is passed, so the dialog's item listener must select by position alone.
		list.performItemClick(null, index, index);
	}

	/**
	 * Returns the latest toast, which can be an older one if the tap itself shows none.
	 */
	private String toastAfterClick(int id) {
		page.findViewById(id).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void conditionsLoadInTurnAndTheChosenClassOpensItsSyllabus() throws Exception {
		page = Robolectric.buildActivity(ClassSyllabusSearchPage.class).setup().get();
		int grade = R.id.ll_class_syllabus_search_grade, college = R.id.ll_class_syllabus_search_college;
		int major = R.id.ll_class_syllabus_search_specialty, klass = R.id.ll_class_syllabus_search_class;
		// Grade and college enable together once loaded, with the default grade "2023". Major
		// stays disabled until a college is chosen.
		assertTrue(waitUntil(() -> row(grade).isEnabled() && row(college).isEnabled()));
		assertEquals("2023", value(grade));
		assertFalse(row(major).isEnabled());
		assertEquals("请选择院系", toastAfterClick(R.id.bt_class_syllabus_search));

		// Choosing the first college loads and enables the major row; choosing the first major
		// then enables the class row.
		choose(college, 0);
		assertEquals("School of Computing", value(college));
		assertTrue(waitUntil(() -> row(major).isEnabled()));
		choose(major, 0);
		assertEquals("Software Engineering", value(major));
		assertTrue(waitUntil(() -> row(klass).isEnabled()));
		assertEquals("请选择班级", toastAfterClick(R.id.bt_class_syllabus_search));
		// The class list request carried major id "0101" and the default grade, which shows that
		// the earlier choices feed the next request.
		assertEquals("0101", TestSupport.server.lastParams.get("zysid"));
		assertEquals("2023", TestSupport.server.lastParams.get("nj"));

		// Class index 1 is the second class. Search starts the syllabus list with that class's id
		// in the classID extra.
		choose(klass, 1);
		assertEquals("SE 2023-2", value(klass));
		page.findViewById(R.id.bt_class_syllabus_search).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(ClassSyllabusListPage.class.getName(), next.getComponent().getClassName());
		assertEquals("C2023SE02", next.getStringExtra("classID"));
	}

	@Test
	public void failedConditionRequestsShowTheErrorAndKeepTheRowsClosed() throws Exception {
		// The server is stopped before the page is built, so the condition requests fail. The
		// failure text is shown and the grade and college rows stay disabled.
		TestSupport.stop();
		page = Robolectric.buildActivity(ClassSyllabusSearchPage.class).setup().get();
		TextView text = (TextView) page.findViewById(R.id.tv_page_inner_loading_text);
		assertTrue(waitUntil(() -> "加载失败，点击重试".equals(text.getText().toString())));
		assertFalse(row(R.id.ll_class_syllabus_search_grade).isEnabled());
		assertFalse(row(R.id.ll_class_syllabus_search_college).isEnabled());
	}

	@Test
	public void examQueryPageListsTheClassesAndHandsTheChosenOneBack() throws Exception {
		// Unlike the syllabus search, this page starts with no grade chosen, so the first search
		// asks for one.
		page = Robolectric.buildActivity(ClassSearchPageForExamQuery.class).setup().get();
		int grade = R.id.ll_class_search_grade_for_exam, college = R.id.ll_class_search_college_for_exam;
		int major = R.id.ll_class_search_specialty_for_exam;
		assertTrue(waitUntil(() -> row(grade).isEnabled() && row(college).isEnabled()));
		assertEquals("请选择年级", toastAfterClick(R.id.bt_class_search_for_exam));

		choose(grade, 0);
		choose(college, 0);
		// After grade and college are chosen, the major row enables; searching before a major is
		// chosen asks for one.
		assertTrue(waitUntil(() -> row(major).isEnabled()));
		assertEquals("请选择专业", toastAfterClick(R.id.bt_class_search_for_exam));
		choose(major, 0);
		ListView classes = (ListView) page.findViewById(R.id.lv_class_query_result_list_for_exam);
		// Choosing a major loads the two classes into the result list; search then shows that
		// list.
		assertTrue(waitUntil(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 2));
		page.findViewById(R.id.bt_class_search_for_exam).performClick();
		assertEquals(View.VISIBLE, classes.getVisibility());

		// Tapping class index 1 sets result code 1 with the class name in the "lqpbrn" extra and
		// finishes the page.
		classes.performItemClick(null, 1, 1);
		assertEquals(1, shadowOf(page).getResultCode());
		assertEquals("SE 2023-2", shadowOf(page).getResultIntent().getStringExtra("lqpbrn"));
		assertTrue(page.isFinishing());
	}
}
