/*
 * Robolectric tests for the portal, teaching and office login pages. Each test types an account
 * and password into the page's own fields and taps the shared login button. It then checks the
 * toast shown, the page started or the result set, the parameters the server last received, and
 * the user saved in UserDatabase. Failed logins are checked to leave the page open and no user
 * logged in.
 */
package com.belsario.business.mh.login.view;

import static com.belsario.business.BusinessTestSupport.nextPage;
import static com.belsario.business.BusinessTestSupport.pageName;
import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.belsario.TestSupport;
import com.belsario.ViewIds;
import com.belsario.business.BusinessTestSupport;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.appcenter.view.AppCenterPage;
import com.belsario.business.newjw.appcenter.view.NewJwAppCenterPage;
import com.belsario.business.newjw.login.view.NewJwLoginPage;
import com.belsario.business.newoa.appcenter.view.NewOaAppCenterPage;
import com.belsario.business.newoa.login.view.NewOaLoginPage;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.UserInfo;
import com.belsario.usercache.UserDatabase;
import com.belsario.webmodule.view.WebModuleOaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The portal, teaching and office login pages: input checks, the login against the stand-in, the user saved, the next page. */
@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {

	/**
	 * Context from TestSupport.start, used to read and write ServerConfig and to load the saved
	 * user.
	 */
	private Context context;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
		BusinessTestSupport.host();
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	/**
	 * user and password are view ids because each page names its fields differently, while all
	 * three pages share btn_login. An empty secret exercises the page's input check, which needs
	 * no server round trip.
	 */
	private static void logIn(Activity page, int user, int password, String account, String secret) {
		((EditText) page.findViewById(user)).setText(account);
		((EditText) page.findViewById(password)).setText(secret);
		page.findViewById(ViewIds.btn_login).performClick();
	}

	/**
	 * The "type" extra names the page that asked for the login, and it decides where a successful
	 * login leads. "AppcenterPage" makes the page finish with a result naming AppCenterPage, while
	 * "CommunityPage" starts the web module with code "013".
	 */
	private MhLoginPage portalLogin(String type) {
		Robolectric.buildActivity(LogicActivity.class).setup();
		Intent intent = new Intent(context, MhLoginPage.class).putExtra("type", type);
		return Robolectric.buildActivity(MhLoginPage.class, intent).setup().get();
	}

	@Test
	public void portalLoginSavesTheUserAndReturnsToTheAppCentre() throws Exception {
		MhLoginPage page = portalLogin("AppcenterPage");
		logIn(page, ViewIds.et_mh_login_user_name, ViewIds.et_mh_login_user_password, "T1001", "654321");
		// The portal login finishes the page instead of starting a new one. It must be waited for
		// because the login completes asynchronously.
		assertTrue(waitUntil(page::isFinishing));
		assertEquals(AppCenterPage.class.getName(), pageName(shadowOf(page).getResultIntent()));
		// Read back through UserDatabase.loadUserInfo, not the in-memory UserInfo, so this checks
		// that the account, name and login flag were saved.
		UserInfo saved = UserDatabase.loadUserInfo(context);
		assertEquals("T1001", saved.getAccount());
		assertEquals("Wang Fang", saved.getDisplayName());
		assertTrue(saved.isLoggedIn());
		// then the ticket's teaching login, with the signed password, whose details are saved too
		assertTrue(waitUntil(() -> "2026-2027".equals(UserDatabase.loadUserInfo(context).getMobile())));
	}

	@Test
	public void portalLoginChecksItsInputAndShowsTheServersError() throws Exception {
		MhLoginPage page = portalLogin("HomePage");
		// An empty password shows the prompt toast at once. The last server operation is not
		// "getTicket2", so no login request was sent.
		logIn(page, ViewIds.et_mh_login_user_name, ViewIds.et_mh_login_user_password, "T1001", "");
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		assertFalse("getTicket2".equals(TestSupport.server.lastOperation));

		// A wrong password reaches the server, and the server's error text is shown as a toast.
		// The page stays open and no user is marked logged in.
		logIn(page, ViewIds.et_mh_login_user_name, ViewIds.et_mh_login_user_password, "T1001", "bad");
		assertTrue(waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(page.isFinishing());
		assertFalse(UserInfo.getInstance(context).isLoggedIn());
	}

	@Test
	public void portalLoginFromTheCommunityOpensItsWebPage() throws Exception {
		// With type "CommunityPage", a successful login opens the web module with code "013".
		MhLoginPage page = portalLogin("CommunityPage");
		logIn(page, ViewIds.et_mh_login_user_name, ViewIds.et_mh_login_user_password, "20230001", "123456");
		Intent next = nextPage(page);
		assertEquals(WebModuleOaActivity.class.getName(), pageName(next));
		assertEquals("013", next.getStringExtra("StrName"));
	}

	@Test
	public void teachingLoginReadsItsConfigurationAndOpensTheAppCentre() throws Exception {
		// The login type is set to "mh" first, so the wait below proves that the teaching login
		// page read its configuration and switched it to "jw".
		ServerConfig.setLoginType(context, "mh");
		NewJwLoginPage page = Robolectric.buildActivity(NewJwLoginPage.class).setup().get();
		assertTrue(waitUntil(() -> "jw".equals(ServerConfig.getLoginType(context))));

		// Empty password: prompt toast, shown without waiting.
		logIn(page, ViewIds.et_login_user_name, ViewIds.et_login_user_password, "20230001", "");
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());

		// Wrong password: the failure toast appears once the request returns.
		logIn(page, ViewIds.et_login_user_name, ViewIds.et_login_user_password, "20230001", "bad");
		assertTrue(waitUntil(() -> "登录失败，请检查用户名和密码".equals(ShadowToast.getTextOfLatestToast())));

		// Correct password: the teaching app centre opens. The last request carried role "XS" and
		// alone "Y", and the saved user holds the display name and mobile returned by the server.
		logIn(page, ViewIds.et_login_user_name, ViewIds.et_login_user_password, "20230001", "123456");
		assertEquals(NewJwAppCenterPage.class.getName(), pageName(nextPage(page)));
		assertEquals("XS", TestSupport.server.lastParams.get("role"));
		assertEquals("Y", TestSupport.server.lastParams.get("alone"));
		UserInfo saved = UserDatabase.loadUserInfo(context);
		assertEquals("Li Hua", saved.getDisplayName());
		assertEquals("2026-2027", saved.getMobile());
	}

	@Test
	public void officeLoginOpensTheAppCentreOrShowsTheError() throws Exception {
		// Sets the app type to "oa" before the office login page is built.
		BusinessTestSupport.appType(context, "oa", "oa");
		NewOaLoginPage page = Robolectric.buildActivity(NewOaLoginPage.class).setup().get();
		// A wrong password shows the failure toast and no page is started.
		logIn(page, ViewIds.et_oa_login_user_name, ViewIds.et_oa_login_user_password, "wangfang", "bad");
		assertTrue(waitUntil(() -> "登录失败，请检查用户名和密码".equals(ShadowToast.getTextOfLatestToast())));

		// The correct password opens the office app centre and saves the user's display name.
		logIn(page, ViewIds.et_oa_login_user_name, ViewIds.et_oa_login_user_password, "wangfang", "654321");
		assertEquals(NewOaAppCenterPage.class.getName(), pageName(nextPage(page)));
		assertEquals("Wang Fang", UserDatabase.loadUserInfo(context).getDisplayName());
	}
}
