/*
 * Tests EmailReceiverListPage, the picker that EmailEditPage opens to choose receivers, against
 * the test portal server. setUp clears the node cache in the EmailDataHolder singleton, so each
 * test loads the tree afresh instead of seeing nodes left by an earlier test. labels() flattens
 * the visible nodes into "label;" strings. row() builds a row view from the adapter so its name or
 * check box can be clicked. done() presses OK, checks RESULT_OK and returns the result intent. The
 * tests cover expanding a department and handing back ticked nodes, searching by name, and
 * retrying a failed load.
 */
package com.belsario.email.business.email.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.email.R;
import com.belsario.email.business.email.view.adapter.EmailListAdapter2;
import com.belsario.email.data.cache.EmailDataHolder;
import com.belsario.notice.NoticeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** EmailReceiverListPage: the department tree, opening a department, search, ticking and handing back. */
@RunWith(RobolectricTestRunner.class)
public class EmailReceiverListPageTest {

	private EmailReceiverListPage page;

	@Before
	public void setUp() throws Exception {
		NoticeTestSupport.logIn(TestSupport.start());
		EmailDataHolder.getInstance().nodes.clear();
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	private EmailListAdapter2 rows() {
		return (EmailListAdapter2) ((ListView) page.findViewById(R.id.lv_email_receiver)).getAdapter();
	}

	private String labels() {
		StringBuilder sb = new StringBuilder();
		// rows() is checked on each pass, so the result is "" while no adapter is set.
		for (int i = 0; rows() != null && i < rows().getCount(); i++)
			sb.append(rows().getNode(i).getLabel()).append(';');
		return sb.toString();
	}

	private View row(int position) {
		return rows().getView(position, null, (ListView) page.findViewById(R.id.lv_email_receiver));
	}

	private Intent done() {
		page.findViewById(R.id.bt_email_receiver_ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		return shadowOf(page).getResultIntent();
	}

	@Test
	public void opensADepartmentAndHandsBackTheTickedOnes() throws Exception {
		page = Robolectric.buildActivity(EmailReceiverListPage.class).setup().get();
		assertTrue(waitUntil(() -> "Teaching Office;Library;".equals(labels())));
		// A top-level department row shows its member count in brackets after the name.
		assertEquals("Teaching Office (4)", ((TextView) row(0).findViewById(R.id.tv_email_receiver_name)).getText());

		// Tapping a department's name expands it in place: its sub-department and two people are
		// inserted after it, requested with depnum "D01".
		row(0).findViewById(R.id.tv_email_receiver_name).performClick();
		assertTrue(waitUntil(() -> "Teaching Office;Exam Section;Wang Fang;Zhou Min;Library;".equals(labels())));
		assertEquals("D01", TestSupport.server.lastParams.get("depnum"));
		// a whole department and one person
		row(1).findViewById(R.id.cb_email_receiver).performClick();
		row(3).findViewById(R.id.cb_email_receiver).performClick();
		// The parent's state changes to 1 once some children are ticked, yet only the ticked nodes
		// are returned, in list order, as "1-D02" for the department and "2-T1002" for the person.
		assertEquals(1, rows().getNode(0).state);
		Intent data = done();
		assertArrayEquals(new String[] { "1-D02", "2-T1002" }, data.getStringArrayExtra("idList"));
		assertArrayEquals(new String[] { "Exam Section", "Zhou Min" }, data.getStringArrayExtra("nameList"));
	}

	@Test
	public void searchesByName() throws Exception {
		page = Robolectric.buildActivity(EmailReceiverListPage.class).setup().get();
		assertTrue(waitUntil(() -> "Teaching Office;Library;".equals(labels())));
		((EditText) page.findViewById(R.id.et_email_search)).setText("li");
		page.findViewById(R.id.bt_email_search).performClick();
		// Either order is accepted for the two matches.
		assertTrue(waitUntil(() -> "Sun Li;Liu Yang;".equals(labels()) || "Liu Yang;Sun Li;".equals(labels())));
		row(0).findViewById(R.id.cb_email_receiver).performClick();
		// Ticking the first match returns exactly one id.
		assertEquals(1, done().getStringArrayExtra("idList").length);
	}

	@Test
	public void aFailedLoadCanBeRetried() throws Exception {
		TestSupport.stop();
		page = Robolectric.buildActivity(EmailReceiverListPage.class).setup().get();
		TextView state = (TextView) page.findViewById(R.id.tv_page_inner_loading_text);
		assertTrue(waitUntil(() -> page.getString(R.string.str_tv_get_data_err_clickrefresh_text).equals(state.getText().toString())));
		// The failed load also shows a non-empty toast.
		assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);

		// The server is started and logged in again, then a tap on the loading panel retries and
		// hides the panel once the tree is shown.
		NoticeTestSupport.logIn(TestSupport.start());
		page.findViewById(R.id.ll_page_inner_loading).performClick();
		assertTrue(waitUntil(() -> "Teaching Office;Library;".equals(labels())));
		assertEquals(View.GONE, page.findViewById(R.id.ll_page_inner_loading).getVisibility());
	}
}
