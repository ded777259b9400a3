/*
 * Hosts the portal's tab pages inside one FrameLayout as embedded activities of an ActivityGroup.
 * A tab click maps the view id to its index in TABS, and showTab starts the page class at the same
 * index, swaps its window view into the frame and marks that tab selected. The activity registers
 * itself in the shared AppState session under "logic" so other code can call refreshLoginState and
 * refreshNewMail, and it drops that entry on destroy.
 */
package com.belsario.business.mh;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.ResourceIds;
import com.belsario.ViewIds;
import com.belsario.business.mh.appcenter.view.AppCenterPage;
import com.belsario.business.mh.homepage.view.HomePageLogicActivity;
import com.belsario.business.mh.login.view.MhLoginPage;
import com.belsario.business.mh.more.view.MorePage;
import com.belsario.core.util.AppState;
import com.belsario.core.util.RoleCodes;
import com.belsario.core.util.UserInfo;
import com.belsario.webmodule.view.WebModuleOaActivity;

/**
 * 门户主页面：底部的标签栏（首页、应用中心、社区、我的门户）切换其上的页面；
 * 在 AppState 的 session 中记为 "logic"，供登录、注销和邮件提醒刷新
 */
public class LogicActivity extends ActivityGroup implements View.OnClickListener {

	/**
	 * Index i here must match the page class at index i in showTab, and index 2 is the tab that
	 * needs login.
	 */
	private static final int[] TABS = { ViewIds.tv_tab_item_home_page, ViewIds.tv_tab_item_app_center,
			ViewIds.tv_tab_item_comment, ViewIds.tv_tab_item_my_portal };

	private FrameLayout contentFrame;
	/**
	 * Stays -1 until the first showTab; refreshLoginState treats that as the home tab.
	 */
	private int currentTab = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_logic);
		AppState.getInstance().session.put("logic", this);
		contentFrame = (FrameLayout) findViewById(ViewIds.fl_logicview);
		for (int id : TABS)
			findViewById(id).setOnClickListener(this);
		showHomePage();
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TABS.length; i++)
			if (TABS[i] == v.getId())
				showTab(i);
	}

	/** 切换到首页 */
	public void showHomePage() {
		showTab(0);
	}

	/** 显示第 index 个标签的页面；社区需要登录，未登录时打开登录页 */
	public void showTab(int index) {
		// The login page opens instead, and the frame, currentTab and tab selection stay as they
		// were.
		if (index == 2 && !UserInfo.getInstance(this).isLoggedIn()) {
			Intent intent = new Intent(this, MhLoginPage.class);
			intent.putExtra("type", "CommunityPage");
			startActivity(intent);
			return;
		}
		// Using the simple class name as the id ties each page to one record in the local activity
		// manager.
		Class<?>[] pages = { HomePageLogicActivity.class, AppCenterPage.class, WebModuleOaActivity.class, MorePage.class };
		Intent intent = new Intent(this, pages[index]);
		intent.putExtra("appType", "mh");
		intent.putExtra("StrName", RoleCodes.roleCode13);
		View page = getLocalActivityManager().startActivity(pages[index].getSimpleName(), intent).getDecorView();
		// Only one page view sits in the frame at a time; the old one is detached before the new
		// one is added.
		contentFrame.removeAllViews();
		contentFrame.addView(page);
		currentTab = index;
		for (int i = 0; i < TABS.length; i++)
			findViewById(TABS[i]).setSelected(i == index);
		// The mail count is refreshed on every tab switch.
		refreshNewMail();
	}

	/** 登录状态变了：丢掉已建的页面（应用列表、我的门户随登录而变），重建当前页 */
	public void refreshLoginState() {
		// Dropping every embedded page makes showTab build the current page anew under the new
		// login state.
		getLocalActivityManager().removeAllActivities();
		// Falls back to home when no tab was shown yet, or when the community tab is current but
		// the user is now logged out; e.g. currentTab 2 after logout gives showTab(0), while
		// currentTab 3 stays 3.
		showTab(currentTab < 0 || (currentTab == 2 && !UserInfo.getInstance(this).isLoggedIn()) ? 0 : currentTab);
	}

	/** 应用中心标签上显示未读邮件数（NewEmailService 存于 emailUnreadCount） */
	public void refreshNewMail() {
		// Read from the "emailUnreadCount" preferences file, 0 when absent; with 3 unread the tab
		// reads title(3), with 0 just the title.
		int count = getSharedPreferences("emailUnreadCount", MODE_PRIVATE).getInt("emailUnreadCount", 0);
		String title = getString(ResourceIds.str_tv_app);
		((TextView) findViewById(ViewIds.tv_tab_item_app_center)).setText(count > 0 ? title + "(" + count + ")" : title);
	}

	@Override
	protected void onDestroy() {
		// The entry is removed only if it still points to this instance, so a newer LogicActivity
		// that replaced it stays registered.
		if (AppState.getInstance().session.get("logic") == this)
			AppState.getInstance().session.remove("logic");
		super.onDestroy();
	}
}
