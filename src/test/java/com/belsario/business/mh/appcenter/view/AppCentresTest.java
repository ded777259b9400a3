/*
 * Robolectric tests for three app-centre activities: the portal's app centre, whose sections
 * depend on login state and user type, and the teaching and office app centres. They also cover
 * the web module activity that tiles open. Each test taps grid tiles and buttons, reads the intent
 * the tap started through nextPage and pageName, and checks the target class and its extras. The
 * login state is changed partway through, through NoticeTestSupport.logIn or UserInfo, and a new
 * page is then built. Every later assertion reads that new instance, not the one built before the
 * change.
 */
package com.belsario.business.mh.appcenter.view;

import static com.belsario.business.BusinessTestSupport.nextPage;
import static com.belsario.business.BusinessTestSupport.pageName;
import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.ViewIds;
import com.belsario.business.BusinessTestSupport;
import com.belsario.business.mh.login.view.MhLoginPage;
import com.belsario.business.newjw.appcenter.view.NewJwAppCenterPage;
import com.belsario.business.newjw.login.view.NewJwLoginPage;
import com.belsario.business.newoa.appcenter.view.NewOaAppCenterPage;
import com.belsario.business.newoa.login.view.NewOaLoginPage;
import com.belsario.business.newoa.set.view.NewOaMorePage;
import com.belsario.core.mail.model.MailResponse;
import com.belsario.core.util.UserInfo;
import com.belsario.introduce.business.introduce.view.IntroduceTypeListPage;
import com.belsario.notice.NoticeTestSupport;
import com.belsario.notice.business.notice.view.NoticeListPage;
import com.belsario.studentinfo.business.studentinfo.view.StudentInfoPage;
import com.belsario.usercache.UserDatabase;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The portal's app centre (lists by user type), the teaching and office app centres, and the web module pages they open. */
@RunWith(RobolectricTestRunner.class)
public class AppCentresTest {

	/**
	 * Context returned by TestSupport.start, used by the login helpers and by the UserInfo and
	 * UserDatabase singletons.
	 */
	private Context context;

	@Before
	public void setUp() throws Exception {
		// Runs before each test so that every test gets its own context and server. The tests
		// below rely on starting with no user logged in.
		context = TestSupport.start();
		BusinessTestSupport.host();
	}

	@After
	public void tearDown() {
		// Undoes what start began, so login state and server state do not leak into the next test.
		TestSupport.stop();
	}

