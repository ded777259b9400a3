/*
 * Drives FileDownLoadPage under Robolectric with id, name and type extras, then checks the file it
 * opens or the toast it shows when downloading or opening fails. setUp starts the test server and
 * logs in, and tearDown stops the server. Tests that need a failed request stop the server before
 * opening the page. The open helper builds the activity with the three extras. openedFile takes
 * the view intent the page starts, checks that the page is finishing by then, and reads the file
 * that the intent points to.
 */
package com.belsario.filedownload.business.filedownload.view;

import static com.belsario.notice.NoticeTestSupport.settle;
import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.core.util.ServerConfig;
import com.belsario.filedownload.R;
import com.belsario.notice.NoticeTestSupport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** FileDownLoadPage asks the stand-in for the file's address, downloads it and opens it. */
@RunWith(RobolectricTestRunner.class)
public class FileDownLoadPageTest {

	/**
	 * Returned by TestSupport.start, then used to log in and to build each page's intent.
	 */
	private Context context;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
		// Takes the context that start returned, so start has to run first.
		NoticeTestSupport.logIn(context);
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	private FileDownLoadPage open(String id, String name, String type) {
		Intent intent = new Intent(context, FileDownLoadPage.class);
		intent.putExtra("id", id);
		intent.putExtra("name", name);
		intent.putExtra("type", type);
		// setup() runs create, start and resume, so the page may already be requesting the file
		// when this returns.
		return Robolectric.buildActivity(FileDownLoadPage.class, intent).setup().get();
	}

	/** Waits for the page to open the downloaded file and returns the file's text. */
	private static String openedFile(FileDownLoadPage page) throws Exception {
		// A one-element array lets the lambda store the intent it found, since a lambda can only
		// capture effectively final locals.
		Intent[] opened = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the intent has to be kept here
		// and not fetched again.
		assertTrue(waitUntil(() -> (opened[0] = shadowOf(page).getNextStartedActivity()) != null));
		assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
		assertTrue(page.isFinishing());
		// The path comes from the intent's data URI. The result joins the file's name and its
		// UTF-8 text with a colon.
		File file = new File(opened[0].getData().getPath());
		return file.getName() + ":" + new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void downloadsTheOfficeAttachmentByIdAndOpensIt() throws Exception {
		FileDownLoadPage page = open("att-oa-101", "calendar.txt", "1");
		assertEquals("calendar.txt", ((TextView) page.findViewById(R.id.tv_file_download_filename)).getText().toString());
		// The saved name is the id, then "_-", then the name, so "att-oa-101" and "calendar.txt"
		// give "att-oa-101_-calendar.txt".
		assertEquals("att-oa-101_-calendar.txt:Winter break: 2027-01-15 to 2027-02-20.", openedFile(page));
	}

	@Test
	public void downloadsTheAcademicAttachmentByName() throws Exception {
		// With an empty id and type "2", the file is fetched by name, and the saved name has no id
		// prefix.
		FileDownLoadPage page = open("", "exam-rooms.txt", "2");
		assertEquals("exam-rooms.txt:Exam rooms: A101, A102, B201.", openedFile(page));
	}

	@Test
	public void fileNoAppCanOpenIsToldInsteadOfCrashing() throws Exception {
		// With checkActivities(true), starting an activity that nothing resolves throws, so the
		// page's view intent fails and the page must show the toast instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		FileDownLoadPage page = open("att-oa-101", "calendar.txt", "1");
		assertTrue(waitUntil(() -> "无法打开文件!".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void failedRequestTellsTheDownloadFailed() throws Exception {
		// Stopping the server before the page opens makes its download request fail.
		TestSupport.stop();
		FileDownLoadPage page = open("att-oa-101", "calendar.txt", "1");
		assertTrue(waitUntil(() -> "文件下载失败!".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void unknownFileStartsNoDownload() throws Exception {
		// no new-mail check as the page opens: the last request is the file's own
		ServerConfig.setPushEnabled(context, false);
		FileDownLoadPage page = open("no-such-file", "missing.txt", "1");
		assertTrue(waitUntil(() -> "getFileModel".equals(TestSupport.server.lastOperation)));
		// Seeing the operation only shows that the request arrived. settle runs before the checks
		// below, which expect no started activity and the failure toast.
		settle();
		assertNull(shadowOf(page).getNextStartedActivity());
		assertEquals("文件下载失败!", ShadowToast.getTextOfLatestToast());
	}
}
