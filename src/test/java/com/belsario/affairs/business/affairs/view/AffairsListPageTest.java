/*
 * Drives the to-do affairs list through paging, opening an affair, reloading when it is shown
 * again, and its error and empty states. Each test logs a user in, or saves one with no affairs,
 * builds the page with Robolectric and waits, because replies arrive asynchronously.
 * TestSupport.server records the parameters of the last request, which is how the tests see which
 * page of results was asked for.
 */
package com.belsario.affairs.business.affairs.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.affairs.R;
import com.belsario.core.util.AppState;
import com.belsario.notice.NoticeTestSupport;
import com.belsario.usercache.UserDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** AffairsListPage: the user's to-do affairs a page at a time, from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AffairsListPageTest {
	private Context context;
	/**
	 * Set inside each test before list() or message() is called; both helpers read their views
	 * from it.
	 */
	private AffairsListPage page;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	private ListView list() {
		return (ListView) page.findViewById(R.id.lv_affairsList);
	}

	private String message() {
		// Empty and error states share this loading-text view, so one helper serves both checks.
		return ((TextView) page.findViewById(R.id.tv_page_inner_loading_text)).getText().toString();
	}

	@Test
	public void loadsAPageAtATimeAndOpensAnAffair() throws Exception {
		NoticeTestSupport.logIn(context);
		ActivityController<AffairsListPage> controller = Robolectric.buildActivity(AffairsListPage.class).setup();
		page = controller.get();
		// The first request returns 10 affairs; the "more" row is visible because more remain on
		// the server.
		assertTrue(waitUntil(() -> page.getAffairs().size() == 10));
		assertEquals(View.VISIBLE, list().getVisibility());
		View more = page.findViewById(R.id.rl_affairs_list_more);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		// Tapping "more" adds the remaining 2 affairs (10 + 2 = 12), and the row hides because
		// nothing is left to load.
		assertTrue(waitUntil(() -> page.getAffairs().size() == 12));
		assertEquals(View.GONE, more.getVisibility());
		// The second request was sent with start "2".
		assertEquals("2", TestSupport.server.lastParams.get("start"));

		// Row 0 is the first affair, so the detail page is started with its id and table name as
		// extras.
		list().performItemClick(null, 0, 0);
		Intent opened = shadowOf(page).getNextStartedActivity();
		assertEquals(AffairsDetailPage.class.getName(), opened.getComponent().getClassName());
		assertEquals("A01", opened.getStringExtra("AffairsID"));
		assertEquals("tb_leave", opened.getStringExtra("AffairsTableName"));

		// 提交成功后回到列表时刷新第一页
		AppState.getInstance().visible = true;
		controller.pause().resume();
		// The wait requires both start "1" and a size of exactly 10. A list still holding the
		// earlier 12, or a request for another page, keeps the condition false.
		assertTrue(waitUntil(() -> "1".equals(TestSupport.server.lastParams.get("start")) && page.getAffairs().size() == 10));
	}

	@Test
	public void anUnreadableListShowsTheError() throws Exception {
		NoticeTestSupport.logIn(context);
		// Overrides the reply for getTodoTaskList with text that is not XML, so parsing fails.
		TestSupport.server.register("getTodoTaskList", p -> "not xml");
		page = Robolectric.buildActivity(AffairsListPage.class).setup().get();
		assertTrue(waitUntil(() -> page.getString(R.string.str_tv_get_data_err_text).equals(message())));
		assertEquals("数据异常!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noAffairsShowsTheEmptyStateAndAFailureTheErrorThenRetries() throws Exception {
		// Saves a user for whom the server returns no affairs, so the empty-state text is expected
		// rather than a list.
		UserDatabase.getInstance(context).saveUser("20230001", "20230001", "Li Hua", "123456", "", "", "", "", "", "",
				"", "", "XS", "mh");
		page = Robolectric.buildActivity(AffairsListPage.class).setup().get();
		assertTrue(waitUntil(() -> page.getString(R.string.str_tv_no_affairs_data_text).equals(message())));

		// With the server stopped, the retry started by tapping the loading view cannot connect,
		// and the error text replaces the empty-state text.
		TestSupport.stop();
		page.findViewById(R.id.affairs_loading).performClick();
		assertTrue(waitUntil(() -> page.getString(R.string.str_tv_get_data_err_text).equals(message())));
	}
}
