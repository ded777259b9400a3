/*
 * Robolectric tests of CoursetaskDetailPage, which is opened with an array of task ids, a matching
 * array of names and a start position, and steps through them with previous and next. Each test
 * starts the server and logs in. The helpers read the detail rows from ll_coursetask_detail, where
 * each row's value sits in colum02. Rather than waiting for the loading timeout, tests run the
 * page's hideLoadingTask directly.
 */
package com.belsario.coursetask.business.coursetask.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.coursetask.R;
import com.belsario.notice.NoticeTestSupport;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** CoursetaskDetailPage: one task at a time with previous and next, the timeout and the prompt. */
@RunWith(RobolectricTestRunner.class)
public class CoursetaskDetailPageTest {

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

	/**
	 * The names are fixed and the ids come from the caller. For example, open(0, "ct-101",
	 * "ct-102") starts on ct-101 with the title "Calculus I".
	 */
	private CoursetaskDetailPage open(int pos, String... ids) {
		Intent intent = new Intent(context, CoursetaskDetailPage.class).putExtra("idList", ids)
				.putExtra("nameList", new String[] { "Calculus I", "Programming Basics" }).putExtra("idPos", pos);
		return Robolectric.buildActivity(CoursetaskDetailPage.class, intent).setup().get();
	}

	private static LinearLayout rows(CoursetaskDetailPage page) {
		return (LinearLayout) page.findViewById(R.id.ll_coursetask_detail);
	}

	/**
	 * getChildAt returns null for a row that does not exist yet, so call this only after the row
	 * count has been checked.
	 */
	private static String value(CoursetaskDetailPage page, int row) {
		return ((TextView) rows(page).getChildAt(row).findViewById(R.id.colum02)).getText().toString();
	}

	private static String loadingText(CoursetaskDetailPage page) {
		return ((TextView) page.findViewById(R.id.tv_page_inner_loading_text)).getText().toString();
	}

	@Test
	public void showsTaskAndStepsAndPromptsOnce() throws Exception {
		CoursetaskDetailPage page = open(0, "ct-101", "ct-102");
		// A task fills nine rows: row 0 is the course code, row 5 the course nature, and row 8 the
		// last row, whose line icon is hidden.
		assertTrue(waitUntil(() -> rows(page).getChildCount() == 9));
		assertEquals("MA101", value(page, 0));
		assertEquals("必修", value(page, 5));
		assertEquals("是", value(page, 8));
		assertEquals(View.INVISIBLE, rows(page).getChildAt(8).findViewById(R.id.iv_line_icon).getVisibility());
		assertEquals("Calculus I", ((TextView) page.findViewById(R.id.tv_subjectName)).getText().toString());
		// At position 0 there is no previous task, so that button is disabled. After moving to the
		// last of the two tasks, next is disabled too.
		assertFalse(page.findViewById(R.id.bt_coursetaskDetail_upward).isEnabled());

		page.findViewById(R.id.bt_coursetaskDetail_next).performClick();
		// The rows still show the first task until the second reply arrives, so this waits for the
		// CS101 code, not just for nine rows.
		assertTrue(waitUntil(() -> rows(page).getChildCount() == 9 && value(page, 0).equals("CS101")));
		// an empty course nature is never set, so its row stays, blank
		assertEquals(9, rows(page).getChildCount());
		assertEquals("", value(page, 5));
		assertFalse(page.findViewById(R.id.bt_coursetaskDetail_next).isEnabled());

		// the operation prompt shows on the first visit only, and a tap hides it
		View prompt = page.findViewById(R.id.operation_prompt_image);
		assertEquals(View.VISIBLE, prompt.getVisibility());
		prompt.performClick();
		assertEquals(View.GONE, prompt.getVisibility());
		assertEquals(View.GONE, open(0, "ct-101").findViewById(R.id.operation_prompt_image).getVisibility());
	}

	@Test
	public void aRotatedDetailOutlivesItsOldTimeoutAndItsSearchClosesTheResultList() throws Exception {
		// The result list is opened first, so it is still alive when the detail page's search
		// button finishes it.
		Intent intent = new Intent(context, CoursetaskResultPage.class).putExtra("instituteName", "01")
				.putExtra("majorName", "0701").putExtra("zyfxmc", "").putExtra("majorValue", "")
				.putExtra("grade", "2024").putExtra("semester", "").putExtra("title", "课程任务");
		CoursetaskResultPage results = Robolectric.buildActivity(CoursetaskResultPage.class, intent).setup().get();
		Intent detail = new Intent(context, CoursetaskDetailPage.class).putExtra("idList", new String[] { "ct-101" })
				.putExtra("nameList", new String[] { "Calculus I" }).putExtra("idPos", 0);
		// a rotation: the system destroys the page and makes it anew; the old page's timeout comes later
		ActivityController<CoursetaskDetailPage> controller = Robolectric.buildActivity(CoursetaskDetailPage.class, detail).setup();
		CoursetaskDetailPage old = controller.get();
		// recreate returns a new instance while the old one stays referenced. Its late
		// hideLoadingTask runs, the main looper drains the posted work, and the new page must
		// still react to search.
		CoursetaskDetailPage page = controller.recreate().get();
		old.hideLoadingTask.run();
		shadowOf(Looper.getMainLooper()).idle();
		page.findViewById(R.id.bt_coursetaskDetail_search).performClick();
		assertTrue(page.isFinishing());
		assertTrue(results.isFinishing());
	}

	@Test
	public void unknownTaskAndTimeoutShowTheError() throws Exception {
		// ct-000 matches no task, so the page ends on the "get data" error text.
		CoursetaskDetailPage unknown = open(0, "ct-000");
		String failed = unknown.getString(R.string.str_tv_get_data_err_text);
		assertTrue(waitUntil(() -> loadingText(unknown).equals(failed)));

		// a reply that does not come: the timeout task ends the waiting
		CountDownLatch reply = new CountDownLatch(1);
		// The CourseTaskInfo handler blocks for up to five seconds on the latch, so no reply
		// arrives while the test checks the timeout. countDown at the end releases it.
		TestSupport.server.register("CourseTaskInfo", p -> {
			try {
				reply.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			return "执行错误";
		});
		CoursetaskDetailPage slow = open(0, "ct-101");
		// Straight after setup the request is still pending, so the loading text shows.
		assertEquals(slow.getString(R.string.str_tv_loading_text), loadingText(slow));
		slow.hideLoadingTask.run();
		assertTrue(waitUntil(() -> loadingText(slow).equals(failed)));
		reply.countDown();
	}
}
