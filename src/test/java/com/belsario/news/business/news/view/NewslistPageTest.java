/*
 * Opens NewslistPage with no extras. Its news types become tabs in a horizontal container, and
 * each type page holds a ListView with a load-more footer. One test checks the first type's 17
 * rows, the footer's second page that ends hasMore, the NewsPage intent a row starts, and the
 * empty third type. The other test fails the type request, swaps in a new server and retries from
 * the type panel. rows() leaves out footers, so counts compare the news items only.
 */
package com.belsario.news.business.news.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.TestSupport;
import com.belsario.core.util.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portalstub.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class NewslistPageTest {

	private Context context;
	private NewslistPage page;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	/** The list of the type page at index (the pager holds the pages it has built). */
	private ListView list(int index) {
		ViewPager pager = (ViewPager) page.findViewById(R.id.vp_newsTypeList);
		return (ListView) pager.getChildAt(index).findViewById(R.id.lv_newslist);
	}

	private static int rows(ListView list) {
		// The ListView's adapter count includes footer views, so they are subtracted to count news
		// rows only.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	@Test
	public void typesAsTabsPagesLoadMoreEmptyTypeAndOpenANewsItem() throws Exception {
		page = Robolectric.buildActivity(NewslistPage.class).setup().get();
		LinearLayout tabs = (LinearLayout) page.findViewById(R.id.ll_common_horizontal_slide_nav_container);
		// Three tabs plus an adapter on the first list show that the types and the first type's
		// news have both arrived.
		assertTrue(waitUntil(() -> tabs.getChildCount() == 3 && list(0).getAdapter() != null));
		assertEquals(17, rows(list(0)));
		assertTrue(page.isHasMore());

		// the footer loads page 2 of 2; the footer goes
		ListView list = list(0);
		// After 17 rows, position 17 is the footer, and clicking it requests page 2.
		list.getAdapter().getView(17, null, list).performClick();
		waitUntil(() -> rows(list) == 20);
		assertEquals(20, rows(list));
		assertEquals("2", TestSupport.server.lastParams.get("page"));
		// After page 2 of 2, isHasMore is false and the footer is removed.
		assertFalse(page.isHasMore());
		assertEquals(0, list.getFooterViewsCount());

		// Position 1 is the second row, whose intent carries id sn-502 and the row's source.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(NewsPage.class.getName(), detail.getComponent().getClassName());
		assertEquals("sn-502", detail.getStringExtra("newsId"));
		assertEquals("Press Office", detail.getStringExtra("newsFrom"));

		// a type without news
		tabs.getChildAt(2).performClick();
		assertTrue(waitUntil(() -> "nt-empty".equals(TestSupport.server.lastParams.get("typeId"))));
		View panel = ((ViewPager) page.findViewById(R.id.vp_newsTypeList)).getChildAt(2)
				.findViewById(R.id.ll_newslist_page_inner_loading);
		assertTrue(waitUntil(() -> "暂无新闻".equals(((TextView) panel.findViewById(R.id.tv_page_inner_loading_text)).getText().toString())));
	}

	@Test
	public void failedTypeRequestShowsTheErrorAndATapRetries() throws Exception {
		TestSupport.stop();
		page = Robolectric.buildActivity(NewslistPage.class).setup().get();
		// This is the panel for the type request, separate from each list's own loading panel.
		View panel = page.findViewById(R.id.ll_newstype_page_inner_loading);
		TextView text = (TextView) panel.findViewById(R.id.tv_page_inner_loading_text);
		assertTrue(waitUntil(() -> "加载失败，点击重试".equals(text.getText().toString())));

		PortalServer server = new PortalServer();
		TestSupport.server = server;
		// start(0) returns the new server's URL, and storing it makes the retry go there.
		ServerConfig.setServerUrl(context, server.start(0));
		panel.performClick();
		// After a successful retry the type panel is gone and the first list has its 17 rows.
		assertTrue(waitUntil(() -> panel.getVisibility() == View.GONE && list(0).getAdapter() != null));
		assertEquals(17, rows(list(0)));
	}
}
