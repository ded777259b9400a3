/*
 * Runs the startup sequence behind a loading screen. It asks a version service whether an update
 * is needed, then uses the configured app type ("oa", "jw" or any other value) and the saved login
 * state to either log in again in the background or go straight to a target page. Version replies
 * arrive in onVersionResult or onVersionCheckError; both end either in skipUpdate or in a message
 * the subclass shows, with the update location kept in responseBody. Login callbacks update the
 * user database and then call gotoMainPage, which picks the page from the app type and the
 * logged-in flag. Subclasses supply skipUpdate, showMessage and showError.
 */
package com.belsario.business.loading.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.belsario.AppBaseActivity;
import com.belsario.business.loading.entity.VersionInfo;
import com.belsario.business.loading.protocol.VersionCallback;
import com.belsario.business.loading.version.VersionCompareConn;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.login.protocol.LoginResultListener;
import com.belsario.business.mh.login.protocol.conn.GetTicketConn;
import com.belsario.business.newjw.appcenter.view.NewJwAppCenterPage;
import com.belsario.business.newjw.login.service.LoginListener;
import com.belsario.business.newjw.login.service.impl.LoginConnection;
import com.belsario.business.newjw.login.view.NewJwLoginPage;
import com.belsario.business.newoa.appcenter.view.NewOaAppCenterPage;
import com.belsario.business.newoa.login.view.NewOaLoginPage;
import com.belsario.business.oa.login.service.OaLoginListener;
import com.belsario.business.oa.login.service.impl.OaLoginConn;
import com.belsario.business.service.NewEmailService;
import com.belsario.core.util.AppState;
import com.belsario.core.util.UserInfo;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.StringUtil2;
import com.belsario.usercache.UserDatabase;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Implements several listener interfaces, so it receives the replies of every connection it starts
 * by passing itself as the listener.
 */
