package com.belsario;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.belsario.affairs.R;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.common.SessionInitializer;
import com.belsario.core.mail.callback.MailEventListener;
import com.belsario.core.mail.model.MailResponse;
import com.belsario.core.util.AppState;
import com.belsario.core.util.UserInfo;
import com.belsario.core.view.LoadingDialog;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 自定义基础的Activity
 * <p>提供Activity的一些基础公有方法，包括页面跳转和销毁等</p>
 * */
public abstract class AppBaseActivity extends Activity implements MailEventListener, GestureDetector.OnGestureListener{
	private Context context;
	private MailEventListener mailListener;
	private boolean paused;
	/** 两次返回键之间允许的最长间隔（毫秒） */
	private static final long EXIT_INTERVAL = 2000;
	
	/**
	 * Shared singleton tracker used to register, finish and clear activities across screens.
	 */
	public ActivityTracker activityTracker = ActivityTracker.getInstance();
	public LoadingDialog loadingDialog = null;
	/** 页面的公共方法（提示、网络判断等）经由此引用调用 */
	public final AppBaseActivity contextUtil = this;
	/** 输入法管理，页面用来收起软键盘 */
	public InputMethodManager imm = null;
	
	//应用恢复时停止服务并保存状态(1)
	private void clearAppStatus()
	{
		// Coming back to the app stops the background service and cancels notification id 1, then
		// records status 1.
		if(AppState.getInstance().intent != null)
		{
			this.stopService(AppState.getInstance().intent);
			if(AppState.getInstance().notificationManager != null)
				AppState.getInstance().notificationManager.cancel(1);
		}
		// Status 1 is written even when no service intent exists.
		saveAppStatus(1);
	}
	
	//保存未读邮件数
	private void saveEmailUnreadCount(int emailUnreadCount)
	{
		SharedPreferences unreadMail = getSharedPreferences("emailUnreadCount", MODE_PRIVATE);
		SharedPreferences.Editor editor = unreadMail.edit();
		editor.putInt("emailUnreadCount", emailUnreadCount);
		editor.commit();
	}
	//保存未读待办数
	private void saveAffairsUnreadCount(int affairsUnreadCount)
	{
		SharedPreferences unreadMail = getSharedPreferences("affairsUnreadCount", MODE_PRIVATE);
		SharedPreferences.Editor editor = unreadMail.edit();
		editor.putInt("affairsUnreadCount", affairsUnreadCount);
		editor.commit();
	}
		
		
	//保存应用状态
	private void saveAppStatus(int status)
	{
		SharedPreferences appStatus = getSharedPreferences("appStatus", MODE_PRIVATE);
		SharedPreferences.Editor editor = appStatus.edit();
		editor.putInt("appstatus", status);
		editor.commit();
	}
	//应用切换到后台时开启服务并保存状态(0)
	private void resumeService()
	{
		// Going to the background starts the service from AppState's intent and records status 0.
		if(AppState.getInstance().intent != null)
		{
			this.startService(AppState.getInstance().intent);
		}
		saveAppStatus(0);
		
	}

	//注册Activity
	public void addView(Activity activity) {
		activityTracker.register(activity);
	}

