package com.belsario.notice;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belsario.filedownload.business.filedownload.view.FileDownLoadPage;
import com.belsario.usercache.UserDatabase;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Waits for the pages' requests (background threads, then the main looper), downloads as a page would and logs a user in. */
public final class NoticeTestSupport {

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
		// 1000 rounds of a 10 ms sleep: about ten seconds, plus the time spent idling.
		for (int i = 0; i < 1000; i++) {
			// The looper idles before each check, so results that background threads have posted
			// are run first.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(10);
		}
		// Returns false on timeout. Callers that ignore the result rely on a later assertion to
		// fail.
		return false;
	}

	/** Lets requests already under way finish, then runs what they posted. */
	public static void settle() throws InterruptedException {
		// 30 rounds of 10 ms, about 300 ms, with no condition to end early.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Opens the download page as the intent says and returns the text of the file it opens. */
	public static String downloaded(Intent download) throws Exception {
		FileDownLoadPage loader = Robolectric.buildActivity(FileDownLoadPage.class, download).setup().get();
		// A one-element array lets the lambda keep the intent, since captured locals must be
		// effectively final.
		Intent[] opened = new Intent[1];
		if (!waitUntil(() -> (opened[0] = shadowOf(loader).getNextStartedActivity()) != null))
			return null;
		// Reads the file at the opened intent's data path as UTF-8.
		return new String(Files.readAllBytes(Paths.get(opened[0].getData().getPath())), StandardCharsets.UTF_8);
	}

	/** The teacher of the stand-in's data, saved as the logged-in user the way the login does. */
	public static void logIn(Context context) {
		// "JS" here, against "XS" for the students saved in other tests, who get their own tab
		// types.
		UserDatabase.getInstance(context).saveUser("T1001", "T1001", "Wang Fang", "654321", "", "", "",
				"", "", "", "", "", "JS", "mh");
	}
}