public abstract class LoadingFun extends AppBaseActivity implements LoginListener, VersionCallback
    , LoginResultListener, OaLoginListener{
    
    /**
     * Set only by onVersionResult; onExit reads it to choose between ending the process and
     * carrying on without the update.
     */
    private boolean forceUpdate;
    /**
     * Holds the version data bytes decoded as text for update types 1 and 2, and is cleared in
     * onDestroy; the subclass passes it to the downloader as the URL.
     */
    private String responseBody = "";
    
    /**
     * Sent as the "account" parameter to LogicActivity by gotoMainPage for the common app type.
     */
    public String account = "";
    
    /**
     * When true, the next version check error retries checkVersion once; the flag is cleared
     * before that retry.
     */
    public boolean checkVersionNext;
    
    private int retryCount = 0;

    /**
     * Marks the jw login that onLoginSuccess(Object) starts in the background, so that its own
     * success or failure callback clears the flag and returns without navigating a second time.
     */
    private boolean portalJwLogin;
    public LoadingFun() {
        super();
        addView(this);
    }
    
    @Override
    public void onVersionResult(VersionInfo versionInfo) {
    	// 有地址则保存到配置中
    	if(!versionInfo.getUrl().equals("")){
    		// Saved before the type is checked, so the address is stored whichever branch follows.
    		ServerConfig.saveServer(versionInfo.getUrl(), this);
    	}
        // 强制更新
        if (versionInfo.getType() == 1) {
            forceUpdate = true;
            responseBody = new String(versionInfo.getData());
            // "$$" acts as a line break marker; for example "New version$$Please update" is shown
            // as two lines.
            showMessage(versionInfo.getMessage().replace("$$", "\n").trim());
        } else if (versionInfo.getType() == 2) {
                                          // 选择更新
            forceUpdate = false;
            responseBody = new String(versionInfo.getData());
            showError(versionInfo.getMessage().replace("$$", "\n").trim());
        } else { // 不更新
            skipUpdate();
            setLoadingState(false);
        }
    }
    
    public abstract void skipUpdate();

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        // Credentials and role are read from the stored UserInfo instance, while mobile, email and
        // the other profile fields come from the argument.
        String account = UserInfo.getInstance(this).getLoginName();
        String password = UserInfo.getInstance(this).getPassword();
        String displayName = UserInfo.getInstance(this).getDisplayName();
        String role = UserInfo.getInstance(this).getUserType();
        Logger.log("Loading", " jwLoginSucces role = " + role);
        Logger.log("Loading", " jwLoginSucces appType = " + ServerConfig.getAppType(this));
        
        //保存用户名
        UserDatabase.getInstance(this).clearUsers();
        UserDatabase.getInstance(this).saveUser(account, account, displayName, password, "", userInfo.getMobile(), userInfo.getEmail(),
                userInfo.getGender(), userInfo.getPhoto(), userInfo.getDepartment(), userInfo.getBirthday(), userInfo.getAddress(), role, ServerConfig.getAppType(this));
        
        // The tag is the app's prefix followed by the account, for example prefix "u_" and account
        // "1001" give "u_1001".
        ServerConfig.setUserTag(ServerConfig.getUserTagPrefix(this) + UserInfo.getInstance(this).getAccount());
        if (portalJwLogin) {
            portalJwLogin = false;
            return;
        }
        gotoMainPage();
    }
    
    /**
     * Records whether the network is wifi, switches to the page, and for the "mh" and "oa" app
     * types starts NewEmailService before calling backView.
     */
    public void gotoPage(Class page, Map params, boolean back)
    {
    	// 记录当前网络是否为 wifi
    	AppState.getInstance().active=isWifi(this);
    	changeView(page,params, true );
    	String type = ServerConfig.getAppType(this);
    	// Checked for null before comparing, unlike the other app type checks in this class.
    	if(type != null && ("mh".equals(type) || "oa".equals(type))) {
    		Intent intent=new Intent(this, NewEmailService.class);
    		AppState.getInstance().intent=intent;
    		this.startService(AppState.getInstance().intent);
    	}
		backView();
    }
    
    /**
     * Starts a jw login with the same account without waiting for it, copies the extras into the
     * comparisons table, and navigates at once.
     */
    @Override
    public void onLoginSuccess(Object obj) {
        String loginAccount = UserInfo.getInstance(this).getAccount().trim(); 
        // Set before the connection is created, so the flag is already in place whenever its reply
        // arrives.
        portalJwLogin = true;
        new LoginConnection(loginAccount, UserInfo.getInstance(this).getPassword(), this, "N",
                ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/jw/EducationalPortXMLService");
        
        UserDatabase.getInstance(this).clearComparisons();
        Map map = UserInfo.getInstance(this).getExtras();
        if (map != null) {
            // Each value is cast to String, so a value of another type throws ClassCastException
            // here.
            for (String key : (Set<String>) map.keySet()) {
                Logger.log("getTicketSucces", "key = " + key + " value = " + (String) map.get(key));
                UserDatabase.getInstance(this).saveComparison(key, (String) map.get(key));
            }
       
            // Reloaded only after every pair is saved.
            UserDatabase.getInstance(this).loadComparisons();
        }

        gotoMainPage();
    }

    /**
     * For the "oa" app type only the account is recorded and no navigation happens here.
     */
    public void onLoginSuccess(String result) {
        account = UserInfo.getInstance(this).getAccount();
        // 如果不是 oa 版
        if(!ServerConfig.getAppType(this).equals("oa")) {
            UserDatabase.getInstance(this).clearUsers();
            gotoMainPage();
        }
    }

    @Override
    public void onLoginFailure(String result) {
    	// The user is marked logged out before navigating, so gotoMainPage picks the login page
    	// for "oa" and "jw".
    	account = UserInfo.getInstance(this).getAccount();
        UserDatabase.getInstance(this).clearUsers();
        UserDatabase.getInstance(this).clearComparisons();
        UserInfo.getInstance(this).setLoggedIn(false);
        gotoMainPage();
    }
    
    public void setLoadingState(boolean isReady) {
        AppState.getInstance().setReady(isReady);
    }

    /**
     * Collects device identifiers and sends them with the app version to the version service; the
     * reply comes back asynchronously to onVersionResult or onVersionCheckError. Null values
     * become empty strings, and the account parameter is always sent empty.
     */
    public void checkVersion() {
        String IMEI = ((TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        String IMSI = ((TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        String sysInfo = Build.VERSION.RELEASE;
        String UA = Build.MODEL;
        String phoneNum = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        String carrieroperator=((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
        Log.e("carrieroperator",carrieroperator);
        new VersionCompareConn(StringUtil2.nullToEmpty(IMEI), StringUtil2.nullToEmpty(IMSI), StringUtil2.nullToEmpty(sysInfo),
                StringUtil2.nullToEmpty(UA), StringUtil2.nullToEmpty(phoneNum),
                "", ServerConfig.getVersion(this), this, ServerConfig.getVersionUrl(this) + "/zfmobile_versionMB/webservice/version/VersionVerifyXmlService");
    }
    
    public String getResponseBody() {
        return responseBody;
    }
    
    public abstract void showMessage(String msg);
    
    /**
     * ApkDownloadTask appends the file name directly to this value.
     */
    public String getDownloadDir() {
        return ServerConfig.getStorageRoot(this);
    }

    
    @Override
    public void onVersionCheckError(String msg) {
    	// The counter is raised before the test, so starting from 0 the test sees 1 and leaves
    	// checkVersionNext unchanged; a retry then happens only if the flag was already true.
    	retryCount++;
    	if(retryCount<=0)
    		checkVersionNext=true;
    	if(checkVersionNext){
    		checkVersionNext=false;
    		checkVersion();
    		
    	}else{
	        // With no retry, startup carries on as if no update had been offered.
	        skipUpdate();
	        setLoadingState(false);
    	}
    }

    public void openSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    public abstract void showError(String msg);

    /**
     * A forced update ends the process; an optional one marks loading ready and carries on
     * startup.
     */
    public void onExit() {
        if(forceUpdate)
            killProcess();
        else{ 
            setLoadingState(true);
            skipUpdate();
        }
    }

    @Override
    public void onLoginFailed(String result) {
        if (portalJwLogin) {
            portalJwLogin = false;
            return;
        }
        gotoMainPage();
    }
    
    /**
     * Loads saved users, then decides by app type. For "oa" with a logged-in user it logs in again
     * through the oa or mh login type, and with any other login type nothing is called. For "jw"
     * with a logged-in user it calls loginJw. For any other app type a logged-in user goes
     * straight on, and otherwise loginMh runs if a name and password are saved. Every remaining
     * case calls gotoMainPage.
     */
    public void decideNextPage() {
        UserDatabase.getInstance(this).loadUsers();
        if (ServerConfig.getAppType(this).equals("oa"))
        {
                if (UserInfo.getInstance(this).isLoggedIn()) // 登陆状态
                {
                    if (ServerConfig.getLoginType(this).equals("oa"))
                    {
                        loginOa();
                    }
                    else if(ServerConfig.getLoginType(this).equals("mh")){
                        // Only the name is trimmed, so a password made of spaces counts as saved.
                        if (!"".equals(UserInfo.getInstance(this).getLoginName().trim())
                                && !"".equals(UserInfo.getInstance(this).getPassword())) { // 有记住密码
                            loginMh();
                        } else {
                            gotoMainPage();
                        }
                    }
                } else {
                    gotoMainPage();
                }
        }
        else if (ServerConfig.getAppType(this).equals("jw"))
        {
            if (UserInfo.getInstance(this).isLoggedIn()) // 登陆状态
            {
                loginJw();
            } else {
                gotoMainPage();
            }
        }
        else{ // 公共版
            if (UserInfo.getInstance(this).isLoggedIn()) // 登陆状态
            {
                gotoMainPage();
            } else {

                if (!"".equals(UserInfo.getInstance(this).getLoginName().trim())
                        && !"".equals(UserInfo.getInstance(this).getPassword())) { // 有记住密码
                    loginMh();
                } else {
                    gotoMainPage();
                }
            }
        }
    }
    
    @Override
    public void onTokenLoginSuccess(String result){
    	account = UserInfo.getInstance(this).getAccount();
       UserDatabase.getInstance(this).clearUsers();
       gotoMainPage();
    }
    
    /**
     * Each login helper only starts an asynchronous request; the result arrives through the
     * listener callbacks of this class.
     */
    public void loginJw() {
        new LoginConnection(UserInfo.getInstance(this).getAccount().trim(), UserInfo
                .getInstance(this).getPassword(), this, "N",
                ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/jw/EducationalPortXMLService");
    }
    
    public void loginMh() {
         new GetTicketConn(this, 
                UserInfo.getInstance(this).getLoginName().trim(), UserInfo
                              .getInstance(this).getPassword(), this,
                ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/mh/MobileManageXMLService");
    }
    
    
    /**
     * Uses the same service path as loginMh.
     */
    public void loginOa() {
        new OaLoginConn(UserInfo.getInstance(this).getAccount().trim(), UserInfo.getInstance(this).getPassword(), this,
        		ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/mh/MobileManageXMLService");
    }
    
    /**
     * Parameters are passed only for the common app type; the "oa" and "jw" pages get null and
     * choose by the logged-in flag.
     */
    public void gotoMainPage() {
    	Map params = new HashMap();
		params.put("appType", ServerConfig.getAppType(this));
		params.put("fromPage", "LoadingActivity");
		// 如果是 oa
        if (ServerConfig.getAppType(this).equals(
                "oa")) 
        {
        	Logger.log("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@**********************************######################", "LoadingFun gotoMainPage getLogin = "+UserInfo.getInstance(this).isLoggedIn());
            if (UserInfo.getInstance(this).isLoggedIn()) { // 登陆
            	gotoPage(NewOaAppCenterPage.class,null, true);
            } else {
            	gotoPage(NewOaLoginPage.class,null, true);
            }
      // 如果是 jw
        }else if(ServerConfig.getAppType(this).equals("jw")){
            if (UserInfo.getInstance(this).isLoggedIn()) { // 登陆
            	gotoPage(NewJwAppCenterPage.class,null, true);
            } else {
            	gotoPage(NewJwLoginPage.class,null, true);
            }
        }
        else
        { // 公共版
        	params.put("account", account);
        	gotoPage(LogicActivity.class,params, true);
        }
    }

    @Override
    public void killProcess() {
        // The activity finishes before the process is ended.
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending update location and account along with the activity.
        responseBody = "";
        account = "";
    }
    
}
