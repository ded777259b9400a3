/*
 * Shows the app center: a title bar, a login button visible only while the user is not logged in,
 * and one row per non-null category in appItemTypes, each with a grid of that category's apps.
 * onCreate binds the views and then calls the inherited initData. setupViews rebuilds the rows
 * from appItemTypes. Resume, restart and a successful login return each refresh the button and
 * reload the data. The type-3 category's adapter is kept so that a new-mail response, posted to
 * PageHandler, can redraw it. Clicking the entry named "coremail邮件" launches an external package;
 * if that fails, a download is offered through ConfirmDialog and DownloadTask.
 */
package com.belsario.business.mh.appcenter.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.LayoutResources;
import com.belsario.ResourceIds;
import com.belsario.StyleResources;
import com.belsario.ViewIds;
import com.belsario.business.mh.appcenter.data.AppCategory;
import com.belsario.business.mh.appcenter.controller.AppCenterFun;
import com.belsario.business.mh.appcenter.view.adapter.AppGridAdapter;
import com.belsario.business.mh.login.view.MhLoginPage;
import com.belsario.core.mail.model.MailResponse;
import com.belsario.core.util.AppState;
import com.belsario.core.util.UserInfo;
import com.belsario.core.view.ConfirmDialog;
import com.belsario.core.view.DialogCancelListener;
import com.belsario.core.view.DialogConfirmListener;
import com.belsario.core.view.NoScrollGridView;

import java.util.Date;

/**
 * 应用中心页面
 */
