package com.belsario.notice;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.belsario.usercache.UserDatabase;

import java.util.function.BooleanSupplier;

/** Waits for the pages' requests (background threads, then the main looper) and logs a user in. */
public final class NoticeTestSupport {

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(10);
		}
		return false;
	}

	/** Lets requests already under way finish, then runs what they posted. */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The teacher of the stand-in's data, saved as the logged-in user the way the login does. */
	public static void logIn(Context context) {
		UserDatabase.getInstance(context).saveUser("T1001", "T1001", "Wang Fang", "654321", "", "", "",
				"", "", "", "", "", "JS", "mh");
	}
}
