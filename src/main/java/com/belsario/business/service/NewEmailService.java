/*
 * Runs an EmailPollThread as a service and turns its results into a status-bar notification. The
 * thread sets busy before each request, and the onMailChecked and onMailError callbacks clear it,
 * so only one check is outstanding at a time. It posts notification id 1, opening the matching
 * start page, when all three hold: new mail has arrived, the stored app status is 0, and the app
 * type is oa or mh. On no new mail, a null response or a nonzero status it cancels id 1. The
 * notification and its manager live in the shared AppState singleton and are rebuilt on every
 * post.
 */
package com.belsario.business.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.media.AudioManager;
import android.os.IBinder;

import com.belsario.Drawables;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.newoa.appcenter.view.NewOaAppCenterPage;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.mail.model.MailResponse;
import com.belsario.core.mail.callback.MailEventListener;
import com.belsario.core.util.AppState;

public class NewEmailService extends Service implements MailEventListener {

	/**
	 * 通知点击跳转
	 */
	private PendingIntent contentIntent = null;

	/** 是否正在检查邮件 */
	boolean busy = false;

	/** 邮件检查线程 */
	private EmailPollThread pollThread = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// The thread's first pass checks before sleeping, so a mail check can begin right away.
		pollThread = new EmailPollThread(this);
		pollThread.start();
		super.onCreate();
	}

	/**
	 * 创建通知
	 */
	private void initNotification() {
		// A fresh template each time, so sound, lights or vibration from an earlier alert do not
		// carry over into the next one.
		AppState.getInstance().notification = new Notification();
		AppState.getInstance().notification.icon = Drawables.ico;
		AppState.getInstance().notification.tickerText = "新邮件";
		AppState.getInstance().notification.flags = Notification.FLAG_AUTO_CANCEL;
		AppState.getInstance().notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
	}

	/**
	 * 显示通知
	 * @param string
	 */
	private void showNotification(String string) {

		configureAlert();
		// Notification.setLatestEventInfo is gone from the platform: the same fields go through a builder
		Notification alert = AppState.getInstance().notification;
		NotificationManager manager = AppState.getInstance().notificationManager;
		// The channel follows what configureAlert set. A vibrate pattern picks mail_vibrate;
		// otherwise the lights default picks mail_lights; otherwise plain mail. For example, with
		// the ringer on vibrate and remind mode 0, only DEFAULT_LIGHTS is set, so mail_lights is
		// used.
		String channelId = alert.vibrate != null ? "mail_vibrate" : (alert.defaults & Notification.DEFAULT_LIGHTS) != 0 ? "mail_lights" : "mail";
		NotificationChannel channel = new NotificationChannel(channelId, getAppName(), NotificationManager.IMPORTANCE_DEFAULT);
		// The two special channels are silenced and get either lights or vibration, matching the
		// template. Plain mail keeps the channel defaults.
		if (!channelId.equals("mail")) {
			channel.setSound(null, null);
			channel.enableLights(alert.vibrate == null);
			channel.enableVibration(alert.vibrate != null);
			channel.setVibrationPattern(alert.vibrate);
		}
		manager.createNotificationChannel(channel);
		// The built notification replaces the template in AppState. Posting under id 1 means each
		// new alert replaces the previous one, and cancel(1) elsewhere removes it.
		AppState.getInstance().notification = new Notification.Builder(this, channelId).setSmallIcon(alert.icon)
				.setTicker(alert.tickerText).setDefaults(alert.defaults).setVibrate(alert.vibrate).setAutoCancel(true)
				.setContentTitle(getAppName()).setContentText(string).setContentIntent(contentIntent).build();
		AppState.getInstance().notificationManager.notify(1, AppState.getInstance().notification);

	}

	/**
	 * 配置警报
	 */
	private void configureAlert() {
		initNotification();
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int outgoingMode = audioManager.getRingerMode();
		// With a normal ringer, remind mode 0 plays the default sound and any other mode vibrates.
		// With the ringer on vibrate, mode 0 flashes the lights instead. A silent ringer adds
		// nothing, which leads to the plain mail channel.
		if(outgoingMode == AudioManager.RINGER_MODE_NORMAL){
			if(ServerConfig.getRemindMode(this ) == 0){
				AppState.getInstance().notification.defaults |= Notification.DEFAULT_SOUND;
			}else{
				// The first entry is the delay before vibrating starts; after that, on and off
				// times alternate.
				long[] mVibratePattern ={ 1000, 1000, 1000, 1000, 1000 }; //设置震动频率为1秒震动1秒间隔
				AppState.getInstance().notification.vibrate = mVibratePattern;
			}
		}else if(outgoingMode == AudioManager.RINGER_MODE_VIBRATE){
			if(ServerConfig.getRemindMode(this ) == 0){
				AppState.getInstance().notification.defaults |= Notification.DEFAULT_LIGHTS;
			}else{
				long[] mVibratePattern ={ 1000, 1000, 1000, 1000, 1000 }; //设置震动频率为1秒震动1秒间隔
				AppState.getInstance().notification.vibrate = mVibratePattern;
			}
		}
	}
	/**
	 *  获取应用状态
	 */
	private int getAppStatus(){
		// An unset key reads as 0, which is the value onMailChecked requires before it notifies.
		SharedPreferences sharedPreferences = getSharedPreferences("appStatus", MODE_PRIVATE);
		return sharedPreferences.getInt("appstatus",0);
	}

	/**
	 * 获取应用名称
	 */
	public String getAppName(){
		PackageManager pm = null;
		ApplicationInfo appInfo = null;
		try {
			pm = getApplicationContext().getPackageManager();
			appInfo = pm.getApplicationInfo(getPackageName(), 0);
		} catch (NameNotFoundException e) {
		}
		String applicationName = (String)pm.getApplicationLabel(appInfo);
		Logger.log("", " 应用名称 = " + applicationName);
		return applicationName;
	}

	@Override
	public void onMailChecked(MailResponse response) {
		// A null response, zero new mail or a nonzero app status cancels any alert already shown.
		// An app type other than oa or mh shows nothing and cancels nothing.
		if (getAppStatus() == 0 && response != null && response.getNewCount() > 0) {
			//需要提醒新邮件提醒
			if(ServerConfig.getAppType(this).equals("oa")){
				//传递参数
				Intent intent = new Intent(this, NewOaAppCenterPage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("Stack", "Stack_Action");
				// Set before showNotification because the builder reads contentIntent.
				contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
				showNotification("收到新邮件");
			}else if(ServerConfig.getAppType(this).equals("mh")){
				Intent intent = new Intent(this, LogicActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("Stack", "Stack_Action");
				contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
				showNotification("收到新邮件");
			}

		} else {
			NotificationManager nm = AppState.getInstance().notificationManager;
			if (nm != null) {
				nm.cancel(1);
			}
		}

		// Cleared on every path so that the poll thread's next pass can send another request.
		busy = false;
	}

	@Override
	public void onMailError(String errorMsg) {
		// A failed check only frees the thread to try again on its next pass.
		busy = false;
	}
	@Override
	public void onDestroy() {
		if(pollThread != null){
			pollThread.stopPolling();
			pollThread = null;
		}
		if(AppState.getInstance() != null && AppState.getInstance().notificationManager != null){
			AppState.getInstance().notificationManager.cancel(1);
		}
		super.onDestroy();
	}
}