public class AppCenterPage extends AppCenterFun implements
		View.OnClickListener, AdapterView.OnItemClickListener,DialogConfirmListener,DialogCancelListener {
	
	/**
	 * Adapter of the type-3 category only; PageHandler reads it to redraw on new mail and skips
	 * the redraw while it is null.
	 */
	AppGridAdapter gridAdapter;
	/**
	 * Built on the first failed launch of the mail package and reused after that; DownloadTask
	 * also dismisses it when a download ends.
	 */
	ConfirmDialog confirmDialog;
	// 应用列表区域
	private LinearLayout appListLayout;
	private Button loginButton = null;
	/**
	 * 1 after a back press has been recorded, reset to 0 when isKillProcess declines; see
	 * onKeyDown.
	 */
	private int backPressCount = 0;
	Handler handler = new PageHandler(this);

	/**
	 * 初始化标题栏、登录按钮和列表区域，并加载数据
	 */
	private void loadAppList() {
		((TextView) findViewById(ViewIds.tv_commmon_top_bar_title))
				.setText(ResourceIds.str_tv_app);
		// Must be assigned before updateLoginButton, which dereferences it.
		loginButton = (Button) findViewById(ViewIds.btn_commmon_top_bar_login);
		loginButton.setOnClickListener(this);
		updateLoginButton();
		appListLayout = (LinearLayout) findViewById(ViewIds.ll_appcenter_app_list);

		initData();
	}

	private void updateLoginButton() {
		UserInfo userInfo = UserInfo.getInstance(this);
		if (userInfo.isLoggedIn()) {
			loginButton.setVisibility(View.GONE);
		} else {
			loginButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void setupViews() {

		// Removes the rows of any earlier build so repeated loads do not stack duplicate
		// categories.
		if (appListLayout.getChildCount() > 0) {
			appListLayout.removeAllViews();
		}
		if (appItemTypes == null)
			return;
		for (int i = 0; i < appItemTypes.size(); i++) {
			
			AppCategory appCategory = (AppCategory) appItemTypes.get(i);

			if (null != appCategory) {
				View view = LayoutInflater.from(this).inflate(
						LayoutResources.item_appcnter_app_list, null);

				TextView textView = (TextView) view
						.findViewById(ViewIds.tv_app_center_app_type_text);
				// 设置类型名称
				textView.setText(appCategory.getName());

				NoScrollGridView gridView = (NoScrollGridView) view
						.findViewById(ViewIds.gv_appcenter_app_item_grid);
				
				// Each rebuild that contains a type-3 category replaces gridAdapter with the new
				// adapter.
				if(appCategory.getType()==3){	// 保留该类型的适配器，收到新邮件时刷新
					gridAdapter = new AppGridAdapter(this,appCategory.getApps());
					gridView.setAdapter(gridAdapter);
				}else{
					gridView.setAdapter(new AppGridAdapter(this,appCategory.getApps()));
				}
				gridView.setOnItemClickListener(this);
				// Tags the grid with the category's index in appItemTypes rather than the count of
				// rows added, so skipped null entries do not shift the lookup in onItemClick.
				gridView.setTag(i);
				appListLayout.addView(view);

			}
		}

	}

	/**
	 * Consumes the back key, dismissing the confirm dialog if one exists; any other key returns
	 * false.
	 */
	public boolean handleBackKey(int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(confirmDialog != null){
				confirmDialog.dismissDialog();
			}
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public void getNewMailResponse(MailResponse mailResponse){
		super.getNewMailResponse(mailResponse);
		// what = 1 is the only code PageHandler acts on, so the adapter is touched there, on the
		// handler's thread, rather than here.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	@Override
	public void onConfirm() {
		if (confirmDialog != null) {
			confirmDialog.dismissDialog();
		}
		
		String url = "http://mobile.example:82/mobile_port/upload/coremail.apk";
		if(!"".equals(url)){
			new DownloadTask(this).execute(new String[]{url});
		}
	}

	@Override
	public void onCancel() {
		if (confirmDialog != null) {
			confirmDialog.dismissDialog();
		}		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			 Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 登录成功后
		if (resultCode == RESULT_OK && requestCode == 0) {
			updateLoginButton();
			initData();
		}
	}

	@Override
	public void onClick(View v) {
		// 登录按钮事件处理

		if (v.getId() == ViewIds.btn_commmon_top_bar_login) {
			Intent i = new Intent(this, MhLoginPage.class);
			i.putExtra("type", "AppcenterPage");
			startActivityForResult(i, 0);
		}
	}
     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置布局文件
		setContentView(LayoutResources.mh_page_appcenter);

		loadAppList();

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long index) {
		// The tag set in setupViews gives the category index; the row id, cast to int, picks the
		// app inside that category.
		int groupId = (Integer) parent.getTag();
		String appName = ((AppCategory) appItemTypes.get(groupId)).getAppName((int) index);
		
		if("coremail邮件".equals(appName)){
			try{
				PackageManager pm = AppCenterPage.this.getPackageManager(); 
	            Intent it =  new Intent();  
	            // getLaunchIntentForPackage returns null when the package is not installed; the
	            // exception that startActivity then throws is caught below and leads to the
	            // download prompt.
	            startActivity(pm.getLaunchIntentForPackage("cn.mailtech.app"));
			}catch(Exception e){
				// The first failure only creates and configures the dialog; show is called on the
				// existing dialog in later failures.
				if (confirmDialog == null) {
					confirmDialog = new ConfirmDialog(this,
							StyleResources.MyDialog);
					confirmDialog.setConfirmListener((DialogConfirmListener)this);
					confirmDialog.setCancelListener((DialogCancelListener)this);
					confirmDialog.setButtonTexts("下载", "取消");
					confirmDialog.setPrompt("是否下载 " + appName + " ?");
				}else {
					confirmDialog.show();
				}		
			}
		}else{
			onAppItemClick(groupId, index);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = super.onKeyDown(keyCode, event);
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	// 第一次按返回键只做记录，再次按下时才退出程序
	    	if(backPressCount == 0 || !AppState.getInstance().isRestored()) {
	    		backPressCount = 1;
	    		Date currentTime = new Date();
	    		return false;
	    		
	    	}else if(backPressCount == 1) {
	    		if(isKillProcess(null)){
	    			killProcess();
	    			return true;
	    		}else{
	    			backPressCount = 0;
	    			return false;
	    		}	
	    	}
	    	return false;
	    }
	    return handled;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateLoginButton();
		initData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		updateLoginButton();
		initData();
	}

	
}
