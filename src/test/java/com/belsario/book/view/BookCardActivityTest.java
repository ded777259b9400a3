/*
 * Tests the library card page in four cases: the user's loans with a state icon each, the error
 * state after a failed reload, a second page opened while the first page's request is still
 * pending, and the empty state. setUp sets the static BookLoanInfo.serverDate before any page is
 * built, and the icon assertions rely on that value.
 */
package com.belsario.book.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.book.R;
import com.belsario.book.model.BookLoanInfo;
import com.belsario.notice.NoticeTestSupport;
import com.belsario.usercache.UserDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** BookCardActivity: the user's loans with their state, from the stand-in, and the failed states. */
@RunWith(RobolectricTestRunner.class)
public class BookCardActivityTest {
	private BookCardActivity page;
	private Context context;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
		// The field is static, so it must be set before a page reads it; each test sets it again
		// through setUp.
		BookLoanInfo.serverDate = "2026-12-14";
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	private ListView list() {
		return (ListView) page.findViewById(R.id.lv_bookcard_list);
	}

	private String message() {
		return ((TextView) page.findViewById(R.id.tv_page_inner_loading_text)).getText().toString();
	}

	/**
	 * Reads adapter position row + 1, so position 0 is not a loan row. With 4 adapter items, rows
	 * 0 to 2 map to positions 1 to 3.
	 */
	private int stateIcon(int row) {
		View view = list().getAdapter().getView(row + 1, null, list());
		ImageView icon = (ImageView) view.findViewById(R.id.iv_bookcard_list_item_state_ico);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsLoansWithTheirStateAndReloadsOnTap() throws Exception {
		NoticeTestSupport.logIn(context);
		page = Robolectric.buildActivity(BookCardActivity.class).setup().get();
		// Four adapter items are one leading row plus three loans, each checked below for its
		// state icon.
		assertTrue(waitUntil(() -> list().getAdapter().getCount() == 4));
		assertEquals(View.VISIBLE, list().getVisibility());
		assertEquals(R.drawable.book_state_cqwh, stateIcon(0));
		assertEquals(R.drawable.book_state_swdq, stateIcon(1));
		assertEquals(R.drawable.book_state_jjdq, stateIcon(2));

		TestSupport.stop();
		// With the server stopped, tapping the loading view retries and fails. The error text
		// appears and the list becomes INVISIBLE rather than GONE.
		page.findViewById(R.id.booksloading).performClick();
		assertTrue(waitUntil(() -> page.getString(R.string.str_tv_get_data_err_text).equals(message())));
		assertEquals(View.INVISIBLE, list().getVisibility());
	}

	@Test
	public void aPageOpenedAgainWhileTheFirstRequestIsPendingShowsTheLoans() throws Exception {
		NoticeTestSupport.logIn(context);
		// the stand-in answers under its own lock: holding it keeps the first page's reply back
		synchronized (TestSupport.server) {
			// The first page is destroyed while its reply is still held back, and the second is
			// built under the same lock. Once the lock is released, the second page must still
			// receive and show the loans.
			Robolectric.buildActivity(BookCardActivity.class).setup().pause().stop().destroy();
			page = Robolectric.buildActivity(BookCardActivity.class).setup().get();
		}
		assertTrue(waitUntil(() -> list().getAdapter().getCount() == 4));
		assertEquals(View.VISIBLE, list().getVisibility());
	}

	@Test
	public void aUserWithNoLoansSeesTheEmptyState() throws Exception {
		// Saves a user for whom the server has no loans, so the no-data text is expected.
		UserDatabase.getInstance(context).saveUser("20230001", "20230001", "Li Hua", "123456", "", "", "", "", "", "",
				"", "", "XS", "mh");
		page = Robolectric.buildActivity(BookCardActivity.class).setup().get();
		assertTrue(waitUntil(() -> page.getString(R.string.str_tv_no_data_text).equals(message())));
	}
}
