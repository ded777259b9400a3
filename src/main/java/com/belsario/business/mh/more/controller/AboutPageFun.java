/*
 * Activity base for the about screen that registers itself through addView. It provides the app's
 * version name and a browser intent for the site address.
 */
package com.belsario.business.mh.more.controller;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.core.util.Logger;

/**
 * “关于”界面功能类；
 */
public class AboutPageFun extends AppBaseActivity {

	public AboutPageFun() {
		addView(this);
	}

	public String getVersionName() {
		String version = "";

		PackageManager pm = getPackageManager();
		PackageInfo info = null;
		// Returns the empty string if the package lookup fails.
		try {
			info = pm.getPackageInfo(getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Logger.log("", e.getMessage());
		}

		return version;
	}

	public void openWebsite() {
		String text = getResources().getString(ResourceIds.str_tv_belsario_web_address_text);
		Uri uri = Uri.parse("http://" + text);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
