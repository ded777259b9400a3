package com.belsario;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.UserInfo;
import com.belsario.usercache.UserDatabase;

import java.lang.reflect.Field;

import portalstub.PortalServer;

/** Starts the portal stand-in for a test and points the app at it, with no user cached from an earlier test. */
public final class TestSupport {
	public static PortalServer server;

	public static Context start() throws Exception {
		clear(UserInfo.class, "instance");
		clear(UserDatabase.class, "instance");
		clear(UserDatabase.class, "dbName");
		Context context = RuntimeEnvironment.getApplication();
		server = new PortalServer();
		ServerConfig.setServerUrl(context, server.start(0));
		return context;
	}

	public static void stop() {
		if (server != null)
			server.stop();
	}

	private static void clear(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}
}
