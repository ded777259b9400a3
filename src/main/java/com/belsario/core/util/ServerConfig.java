/*
 * Reads and writes settings in one private SharedPreferences file, each getter falling back to a
 * default or to another setting when its key is unset. Any method given a Context stores its
 * application context in a static field. The file helpers use that context to place relative
 * directories under the cache dir, so a helper called before any such method treats a relative dir
 * as relative to the working directory. Setters use commit, so they write to disk before
 * returning.
 */
package com.belsario.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.belsario.newsnotice.business.mhnewsnotice.view.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 应用配置与本地缓存文件
 * <p>配置保存在 SharedPreferences（文件名 {@link #PREFS_NAME}），其中服务器地址
 * （{@link #KEY_SERVER_URL}）用 {@link #setServerUrl(Context, String)} 设置，
 * 所有接口地址都由它加上接口路径组成。</p>
 * <p>缓存文件放在应用的 cache 目录下，目录参数不是绝对路径时也按 cache 目录下的相对路径处理。</p>
 */
public class ServerConfig {

	/** 配置文件名 */
	public static final String PREFS_NAME = "config";

	/** 服务器地址，如 http://host:port（末尾不带 /） */
	public static final String KEY_SERVER_URL = "server_url";
	/** 版本检查服务器地址，未设置时同服务器地址 */
	public static final String KEY_VERSION_URL = "version_url";
	/** 应用版本类型：mh（门户）、oa、jw（教务） */
	public static final String KEY_APP_TYPE = "app_type";
	/** 登录所用系统：mh、oa、jw，未设置时同应用版本类型 */
	public static final String KEY_LOGIN_TYPE = "login_type";
	/** 登录时请求对应账号的系统代码列表 */
	public static final String KEY_XTMDLST = "xtmdlst";
	/** 用户标签前缀 */
	public static final String KEY_USER_TAG_PREFIX = "user_tag_prefix";
	/** 当前用户标签（前缀 + 账号） */
	public static final String KEY_USER_TAG = "user_tag";
	/** 新邮件提醒开关 */
	public static final String KEY_PUSH_ENABLED = "push_enabled";
	public static final String KEY_SOUND_ENABLED = "sound_enabled";
	public static final String KEY_VIBRATE_ENABLED = "vibrate_enabled";
	/** 提醒方式：0 声音，其它 震动 */
	public static final String KEY_REMIND_MODE = "remind_mode";

	/** 未设置服务器地址时的占位值 */
	public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080";
	/**
	 * Used when app_type is unset, and so also shapes the login-type and user-tag-prefix defaults.
	 */
	public static final String DEFAULT_APP_TYPE = "mh";
	/**
	 * Returned by getXtmdlst while no list is stored.
	 */
	public static final String DEFAULT_XTMDLST = "007,009,011,012,015";
	/** 本地数据库文件名 */
	public static final String DATABASE_NAME = "belsario.db";

	/** 最近一次传入的应用 Context，供不带 Context 的方法使用 */
	private static Context appContext;
	/**
	 * Set by setUserTag even when no Context has been stored yet.
	 */
	private static String userTag = "";

	private ServerConfig() {
	}

	/**
	 * Storing the application context rather than an Activity keeps no page alive through this
	 * static field; if getApplicationContext returns null, the given context is stored instead.
	 */
	private static Context remember(Context context) {
		Context app = context.getApplicationContext();
		appContext = app != null ? app : context;
		return appContext;
	}

	/**
	 * Every preference access passes through remember, so each such call refreshes appContext.
	 */
	private static SharedPreferences prefs(Context context) {
		return remember(context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static void putString(Context context, String key, String value) {
		// commit writes synchronously and blocks the caller until the file is saved.
		prefs(context).edit().putString(key, value).commit();
	}

	private static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	// ============================ 服务器地址 ============================

	/** 服务器地址 */
	public static String getServerUrl(Context context) {
		// Callers append paths such as "/zfmobile_port/..." directly, so a stored value ending in
		// "/" would give a double slash.
		return prefs(context).getString(KEY_SERVER_URL, DEFAULT_SERVER_URL);
	}

	/** 设置服务器地址 */
	public static void setServerUrl(Context context, String url) {
		putString(context, KEY_SERVER_URL, url);
	}

	/** 保存版本检查返回的服务器地址 */
	public static void saveServer(String url, Context context) {
		setServerUrl(context, url);
	}

	/**
	 * Writes to the server address key as well, whatever the value is.
	 */
	public static void saveConfigValue(String value, Context context) {
		setServerUrl(context, value);
	}

	/** 版本检查服务器地址 */
	public static String getVersionUrl(Context context) {
		SharedPreferences sp = prefs(context);
		// Falls back in two steps: version_url, else server_url, else the default address.
		return sp.getString(KEY_VERSION_URL, sp.getString(KEY_SERVER_URL, DEFAULT_SERVER_URL));
	}

	// ============================ 版本类型 ============================

	/** 应用版本类型：mh、oa、jw */
	public static String getAppType(Context context) {
		return prefs(context).getString(KEY_APP_TYPE, DEFAULT_APP_TYPE);
	}

	/** 登录所用系统：mh、oa、jw */
	public static String getLoginType(Context context) {
		// When login_type is unset, the app type is used, and that in turn defaults to "mh".
		return prefs(context).getString(KEY_LOGIN_TYPE, getAppType(context));
	}

	public static void setLoginType(Context context, String loginType) {
		putString(context, KEY_LOGIN_TYPE, loginType);
	}

	/** 登录时请求对应账号的系统代码列表，逗号分隔 */
	public static String getXtmdlst(Context context) {
		return prefs(context).getString(KEY_XTMDLST, DEFAULT_XTMDLST);
	}

	/** 应用版本号（versionName） */
	public static String getVersion(Context context) {
		// Returns "" when the package is not found or versionName is null, never null.
		try {
			String name = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * The context is not used; the name is the fixed constant.
	 */
	public static String getDatabaseName(Context context) {
		return DATABASE_NAME;
	}

	// ============================ 用户标签 ============================

	/** 用户标签前缀，默认为 "版本类型_" */
	public static String getUserTagPrefix(Context context) {
		// The default is the app type plus "_": an app type of "oa" gives "oa_".
		return prefs(context).getString(KEY_USER_TAG_PREFIX, getAppType(context) + "_");
	}

	/** 记录当前用户标签（前缀 + 账号） */
	public static void setUserTag(String tag) {
		// The tag is saved to preferences only if some earlier call has stored a Context;
		// otherwise it is kept only in memory.
		userTag = tag;
		if (appContext != null) {
			putString(appContext, KEY_USER_TAG, tag);
		}
	}

	// ============================ 提醒设置 ============================

	/** 新邮件提醒是否开启 */
	public static boolean isEmailRemindEnabled(Context context) {
		// When nothing has been stored, the reminder counts as on.
		return prefs(context).getBoolean(KEY_PUSH_ENABLED, true);
	}

	public static void setPushEnabled(Context context, boolean enabled) {
		putBoolean(context, KEY_PUSH_ENABLED, enabled);
	}

	public static void setSoundEnabled(Context context, boolean enabled) {
		putBoolean(context, KEY_SOUND_ENABLED, enabled);
	}

	public static void setVibrateEnabled(Context context, boolean enabled) {
		putBoolean(context, KEY_VIBRATE_ENABLED, enabled);
	}

	/** 设置提醒方式：0 声音，其它 震动 */
	public static void updateSetting(Context context, int mode) {
		prefs(context).edit().putInt(KEY_REMIND_MODE, mode).commit();
	}

	public static int getRemindMode(Context context) {
		// Gives 0 when no mode has been stored.
		return prefs(context).getInt(KEY_REMIND_MODE, 0);
	}

	// ============================ 网络与存储 ============================

	public static boolean hasNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both a missing ConnectivityManager and no active network give false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean hasExternalStorage() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 应用的外部存储目录（以 / 结尾），不可用时为内部 files 目录 */
	public static String getStorageRoot(Context context) {
		// getExternalFilesDir returns null when external storage is not available, so internal
		// storage is used instead.
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return dir.getPath() + "/";
	}

	/** 缓存目录（以 / 结尾） */
	public static String getCacheDir(Context context) {
		// Stores the context so that later relative-path file calls can resolve under this cache
		// dir.
		remember(context);
		return context.getCacheDir().getPath() + "/";
	}

	/** 清空缓存目录 */
	public static void clearCache(Context context) {
		// Removes everything inside the cache dir but keeps the directory; listFiles gives null if
		// it cannot be read, and then nothing happens.
		File[] files = context.getCacheDir().listFiles();
		if (files != null) {
			for (File f : files) {
				deleteTree(f);
			}
		}
	}

	/**
	 * Depth-first, because File.delete removes a directory only once it is empty; delete results
	 * are not checked.
	 */
	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		file.delete();
	}

	// ============================ 缓存文件 ============================

	private static File resolve(String dir, String name) {
		// A relative dir goes under the cache dir: ("mail", "a.xml") gives <cacheDir>/mail/a.xml,
		// while an absolute dir is used as is.
		File d = new File(dir);
		if (!d.isAbsolute() && appContext != null) {
			d = new File(appContext.getCacheDir(), dir);
		}
		return new File(d, name);
	}

	public static boolean exists(String dir, String name) {
		return resolve(dir, name).isFile();
	}

	/** 读取文件内容（UTF-8），文件不存在或读取失败时为 "" */
	public static String read(String dir, String name) {
		File file = resolve(dir, name);
		if (!file.isFile()) {
			return "";
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			// Bytes are collected first and decoded once, so a multi-byte UTF-8 character split
			// across two 4 KB reads is still decoded whole.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			Logger.error("ServerConfig", "read " + file, e);
			return "";
		} finally {
			// Runs on every path, including the early returns inside try.
			close(in);
		}
	}

	/** 写入文件（UTF-8，覆盖原内容），目录不存在时创建 */
	public static boolean write(String dir, String name, String content) {
		File file = resolve(dir, name);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		OutputStream out = null;
		try {
			// false opens the file for overwrite, so the old content is truncated.
			out = new FileOutputStream(file, false);
			out.write(StringUtil2.nullToEmpty(content).getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			Logger.error("ServerConfig", "write " + file, e);
			return false;
		} finally {
			close(out);
		}
	}

	public static boolean delete(String dir, String name) {
		// Returns false when the file is missing or cannot be removed.
		return resolve(dir, name).delete();
	}

	/**
	 * Errors on close are ignored, so a failed close never masks the result already computed.
	 */
	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	// ============================ 打开附件 ============================

	/** 按扩展名选择打开文件的 Intent */
	public static Intent getOpenFileIntent(Context context, File file) {
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(file.getName()));
		if (mime == null) {
			mime = "*/*";
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets a non-Activity context start the viewer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), mime);
		return intent;
	}

	public static void openFile(Context context, String dir, String name) {
		// dir is used as given, without resolve, so a relative dir is not placed under the cache
		// dir.
		context.startActivity(getOpenFileIntent(context, new File(dir, name)));
	}

	/** 附件图标（按扩展名） */
	public static int getFileIconResId(String fileName) {
		// Matching ignores case because getExtension lowercases: "Plan.DOCX" gets the doc icon,
		// and an unknown extension gets the fallback icon.
		String ext = getExtension(fileName);
		if ("doc".equals(ext) || "docx".equals(ext) || "wps".equals(ext)) {
			return R.drawable.doc_lager;
		} else if ("xls".equals(ext) || "xlsx".equals(ext) || "et".equals(ext)) {
			return R.drawable.xls_lager;
		} else if ("ppt".equals(ext) || "pptx".equals(ext)) {
			return R.drawable.ppt_lager;
		} else if ("pdf".equals(ext)) {
			return R.drawable.pdf_lager;
		} else if ("txt".equals(ext)) {
			return R.drawable.txt_lager;
		} else if ("jpg".equals(ext) || "jpeg".equals(ext) || "png".equals(ext)
				|| "gif".equals(ext) || "bmp".equals(ext)) {
			return R.drawable.jpg_lager;
		} else if ("rar".equals(ext) || "zip".equals(ext) || "7z".equals(ext)) {
			return R.drawable.rar_lager;
		}
		return R.drawable.unknow_lager;
	}

	/**
	 * Same result as getFileIconResId; the context is not used.
	 */
	public static int getFileIcon(Context context, String fileName) {
		return getFileIconResId(fileName);
	}

	public static int getFileIconId(Context context, String fileName) {
		return getFileIconResId(fileName);
	}

	private static String getExtension(String fileName) {
		if (fileName == null) {
			return "";
		}
		int dot = fileName.lastIndexOf('.');
		// Takes text after the last dot: "a.b.PDF" gives "pdf", while "README" and "file." both
		// give "".
		return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase();
	}
}
