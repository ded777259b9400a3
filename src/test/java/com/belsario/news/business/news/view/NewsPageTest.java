/*
 * Opens NewsPage with a news id and list-supplied title, source and time, then checks the loaded
 * item's fields or the retry text when the load fails. The list's title stays on screen when the
 * item is unknown.
 */
package com.belsario.news.business.news.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsPageTest {

	private NewsPage page;

	@Before
	public void setUp() throws Exception {
		TestSupport.start();
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	private void open(String id) {
		// "from the list" is the title shown until the item loads, and the one left after a failed
		// load.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsPage.class).putExtra("newsId", id)
				.putExtra("newsTitle", "from the list").putExtra("newsFrom", "list").putExtra("newsTime", "");
		page = Robolectric.buildActivity(NewsPage.class, intent).setup().get();
	}

	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void showsANewsItemWithItsSourceShortened() throws Exception {
		open("sn-501");
		assertTrue(waitUntil(() -> "School news item 1".equals(text(R.id.tv_newsTitle))));
		assertEquals("getNewsInfo", TestSupport.server.lastOperation);
		// The source from the server is cut and "..." is added after the label prefix.
		assertEquals("来源：News Centr...", text(R.id.tv_newsFrom));
		assertEquals("时间：2026-11-28", text(R.id.tv_newsTime));
	}

	@Test
	public void unknownNewsShowsTheError() throws Exception {
		open("sn-999");
		// waitUntil's result is not asserted here, so the assertion on the next line is what fails
		// the test.
		waitUntil(() -> "加载失败，点击重试".equals(text(R.id.tv_page_inner_loading_text)));
		assertEquals("加载失败，点击重试", text(R.id.tv_page_inner_loading_text));
		assertEquals("from the list", text(R.id.tv_newsTitle));
	}
}
