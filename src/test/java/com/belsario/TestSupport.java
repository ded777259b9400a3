package com.belsario;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.UserInfo;
import com.belsario.notice.NoticeTestSupport;
import com.belsario.usercache.UserDatabase;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.FutureTask;

import portalstub.PortalServer;

/** Starts the portal stand-in for a test and points the app at it, with no user cached from an earlier test. */
public final class TestSupport {
	public static PortalServer server;

	public static Context start() throws Exception {
		// Singletons are reset by reflection so each test builds a fresh user and database.
		clear(UserInfo.class, "instance");
		clear(UserDatabase.class, "instance");
		clear(UserDatabase.class, "dbName");
		Context context = RuntimeEnvironment.getApplication();
		// A page that pauses reads the running task (AppBaseActivity.onPause): the app's own, started at its launcher.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(context, "com.belsario.business.loading.view.LoadingActivity");
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		server = new PortalServer();
		// The address returned by start becomes the server URL the app calls.
		ServerConfig.setServerUrl(context, server.start(0));
		return context;
	}

	/**
	 * Stops the stand-in once the requests under way (the app's AsyncTasks, one at a time) have
	 * finished and what they posted has run: a late reply then neither lands on a page after the
	 * stop nor posts to the main looper of the next test.
	 */
	public static void stop() {
		FutureTask<Void> drained = new FutureTask<Void>(() -> null);
		// The serial executor runs tasks in order, so this empty task completes only after every
		// task queued before it.
		AsyncTask.SERIAL_EXECUTOR.execute(drained);
		try {
			NoticeTestSupport.waitUntil(drained::isDone);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// This runs what those tasks posted to the main looper before the server goes away.
		shadowOf(Looper.getMainLooper()).idle();
		// The null check lets stop run even when start failed before creating the server.
		if (server != null)
			server.stop();
	}

	private static void clear(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}
}
