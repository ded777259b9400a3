package com.belsario.business;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.belsario.notice.NoticeTestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The app's version type and login system, and the pages a page opens. */
public final class BusinessTestSupport {

	/** Sets the app's version type (mh, oa, jw) and its login system, as the app's config file holds them. */
	public static void appType(Context context, String appType, String loginType) {
		// commit writes synchronously, so the next page started reads the new values.
		context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("app_type", appType)
				.putString("login_type", loginType).commit();
	}

	/** The version check reads the phone's ids. */
	public static void grantPhoneState() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	/**
	 * The host's part that the pages rely on. The pages that hold others (LogicActivity,
	 * HomePageLogicActivity) start them through LocalActivityManager; the host's ActivityThread
	 * then asks whether the page is an SDK sandbox's, which the host can't answer: that check is
	 * switched off, as on a device without the sandbox (TestSupport.start supplies the running task
	 * that a pausing page reads).
	 */
	public static void host() {
		// Flags not set on the fake fall back to the wrapped FeatureFlagsImpl, so only the sandbox
		// check changes.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		// Flags answers through this static field, so replacing it changes the answer for every
		// caller.
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	/** Waits for the page to start another and returns that page's intent. */
	public static Intent nextPage(Activity page) throws InterruptedException {
		Intent[] next = new Intent[1];
		// The wait's result is ignored: on timeout this returns null instead of failing, and the
		// caller's assertion reports it.
		NoticeTestSupport.waitUntil(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
		return next[0];
	}

	public static String pageName(Intent intent) {
		// A null intent gives null, so assertEquals reports a missing page instead of throwing.
		return intent == null ? null : intent.getComponent().getClassName();
	}
}
