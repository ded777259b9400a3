/*
 * Activity base for the More screen that holds the login, logout and version-check logic, while
 * subclasses make the view changes through the abstract methods. checkVersion collects device
 * details and starts VersionCompareConn, whose reply reaches onVersionResult or
 * onVersionCheckError. onVersionResult records the download address and update kind, which
 * openDownloadPage and exitApp read later. Login state comes from the UserInfo singleton and the
 * ready flag from AppState.
 */
package com.belsario.business.mh.more.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.business.loading.entity.VersionInfo;
import com.belsario.business.loading.protocol.VersionCallback;
import com.belsario.business.loading.version.VersionCompareConn;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.more.view.AboutPage;
import com.belsario.business.mh.more.view.FeedBackPage;
import com.belsario.business.mh.more.view.SettingPage;
import com.belsario.business.mh.more.view.UserInfoPage;
import com.belsario.contact.data.manager.ContactManager;
import com.belsario.contact.storage.ContactDatabase;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.AppState;
import com.belsario.core.util.UserInfo;
import com.belsario.usercache.UserDatabase;

/**
 * 更多界面功能类；
 */
public abstract class MorePageFun extends AppBaseActivity implements VersionCallback {

	/**
	 * onVersionCheckError retries a timed-out check only while this is true. It is cleared before
	 * the retry, so at most one retry follows.
	 */
	private boolean networkRetryPending;
	/**
	 * True after an optional update (type 1) and false after a forced one (type 2); exitApp kills
	 * the process only when true.
	 */
	private boolean loginMode;
	/**
	 * Download address from the last update reply. It stays null until onVersionResult reports
	 * type 1 or 2.
	 */
	private String downloadUrl;

	public MorePageFun() {
		addView(this);
	}

	/* 自定义任务 */
	/** 已登录模式 */
	public abstract void showLoggedInState();

	/** 显示更新对话框 */
	public abstract void showUpdateDialog(String message);

	/** 未登录模式 */
	public abstract void showLoggedOutState();

	/** 显示重要更新提示 */
	public abstract void showForceUpdateDialog(String message);

	/** 显示登录入口 */
	public abstract void showLoginEntry();

	/** 回到应用首页 */
	public abstract void showHomeView();

	/** 显示无更新信息 */
	public abstract void showNoUpdateState();

	/** 显示用户信息菜单 */
	public abstract void showUserMenu();

	/** 显示非用户信息菜单 */
	public abstract void showGuestMenu();

	/** 显示账户管理功能 */
	public abstract void showAccountView();

	/** 显示设置功能 */
	public abstract void showSettingsView();

	/** 进入登录界面 */
	public abstract void onLoginRequired();

	/** 已是最新版本 */
	public abstract void onNoUpdate();

	/**
	 * 更新视图；
	 */
	public void refreshView() {
		// Two separate choices: login state picks the account menus, and the AppState ready flag
		// picks between the home view and the no-update view.
		if (isLoggedIn()) {
			showLoggedInState();
			showLoginEntry();
			showUserMenu();
			showAccountView();
		} else {
			showLoggedOutState();
			showGuestMenu();
			showSettingsView();
		}
		if (isAppActive()) {
			showHomeView();
		} else {
			showNoUpdateState();
		}
	}

	public void openDownloadUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
		// The process is killed right after the view intent is dispatched, so the app exits as the
		// target activity opens.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 新版本检测；
	 * 
	 */
	public void checkVersion() {
		String device = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();
		String imsi = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.getSubscriberId();
		String version = Build.VERSION.RELEASE;
		String model = Build.MODEL;
		String phoneNumber = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
				.getLine1Number();
		String name = "";
		
		// Null telephony or build values become empty strings so the request never carries null;
		// name is always empty.
		if(device == null) {
			device = "";
		}
		
		if(imsi == null) {
			imsi = "";
		}
		
		if(version == null) {
			version = "";
		}
		
		if(model == null) {
			model = "";
		}
		
		if(phoneNumber == null) {
			phoneNumber = "";
		}
		
		new VersionCompareConn(device, imsi, version, model,
				phoneNumber, name, ServerConfig.getVersion(this), this, ServerConfig.getVersionUrl(this)
						+ "/zfmobile_versionMB/webservice/version/VersionVerifyXmlService");
	}

