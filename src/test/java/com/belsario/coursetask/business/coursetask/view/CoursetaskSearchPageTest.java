/*
 * Drives CoursetaskSearchPage under Robolectric against the portal server that TestSupport starts
 * and logs into before each test and stops after. Each condition row's spinner is found through
 * its row id. Its option count and labels come from the adapter. After each selection, pending
 * work is given a chance to run so that dependent lists can reload. The tests cover loaded options
 * leading to a results page and its extras, a college without majors being refused, and a retry
 * from the loading panel after either the whole option load or just the major list fails.
 */
package com.belsario.coursetask.business.coursetask.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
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
import org.robolectric.shadows.ShadowToast;

/** CoursetaskSearchPage: the option lists from the stand-in, their checks, then the search. */
@RunWith(RobolectricTestRunner.class)
public class CoursetaskSearchPageTest {

	/**
	 * Set by open() or by a test that builds the activity itself; every helper reads views from
	 * it, so the helpers only work after one of these has run.
	 */
	private CoursetaskSearchPage page;

	@Before
	public void setUp() throws Exception {
		NoticeTestSupport.logIn(TestSupport.start());
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	/**
	 * All condition rows share the same inner value view id, so the row is looked up first to tell
	 * the spinners apart.
	 */
	private Spinner spinner(int rowId) {
		return (Spinner) page.findViewById(rowId).findViewById(R.id.tv_coursetask_search_condition_value);
	}

	private int count(int rowId) {
		// -1 marks a spinner whose adapter is not yet set, so a wait can tell "not loaded yet"
		// from "loaded but empty" (0), which the college test relies on.
		return spinner(rowId).getAdapter() == null ? -1 : spinner(rowId).getAdapter().getCount();
	}

	private String item(int rowId, int position) {
		return (String) spinner(rowId).getAdapter().getItem(position);
	}

	/**
	 * Waits for 3 colleges, 2 terms, 2 specialties and at least one field entry before a test
	 * acts, so a late load cannot replace a selection made afterwards.
	 */
	private void open() throws InterruptedException {
		page = Robolectric.buildActivity(CoursetaskSearchPage.class).setup().get();
		assertTrue(waitUntil(() -> count(R.id.ll_coursetask_search_college) == 3 && count(R.id.ll_coursetask_search_term) == 2
				&& count(R.id.ll_coursetask_search_specialty) == 2 && count(R.id.ll_coursetask_search_zyfx) > 0));
	}

	/**
	 * settle() lets the work started by the selection run before the next step reads the page.
	 */
	private void select(int rowId, int position) throws InterruptedException {
		spinner(rowId).setSelection(position);
		NoticeTestSupport.settle();
	}

	@Test
	public void optionsThenSearchOpensTheResults() throws Exception {
		open();
		assertEquals("0101", item(R.id.ll_coursetask_search_specialty, 0));
		assertEquals(9, count(R.id.ll_coursetask_search_semester));
		assertEquals("第3学期", item(R.id.ll_coursetask_search_semester, 3));
		// grade 2023: the placeholder and the one field open to that grade
		select(R.id.ll_coursetask_search_term, 0);
		// The field list reloads after the grade changes and drops to 2 entries, so the test waits
		// instead of reading it at once.
		assertTrue(waitUntil(() -> count(R.id.ll_coursetask_search_zyfx) == 2));
		assertEquals("010101", item(R.id.ll_coursetask_search_zyfx, 1));
		select(R.id.ll_coursetask_search_semester, 1);

		// Worked case: college position 0, specialty "0101", term position 0 (grade "2023") and
		// semester position 1 give the extras checked below.
		page.findViewById(R.id.bt_coursetask_search).performClick();
		Intent results = shadowOf(page).getNextStartedActivity();
		assertEquals(CoursetaskResultPage.class.getName(), results.getComponent().getClassName());
		assertEquals("01", results.getStringExtra("instituteName"));
		assertEquals("0101", results.getStringExtra("majorName"));
		assertEquals("Software Engineering", results.getStringExtra("majorValue"));
		// The field spinner was left at position 0, the placeholder, so zyfxmc goes out empty even
		// though a real field sits at position 1.
		assertEquals("", results.getStringExtra("zyfxmc"));
		assertEquals("2023", results.getStringExtra("grade"));
		assertEquals("1", results.getStringExtra("semester"));
		assertEquals(page.getString(R.string.str_tv_coursetask_title), results.getStringExtra("title"));
	}

	@Test
	public void collegeWithoutMajorsIsRefused() throws Exception {
		open();
		// The college at position 2 has no majors, so the specialty list empties to 0 and the
		// search button only shows the tips toast.
		select(R.id.ll_coursetask_search_college, 2);
		assertTrue(waitUntil(() -> count(R.id.ll_coursetask_search_specialty) == 0));
		page.findViewById(R.id.bt_coursetask_search).performClick();
		assertNull(shadowOf(page).getNextStartedActivity());
		assertEquals(page.getString(R.string.str_tv_all_text_tips), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedOptionsShowTheErrorAndLoadAgain() throws Exception {
		// With the server stopped before the page is built, the first option load fails, and the
		// panel shows the error text with its loading image hidden.
		TestSupport.stop();
		page = Robolectric.buildActivity(CoursetaskSearchPage.class).setup().get();
		String failed = page.getString(R.string.str_tv_get_data_err_text);
		TextView text = (TextView) page.findViewById(R.id.tv_page_inner_loading_text);
		assertTrue(waitUntil(() -> text.getText().toString().equals(failed)));
		assertEquals(View.GONE, page.findViewById(R.id.iv_page_inner_loading).getVisibility());

		// A new PortalServer on a free port (0), with the page's server URL pointed at it, so the
		// tap on the loading panel can reload the options.
		TestSupport.server = new portalstub.PortalServer();
		com.belsario.core.util.ServerConfig.setServerUrl(page, TestSupport.server.start(0));
		page.findViewById(R.id.ll_page_inner_loading).performClick();
		assertTrue(waitUntil(() -> count(R.id.ll_coursetask_search_college) == 3 && count(R.id.ll_coursetask_search_term) == 2));
	}

	@Test
	public void failedMajorsLoadAgainOnTap() throws Exception {
		// Only GetMajorList answers with an error body, so the term list still fills (2) while the
		// panel shows the error and stays visible.
		TestSupport.server.register("GetMajorList", p -> "执行错误");
		page = Robolectric.buildActivity(CoursetaskSearchPage.class).setup().get();
		String failed = page.getString(R.string.str_tv_get_data_err_text);
		TextView text = (TextView) page.findViewById(R.id.tv_page_inner_loading_text);
		assertTrue(waitUntil(() -> text.getText().toString().equals(failed) && count(R.id.ll_coursetask_search_term) == 2));
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_page_inner_loading).getVisibility());

		// Registering the class syllabus handlers replaces the failing GetMajorList answer, so the
		// retry tap loads the two specialties.
		portalstub.ClassSyllabusOperations.register(TestSupport.server);
		page.findViewById(R.id.ll_page_inner_loading).performClick();
		assertTrue(waitUntil(() -> count(R.id.ll_coursetask_search_specialty) == 2));
	}
}
