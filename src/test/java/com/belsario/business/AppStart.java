package com.belsario.business;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.TestSupport;
import com.belsario.business.loading.view.LoadingActivity;
import com.belsario.notice.NoticeTestSupport;
import com.belsario.usercache.UserDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host: the portal stand-in on a loopback port with the server setting
 * pointed at it, then LoadingActivity under Robolectric, following each page that opens and
 * printing what it shows; once with no saved user and once with a saved one. Not part of the test
 * run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Context context = TestSupport.start();
		// host must run before any page opens, since the portal pages start their child pages
		// through LocalActivityManager.
		BusinessTestSupport.host();
		// The version check on LoadingActivity reads the phone's ids, which needs this permission.
		BusinessTestSupport.grantPhoneState();
		System.out.println("portal stand-in at " + TestSupport.server.baseUrl);
		try {
			run("no saved user");
			NoticeTestSupport.logIn(context);
			// The user just saved is loaded so the second run starts as that user.
			UserDatabase.getInstance(context).loadUsers();
			run("saved user T1001");
		} finally {
			TestSupport.stop();
		}
	}

	private void run(String who) throws Exception {
		System.out.println("== start, " + who);
		Activity page = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Window focus is given by hand, as LoadingActivityTest does, before waiting for the next
		// page.
		page.onWindowFocusChanged(true);
		show(page);
		// If nothing starts in time, nextPage gives null and the run ends after the first page.
		Intent next = BusinessTestSupport.nextPage(page);
		while (next != null) {
			page = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			// Ten settles give each page's requests and follow-up starts time to land before its
			// texts are printed. A page that starts nothing ends the run.
			for (int i = 0; i < 10; i++)
				NoticeTestSupport.settle();
			show(page);
			next = shadowOf(page).getNextStartedActivity();
		}
	}

	private static void show(Activity page) {
		StringBuilder texts = new StringBuilder();
		collect(page.getWindow().getDecorView(), texts);
		System.out.println("page " + page.getClass().getSimpleName() + ": " + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		// Views that are not visible are skipped together with all their children. Texts are
		// joined with " | ".
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.append(texts.length() == 0 ? "" : " | ").append(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}
}
