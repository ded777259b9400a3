/*
 * OA settings page showing the display name and app version, with a logout button that clears the
 * stored login and returns to the OA login page.
 */
package com.belsario.business.newoa.set.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.LayoutResources;
import com.belsario.ViewIds;
import com.belsario.business.newoa.login.view.NewOaLoginPage;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.UserInfo;
import com.belsario.core.view.CommonTopBackBar;
import com.belsario.usercache.UserDatabase;

/**
 * OA 的设置页：当前用户和版本，注销后回到登录页
 */
public class NewOaMorePage extends AppBaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addView(this);
		setContentView(LayoutResources.oa_page_more);
		((CommonTopBackBar) findViewById(ViewIds.ctb_oa_more_top_bar)).setBackClickListener(this);
		((TextView) findViewById(ViewIds.tv_more_clicklogin)).setText(UserInfo.getInstance(this).getDisplayName());
		((TextView) findViewById(ViewIds.tv_oa_about_version)).setText(ServerConfig.getVersion(this));
		findViewById(ViewIds.bt_more_login_out).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The back bar is given this same listener, so the id check keeps its clicks from logging
		// out.
		if (v.getId() == ViewIds.bt_more_login_out) {
			// The account is read before setLoggedIn(false), while UserInfo still holds the
			// logged-in user.
			UserDatabase.getInstance(this).clearLogin(UserInfo.getInstance(this).getAccount());
			UserInfo.getInstance(this).setLoggedIn(false);
			changeView(NewOaLoginPage.class, null, true);
			// Finished after changeView so this page does not stay on the back stack.
			finish();
		}
	}
}
