/*
 * Robolectric tests for NewEmailService. On creation it sends "getNewMailCount" for the logged-in
 * user. It posts a new-mail notification whose content intent opens LogicActivity, or posts
 * nothing when no mailbox user is known. Each test waits for the service's busy flag to clear
 * before tearDown destroys it.
 */
package com.belsario.business.service;

import static com.belsario.notice.NoticeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.belsario.TestSupport;
import com.belsario.business.BusinessTestSupport;
import com.belsario.business.mh.LogicActivity;
import com.belsario.notice.NoticeTestSupport;
import com.belsario.usercache.UserDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The new-mail service asks the portal for the logged-in user's new mail and posts the notice that opens the portal. */
@RunWith(RobolectricTestRunner.class)
public class NewEmailServiceTest {

	private Context context;
	/**
	 * Each test must assign this before it ends, because tearDown calls destroy on it.
	 */
	private ServiceController<NewEmailService> service;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.start();
		BusinessTestSupport.host();
		// Every test starts with a logged-in user, so the service always has someone to check mail
		// for.
		NoticeTestSupport.logIn(context);
	}

	@After
	public void tearDown() {
		service.destroy();
		TestSupport.stop();
	}

	private NotificationManager notifications() {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void newMailPostsTheNoticeThatOpensThePortal() throws Exception {
		// The comparison saved here supplies the userName the service sends, "wangfang". The
		// second test saves none and gets no notification.
		UserDatabase.getInstance(context).saveComparison("007", "wangfang");
		service = Robolectric.buildService(NewEmailService.class).create();
		// Creating the service is enough to start the check; exactly one notification must appear.
		assertTrue(waitUntil(() -> shadowOf(notifications()).size() == 1));
		assertEquals("getNewMailCount", TestSupport.server.lastOperation);
		assertEquals("wangfang", TestSupport.server.lastParams.get("userName"));
		Notification notice = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("收到新邮件", shadowOf(notice).getContentText().toString());
		// Tapping the notice opens LogicActivity, read through the saved intent of its
		// PendingIntent.
		assertEquals(LogicActivity.class.getName(),
				shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
		// Waits for the busy flag to clear so the request is over before tearDown destroys the
		// service.
		assertTrue(waitUntil(() -> !service.get().busy));
	}

	@Test
	public void noMailboxPostsNothing() throws Exception {
		// Without a saved comparison, the request is still sent, but no notification follows once
		// the service is idle.
		service = Robolectric.buildService(NewEmailService.class).create();
		assertTrue(waitUntil(() -> "getNewMailCount".equals(TestSupport.server.lastOperation)));
		assertTrue(waitUntil(() -> !service.get().busy));
		assertEquals(0, shadowOf(notifications()).size());
	}
}
