/*
 * Robolectric tests for the portal's "more" page and the pages it opens: settings, about,
 * feedback, QR code and user info. They also cover clearing the cache, the version check and
 * logout. Most tests start from a logged-in user through loggedInMorePage. Some tests stop the
 * server partway through to check how a page handles a failed request.
 */
package com.belsario.business.mh.more.view;

import static com.belsario.business.BusinessTestSupport.nextPage;
import static com.belsario.business.BusinessTestSupport.pageName;
import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.ViewIds;
import com.belsario.business.BusinessTestSupport;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.login.view.MhLoginPage;
import com.belsario.business.qrcodepage.QRCodePage;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.UserInfo;
import com.belsario.notice.NoticeTestSupport;
import com.belsario.usercache.UserDatabase;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Element;

/** My portal and the pages it opens: settings, clearing the cache, version check, feedback, user info, QR code, logout. */
@RunWith(RobolectricTestRunner.class)
public class MorePagesTest {

	/**
	 * Context from TestSupport.start; its cache directory is where the cache-clearing test plants
	 * a file.
	 */
	private Context context;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
		BusinessTestSupport.host();
		// Runs for every test in this class, after the server is started.
		BusinessTestSupport.grantPhoneState();
	}

	@After
	public void tearDown() {
		TestSupport.stop();
	}

	/**
	 * Logs in and sets up LogicActivity before building MorePage, so the page is created with a
	 * logged-in user.
	 */
	private MorePage loggedInMorePage() {
		NoticeTestSupport.logIn(context);
		Robolectric.buildActivity(LogicActivity.class).setup();
		return Robolectric.buildActivity(MorePage.class).setup().get();
	}

	@Test
	public void myPortalOpensItsPagesAndLogsOut() throws Exception {
		MorePage page = loggedInMorePage();
		TextView account = (TextView) page.findViewById(ViewIds.tv_more_clicklogin);
		assertEquals("Wang Fang", account.getText().toString());
		// Parallel arrays: tapping items[i] must start pages[i]. The loop runs to items.length, so
		// both arrays must keep the same length and order.
		int[] items = { ViewIds.rl_more_setting, ViewIds.rl_more_about, ViewIds.rl_opinionfeedback, ViewIds.rl_more_qrcode, ViewIds.iv_more_user_ico };
		Class<?>[] pages = { SettingPage.class, AboutPage.class, FeedBackPage.class, QRCodePage.class, UserInfoPage.class };
		for (int i = 0; i < items.length; i++) {
			page.findViewById(items[i]).performClick();
			assertEquals(pages[i].getName(), pageName(nextPage(page)));
		}

		// Logout updates the same page in place. The name view switches to the login prompt text
		// and the logout button is hidden.
		page.findViewById(ViewIds.bt_more_login_out).performClick();
		assertFalse(UserInfo.getInstance(context).isLoggedIn());
		assertEquals("点击登录", account.getText().toString());
		assertEquals(View.GONE, page.findViewById(ViewIds.bt_more_login_out).getVisibility());
		// After logout, the avatar opens the portal login with type "MorePage", the page to return
		// to.
		page.findViewById(ViewIds.iv_more_user_ico).performClick();
		Intent login = nextPage(page);
		assertEquals(MhLoginPage.class.getName(), pageName(login));
		assertEquals("MorePage", login.getStringExtra("type"));
	}

	@Test
	public void clearingTheCacheAndTheSettings() throws Exception {
		MorePage page = loggedInMorePage();
		// A file planted in the cache directory before the tap must be gone afterwards, and the
		// confirmation toast must be shown.
		File cached = new File(context.getCacheDir(), "news.xml");
		assertTrue(cached.createNewFile());
		page.findViewById(ViewIds.rl_more_deleteCache).performClick();
		assertFalse(cached.exists());
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

		// The email push checkbox starts checked, so one tap turns the setting off in
		// ServerConfig. The shake option sets the remind mode to 1.
		SettingPage setting = Robolectric.buildActivity(SettingPage.class).setup().get();
		CheckBox email = (CheckBox) setting.findViewById(ViewIds.cb_setting_email_push);
		assertTrue(email.isChecked());
		email.performClick();
		assertFalse(ServerConfig.isEmailRemindEnabled(context));
		setting.findViewById(ViewIds.rb_setting_remind_shake).performClick();
		assertEquals(1, ServerConfig.getRemindMode(context));
	}

	@Test
	public void versionCheckSaysLatestOrOffersTheDownload() throws Exception {
		MorePage page = loggedInMorePage();
		// The server's version record is not newer here, so the check ends with the up-to-date
		// toast rather than a dialog.
		page.findViewById(ViewIds.rl_newversionscheck).performClick();
		assertTrue(waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast())));

		((Element) TestSupport.server.records("business").get(0)).setAttribute("latest", "2.0");
		// After the first "business" record's latest attribute is raised to "2.0", the same check
		// shows a dialog with the version notes. Its positive button starts an ACTION_VIEW intent
		// for the APK download URL.
		page.findViewById(ViewIds.rl_newversionscheck).performClick();
		assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新版本\n修正了若干问题", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent download = nextPage(page);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(TestSupport.server.baseUrl + "/zfmobile_port/apk/campus.apk", download.getDataString());
	}

	@Test
	public void feedbackChecksItsTextAndIsSentToThePortal() throws Exception {
		NoticeTestSupport.logIn(context);
		FeedBackPage page = Robolectric.buildActivity(FeedBackPage.class).setup().get();
		// Submitting with empty content shows the prompt toast and sends nothing.
		page.findViewById(ViewIds.btn_feedback_submit).performClick();
		assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());

		((EditText) page.findViewById(ViewIds.ed_feedback_content)).setText("课表页面希望能按周查看");
		((EditText) page.findViewById(ViewIds.ed_feedback_phone_email)).setText("wangfang@example.edu.cn");
		// With content and contact filled in, submit sends "submitFeedback" with the logged-in
		// account and the content. The page finishes once the request succeeds.
		page.findViewById(ViewIds.btn_feedback_submit).performClick();
		assertTrue(waitUntil(page::isFinishing));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("submitFeedback", TestSupport.server.lastOperation);
		assertEquals("T1001", TestSupport.server.lastParams.get("account"));
		assertEquals("课表页面希望能按周查看", TestSupport.server.lastParams.get("content"));

		page = Robolectric.buildActivity(FeedBackPage.class).setup().get();
		((EditText) page.findViewById(ViewIds.ed_feedback_content)).setText("再试一次");
		// The server is stopped before the second submit. The failure toast must appear and the
		// page must stay open, so the text is not lost.
		TestSupport.stop();
		page.findViewById(ViewIds.btn_feedback_submit).performClick();
		assertTrue(waitUntil(() -> ShadowToast.getTextOfLatestToast().contains("请")));
		assertFalse(page.isFinishing());
	}

	@Test
	public void aboutAndUserInfoShowTheirDetails() {
		// The users are reloaded before building the pages. The about page shows version "1.0",
		// and the user info page shows the logged-in user's name and account.
		NoticeTestSupport.logIn(context);
		UserDatabase.getInstance(context).loadUsers();
		AboutPage about = Robolectric.buildActivity(AboutPage.class).setup().get();
		assertEquals("1.0", ((TextView) about.findViewById(ViewIds.tv_about_version)).getText().toString());
		UserInfoPage user = Robolectric.buildActivity(UserInfoPage.class).setup().get();
		assertEquals("Wang Fang", ((TextView) user.findViewById(ViewIds.tv_userinfo_user_name)).getText().toString());
		assertEquals("T1001", ((TextView) user.findViewById(ViewIds.tv_userinfo_user_number)).getText().toString());
	}

	@Test
	public void qrCodeDrawsTheDownloadAddressOrShowsTheError() throws Exception {
		// The QR page fetches the download address and draws it as a bitmap into the ImageView.
		// The QR layout is then visible.
		QRCodePage page = Robolectric.buildActivity(QRCodePage.class).setup().get();
		ImageView code = (ImageView) page.findViewById(ViewIds.ewm);
		assertTrue(waitUntil(() -> code.getDrawable() != null));
		assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());
		assertEquals(View.VISIBLE, page.findViewById(ViewIds.rl_qrcode).getVisibility());

		// With the server stopped, the page shows its loading view instead of the QR layout.
		TestSupport.stop();
		QRCodePage failed = Robolectric.buildActivity(QRCodePage.class).setup().get();
		assertTrue(waitUntil(() -> failed.findViewById(ViewIds.download_url_loading).getVisibility() == View.VISIBLE
				&& failed.findViewById(ViewIds.rl_qrcode).getVisibility() == View.GONE && TestSupport.server != null));
		// Pending work is settled and the QR layout is checked again, so a late callback does not
		// bring it back.
		NoticeTestSupport.settle();
		assertEquals(View.GONE, failed.findViewById(ViewIds.rl_qrcode).getVisibility());
	}
}
