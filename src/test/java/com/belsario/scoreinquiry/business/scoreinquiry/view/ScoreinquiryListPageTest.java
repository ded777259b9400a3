/*
 * Robolectric tests for the score list page: term headers each followed by their scores, a
 * separate block with this term's courses, a search box that filters by course name, and the
 * detail intent built on a click. logIn starts the server and saves the given account as a
 * student. open also builds the page, and emptyAndFailedStates stops the server between the pages
 * it opens. The account chooses the server's reply: one has scores, one has none and one is
 * unknown.
 */
package com.belsario.scoreinquiry.business.scoreinquiry.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.core.util.ServerConfig;
import com.belsario.scoreinquiry.R;
import com.belsario.usercache.UserDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portalstub.PortalServer;

/** ScoreinquiryListPage: this term's courses and every term's scores from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScoreinquiryListPageTest {

	private Context context;

	/**
	 * Each call starts the server again and replaces context, so callers stop the previous server
	 * first.
	 */
	private void logIn(String account) throws Exception {
		context = TestSupport.start();
		UserDatabase.getInstance(context).saveUser(account, account, "", "123456", "", "", "", "", "", "", "", "",
				"XS", "jw");
	}

	private ScoreinquiryListPage open(String account) throws Exception {
		logIn(account);
		return Robolectric.buildActivity(ScoreinquiryListPage.class).setup().get();
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	private static LinearLayout list(ScoreinquiryListPage page) {
		return (LinearLayout) page.findViewById(R.id.ll_scoreinquiry_list);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static String loadingText(ScoreinquiryListPage page) {
		return text(page.findViewById(R.id.tv_page_inner_loading_text));
	}

	@Test
	public void scoresGroupedByTermOpenTheirDetail() throws Exception {
		ScoreinquiryListPage page = open("20230001");
		// three term headers and five scores
		assertTrue(waitUntil(() -> list(page).getChildCount() == 8));
		assertEquals("2025-2026学年第1学期", text(list(page).getChildAt(0)));
		// Children run header, score, score, header, so child 4 is the first score under the
		// second header.
		View calculus = list(page).getChildAt(4);
		assertEquals("Calculus II", text(calculus.findViewById(R.id.tv_courseName)));
		// Score and credit share one text: the score, two spaces, then the credit text with 5.
		assertEquals("79  学分：5", text(calculus.findViewById(R.id.tv_scoreinquiry)));
		// this term: its header and its two courses
		LinearLayout courses = (LinearLayout) page.findViewById(R.id.ll_scoreinquiry);
		// One header plus this term's two courses.
		assertEquals(3, courses.getChildCount());
		assertEquals("2025-2026-1", text(courses.getChildAt(0)));
		assertEquals("Linear Algebra", text(courses.getChildAt(1).findViewById(R.id.tv_gradeScoreName)));
		assertEquals("2025-2026学年第1学期", text(courses.getChildAt(1).findViewById(R.id.tv_gradeScoreInquiryXN)));
		assertEquals("姓名：Li Hua", text(courses.getChildAt(1).findViewById(R.id.tv_gradeScore)));

		calculus.performClick();
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(ScoreinquiryDetailPage.class.getName(), detail.getComponent().getClassName());
		// the score hidden by "*" goes as ""
		assertArrayEquals(new String[] { "cj-2501", "cj-2502", "cj-2402", "", "cj-2401" }, detail.getStringArrayExtra("idList"));
		// pos counts scores only, skipping headers: child 4 is the third score, index 2, and the
		// empty fourth id keeps the arrays aligned.
		assertEquals(2, detail.getIntExtra("pos", -1));
		// Being parallel, xnList and nameList at index 2 describe the clicked score.
		assertEquals("2024-2025-2", detail.getStringArrayExtra("xnList")[2]);
		assertEquals("Calculus II", detail.getStringArrayExtra("nameList")[2]);
	}

	@Test
	public void searchFiltersByCourseName() throws Exception {
		ScoreinquiryListPage page = open("20230001");
		assertTrue(waitUntil(() -> list(page).getChildCount() == 8));
		EditText search = (EditText) page.findViewById(R.id.zctv_addcontact_search);
		search.setText("Calculus");
		// the two terms that hold a Calculus course, each with it
		assertEquals(4, list(page).getChildCount());
		assertEquals("2024-2025学年第2学期", text(list(page).getChildAt(0)));
		assertEquals("Calculus I", text(list(page).getChildAt(3).findViewById(R.id.tv_courseName)));
		// This term's block is emptied too, since none of its courses match.
		assertEquals(0, ((LinearLayout) page.findViewById(R.id.ll_scoreinquiry)).getChildCount());

		search.setText("Chemistry");
		// No match leaves the list empty and shows the no-data text in the loading panel.
		assertEquals(0, list(page).getChildCount());
		assertEquals(page.getString(R.string.str_tv_get_nodata_err_text), loadingText(page));

		// Clearing the search restores all eight children and hides the panel.
		page.findViewById(R.id.ib_search_delete).performClick();
		assertEquals(8, list(page).getChildCount());
		assertEquals(View.GONE, page.findViewById(R.id.ll_page_inner_loading).getVisibility());
	}

	@Test
	public void emptyAndFailedStates() throws Exception {
		// 20230002 has no scores at the server.
		ScoreinquiryListPage empty = open("20230002");
		String none = empty.getString(R.string.str_tv_get_nodata_err_text);
		assertTrue(waitUntil(() -> loadingText(empty).equals(none)));
		// Stopped so the next open can start its own server.
		TestSupport.stop();

		// 20239999 is unknown to the server, which gives the error text.
		ScoreinquiryListPage unknown = open("20239999");
		String failed = unknown.getString(R.string.str_tv_get_data_err_text);
		assertTrue(waitUntil(() -> loadingText(unknown).equals(failed)));
		TestSupport.stop();

		// no server: failed; a tap on the message loads again once the server is back
		logIn("20230001");
		// logIn starts a server only so the account can be saved; stopping it at once makes the
		// first load fail.
		TestSupport.stop();
		ScoreinquiryListPage page = Robolectric.buildActivity(ScoreinquiryListPage.class).setup().get();
		assertTrue(waitUntil(() -> loadingText(page).equals(failed)));
		// A new server replaces TestSupport.server, and its URL is stored for the context the page
		// uses, so the tap reaches it.
		TestSupport.server = new PortalServer();
		ServerConfig.setServerUrl(context, TestSupport.server.start(0));
		page.findViewById(R.id.ll_page_inner_loading).performClick();
		assertTrue(waitUntil(() -> list(page).getChildCount() == 8));
	}
}
