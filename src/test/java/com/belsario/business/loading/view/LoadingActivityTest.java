/*
 * Tests the start-up page. With no network it shows an error dialog and exits without sending any
 * request. Otherwise it asks the server to compare versions, may offer or force an update, and
 * then picks the next page from the version type and login system held in the config preferences
 * and from whether a saved user logs in. start builds the page and gives it window focus, as a
 * running page would receive it. nextPage waits until another page is started, and version edits
 * the first business record TestSupport.server holds, so the next versionCompare reply carries the
 * changed attribute.
 */
package com.belsario.business.loading.view;

import static com.belsario.business.BusinessTestSupport.nextPage;
import static com.belsario.business.BusinessTestSupport.pageName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.TestSupport;
import com.belsario.business.BusinessTestSupport;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.newjw.appcenter.view.NewJwAppCenterPage;
import com.belsario.business.newjw.login.view.NewJwLoginPage;
import com.belsario.business.newoa.appcenter.view.NewOaAppCenterPage;
import com.belsario.business.newoa.login.view.NewOaLoginPage;
import com.belsario.business.service.NewEmailService;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.UserInfo;
import com.belsario.notice.NoticeTestSupport;
import com.belsario.usercache.UserDatabase;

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
import org.robolectric.shadows.ShadowDialog;

import org.w3c.dom.Element;

