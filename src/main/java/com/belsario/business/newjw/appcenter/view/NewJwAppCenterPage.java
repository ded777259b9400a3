/*
 * Academic app center that fills a grid from JwAppCenterFun's items, opens the page registered for
 * a tapped cell, logs out through the settings button and quits on a second back press. Grid
 * positions index KEYS directly, so the item order from getCount and getTitle must match KEYS.
 */
package com.belsario.business.newjw.appcenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.LayoutResources;
import com.belsario.ResourceIds;
import com.belsario.ViewIds;
import com.belsario.business.jw.appcenter.controller.JwAppCenterFun;
import com.belsario.business.mh.appcenter.data.AppCenterRegistry;
import com.belsario.business.newjw.login.view.NewJwLoginPage;
import com.belsario.business.newoa.appcenter.view.adapter.GridAdapter;
import com.belsario.core.util.UserInfo;
import com.belsario.usercache.UserDatabase;

import java.util.Date;

/**
 * 教务版应用中心：JwAppCenterFun 的应用格子，点击打开应用中心登记的页面；
 * 设置按钮注销回到登录页；连按两次返回键退出
 */
public class NewJwAppCenterPage extends JwAppCenterFun implements AdapterView.OnItemClickListener, View.OnClickListener {

	/** 各格子对应 AppCenterRegistry 的键：通知公告、成绩查询、课表查询、学生信息、培养计划、考试安排 */
	private static final int[] KEYS = { 301, 401, 403, 405, 404, 402 };

	/**
	 * Assigned in onCreate before refresh(); loadItems sets its adapter, so it must not run before
	 * this.
	 */
	private GridView gridView;
	private Date lastBackTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.new_jw_page_appcenter);
		gridView = (GridView) findViewById(ViewIds.gv_appcenter);
		gridView.setOnItemClickListener(this);
		findViewById(ViewIds.bt_jw_setting).setOnClickListener(this);
		((TextView) findViewById(ViewIds.tv_lgoin_user_name)).setText(UserInfo.getInstance(this).getDisplayName());
		refresh();
	}

	@Override
	protected void loadItems() {
		GridAdapter adapter = new GridAdapter(this, 0);
		// Cells are added in index order, which is what lets onItemClick use the position as an
		// index into KEYS.
		for (int i = 0; i < getCount(); i++)
			adapter.addItem(getTitle(i), getIcon(i));
		gridView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A position of 6 or more has no key and throws ArrayIndexOutOfBoundsException.
		startActivity(new Intent(this, AppCenterRegistry.getPageClass(KEYS[position])));
	}

	/** 注销：清除登录状态，回到登录页 */
	@Override
	public void onClick(View v) {
		// The account is read while UserInfo still holds it, before the logged-in flag is cleared.
		UserDatabase.getInstance(this).clearLogin(UserInfo.getInstance(this).getAccount());
		UserInfo.getInstance(this).setLoggedIn(false);
		changeView(NewJwLoginPage.class, null, true);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press only records the time and shows the toast; a later press exits if
			// isKillProcess accepts the time since lastBackTime.
			if (lastBackTime != null && isKillProcess(lastBackTime)) {
				killProcess();
			} else {
				lastBackTime = new Date();
				Toast.makeText(this, getString(ResourceIds.msg_againBackWord) + getString(ResourceIds.app_name),
						Toast.LENGTH_SHORT).show();
			}
			// Consumed so the default back handling doesn't finish the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
