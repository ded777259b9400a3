/*
 * Exercises ContactDetailPage against the local portal server and PhoneContacts, an in-memory
 * contacts provider. setUp logs in, clears the contact caches and opens ContactListPage until its
 * five contacts load, because the detail page merges its data into that cache. PhoneContacts
 * records inserted raw contacts and data rows so that saves can be counted; its query answers the
 * contacts id list and phone lookups by contact id. The tests cover the shown rows, dialling,
 * saving the mobiles only once, a contact with no details, and recovery from a failed request
 * after the server restarts.
 */
package com.belsario.contact.business.contact.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.contact.R;
import com.belsario.core.util.ServerConfig;
import com.belsario.notice.NoticeTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import portalstub.PortalServer;

/**
 * One contact from the stand-in: its rows, dialling a number, saving its mobiles to the phone's
 * contacts, a contact with no details and a failed request.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailPageTest {

	/** The phone's contacts for the test: raw contacts and their data rows. */
	public static class PhoneContacts extends ContentProvider {
		/**
		 * Data rows are kept in insert order, so assertions can read them by index.
		 */
		final List<ContentValues> data = new ArrayList<ContentValues>();
		/**
		 * Counts raw-contact inserts and is also the highest id handed out, since ids run from 1
		 * to rawContacts.
		 */
		int rawContacts = 0;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// A raw-contact insert only bumps the counter and returns the new id; no values are
			// stored for it.
			if (uri.equals(ContactsContract.RawContacts.CONTENT_URI))
				return ContentUris.withAppendedId(uri, ++rawContacts);
			// The copy keeps the stored row fixed even if the caller reuses its ContentValues.
			data.add(new ContentValues(values));
			// A data row's id is the list size after adding it, so the first data row gets id 1.
			return ContentUris.withAppendedId(uri, data.size());
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Returns one row per raw contact inserted, ids 1 to rawContacts, and no rows before
			// any save.
			if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
				MatrixCursor c = new MatrixCursor(new String[] { ContactsContract.Contacts._ID });
				for (int i = 1; i <= rawContacts; i++)
					c.addRow(new Object[] { String.valueOf(i) });
				return c;
			}
			// Any other URI is answered as a phone lookup. Only phone-type rows whose selection is
			// exactly Phone.CONTACT_ID + "=" + their raw contact id match. A null selection throws
			// here.
			MatrixCursor c = new MatrixCursor(new String[] { Phone.NUMBER });
			for (ContentValues v : data)
				if (Phone.CONTENT_ITEM_TYPE.equals(v.get(ContactsContract.Data.MIMETYPE))
						&& selection.equals(Phone.CONTACT_ID + "=" + v.get(ContactsContract.Data.RAW_CONTACT_ID)))
					c.addRow(new Object[] { v.get(Phone.NUMBER) });
			return c;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// update and delete change nothing and report zero rows.
			return 0;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	private Context context;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
		NoticeTestSupport.logIn(context);
		// With the singletons cleared, the list page fetches from the server instead of reusing an
		// earlier test's contacts.
		ContactListPageTest.clearCaches();
		// the list page fills the contact cache that the detail is merged into
		ContactListPage list = ContactListPageTest.open();
		// The server returns five contacts for the logged-in account; waiting for all five ensures
		// the cache is full before any detail opens.
		assertTrue(waitUntil(() -> ContactListPageTest.count(list) == 5));
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	private static ContactDetailPage open(String id, String name) {
		// "yhm" carries the user id and "name" the display name; the page sends the id to the
		// server as "yhid", which the first test checks.
		Intent intent = new Intent().putExtra("yhm", id).putExtra("name", name);
		return Robolectric.buildActivity(ContactDetailPage.class, intent).setup().get();
	}

	private static String text(ContactDetailPage page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static boolean shown(ContactDetailPage page, int id) {
		return page.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void showsTheContactDialsAndSavesItsMobilesToThePhone() throws Exception {
		// Registering under ContactsContract.AUTHORITY sends the page's content resolver calls to
		// this provider.
		PhoneContacts phone = Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		ContactDetailPage page = open("T2001", "Zhao Lei");
		assertTrue(waitUntil(() -> shown(page, R.id.ll_contact_detail)));
		assertEquals("T2001", TestSupport.server.lastParams.get("yhid"));
		assertEquals("13800000001", text(page, R.id.tv_contactdetail_mobilenum));
		assertEquals("13900000001", text(page, R.id.tv_contactdetail_mobilenum2));
		assertEquals("zhaolei@school.example", text(page, R.id.tv_contactdetail_mailbox));
		assertEquals("8101", text(page, R.id.tv_contactdetail_unittel_fj));
		assertTrue(page.findViewById(R.id.btn_contact_detail_save).isEnabled());

		long t = SystemClock.uptimeMillis();
		// The call icon acts on a raw ACTION_DOWN touch, not on performClick, and it starts an
		// ACTION_DIAL intent for the number rather than placing a call.
		page.findViewById(R.id.iv_call_mobilenum2).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		Intent dial = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000001", dial.getDataString());

		// both mobiles become phone contacts named after the contact; a second save adds none
		page.findViewById(R.id.btn_contact_detail_save).performClick();
		// A successful save is detected through the latest toast's text.
		assertTrue(waitUntil(() -> context.getString(R.string.msg_save_phone_number_to_contact_success)
				.equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(2, phone.rawContacts);
		assertEquals("Zhao Lei", phone.data.get(0).get(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
		assertEquals("13900000001", phone.data.get(3).get(Phone.NUMBER));
		// After the reset, the wait sees only a new toast; the second save still shows one, but
		// rawContacts stays at 2, so numbers already in the phone are not added again.
		ShadowToast.reset();
		page.findViewById(R.id.btn_contact_detail_save).performClick();
		assertTrue(waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
		assertEquals(2, phone.rawContacts);
	}

	@Test
	public void saysWhenAContactHasNoDetailsAndRetriesAFailure() throws Exception {
		// T0000 has no details, so the loading panel stays up with its text and the save button is
		// GONE.
		ContactDetailPage unknown = open("T0000", "Nobody");
		assertTrue(waitUntil(() -> "该联系人无任何详情".equals(text(unknown, R.id.tv_page_inner_loading_text))));
		assertTrue(shown(unknown, R.id.ll_page_inner_loading));
		assertEquals(View.GONE, unknown.findViewById(R.id.btn_contact_detail_save).getVisibility());

		// With the server stopped, the next request fails. A fresh PortalServer started on port 0
		// takes a free port, and its URL is stored before the tap on the loading panel retries.
		TestSupport.stop();
		ContactDetailPage failed = open("T2002", "Chen Jing");
		assertTrue(waitUntil(() -> context.getString(R.string.str_tv_get_data_err_text)
				.equals(text(failed, R.id.tv_page_inner_loading_text))));
		TestSupport.server = new PortalServer();
		ServerConfig.setServerUrl(context, TestSupport.server.start(0));
		failed.findViewById(R.id.ll_page_inner_loading).performClick();
		assertTrue(waitUntil(() -> shown(failed, R.id.ll_contact_detail)));
		assertEquals("13800000002", text(failed, R.id.tv_contactdetail_mobilenum));
	}
}