	/**
	 * Simulates a tap on a grid tile. It builds the tile's view from the adapter and passes that
	 * view, with the adapter's item id, to performItemClick, which fires the grid's item-click
	 * listener as a real tap would. The view is not attached to the grid, so this works even for
	 * positions that are not laid out.
	 */
	private static void click(GridView grid, int position) {
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, grid.getAdapter().getItemId(position));
	}

	/**
	 * Each child of ll_appcenter_app_list is one section of the app centre and holds its own tile
	 * grid. An out-of-range type makes getChildAt return null, and the findViewById call then
	 * throws NullPointerException.
	 */
	private static GridView typeGrid(AppCenterPage page, int type) {
		LinearLayout types = (LinearLayout) page.findViewById(ViewIds.ll_appcenter_app_list);
		return (GridView) types.getChildAt(type).findViewById(ViewIds.gv_appcenter_app_item_grid);
	}

	@Test
	public void appCentreListsTheAppsOfTheUserTypeAndOpensThem() throws Exception {
		// Logged out, the portal app centre shows exactly two sections.
		AppCenterPage page = Robolectric.buildActivity(AppCenterPage.class).setup().get();
		LinearLayout types = (LinearLayout) page.findViewById(ViewIds.ll_appcenter_app_list);
		assertEquals(2, types.getChildCount());
		// First tile of the first section. The intent it starts must carry the section's page
		// class and a title extra.
		click(typeGrid(page, 0), 0);
		Intent next = nextPage(page);
		assertEquals(IntroduceTypeListPage.class.getName(), pageName(next));
		assertEquals("学校介绍", next.getStringExtra("title"));

		// The top-bar login button passes type "AppcenterPage". The login page uses this to return
		// to the app centre, as LoginPagesTest checks through its result intent.
		page.findViewById(ViewIds.btn_commmon_top_bar_login).performClick();
		next = nextPage(page);
		assertEquals(MhLoginPage.class.getName(), pageName(next));
		assertEquals("AppcenterPage", next.getStringExtra("type"));

		// Both the login and the user reload happen before the page is rebuilt. The six-section
		// count below is checked on the rebuilt instance, not on the logged-out page.
		NoticeTestSupport.logIn(context);
		UserDatabase.getInstance(context).loadUsers();
		page = Robolectric.buildActivity(AppCenterPage.class).setup().get();
		types = (LinearLayout) page.findViewById(ViewIds.ll_appcenter_app_list);
		assertEquals(6, types.getChildCount());
		// Index 4 is the fifth section; its header text view carries the section's type name.
		assertEquals("审批事务", ((TextView) types.getChildAt(4).findViewById(ViewIds.tv_app_center_app_type_text)).getText().toString());
		// Once logged in, the login button is hidden rather than disabled.
		assertEquals(View.GONE, page.findViewById(ViewIds.btn_commmon_top_bar_login).getVisibility());
		// Fourth tile of the first section. It opens the web module activity with module code
		// "018" in the StrName extra.
		click(typeGrid(page, 0), 3);
		next = nextPage(page);
		assertEquals(WebModuleOaActivity.class.getName(), pageName(next));
		assertEquals("018", next.getStringExtra("StrName"));
		// a teacher is offered the student profiles (with their teacher view) and the work-flow documents
		click(typeGrid(page, 2), 0);
		assertEquals(StudentInfoPage.class.getName(), pageName(nextPage(page)));
		// First tile of the fifth section opens the web module with code "011" and a title extra.
		click(typeGrid(page, 4), 0);
		next = nextPage(page);
		assertEquals(WebModuleOaActivity.class.getName(), pageName(next));
		assertEquals("011", next.getStringExtra("StrName"));
		assertEquals("公文", next.getStringExtra("title"));

		// Switching the user type to "XS" and rebuilding gives five sections, one fewer than the
		// six built for the logged-in user above.
		UserInfo.getInstance(context).setUserType("XS");
		page = Robolectric.buildActivity(AppCenterPage.class).setup().get();
		assertEquals(5, ((LinearLayout) page.findViewById(ViewIds.ll_appcenter_app_list)).getChildCount());
	}

	@Test
	public void webModulePagesShowTheirModulesPortalPage() {
		NoticeTestSupport.logIn(context);
		Intent intent = new Intent(context, WebModuleOaActivity.class).putExtra("StrName", "018").putExtra("title", "校园黄页");
		WebModuleOaActivity web = Robolectric.buildActivity(WebModuleOaActivity.class, intent).setup().get();
		assertEquals(TestSupport.server.baseUrl + "/zfmobile_port/webmodule/018?account=T1001",
				shadowOf((WebView) web.findViewById(ViewIds.webView1)).getLastLoadedUrl());

		// setModule chooses the module for an activity built with no intent. The second activity
		// therefore loads module "023" although no StrName extra is passed.
		WebModuleOaActivity.setModule("023");
		web = Robolectric.buildActivity(WebModuleOaActivity.class).setup().get();
		assertTrue(shadowOf((WebView) web.findViewById(ViewIds.webView1)).getLastLoadedUrl().contains("/webmodule/023?"));
	}

	@Test
	public void everyWebModuleTileShowsItsPortalPage() throws Exception {
		NoticeTestSupport.logIn(context);
		for (String userType : new String[] { "JS", "XS" }) {
			UserInfo.getInstance(context).setUserType(userType);
			AppCenterPage page = Robolectric.buildActivity(AppCenterPage.class).setup().get();
			LinearLayout types = (LinearLayout) page.findViewById(ViewIds.ll_appcenter_app_list);
			// The section count is read again for each user type, because the two types give
			// different section lists.
			for (int type = 0; type < types.getChildCount(); type++) {
				GridView grid = typeGrid(page, type);
				for (int i = 0; i < grid.getAdapter().getCount(); i++) {
					click(grid, i);
					Intent next = nextPage(page);
					if (!WebModuleOaActivity.class.getName().equals(pageName(next)))
						continue;
					WebModuleOaActivity web = Robolectric.buildActivity(WebModuleOaActivity.class, next).setup().get();
					String url = shadowOf((WebView) web.findViewById(ViewIds.webView1)).getLastLoadedUrl();
					// Fetches the loaded URL over a real HTTP connection and expects status 200.
					// The URL is the assertion message, so a failure names the module that failed.
					assertEquals(url, 200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
				}
			}
		}
	}

	@Test
	public void teachingAppCentreOpensItsModulesLogsOutAndExitsOnSecondBack() throws Exception {
		NewJwAppCenterPage page = Robolectric.buildActivity(NewJwAppCenterPage.class).setup().get();
		GridView grid = (GridView) page.findViewById(ViewIds.gv_appcenter);
		assertEquals(6, grid.getAdapter().getCount());
		click(grid, 0);
		assertEquals(NoticeListPage.class.getName(), pageName(nextPage(page)));

		// The first back press leaves the page open; only the second one finishes it.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(!page.isFinishing());
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());

		NoticeTestSupport.logIn(context);
		// Rebuilt after login so that the settings button acts on a logged-in user. Tapping it
		// clears the login and opens the teaching login page.
		page = Robolectric.buildActivity(NewJwAppCenterPage.class).setup().get();
		page.findViewById(ViewIds.bt_jw_setting).performClick();
		assertEquals(NewJwLoginPage.class.getName(), pageName(nextPage(page)));
		assertTrue(!UserInfo.getInstance(context).isLoggedIn());
	}

	@Test
	public void officeAppCentreShowsUnreadMailOpensModulesAndSettings() throws Exception {
		NoticeTestSupport.logIn(context);
		NewOaAppCenterPage page = Robolectric.buildActivity(NewOaAppCenterPage.class).setup().get();
		assertTrue(((TextView) page.findViewById(ViewIds.tv_lgoin_user_name)).getText().toString().contains("Wang Fang"));
		GridView grid = (GridView) page.findViewById(ViewIds.gv_appcenter);
		assertEquals(11, grid.getAdapter().getCount());

		MailResponse mail = new MailResponse();
		mail.setEmailUnreadCount(3);
		page.getNewMailResponse(mail);
		// Checked inside waitUntil, not at once, so the badge may update after getNewMailResponse
		// returns.
		assertTrue(waitUntil(() -> {
			// getView builds a fresh tile view on each poll, so the badge reflects the adapter's
			// current unread count.
			TextView badge = (TextView) grid.getAdapter().getView(1, null, grid).findViewById(ViewIds.tv_unread_count);
			return badge.getVisibility() == View.VISIBLE && "3".equals(badge.getText().toString());
		}));

		// Tile 5 opens the web module; the back press after it does not finish the page.
		click(grid, 5);
		assertEquals(WebModuleOaActivity.class.getName(), pageName(nextPage(page)));
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(!page.isFinishing());
		page.findViewById(ViewIds.bt_oa_setting).performClick();
		assertEquals(NewOaMorePage.class.getName(), pageName(nextPage(page)));
		// This is the page's second back press, after the settings tap, and as in the teaching app
		// centre it finishes the page.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());

		// The office "more" page shows the user's display name. Its logout button opens the office
		// login page and clears the login.
		NewOaMorePage more = Robolectric.buildActivity(NewOaMorePage.class).setup().get();
		assertEquals("Wang Fang", ((TextView) more.findViewById(ViewIds.tv_more_clicklogin)).getText().toString());
		more.findViewById(ViewIds.bt_more_login_out).performClick();
		assertEquals(NewOaLoginPage.class.getName(), pageName(nextPage(more)));
		assertTrue(!UserInfo.getInstance(context).isLoggedIn());
	}
}
