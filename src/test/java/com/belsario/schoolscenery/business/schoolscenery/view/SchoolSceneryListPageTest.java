/*
 * Robolectric tests for the scenery list page, opened with the intent the app centre builds for
 * key 203: a horizontal tab per scenery type and a grid of pictures per type, loaded from the
 * portal server. Helpers read the page's private pageViews list by reflection to reach each type's
 * view and grid. They pull bitmaps out of ImageViews to check that pictures arrived. One test
 * walks the tabs, an empty type and the large-picture page. The other starts without a server,
 * then starts a PortalServer, points ServerConfig at it and taps to retry.
 */
package com.belsario.schoolscenery.business.schoolscenery.view;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.TestSupport;
import com.belsario.business.mh.appcenter.data.AppCenterRegistry;
import com.belsario.core.util.ServerConfig;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portalstub.PortalServer;

/** SchoolSceneryListPage: the scenery types and their pictures from the stand-in, a picture shown large, the empty and failed loads. */
@RunWith(RobolectricTestRunner.class)
public class SchoolSceneryListPageTest {

	private Context context;
	private SchoolSceneryListPage page;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	/** Opens the page as the app centre does for key 203. */
	private void open() {
		// The intent's component is whatever AppCenterRegistry maps 203 to; the activity built is
		// SchoolSceneryListPage either way, with the title and modename extras.
		Intent intent = new Intent(context, AppCenterRegistry.getPageClass(203)).putExtra("title", "校园风景").putExtra("modename", "校园风景");
		page = Robolectric.buildActivity(SchoolSceneryListPage.class, intent).setup().get();
	}

	/** The page of a type, as the page built it. */
	private View typePage(int index) throws Exception {
		Field field = SchoolSceneryListPage.class.getDeclaredField("pageViews");
		field.setAccessible(true);
		// Throws while pageViews is null or shorter than index; grid turns that into null.
		return (View) ((List) field.get(page)).get(index);
	}

	private GridView grid(int index) {
		try {
			return (GridView) typePage(index).findViewById(R.id.gv_scenery);
		} catch (Exception e) {
			return null;
		}
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static Bitmap image(View view, int id) {
		BitmapDrawable d = (BitmapDrawable) ((ImageView) view.findViewById(id)).getDrawable();
		// Null when no drawable is set yet, meaning the picture has not arrived.
		return d == null ? null : d.getBitmap();
	}

	private LinearLayout tabs() {
		return (LinearLayout) page.findViewById(R.id.ll_common_horizontal_slide_nav_container);
	}

	@Test
	public void typesAndPicturesListedAnEmptyTypeAndAPictureShownLarge() throws Exception {
		open();
		// Three types are expected, and the first grid's adapter marks its pictures as listed.
		assertTrue(waitUntil(() -> tabs().getChildCount() == 3 && grid(0).getAdapter() != null));
		assertEquals("图书馆", text(tabs().getChildAt(0), R.id.tv_common_nav_item_title));
		GridView grid = grid(0);
		assertEquals(2, grid.getAdapter().getCount());
		// Pictures arrive after the list, so the bitmap is polled for; its width of 64 must match
		// the picture the server sends.
		assertTrue(waitUntil(() -> image(grid.getAdapter().getView(1, null, grid), R.id.iv_sceneryImage) != null));
		View item = grid.getAdapter().getView(1, null, grid);
		assertEquals("阅览室", text(item, R.id.tv_sceneryTitle));
		assertEquals(64, image(item, R.id.iv_sceneryImage).getWidth());

		// a type without pictures
		tabs().getChildAt(2).performClick();
		// Tab 2 is a type without pictures; its own inner loading view shows the empty message.
		View empty = typePage(2).findViewById(R.id.ll_scenerylist_page_inner_loading);
		assertTrue(waitUntil(() -> "暂无校园风景".equals(text(empty, R.id.tv_page_inner_loading_text))));

		// the second picture, large
		grid.performItemClick(item, 1, 1);
		// The item click starts the detail page, which is then built from that same intent so its
		// extras are checked by use.
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(SceneryDetailPage.class.getName(), detail.getComponent().getClassName());
		SceneryDetailPage large = Robolectric.buildActivity(SceneryDetailPage.class, detail).setup().get();
		View content = large.findViewById(android.R.id.content);
		assertTrue(waitUntil(() -> image(content, R.id.tiv_scenerydetail) != null));
		assertEquals(64, image(content, R.id.tiv_scenerydetail).getWidth());
		// The large page's back title is the picture's title.
		assertEquals("阅览室", text(content, R.id.tv_common_back_title));
	}

	@Test
	public void failedLoadShowsTheErrorAndATapRetries() throws Exception {
		TestSupport.stop();
		open();
		// The type-level panel carries the failure text because no types loaded at all.
		View panel = page.findViewById(R.id.ll_scenerytype_page_inner_loading);
		assertTrue(waitUntil(() -> "加载失败，点击重试".equals(text(panel, R.id.tv_page_inner_loading_text))));

		// A new PortalServer replaces TestSupport.server, and the URL that start returns is stored
		// for the context the page already uses.
		PortalServer server = new PortalServer();
		TestSupport.server = server;
		ServerConfig.setServerUrl(context, server.start(0));
		// The tap retries: the panel hides and the same three tabs and two pictures appear.
		panel.performClick();
		assertTrue(waitUntil(() -> panel.getVisibility() == View.GONE && grid(0).getAdapter() != null));
		assertEquals(3, tabs().getChildCount());
		assertEquals(2, grid(0).getAdapter().getCount());
	}
}