	@Override
	public void onVersionResult(VersionInfo version) {
		// A non-empty url in the reply is saved as a configuration value before the update kind is
		// handled.
		if (!version.getUrl().equals("")) {
			ServerConfig.saveConfigValue(version.getUrl(), this);
		}
		// Type 1 shows an optional update and type 2 a forced one, with "$$" turned into line
		// breaks, e.g. "Fixes$$Speed" becomes two lines. Any other type counts as no update and
		// clears the ready flag.
		if (version.getType() == 1) {
			loginMode = true;
			downloadUrl = version.getData();
			showUpdateDialog(version.getMessage().replace("$$", "\n"));
		} else if (version.getType() == 2) {
			loginMode = false;
			downloadUrl = version.getData();
			showForceUpdateDialog(version.getMessage().replace("$$", "\n"));
		} else {
			onNoUpdate();
			AppState.getInstance().setReady(false);
			showNoUpdateState();
		}
	}

	@Override
	public void onVersionCheckError(String error) {
		// Only the exact timeout message can trigger the single retry; every other error is shown
		// as a toast.
		if (error.equals("网络连接超时!") && networkRetryPending) {
			networkRetryPending = false;
			checkVersion();
		} else {
			contextUtil.showToast(this, error);
		}

	}

	public void showNoUpdateToast() {
		String msg = getResources().getString(ResourceIds.msg_notupdatetoast);
		contextUtil.showToast(this, msg);
	}

	public boolean isAppActive() {
		return AppState.getInstance().isReady();
	}

	/**
	 * 打开用户信息；
	 */
	public void openUserInfo() {
		if (!isLoggedIn()) {
			onLoginRequired();
		} else {
			startActivity(new Intent(this, UserInfoPage.class));
		}
	}

	/**
	 * 打开意见反馈；
	 */
	public void openFeedBack() {
		startActivity(new Intent(this, FeedBackPage.class));
	}

	/**
	 * 打开“关于”；
	 */
	public void openAbout() {
		startActivity(new Intent(this, AboutPage.class));
	}

	/**
	 * 打开“设置”；
	 */
	public void openSetting() {
		startActivity(new Intent(this, SettingPage.class));
	}

	public void clearContactData() {
		ContactManager.getInstance().getContacts().clear();
		ContactDatabase.getInstance(this).clearTable();
		ServerConfig.clearCache(this);
	}

	public boolean isLoggedIn() {
		return UserInfo.getInstance(this).isLoggedIn();
	}

	public void logout() {

		// The account is read first because clearLogin needs it and the resets follow. Both the
		// context and no-argument UserInfo instances are reset.
		String account = UserInfo.getInstance().getAccount();
		UserDatabase.getInstance(this).clearLogin(account);
		UserInfo.getInstance().setLoggedIn(false);
		UserDatabase.getInstance(this).clearComparisons();
		UserDatabase.getInstance(this).loadComparisons();
		UserInfo.getInstance(this).reset();
		UserInfo.getInstance().reset();

		SharedPreferences unreadCount = getSharedPreferences("emailUnreadCount", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = unreadCount.edit();
		editor.putInt("emailUnreadCount", 0);
		editor.commit();

		Logger.log("MorePageFun loginOut", "清空邮件条数");
		LogicActivity home = (LogicActivity) AppState.getInstance().session.get("logic");
		home.refreshLoginState();
		showLoginEntry();
		showLoggedInState();
		showUserMenu();
		showSettingsView();
	}

	public String getAccountName() {
		if (isLoggedIn()) {
			return UserInfo.getInstance().getDisplayName();
		} else {
			return getResources().getString(ResourceIds.str_tv_accountmanager);
		}
	}

	public void openDownloadPage() {
		openDownloadUrl(downloadUrl);
	}

	public void exitApp() {
		// After an optional update the process is killed; otherwise the ready flag is cleared and
		// the home view shown.
		if (loginMode) {
			killProcess();
		} else {
			AppState.getInstance().setReady(false);
			showHomeView();
		}
	}
}
