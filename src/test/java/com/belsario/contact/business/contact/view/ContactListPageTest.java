/*
 * Exercises ContactListPage against the local portal server: first load, letter grouping and
 * index, search, opening a detail, reuse of the memory and table caches, failure and retry, an
 * empty result, and the dialog on leaving while loading. clearCaches resets the ContactManager and
 * ContactDatabase singletons by reflection, so each test starts with a server load.
 * ContactDetailPageTest reuses clearCaches, open and count. count returns -1 until an adapter is
 * set, so waitUntil can poll it before loading ends.
 */
package com.belsario.contact.business.contact.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.contact.R;
import com.belsario.contact.business.contact.model.ContactInfo;
import com.belsario.contact.data.manager.ContactManager;
import com.belsario.contact.storage.ContactDatabase;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.UserInfo;
import com.belsario.core.view.MessageDialog;
import com.belsario.notice.NoticeTestSupport;
import com.belsario.usercache.UserDatabase;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portalstub.PortalServer;

/**
 * The address list: loaded from the stand-in, saved to the caches and read from them on the next
 * open, grouped by letter, the letter index, search, opening a contact, the confirm on leaving
 * while loading, and the empty and failed states.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactListPageTest {

	private Context context;

	/** A fresh start: no contacts in memory and the local table opened anew. */
	static void clearCaches() throws Exception {
		clear(ContactManager.class);
		clear(ContactDatabase.class);
	}

	private static void clear(Class<?> type) throws Exception {
		// Sets the class's private static "instance" field to null; a class without that field
		// throws NoSuchFieldException and fails setup.
		Field field = type.getDeclaredField("instance");
		field.setAccessible(true);
		field.set(null, null);
	}

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
		NoticeTestSupport.logIn(context);
		clearCaches();
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	static ContactListPage open() {
		// No intent is passed, so the page loads for the logged-in account, whose id the first
		// test finds in the "yhm" param.
		return Robolectric.buildActivity(ContactListPage.class).setup().get();
	}

	static int count(ContactListPage page) {
		// Reads the page's contactListView field directly, so this helper must stay in the page's
		// package.
		ListAdapter adapter = page.contactListView.getAdapter();
		return adapter == null ? -1 : adapter.getCount();
	}

	private static String name(ContactListPage page, int row) {
		return ((ContactInfo) page.contactListView.getAdapter().getItem(row)).getName();
	}

	private static String loadingText(ContactListPage page) {
		return ((TextView) page.findViewById(R.id.tv_page_inner_loading_text)).getText().toString();
	}

	@Test
	public void listsTheContactsByLetterSearchesAndOpensOne() throws Exception {
		ContactListPage page = open();
		assertTrue(waitUntil(() -> count(page) == 5));
		assertEquals("T1001", TestSupport.server.lastParams.get("yhm"));
		assertEquals("Cao Min", name(page, 0));
		assertEquals("Zhao Lei", name(page, 3));
		assertEquals("Ann Lee", name(page, 4)); // pinyin not starting with a letter: under "#"
		// getView builds row views outside layout. The letter header shows only on a group's first
		// row, so row 0 shows "C" and row 1, in the same group, hides it.
		View first = page.contactListView.getAdapter().getView(0, null, page.contactListView);
		View second = page.contactListView.getAdapter().getView(1, null, page.contactListView);
		assertEquals("C", ((TextView) first.findViewById(R.id.tv_index)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.ll_contact_index).getVisibility());
		assertEquals(View.GONE, second.findViewById(R.id.ll_contact_index).getVisibility());

		// a letter of the index jumps to its first contact; the cover letter hides a second later
		page.letterIndexView.indexListener.onLetterSelected("W");
		// "W" moves the selection to position 2, the first contact filed under that letter.
		assertEquals(2, page.contactListView.getSelectedItemPosition());
		assertEquals(View.VISIBLE, page.coverIndexText.getVisibility());
		// idleFor moves the main looper's clock on one second, which runs the delayed hide of the
		// cover letter.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, page.coverIndexText.getVisibility());

		// search by department and by a second mobile number, then back to the whole list
		EditText search = (EditText) page.findViewById(R.id.et_contact_list_search);
		// The filter runs on each text change and matches department text as well as a second
		// mobile; while a filter is set, the letter index is hidden, and clearing it restores all
		// five rows and the index.
		search.setText("physics");
		assertEquals(2, count(page));
		assertEquals(View.GONE, page.letterIndexView.getVisibility());
		search.setText("13900000001");
		assertEquals("Zhao Lei", name(page, 0));
		page.findViewById(R.id.ib_contact_list_search_delete).performClick();
		assertEquals(5, count(page));
		assertEquals(View.VISIBLE, page.letterIndexView.getVisibility());

		// Opening row 3 starts ContactDetailPage with the "yhm" and "name" extras that
		// ContactDetailPageTest also sends.
		page.contactListView.performItemClick(null, 3, 3);
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(ContactDetailPage.class.getName(), detail.getComponent().getClassName());
		assertEquals("T2001", detail.getStringExtra("yhm"));
		assertEquals("Zhao Lei", detail.getStringExtra("name"));
	}

	@Test
	public void readsTheContactsFromTheCachesOnTheNextOpen() throws Exception {
		// no new-mail check as a page opens: the requests counted are the contacts' own
		ServerConfig.setPushEnabled(context, false);
		ContactListPage page = open();
		assertTrue(waitUntil(() -> count(page) == 5));
		// With lastOperation set to null, any later request would show up there.
		TestSupport.server.lastOperation = null;

		// from memory, then, as after a restart, from the local table, with no request
		assertEquals(5, count(open()));
		// Emptying the memory list makes the next open read the local table, as after a restart;
		// lastOperation still being null shows that neither open asked the server.
		ContactManager.getInstance().setContacts(new java.util.ArrayList());
		assertEquals(5, count(open()));
		assertNull(TestSupport.server.lastOperation);
		ContactInfo zhao = (ContactInfo) ContactManager.getInstance().getContacts().stream()
				.filter(c -> "T2001".equals(((ContactInfo) c).getUserId())).findFirst().get();
		// Both mobiles of T2001 come back from the table.
		assertEquals(2, zhao.getMobiles().length);

		// the refresh button asks the server again
		page.findViewById(R.id.iv_flash).performClick();
		// The refresh icon skips both caches and calls getAddressList again.
		assertTrue(waitUntil(() -> "getAddressList".equals(TestSupport.server.lastOperation) && count(page) == 5));
	}

	@Test
	public void showsTheFailureRetriesAndShowsAnEmptyList() throws Exception {
		// With the server stopped, the first load ends on the error text; a tap on the loading
		// panel after a new server starts loads all five.
		TestSupport.stop();
		ContactListPage page = open();
		assertTrue(waitUntil(() -> context.getString(R.string.str_tv_get_data_err_text).equals(loadingText(page))));

		TestSupport.server = new PortalServer();
		ServerConfig.setServerUrl(context, TestSupport.server.start(0));
		page.findViewById(R.id.ll_page_inner_loading).performClick();
		assertTrue(waitUntil(() -> count(page) == 5));

		// an account the portal does not know gets no contacts
		ContactManager.getInstance().getContacts().clear();
		ContactDatabase.getInstance(context).clearTable();
		UserDatabase.getInstance(context).saveUser("T9999", "T9999", "Nobody", "1", "", "", "", "", "", "", "", "", "JS", "mh");
		clear(UserInfo.class);
		ContactListPage empty = open();
		assertTrue(waitUntil(() -> context.getString(R.string.str_tv_no_contact_data_text).equals(loadingText(empty))));
	}

	@Test
	public void asksBeforeLeavingWhileLoading() throws Exception {
		CountDownLatch release = new CountDownLatch(1);
		// The handler waits on the latch for up to ten seconds, holding the page in its loading
		// state while back is pressed.
		TestSupport.server.register("getAddressList", p -> {
			try {
				release.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			return "<users/>";
		});
		ContactListPage page = open();
		// Back during loading opens a MessageDialog: cancel closes it and keeps the page, ok
		// finishes the page.
		page.findViewById(R.id.btn_common_back).performClick();
		MessageDialog dialog = (MessageDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.bt_exit_dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(page.isFinishing());

		page.findViewById(R.id.btn_common_back).performClick();
		dialog.findViewById(R.id.bt_exit_dialog_ok).performClick();
		assertTrue(page.isFinishing());
		// Releasing the latch lets the held request return an empty users element, so the server
		// thread stops waiting.
		release.countDown();
	}
}
