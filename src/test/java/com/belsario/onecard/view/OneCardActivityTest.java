/*
 * Robolectric tests drive the card page against the portal server that TestSupport.start launches.
 * They check the balance text, the record list for a date range, the refusal of a reversed range,
 * and the error and retry states. Every test starts the server in setUp and stops it in tearDown.
 * query builds the activity once, then sets the two date buttons' text and clicks query, so later
 * calls reuse the same page. Replies arrive asynchronously, so assertions poll with waitUntil or
 * call settle first.
 */
package com.belsario.onecard.view;

import static com.belsario.notice.NoticeTestSupport.settle;
import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.view.PageInnerLoadingView;
import com.belsario.notice.NoticeTestSupport;
import com.belsario.onecard.R;
import com.belsario.usercache.UserDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** OneCardActivity: the card's balance and the records of a date range, from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OneCardActivityTest {
	/**
	 * Built on query's first call and null until then, which is how query knows whether to create
	 * the activity.
	 */
	private OneCardActivity page;
	private Context context;

	@Before
	public void setUp() throws Exception {
		// Starts the portal server and returns the app context that logIn and UserDatabase write
		// the current user into.
		context = TestSupport.start();
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private ListView list() {
		return (ListView) page.findViewById(R.id.lv_onecard_info);
	}

	/** Opens the page, waits for its first replies, then queries the given range. */
	private void query(String begin, String end) throws Exception {
		// Only the first call builds the page and waits for its loading view to stop loading;
		// later calls go straight to setting the range on the same instance.
		if (page == null) {
			page = Robolectric.buildActivity(OneCardActivity.class).setup().get();
			PageInnerLoadingView loading = (PageInnerLoadingView) page.findViewById(R.id.onecard_info_loading);
			waitUntil(() -> !loading.isLoading());
		}
		((Button) page.findViewById(R.id.btn_onecard_query_begin_date)).setText(begin);
		((Button) page.findViewById(R.id.btn_onecard_query_end_date)).setText(end);
		// The range is set as the buttons' text before the click, and the results asserted
		// afterwards follow that text, so no date picker is needed.
		page.findViewById(R.id.btn_onecard_query).performClick();
	}

	private String dialogText() {
		// Returns null while no dialog has been shown, so the comparisons inside waitUntil and
		// assertNull can run before any dialog appears.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null ? null : ((TextView) dialog.findViewById(R.id.tv_exit_dialog_content)).getText().toString();
	}

	@Test
	public void showsTheBalanceAndTheRecordsOfTheRange() throws Exception {
		NoticeTestSupport.logIn(context);
		query("2026-12-01", "2026-12-10");
		// Three records fall in this range; waitUntil returns false if the count never gets there,
		// which fails the assertTrue.
		assertTrue(waitUntil(() -> list().getAdapter() != null && list().getAdapter().getCount() == 3));
		assertEquals("余额：86.50", text(R.id.tv_card_ye));
		assertEquals(View.VISIBLE, list().getVisibility());
		// Position 1 is the recharge row: its amount carries a leading plus sign and its time is
		// cut to minutes.
		View recharge = list().getAdapter().getView(1, null, list());
		assertEquals("+50.00", ((TextView) recharge.findViewById(R.id.tv_onecard_query_list_bill_text)).getText().toString());
		assertEquals("2026-12-05 09:30",
				((TextView) recharge.findViewById(R.id.tv_onecard_query_list_date_text)).getText().toString());

		query("2026-11-01", "2026-11-30");
		// A range without records shows the no-data string in the loading view and hides the list.
		assertTrue(waitUntil(() -> page.getString(R.string.oc_str_tv_no_data_text).equals(text(R.id.tv_page_inner_loading_text))));
		assertEquals(View.GONE, list().getVisibility());
	}

	@Test
	public void aBeginDateNotBeforeTheEndIsRefusedWithoutARequest() throws Exception {
		NoticeTestSupport.logIn(context);
		query("2026-12-01", "2026-12-10");
		settle();
		// Cleared so that any request sent for the reversed range would leave a non-null
		// lastOperation.
		TestSupport.server.lastOperation = null;
		// Begin after end: the page refuses before sending and shows the date tip in a dialog.
		query("2026-12-10", "2026-12-01");
		settle();
		assertNull(TestSupport.server.lastOperation);
		assertEquals(page.getString(R.string.str_tv_onecard_tips_date), dialogText());
	}

	@Test
	public void anAccountWithNoCardShowsTheErrorReplyAndATapRetries() throws Exception {
		// This account has no card at the server, so the card request gets an error reply, shown
		// both as a dialog and in the loading view.
		UserDatabase.getInstance(context).saveUser("20230001", "20230001", "Li Hua", "123456", "", "", "", "", "", "",
				"", "", "XS", "mh");
		query("2026-12-01", "2026-12-10");
		assertTrue(waitUntil(() -> page.getString(R.string.str_tv_get_data_err).equals(dialogText())));
		assertTrue(waitUntil(() -> page.getString(R.string.oc_str_tv_get_data_err_text).equals(text(R.id.tv_page_inner_loading_text))));
		// the portal is down; a tap on the message tries again
		TestSupport.stop();
		page.findViewById(R.id.onecard_info_loading).performClick();
		// With the server stopped, the retried request times out and the loading view shows
		// ErrorHandler.MSG_TIMEOUT.
		assertTrue(waitUntil(() -> ErrorHandler.MSG_TIMEOUT.equals(text(R.id.tv_page_inner_loading_text))));
	}
}
