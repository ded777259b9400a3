/*
 * Robolectric tests of NoticeDetailPage, opened with the extras a list sends: the id array, the
 * index, the category as n_type, the top-level type as type, and a bundle with one entry per id.
 * The page fetches each notice's title, source, time, HTML body and attachments from the
 * PortalServer in TestSupport.server. Attachments are listed in a popup opened from the
 * check-attachments label, and a tap on a row starts FileDownLoadPage. The tests cover an office
 * notice, an academic attachment and the error text for an unknown notice and for a stopped
 * server.
 */
package com.belsario.notice.business.notice.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.filedownload.business.filedownload.view.FileDownLoadPage;
import com.belsario.notice.NoticeTestSupport;
import com.belsario.notice.R;
import com.belsario.notice.business.notice.entity.NoticeDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** NoticeDetailPage shows the chosen notice from the stand-in, with its attachments. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDetailPageTest {

	/**
	 * The context is kept to build intents and to read the error string resource.
	 */
	private Context context;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
		NoticeTestSupport.logIn(context);
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	/** The page as a list opens it: the ids of the list, the chosen index and the list's copies. */
	private NoticeDetailPage open(String type, String category, int index, String... ids) {
		Bundle bundles = new Bundle();
		for (int i = 0; i < ids.length; i++)
			bundles.putSerializable(String.valueOf(i), new NoticeDetail("", "", "", "", 0, 0, null, null, null));
		Intent intent = new Intent(context, NoticeDetailPage.class);
		intent.putExtra("n_index", index);
		intent.putExtra("n_id", ids);
		// n_type carries the category id, such as oa_school, and the top-level type goes in the
		// separate "type" extra.
		intent.putExtra("n_type", category);
		intent.putExtra("noticeBundles", bundles);
		intent.putExtra("type", type);
		return Robolectric.buildActivity(NoticeDetailPage.class, intent).setup().get();
	}

	private static String text(NoticeDetailPage page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** Opens the attachments popup and returns its rows. */
	private static LinearLayout attachments(NoticeDetailPage page) {
		// The click opens a popup, and the latest popup the application has seen is the
		// attachments one.
		page.findViewById(R.id.tv_notice_check_attachments).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return (LinearLayout) popup.getContentView().findViewById(R.id.ll_notice_atts1);
	}

	@Test
	public void showsTheOfficeNoticeAndOpensItsAttachment() throws Exception {
		// Type "1" with the oa_school category; index 0 of two ids gives "1/2".
		NoticeDetailPage page = open("1", "oa_school", 0, "oa-101", "oa-102");
		assertTrue(waitUntil(() -> text(page, R.id.tv_notice_detial_title).equals("Winter break arrangements")));
		assertEquals("1/2", text(page, R.id.tv_notice_count_text));
		// endsWith is used because the source and time fields carry a label before the value.
		assertTrue(text(page, R.id.tv_notice_detail_from).endsWith("President's Office"));
		assertTrue(text(page, R.id.tv_notice_detail_time).endsWith("2026-12-10 09:00"));
		// The WebView is added to ll_wv_notice as its first child, and the HTML body is loaded
		// into it with loadDataWithBaseURL.
		WebView web = (WebView) ((LinearLayout) page.findViewById(R.id.ll_wv_notice)).getChildAt(0);
		assertEquals("<p>Winter break arrangements.</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		assertEquals(View.VISIBLE, page.findViewById(R.id.tv_notice_check_attachments).getVisibility());

		LinearLayout rows = attachments(page);
		assertEquals(1, rows.getChildCount());
		View row = rows.getChildAt(0);
		// A row shows the file name followed by its size in megabytes, in brackets.
		assertEquals("calendar.txt(0.01M)", ((TextView) row.findViewById(R.id.tv_detail_fujian)).getText().toString());
		row.performClick();
		Intent download = shadowOf(page).getNextStartedActivity();
		assertEquals(FileDownLoadPage.class.getName(), download.getComponent().getClassName());
		assertEquals("att-oa-101", download.getStringExtra("id"));
		assertEquals("calendar.txt", download.getStringExtra("name"));
		// The download intent passes on the page's top-level type, "1".
		assertEquals("1", download.getStringExtra("type"));

		// the next notice of the list
		page.findViewById(R.id.bt_notice_detail_next).performClick();
		assertTrue(waitUntil(() -> text(page, R.id.tv_notice_detial_title).equals("Library opening hours in December")));
		assertEquals("2/2", text(page, R.id.tv_notice_count_text));
		// The second notice has no attachments, so the label is hidden with GONE.
		assertEquals(View.GONE, page.findViewById(R.id.tv_notice_check_attachments).getVisibility());
	}

	@Test
	public void academicAttachmentDownloadsByName() throws Exception {
		NoticeDetailPage page = open("2", "jw_exam", 0, "jw-301");
		assertTrue(waitUntil(() -> text(page, R.id.tv_notice_detial_title).equals("Final exam timetable")));
		LinearLayout rows = attachments(page);
		assertEquals(1, rows.getChildCount());
		rows.getChildAt(0).performClick();
		Intent download = shadowOf(page).getNextStartedActivity();
		// For academic attachments the id extra is empty and the file is looked up by name, with
		// type "2".
		assertEquals("", download.getStringExtra("id"));
		assertEquals("exam-rooms.txt", download.getStringExtra("name"));
		assertEquals("2", download.getStringExtra("type"));
	}

	@Test
	public void unknownNoticeAndFailedRequestShowTheError() throws Exception {
		// Both failures show this same resource string in the loading panel.
		String error = context.getString(R.string.str_tv_get_data_err_text);
		// no-such-notice is unknown to the server, so the request is answered but finds nothing.
		NoticeDetailPage page = open("1", "oa_school", 0, "no-such-notice");
		assertTrue(waitUntil(() -> text(page, R.id.tv_page_inner_loading_text).equals(error)));

		TestSupport.stop();
		// With the server stopped, even a known id ends in the error text.
		NoticeDetailPage down = open("1", "oa_school", 0, "oa-101");
		assertTrue(waitUntil(() -> text(down, R.id.tv_page_inner_loading_text).equals(error)));
	}
}
