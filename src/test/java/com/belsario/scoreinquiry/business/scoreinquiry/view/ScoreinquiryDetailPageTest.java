/*
 * Robolectric tests for the score detail page, opened with the extras the list page sends:
 * parallel arrays of score ids, course names and term codes, plus the starting position. The page
 * requests the score at that position, lays its fields out two per row, shows position/count, and
 * enables upward and next only where a neighbour exists. An empty id is shown without a request.
 * An id the server does not know gives the error text.
 */
package com.belsario.scoreinquiry.business.scoreinquiry.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.scoreinquiry.R;
import com.belsario.usercache.UserDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** ScoreinquiryDetailPage: one course's score rows, previous and next, from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScoreinquiryDetailPageTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
		// The student account is saved before every test so the page's requests carry it.
		UserDatabase.getInstance(context).saveUser("20230001", "20230001", "", "123456", "", "", "", "", "", "", "",
				"", "XS", "jw");
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	/** The extras as the list page sends them. */
	private ScoreinquiryDetailPage open(int pos, String... ids) {
		// Names and terms are generated per index, so "Course 0" and the shared term code are what
		// the page shows from the extras rather than from the reply.
		String[] names = new String[ids.length];
		String[] terms = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			names[i] = "Course " + i;
			terms[i] = "2025-2026-1";
		}
		Intent intent = new Intent(context, ScoreinquiryDetailPage.class).putExtra("idList", ids)
				.putExtra("nameList", names).putExtra("xnList", terms).putExtra("pos", pos);
		return Robolectric.buildActivity(ScoreinquiryDetailPage.class, intent).setup().get();
	}

	private static String text(ScoreinquiryDetailPage page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static LinearLayout rows(ScoreinquiryDetailPage page) {
		return (LinearLayout) page.findViewById(R.id.ll_scoreinquiry_detail);
	}

	@Test
	public void showsScoreRowsAndSteps() throws Exception {
		ScoreinquiryDetailPage page = open(0, "cj-2501", "cj-2502");
		// five fields: two a row, the last alone
		assertTrue(waitUntil(() -> rows(page).getChildCount() == 3));
		// The name comes from the nameList extra, while the course code and teacher come from the
		// server's reply.
		assertEquals("Course 0", text(page, R.id.tv_scoreinquiry_mc));
		// The term code 2025-2026-1 from xnList is expanded into the year range and term number.
		assertEquals("2025-2026学年第1学期", text(page, R.id.tv_scoreinquiry_xn));
		assertEquals("课程代码：MA201", text(page, R.id.tv_scoreinquiry_kcdm2));
		assertEquals("任课教师：Zhang Wei", text(page, R.id.tv_scoreinquiry_js));
		View last = rows(page).getChildAt(2);
		assertEquals("绩点：3.8", ((TextView) last.findViewById(R.id.tv_colum01)).getText().toString());
		// The lone fifth field leaves the second column INVISIBLE rather than GONE, so the row
		// keeps its two-column layout.
		assertEquals(View.INVISIBLE, last.findViewById(R.id.tv_colum02).getVisibility());
		assertEquals("1/2", text(page, R.id.tv_scoreinquiry_detail_title));
		// At position 0 upward is disabled.
		assertFalse(page.findViewById(R.id.bt_scoreinquiry_detail_upward).isEnabled());

		page.findViewById(R.id.bt_scoreinquiry_detail_next).performClick();
		assertTrue(waitUntil(() -> text(page, R.id.tv_scoreinquiry_kcdm2).equals("课程代码：CS201")));
		// The second score has fewer fields and fits in one row.
		assertEquals(1, rows(page).getChildCount());
		assertEquals("2/2", text(page, R.id.tv_scoreinquiry_detail_title));
		assertFalse(page.findViewById(R.id.bt_scoreinquiry_detail_next).isEnabled());
		assertTrue(page.findViewById(R.id.bt_scoreinquiry_detail_upward).isEnabled());
	}

	@Test
	public void hiddenAndUnknownScores() throws Exception {
		// a score the list sent as "" is not asked for
		ScoreinquiryDetailPage hidden = open(0, "");
		// No request is sent: the no-data toast shows at once and the loading panel is gone.
		assertEquals(hidden.getString(R.string.str_tv_get_nodata_err_text), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, hidden.findViewById(R.id.ll_page_inner_loading).getVisibility());

		// cj-0000 is unknown to the server, so the error text shows and no rows are added.
		ScoreinquiryDetailPage unknown = open(0, "cj-0000");
		String failed = unknown.getString(R.string.str_tv_get_data_err_text);
		assertTrue(waitUntil(() -> text(unknown, R.id.tv_page_inner_loading_text).equals(failed)));
		assertEquals(0, rows(unknown).getChildCount());
	}
}
