/*
 * Shows the current user's display name, account and department id from UserInfo.
 */
package com.belsario.business.mh.more.view;

import android.os.Bundle;
import android.widget.TextView;

import com.belsario.LayoutResources;
import com.belsario.ViewIds;
import com.belsario.business.mh.more.controller.UserInfoFun;
import com.belsario.core.util.UserInfo;
import com.belsario.core.view.CommonTopBackBar;

/**
 * 用户信息：姓名、账号、部门
 */
public class UserInfoPage extends UserInfoFun {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.page_user_info);
		((CommonTopBackBar) findViewById(ViewIds.ctb_userinfo_page_top_bar)).setBackClickListener(this);
		// Values are read once here, so the page won't reflect later UserInfo changes until it is
		// recreated; the department row shows getOrgId, which LoginParser fills from the
		// department element.
		UserInfo user = UserInfo.getInstance(this);
		((TextView) findViewById(ViewIds.tv_userinfo_user_name)).setText(user.getDisplayName());
		((TextView) findViewById(ViewIds.tv_userinfo_user_number)).setText(user.getAccount());
		((TextView) findViewById(ViewIds.tv_userinfo_dept_name)).setText(user.getOrgId());
	}
}
