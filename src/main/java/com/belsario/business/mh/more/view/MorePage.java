/*
 * Portal account page listing account, settings, cache, QR code, about, feedback and version check
 * rows. It redraws through refreshView on create, on resume and after any returning activity, so
 * login changes made on other pages show up. The show* methods are MorePageFun callbacks, and
 * several simply delegate to another because each one reads isLoggedIn itself rather than relying
 * on which callback fired.
 */
package com.belsario.business.mh.more.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belsario.LayoutResources;
import com.belsario.ResourceIds;
import com.belsario.ViewIds;
import com.belsario.business.mh.login.view.MhLoginPage;
import com.belsario.business.mh.more.controller.MorePageFun;
import com.belsario.business.qrcodepage.QRCodePage;

/**
 * 我的门户：账号（登录、用户信息、注销）、设置、清除缓存、二维码、关于、意见反馈、检查新版本
 */
public class MorePage extends MorePageFun implements View.OnClickListener {

	/**
	 * Every id here is looked up in onCreate; an id missing from page_more makes findViewById
	 * return null and onCreate throw.
	 */
	private static final int[] ITEMS = { ViewIds.btn_more_login, ViewIds.iv_more_user_ico, ViewIds.rl_more_setting,
			ViewIds.rl_more_deleteCache, ViewIds.rl_more_qrcode, ViewIds.rl_more_about, ViewIds.rl_opinionfeedback,
			ViewIds.rl_newversionscheck, ViewIds.bt_more_login_out };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.page_more);
		for (int id : ITEMS)
			findViewById(id).setOnClickListener(this);
		refreshView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshView();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The login button and the avatar both lead to openUserInfo.
		if (id == ViewIds.btn_more_login || id == ViewIds.iv_more_user_ico) {
			openUserInfo();
		} else if (id == ViewIds.rl_more_setting) {
			openSetting();
		} else if (id == ViewIds.rl_more_deleteCache) {
			clearContactData();
			// The toast is shown as soon as clearContactData returns.
			contextUtil.showToast(this, getString(ResourceIds.msg_clean_cache_data_sucess));
		} else if (id == ViewIds.rl_more_qrcode) {
			startActivity(new Intent(this, QRCodePage.class));
		} else if (id == ViewIds.rl_more_about) {
			openAbout();
		} else if (id == ViewIds.rl_opinionfeedback) {
			openFeedBack();
		} else if (id == ViewIds.rl_newversionscheck) {
			checkVersion();
		} else if (id == ViewIds.bt_more_login_out) {
			logout();
		}
	}

	/** 账号一栏：已登录显示姓名和注销按钮，未登录显示“点击登录” */
	@Override
	public void showLoggedInState() {
		((TextView) findViewById(ViewIds.tv_more_clicklogin)).setText(
				isLoggedIn() ? getAccountName() : getString(ResourceIds.str_tv_more_click_login));
		findViewById(ViewIds.bt_more_login_out).setVisibility(isLoggedIn() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showLoggedOutState() {
		// Delegates because showLoggedInState already picks the text and logout visibility from
		// isLoggedIn.
		showLoggedInState();
	}

	@Override
	public void showLoginEntry() {
		// The login button is shown only while logged out.
		findViewById(ViewIds.btn_more_login).setVisibility(isLoggedIn() ? View.GONE : View.VISIBLE);
	}

	@Override
	public void showUserMenu() {
		findViewById(ViewIds.iv_more_account_arrow).setVisibility(isLoggedIn() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showGuestMenu() {
		showUserMenu();
	}

	@Override
	public void showAccountView() {
		showLoginEntry();
	}

	@Override
	public void showSettingsView() {
		showLoginEntry();
	}

	/** 有新版本时在“检查新版本”一栏显示标记 */
	@Override
	public void showHomeView() {
		findViewById(ViewIds.iv_more_newVersion_ico).setVisibility(View.VISIBLE);
	}

	@Override
	public void showNoUpdateState() {
		findViewById(ViewIds.iv_more_newVersion_ico).setVisibility(View.GONE);
	}

	@Override
	public void onNoUpdate() {
		showNoUpdateToast();
	}

	@Override
	public void onLoginRequired() {
		// The extra marks MorePage as the caller; whatever result comes back, onActivityResult
		// refreshes the view.
		Intent intent = new Intent(this, MhLoginPage.class);
		intent.putExtra("type", "MorePage");
		startActivityForResult(intent, 4);
	}

	@Override
	public void showUpdateDialog(String message) {
		showUpdate(message);
	}

	@Override
	public void showForceUpdateDialog(String message) {
		showUpdate(message);
	}

	/** 更新提示：下载新版本，或取消（强制更新时退出） */
	private void showUpdate(String message) {
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton(ResourceIds.str_btn_update, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						openDownloadPage();
					}
				}).setNegativeButton(ResourceIds.str_btn_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Both showUpdateDialog and showForceUpdateDialog use this dialog, so
						// cancelling calls exitApp for either kind of update.
						exitApp();
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode and resultCode are ignored; any return redraws from the current login state.
		refreshView();
	}
}
