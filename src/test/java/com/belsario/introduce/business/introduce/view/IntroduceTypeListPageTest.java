/*
 * Opens the page that the app-centre registry maps to key 201 and checks its paged list of
 * IntroduceItem rows and the "more" footer. It also checks the IntroducePage detail, whose WebView
 * holds the item's text, and the loading panel's error and empty states. list() and message() look
 * up views on the current page each time they are called, so the lambdas passed to waitUntil see
 * fresh state. The second test restarts the server and strips its introduce records so the retry
 * returns nothing.
 */
package com.belsario.introduce.business.introduce.view;

import static com.belsario.business.BusinessTestSupport.nextPage;
import static com.belsario.business.BusinessTestSupport.pageName;
import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.TestSupport;
import com.belsario.ViewIds;
import com.belsario.business.mh.appcenter.data.AppCenterRegistry;
import com.belsario.introduce.business.introduce.entity.IntroduceItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

/** IntroduceTypeListPage (app-centre key 201): the school's introduction items a page at a time, and one item's text. */
@RunWith(RobolectricTestRunner.class)
public class IntroduceTypeListPageTest {
	private Context context;
	private Activity page;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	/** The page as the app centre opens it for key 201. */
	private void open() {
		// The page class is looked up through AppCenterRegistry, so the test follows whatever
		// class key 201 maps to. The title extra is the one the centre passes.
		Intent intent = new Intent(context, AppCenterRegistry.getPageClass(201)).putExtra("title", "学校介绍");
		// Kept as a plain Activity, so the helpers find views by id and never depend on the
		// concrete page type.
		page = (Activity) Robolectric.buildActivity(AppCenterRegistry.getPageClass(201), intent).setup().get();
	}

	private ListView list() {
		return (ListView) page.findViewById(ViewIds.lv_introduce_list);
	}

	private String message() {
		return ((TextView) page.findViewById(ViewIds.tv_page_inner_loading_text)).getText().toString();
	}

	@Test
	public void listsTheItemsAPageAtATimeAndOpensOneWithItsText() throws Exception {
		open();
		// 10 items and the footer
		assertTrue(waitUntil(() -> list().getVisibility() == View.VISIBLE && list().getCount() == 11));
		// The first row's title comes from the IntroduceItem at position 0, not from the row's
		// view.
		assertEquals("学校概况", ((IntroduceItem) list().getItemAtPosition(0)).getTitle());
		View more = page.findViewById(ViewIds.rl_introduce_list_more);
		assertEquals(View.VISIBLE, more.getVisibility());
		// The click loads the second page, and the next wait expects the count to go from 11 to
		// 13. The request's page parameter is checked to be "2", and the more view is gone
		// afterwards.
		more.performClick();
		assertTrue(waitUntil(() -> list().getCount() == 13));
		assertEquals("2", TestSupport.server.lastParams.get("page"));
		assertEquals(View.GONE, more.getVisibility());

		// Position 11 is the twelfth item counting from 0, which comes from the second page. The
		// click starts IntroducePage, and its intent is built into a real activity below.
		list().performItemClick(null, 11, 11);
		Intent next = nextPage(page);
		assertEquals(IntroducePage.class.getName(), pageName(next));
		IntroducePage detail = Robolectric.buildActivity(IntroducePage.class, next).setup().get();
		WebView content = (WebView) detail.findViewById(ViewIds.wv_introduce_content);
		assertTrue(waitUntil(() -> content.getVisibility() == View.VISIBLE));
		assertEquals("联系方式", ((TextView) detail.findViewById(ViewIds.tv_introduce_content_title)).getText().toString());
		// getLastLoadDataWithBaseURL returns the HTML the page passed to loadDataWithBaseURL, so
		// this checks the item's text without rendering it.
		assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("大学路1号"));
	}

	@Test
	public void aFailedOrEmptyLoadShowsItsStateAndRetries() throws Exception {
		// With the server stopped before opening, the first load fails and the loading panel shows
		// the get-data error string.
		TestSupport.stop();
		open();
		assertTrue(waitUntil(() -> page.getString(ResourceIds.str_tv_get_data_err_text).equals(message())));

		// Restarting the server, then removing every element that records("introduce") returns
		// from its parent node, leaves the server with no introduction items for the retry.
		TestSupport.start();
		for (Object item : TestSupport.server.records("introduce"))
			((Element) item).getParentNode().removeChild((Element) item);
		// A tap on the loading panel retries the load. The retry now returns nothing, so the panel
		// shows the no-data string.
		page.findViewById(ViewIds.ll_page_inner_loading).performClick();
		assertTrue(waitUntil(() -> page.getString(ResourceIds.str_tv_no_introduce_data_text).equals(message())));
		// An empty result keeps the list hidden, and only the panel shows.
		assertEquals(View.GONE, list().getVisibility());
	}
}