/** The start-up page: network and version checks, then the saved user's login and the page each opens. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
		// The version check reads the phone's ids, so the permission is granted before any page
		// starts.
		BusinessTestSupport.grantPhoneState();
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	private LoadingActivity start() {
		LoadingActivity page = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		page.onWindowFocusChanged(true);
		return page;
	}

	private void version(String attribute, String value) {
		((Element) TestSupport.server.records("business").get(0)).setAttribute(attribute, value);
	}

	@Test
	public void noSavedUserOpensThePortalPageAndStartsTheMailService() throws Exception {
		LoadingActivity page = start();
		Intent next = nextPage(page);
		assertEquals(LogicActivity.class.getName(), pageName(next));
		// No config is set, so the default version type "mh" is passed on to the portal page.
		assertEquals("mh", next.getStringExtra("appType"));
		assertEquals("versionCompare", TestSupport.server.lastOperation);
		// The installed version is sent as v; the "2.0" values the update tests set compare
		// against this "1.0".
		assertEquals("1.0", TestSupport.server.lastParams.get("v"));
		// Even with no saved user the mail service is started, which the test reads from the
		// application's started services.
		assertEquals(NewEmailService.class.getName(), shadowOf(page.getApplication()).getNextStartedService().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void savedPortalUserOpensThePortalPageStraightAway() throws Exception {
		NoticeTestSupport.logIn(context);
		assertEquals(LogicActivity.class.getName(), pageName(nextPage(start())));
		assertEquals("versionCompare", TestSupport.server.lastOperation);
		// The saved portal user is logged in again during start-up, not only stored.
		assertTrue(UserInfo.getInstance(context).isLoggedIn());
	}

	@Test
	public void officeVersionLogsTheSavedUserInThroughThePortal() throws Exception {
		// Office version with the portal login system: the saved user logs in through the portal
		// and goes straight to the office app centre.
		BusinessTestSupport.appType(context, "oa", "mh");
		NoticeTestSupport.logIn(context);
		assertEquals(NewOaAppCenterPage.class.getName(), pageName(nextPage(start())));
		// the ticket's system accounts are kept: the office account stands for the teacher in mail requests
		assertEquals("wangfang", UserInfo.getInstance(context).getExtraValue(context, "007"));
	}

	@Test
	public void aPortalLoginOpensTheAppCentreOnceWhateverTheTeachingLoginAnswers() throws Exception {
		BusinessTestSupport.appType(context, "oa", "mh");
		// the follow-up teaching login as the stand-in accepts it, then refused
		for (String jwReply : new String[] { null, "<table></table>" }) {
			// The first pass keeps the default Login reply; the second replaces it with a
			// table-only reply for the teaching login.
			if (jwReply != null)
				TestSupport.server.register("Login", p -> jwReply);
			// Cleared so the wait below is satisfied only by this pass's Login request, not the
			// one left over from the previous pass.
			TestSupport.server.lastOperation = null;
			NoticeTestSupport.logIn(context);
			LoadingActivity page = start();
			assertEquals(NewOaAppCenterPage.class.getName(), pageName(nextPage(page)));
			assertTrue(NoticeTestSupport.waitUntil(() -> "Login".equals(TestSupport.server.lastOperation)));
			NoticeTestSupport.settle();
			// Whatever the teaching login answered, no second page follows the app centre.
			assertNull(shadowOf(page).getNextStartedActivity());
		}
	}

	@Test
	public void wrongSavedPasswordForgetsTheUser() throws Exception {
		BusinessTestSupport.appType(context, "oa", "mh");
		// With the password "wrong" the portal ticket request, getTicket2, is refused. The page
		// falls back to the office login page, and the saved account is cleared to "".
		UserDatabase.getInstance(context).saveUser("T1001", "T1001", "Wang Fang", "wrong", "", "", "", "", "", "", "", "", "JS", "mh");
		assertEquals(NewOaLoginPage.class.getName(), pageName(nextPage(start())));
		assertEquals("getTicket2", TestSupport.server.lastOperation);
		assertFalse(UserInfo.getInstance(context).isLoggedIn());
		assertEquals("", UserDatabase.loadUserInfo(context).getAccount());
	}

	@Test
	public void teachingAndOfficeVersionsOpenTheirLoginOrAppCentre() throws Exception {
		BusinessTestSupport.appType(context, "jw", "jw");
		// With no saved user, each system opens its own login page.
		assertEquals(NewJwLoginPage.class.getName(), pageName(nextPage(start())));

		BusinessTestSupport.appType(context, "oa", "oa");
		assertEquals(NewOaLoginPage.class.getName(), pageName(nextPage(start())));

		UserDatabase.getInstance(context).saveUser("wangfang", "wangfang", "Wang Fang", "654321", "", "", "", "", "", "", "", "", "JS", "oa");
		// A saved user of the office login system logs in with oaLogin and reaches the office app
		// centre.
		assertEquals(NewOaAppCenterPage.class.getName(), pageName(nextPage(start())));
		assertEquals("oaLogin", TestSupport.server.lastOperation);

		BusinessTestSupport.appType(context, "jw", "jw");
		// Clears the services already started so the null check below sees only what this last
		// start-up does; a teaching login starts no mail service.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		UserDatabase.getInstance(context).saveUser("20230001", "20230001", "Li Hua", "123456", "", "", "", "", "", "", "", "", "XS", "jw");
		LoadingActivity page = start();
		assertEquals(NewJwAppCenterPage.class.getName(), pageName(nextPage(page)));
		assertEquals("Login", TestSupport.server.lastOperation);
		assertNull(shadowOf(page.getApplication()).getNextStartedService());
	}

	@Test
	public void anOptionalUpdateMayBeDeclined() throws Exception {
		// A latest version of 2.0 against the installed 1.0 makes the page offer an update.
		// Declining it goes on to the portal.
		version("latest", "2.0");
		LoadingActivity page = start();
		assertTrue(NoticeTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's message includes the release text from the version record.
		assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().contains("修正了若干问题"));
		dialog.findViewById(R.id.bt_base_dialog_cancel).performClick();
		assertEquals(LogicActivity.class.getName(), pageName(nextPage(page)));
	}

	@Test
	public void anUpdateIsDownloadedAndOpened() throws Exception {
		version("latest", "2.0");
		LoadingActivity page = start();
		assertTrue(NoticeTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null));
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_base_dialog_ok).performClick();
		// Accepting downloads campus.apk into the storage root and opens it with a view intent of
		// the package-archive type.
		Intent install = nextPage(page);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(ServerConfig.getStorageRoot(context), "campus.apk");
		assertEquals(apk.getPath(), install.getData().getPath());
		// The saved file holds exactly the bytes the server served for the download.
		assertEquals("新版本$$修正了若干问题", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void aForcedUpdateDeclinedEndsTheApp() throws Exception {
		version("latest", "2.0");
		// A minimum of 2.0 makes the update compulsory, so declining finishes the page and opens
		// nothing further.
		version("minimum", "2.0");
		LoadingActivity page = start();
		assertTrue(NoticeTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null));
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_base_dialog_cancel).performClick();
		assertTrue(page.isFinishing());
		NoticeTestSupport.settle();
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void aFailedVersionCheckGoesOnToThePortal() throws Exception {
		// Stopping the server before start makes versionCompare fail, and the page still continues
		// to the portal.
		TestSupport.stop();
		assertEquals(LogicActivity.class.getName(), pageName(nextPage(start())));
	}

	@Test
	public void aMalformedVersionReplyGoesOnToThePortal() throws Exception {
		// A reply that breaks off mid-document cannot be parsed, and the page treats it like a
		// failed check.
		TestSupport.server.register("versionCompare", p -> "<VERSION><type>2</type>");
		assertEquals(LogicActivity.class.getName(), pageName(nextPage(start())));
	}

	@Test
	public void noNetworkShowsTheErrorAndExits() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection. The dialog is already showing when start
		// returns, and no request has been sent.
		shadowOf(cm).setActiveNetworkInfo(null);
		LoadingActivity page = start();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNull(TestSupport.server.lastOperation);
		dialog.findViewById(R.id.bt_base_dialog_cancel).performClick();
		assertTrue(page.isFinishing());
	}
}
