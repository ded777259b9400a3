/*
 * Robolectric tests of MhNewsNoticeDetailPage. The page is opened with the same intent extras the
 * list page sends, and the details come from the PortalServer in TestSupport.server. The open
 * helper builds these extras: the list's ids, the chosen index and a bundle of partial NoticeItem
 * objects. The page then fetches the chosen notice by id, and the server operation it uses depends
 * on n_type. The tests follow the title, count, attachments, confirmation dialog and next button,
 * and read the downloaded text through NoticeTestSupport.downloaded.
 */
package com.belsario.newsnotice.business.mhnewsnotice.view;

import static com.belsario.notice.NoticeTestSupport.downloaded;
import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.filedownload.business.filedownload.view.FileDownLoadPage;
import com.belsario.newsnotice.business.mhnewsnotice.entity.NoticeItem;
import com.belsario.notice.NoticeTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MhNewsNoticeDetailPageTest {

	private MhNewsNoticeDetailPage page;

	@Before
	public void setUp() throws Exception {
		// The user must be saved before open is called, because the page's requests are made for
		// the logged-in user.
		NoticeTestSupport.logIn(TestSupport.start());
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	/** Opens the page as the list does: the ids of the list, the index and the list's notices. */
	private void open(int type, int index, String... ids) {
		// The bundle keys are the list positions as strings, "0", "1" and so on, matching the
		// positions in the id array.
		Bundle bundle = new Bundle();
		for (int i = 0; i < ids.length; i++) {
			NoticeItem item = new NoticeItem();
			// Only the id and a placeholder title such as "title 0" are set, so a title read from
			// the server is proof that the page fetched the notice.
			item.setId(ids[i]);
			item.setTitle("title " + i);
			bundle.putSerializable(String.valueOf(i), item);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MhNewsNoticeDetailPage.class)
				.putExtra("n_index", index).putExtra("n_id", ids).putExtra("n_type", type).putExtra("noticeBundles", bundle);
		// Calling open again replaces page, which lets one test check a second notice.
		page = Robolectric.buildActivity(MhNewsNoticeDetailPage.class, intent).setup().get();
	}

	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void showsANoticeItsAttachmentsAndTheNextOne() throws Exception {
		open(6, 0, "pn-101", "pn-102");
		// The bundle title "title 0" is shown first; waiting for the server's title shows that the
		// detail request has finished.
		assertTrue(waitUntil(() -> "Library opening hours in the holidays".equals(text(R.id.tv_notice_detial_title))));
		// Type 6 is fetched with getXwxxb, while the type 9 test sees PostInfoSearch.
		assertEquals("getXwxxb", TestSupport.server.lastOperation);
		assertEquals("来源：Library", text(R.id.tv_notice_detail_from));
		// The count text is index+1 over the number of ids: 0+1 over 2 gives "1/2".
		assertEquals("1/2", text(R.id.tv_notice_count_text));
		// At index 0 there is no earlier notice, so the upward button is disabled.
		assertFalse(page.findViewById(R.id.bt_notice_detail_upward).isEnabled());
		LinearLayout attachments = (LinearLayout) page.findViewById(R.id.ll_notice_atts1);
		assertEquals(2, attachments.getChildCount());

		// a small attachment opens the download page at once, a large one after a confirmation
		attachments.getChildAt(0).performClick();
		// The first attachment starts FileDownLoadPage straight away, with no dialog.
		Intent download = shadowOf(page).getNextStartedActivity();
		assertEquals(FileDownLoadPage.class.getName(), download.getComponent().getClassName());
		assertEquals("pa-1", download.getStringExtra("id"));
		assertEquals("hours.doc", download.getStringExtra("name"));
		// downloaded builds FileDownLoadPage from this intent and returns the text of the file it
		// opens.
		assertEquals("Opening hours: 8:00 to 17:00.", downloaded(download));
		attachments.getChildAt(1).performClick();
		// For the larger attachment nothing starts until the dialog is confirmed.
		assertEquals(null, shadowOf(page).getNextStartedActivity());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button's handler posts its work to the main looper, so the looper is idled
		// before the next started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("floorplan.pdf", shadowOf(page).getNextStartedActivity().getStringExtra("name"));

		// Next moves to index 1 and fetches pn-102.
		page.findViewById(R.id.bt_notice_detail_next).performClick();
		assertTrue(waitUntil(() -> "Campus network maintenance on Saturday".equals(text(R.id.tv_notice_detial_title))));
		assertEquals("2/2", text(R.id.tv_notice_count_text));
		// At the last index the next button is disabled.
		assertFalse(page.findViewById(R.id.bt_notice_detail_next).isEnabled());
		// The attachment rows of the previous notice are removed, and this notice has none.
		assertEquals(0, attachments.getChildCount());
	}

	@Test
	public void readsAJobPostWithItsAttachmentAndShowsTheErrorForAnUnknownNotice() throws Exception {
		// Type 9 takes a different request path, PostInfoSearch.
		open(9, 0, "jw-301");
		assertTrue(waitUntil(() -> "Final exam timetable".equals(text(R.id.tv_notice_detial_title))));
		assertEquals("PostInfoSearch", TestSupport.server.lastOperation);
		// The attachments label is shown when the notice has attachments.
		assertEquals(View.VISIBLE, page.findViewById(R.id.tv_notice_check_attachments).getVisibility());
		((LinearLayout) page.findViewById(R.id.ll_notice_atts1)).getChildAt(0).performClick();
		assertEquals("Exam rooms: A101, A102, B201.", downloaded(shadowOf(page).getNextStartedActivity()));

		// The second open builds a new page. pn-999 is unknown to the server, so the loading panel
		// shows the failure text.
		open(6, 0, "pn-999");
		assertTrue(waitUntil(() -> "加载失败，点击刷新".equals(
				((TextView) page.findViewById(R.id.tv_page_inner_loading_text)).getText().toString())));
	}
}