	//网络是否可用
	public boolean isNet(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	//是否为 WIFI 连接
	public boolean isWifi(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
	/*
	 * 在底部显示提示信息
	 */
	public void showToast(Activity activity, String msgStr) {
	    Toast toast = Toast.makeText(getApplicationContext(),
	                            msgStr,
	                            Toast.LENGTH_SHORT);
	    // Shown 100 pixels above the bottom edge; the activity argument is unused and the
	    // application context is used.
	    toast.setGravity(Gravity.BOTTOM, 0, 100);
	    toast.show();
    }
	
	public void changeView(Class targetClass, Map params, boolean isClearTop){
		final Intent intent = new Intent(this, targetClass);
		
		if(params!=null){
			// Every param value is cast to String, so a non-String value throws
			// ClassCastException.
			for(String key : (Set<String>) params.keySet()){
				Logger.log("myError", key+" "+(String)params.get(key));
				intent.putExtra(key, (String)params.get(key));
			}
		}
		
		// The tracked stack is cleared before the flag is set, so only the new page remains.
		if(isClearTop){
			clearStack();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	/*
	 * 销毁当前Activity
	 */
	public void backView(){
		// Prefers the tracker so its record stays in sync; plain finish is the fallback.
		if(activityTracker != null){
			activityTracker.finish(this);
		}else{
			finish();
		}
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	public void openPageBackward(Class targetClass, Map params, boolean isClearTop){
		final Intent intent = new Intent(this, targetClass);
		
		if(params != null){
			for(String key : (Set<String>) params.keySet()){
				Logger.log("myError", key +" "+(String)params.get(key));
				intent.putExtra(key, (String)params.get(key));
			}
		}
		
		if(isClearTop){
			clearStack();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		
		startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	public void clearStack(){
		activityTracker.clearStack();
	}
	
	public boolean hasActivities() {
		return activityTracker.hasActivities();
	}

	/** 关闭当前页和打开它的上一页，回到更前面的页面；没有上一页时返回 false */
	public boolean cleanForwardActivity(Activity activity) {
		return activityTracker.finishWithPrevious(activity);
	}

	/** 第二次按返回键是否退出：距第一次不超过 EXIT_INTERVAL，或没有第一次的时间 */
	public static boolean isKillProcess(java.util.Date lastBackTime) {
		return lastBackTime == null || System.currentTimeMillis() - lastBackTime.getTime() <= EXIT_INTERVAL;
	}

	/** 关闭所有页面并结束进程 */
	public void killProcess() {
		clearStack();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public android.util.DisplayMetrics getDisplayMetrics() {
		return getResources().getDisplayMetrics();
	}

	public int getScreenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	/** 当前登录用户是否为学生 */
	public boolean isStudent() {
		return UserInfo.getInstance().isStudent(UserInfo.getInstance().getUserType());
	}

	/** 页面是否处于暂停（不在前台） */
	public boolean isPaused() {
		return paused;
	}

	/** 本地缓存是否属于另一个账号（换了账号登录）；记下当前账号为缓存的主人 */
	public boolean shouldClearCache() {
		SharedPreferences prefs = getSharedPreferences(ServerConfig.PREFS_NAME, MODE_PRIVATE);
		String owner = prefs.getString("cache_account", "");
		String account = UserInfo.getInstance().getAccount();
		prefs.edit().putString("cache_account", account).commit();
		return !"".equals(owner) && !owner.equals(account);
	}
	
    public void showLoading(){
        // A new dialog is created only when none is showing, so repeated calls do not stack
        // dialogs.
        if(loadingDialog == null || !loadingDialog.isShowing()){
        	loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        }
    }
    
    public void hideLoading(){
        stopDialog();
    }

    // stopDialog closes the dialog itself: pages that name their own hideLoading keep it for their panels
    public void stopDialog(){
        if(loadingDialog != null && loadingDialog.isShowing()){
        	loadingDialog.dismiss();
        }
    }
    @Override
	public void getNewMail(String newMail) {
		
	}


	@Override
	public void getNewMailResponse(MailResponse mailResponse) {
		// 保存未读邮件数和未读待办数
		saveEmailUnreadCount(mailResponse.getEmailUnreadCount());
		saveAffairsUnreadCount(mailResponse.getAffairsUnreadCount());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 		// Context is registered before the mail check, which reads configuration through it.
 		UserInfo.getInstance().setContext(this);
 		
 		context = this;
 		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
 		mailListener = this;
 		//邮件服务的开启, 判断当前版本类型
     	if (ServerConfig.getAppType(context).equals("mh") && ServerConfig.isEmailRemindEnabled(this)) {
     		new SessionInitializer(context, mailListener);
     	}
 	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// A page closed by the back key or by the system leaves the tracked stack too.
		activityTracker.unregister(this);
		// Dismisses any loading dialog so it does not outlive the activity.
		hideLoading();
	}

	@Override
	protected void onPause() {
		// Starts the service only when the top running task belongs to a home-screen app, meaning
		// the user left for the launcher rather than moving to another page.
		PackageManager pm = context.getPackageManager();
        Intent i = new Intent(Intent.ACTION_MAIN,null); 
        i.addCategory(Intent.CATEGORY_HOME);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        List<ResolveInfo> allApps = pm.queryIntentActivities(i, 0);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Reads the first running task; an empty task list throws here.
        ComponentName componentName = am.getRunningTasks(1).get(0).topActivity;
        for(int loop=0;loop<allApps.size();loop++){  
        	ActivityInfo temp =  allApps.get(loop).activityInfo;  
        	if (componentName.getPackageName().equals(temp.applicationInfo.packageName)) {
        		resumeService();
        		break;
        	}
        }
		paused = true;
		super.onPause();
	}

	@Override
	protected void onRestart()
	{
		// Runs before super.onRestart so the service is stopped as soon as the app returns.
		clearAppStatus();
		super.onRestart();
		hideLoading();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/** 手势监听：页面以自身为 GestureDetector 的监听器，需要时覆盖 onFling */
	public boolean onDown(MotionEvent e) { return false; }
	public void onShowPress(MotionEvent e) {}
	public boolean onSingleTapUp(MotionEvent e) { return false; }
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { return false; }
	public void onLongPress(MotionEvent e) {}
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { return false; }

}
