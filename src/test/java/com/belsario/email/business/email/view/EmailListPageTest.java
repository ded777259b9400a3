/*
 * Tests EmailListPage against the test portal server: paging through the inbox, switching to
 * drafts and sent mail, opening items, deleting in edit mode, marking a mail read with a long
 * press, and the failed and empty states. mails() unwraps the HeaderViewListAdapter that the
 * ListView wraps around the page's adapter while a footer is present. count() returns -1 until an
 * adapter is set, so waits can poll it. Several controls are reached by plain numeric view ids (5,
 * 7, 8, 11) rather than resource ids. confirm() presses OK on the latest exit dialog, which both
 * delete and mark-read raise.
 */
package com.belsario.email.business.email.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.email.R;
import com.belsario.email.business.email.view.adapter.EmailListAdapter;
import com.belsario.notice.NoticeTestSupport;
import com.belsario.usercache.UserDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.w3c.dom.Element;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** EmailListPage: a mailbox a page at a time, switching boxes, opening, deleting and marking mails. */
@RunWith(RobolectricTestRunner.class)
public class EmailListPageTest {

	private EmailListPage page;

	@Before
	public void setUp() throws Exception {
		NoticeTestSupport.logIn(TestSupport.start());
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	private ListView list() {
		return (ListView) page.findViewById(R.id.lv_inBoxList);
	}

	/** The mails shown (the adapter behind the footer). */
	private EmailListAdapter mails() {
		// Null until the first load sets an adapter.
		if (list().getAdapter() == null)
			return null;
		Object a = list().getAdapter();
		// While a footer is present the list wraps the adapter; once the footer is removed after
		// the last page, the adapter is used directly.
		return (EmailListAdapter) (a instanceof android.widget.HeaderViewListAdapter
				? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a);
	}

	private int count() {
		return mails() == null ? -1 : mails().getCount();
	}

	private void confirm() {
		ShadowDialog.getLatestDialog().findViewById(com.belsario.core.R.id.bt_exit_dialog_ok).performClick();
	}

	@Test
	public void showsTheInboxAPageAtATimeAndOtherBoxes() throws Exception {
		page = Robolectric.buildActivity(EmailListPage.class).setup().get();
		// The first page holds 10 mails requested with type "1", and since more remain, one footer
		// row is shown.
		assertTrue(waitUntil(() -> count() == 10));
		assertEquals("1", TestSupport.server.lastParams.get("type"));
		assertEquals("Parking permits", mails().getMail(0).getSubject());
		assertEquals(1, list().getFooterViewsCount());

		// the "more" row at the foot asks for the next page
		page.footerView.performClick();
		// Worked: 10 mails plus the 2 left gives 12, the request carries start "2", and the footer
		// is removed because nothing is left.
		assertTrue(waitUntil(() -> count() == 12));
		assertEquals("2", TestSupport.server.lastParams.get("start"));
		assertEquals("Timetable changes", mails().getMail(11).getSubject());
		assertEquals(0, list().getFooterViewsCount());

		// Box index 1 shows the 2 drafts and puts the drafts title on the header.
		page.onMailboxSelected(1);
		assertTrue(waitUntil(() -> count() == 2 && "Draft agenda".equals(mails().getMail(1).getSubject())));
		assertEquals(page.getString(R.string.str_tv_email_drafts), ((TextView) page.findViewById(R.id.tv_mailfunc)).getText());

		// a draft opens for editing, a sent mail for reading
		list().performItemClick(null, 1, 1);
		// A draft opens EmailEditPage with its id under "id", while the sent mail below is opened
		// with its id under "eid".
		Intent draft = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(EmailEditPage.class.getName(), draft.getComponent().getClassName());
		assertEquals("d-01", draft.getStringExtra("id"));
		page.onMailboxSelected(2);
		assertTrue(waitUntil(() -> count() == 1));
		list().performItemClick(null, 0, 0);
		assertEquals("s-01", shadowOf(page).getNextStartedActivityForResult().intent.getStringExtra("eid"));

		// writing a mail
		page.findViewById(8).performClick();
		// A new mail starts with an EmailData of type 0.
		assertEquals(0, ((com.belsario.email.business.email.entity.EmailData) shadowOf(page).getNextStartedActivityForResult()
				.intent.getSerializableExtra("email")).getType());
	}

	@Test
	public void deletesAndMarksTheSelectedMails() throws Exception {
		page = Robolectric.buildActivity(EmailListPage.class).setup().get();
		assertTrue(waitUntil(() -> count() == 10));
		// edit mode: pick the newest mail and delete it after the confirm
		page.findViewById(5).performClick();
		// In edit mode a tap selects the mail at position 0 and enables control 11, which asks for
		// confirmation and then deletes.
		list().performItemClick(null, 0, 0);
		assertTrue(page.findViewById(11).isEnabled());
		page.findViewById(11).performClick();
		confirm();
		// After the delete the list reloads to 10 again, with the next mail now first.
		assertTrue(waitUntil(() -> count() == 10 && "Printer repair".equals(mails().getMail(0).getSubject())));

		// the popup of a long-pressed unread mail marks it read
		assertFalse(mails().getMail(1).isRead());
		// A long press on position 1, popup item 2 and confirm send updateMailByID for m-10, and
		// that item turns read in place without a reload.
		page.onItemLongClick(list(), null, 1, 1);
		page.onPopupItemSelected(2);
		confirm();
		assertTrue(waitUntil(() -> "已成功标记为已读".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("updateMailByID", TestSupport.server.lastOperation);
		assertEquals("m-10", TestSupport.server.lastParams.get("eid"));
		assertTrue(mails().getMail(1).isRead());
		assertEquals(View.VISIBLE, list().getVisibility());

		// a mark-read that the portal refuses (the mail is gone there) leaves the list shown
		String gone = mails().getMail(2).getId();
		// Removing the mail's record from the server's store makes both later requests for it fail
		// with "no such mail".
		for (Element m : TestSupport.server.records("mail"))
			if (gone.equals(m.getAttribute("id")))
				m.getParentNode().removeChild(m);
		page.onItemLongClick(list(), null, 2, 2);
		page.onPopupItemSelected(2);
		confirm();
		assertTrue(waitUntil(() -> "no such mail".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(View.VISIBLE, list().getVisibility());
		// so does a refused delete of that mail
		ShadowToast.reset();
		page.findViewById(5).performClick();
		list().performItemClick(null, 2, 2);
		page.findViewById(11).performClick();
		confirm();
		// The toasts were reset just before, so this wait can only pass on the delete's own
		// failure toast, not the earlier mark-read one.
		assertTrue(waitUntil(() -> "no such mail".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(View.VISIBLE, list().getVisibility());
	}

	@Test
	public void aFailedLoadAndAnEmptyBoxAreShown() throws Exception {
		// With the server stopped, the load fails and the panel offers a tap to refresh.
		TestSupport.stop();
		page = Robolectric.buildActivity(EmailListPage.class).setup().get();
		TextView state = (TextView) page.findViewById(R.id.tv_page_inner_loading_text);
		assertTrue(waitUntil(() -> page.getString(R.string.str_tv_get_data_err_clickrefresh_text).equals(state.getText().toString())));

		// a user with no mail in the box
		TestSupport.start();
		// Saves a user T1005 to the user cache; control 7 then reloads, and the panel shows the
		// no-data text.
		UserDatabase.getInstance(RuntimeEnvironment.getApplication()).saveUser("T1005", "T1005", "Sun Li", "000000", "", "",
				"", "", "", "", "", "", "JS", "mh");
		page.findViewById(7).performClick();
		assertTrue(waitUntil(() -> page.getString(R.string.str_tv_no_list_data_text).equals(state.getText().toString())));
	}
}
