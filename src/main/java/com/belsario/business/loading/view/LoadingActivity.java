/*
 * Shows the loading screen and supplies the dialogs and hooks that LoadingFun needs. Each time the
 * window gains focus it starts the loading animation and, if the network is up, runs the version
 * check; without a network it hides the animation and puts a message into the network error
 * dialog. Version messages go into the update dialog, whose callbacks start the download or leave
 * through onExit. The back key on the screen or in the network dialog ends the process, while back
 * in the update dialog goes through onExit.
 */
package com.belsario.business.loading.view;

import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belsario.LayoutResources;
import com.belsario.ResourceIds;
import com.belsario.StyleResources;
import com.belsario.ViewIds;
import com.belsario.business.loading.controller.LoadingFun;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.view.ConfirmDialog;
import com.belsario.core.view.DialogCancelListener;
import com.belsario.core.view.DialogConfirmListener;
import com.belsario.core.view.DialogKeyListener;
import com.belsario.core.view.UpdateDialog;
import com.belsario.core.view.UpdateDialogListener;

public class LoadingActivity extends LoadingFun implements UpdateDialogListener,
        DialogKeyListener, DialogConfirmListener, DialogCancelListener {
    private ImageView loadingBar = null;
    private AnimationDrawable loadingAnim = null;
    private ConfirmDialog netErrorDialog = null;
    /**
     * Set in initViews and receives the version messages through showProgress.
     */
    private UpdateDialog progressDialog = null;

    public ProgressDialog loadingDialog = null;

    private void initViews() {
        loadingBar = (ImageView) findViewById(ViewIds.LoadingBar);
        loadingAnim = (AnimationDrawable) loadingBar.getBackground();
        // Passed a non-null dialog, so the listeners are registered after the assignment inside
        // showUpdateDialog.
        showUpdateDialog(new UpdateDialog(this, StyleResources.MyDialog));
    }

    private void startLoadingAnim() {
        // Made visible again in case an earlier network failure hid it.
        if(!loadingBar.isShown())
            loadingBar.setVisibility(View.VISIBLE);
        loadingAnim.start();
        Logger.log("zhc", "start loading anim............");
    }
    
    private void checkNetworkAndLoad() {
        startLoadingAnim();
        if (isNet(this)) {
            checkVersion();
        } else {
            loadingAnim.stop();
            loadingBar.setVisibility(View.INVISIBLE);
            showNetError(getResources().getString(ResourceIds.msg_network_err));
        }
    }

    @Override
    public void downloadUpdate() {
        // An empty body means no update location was received, so no download starts.
        if(!"".equals(getResponseBody()))
            new ApkDownloadTask(this).execute(new String[]{getResponseBody()});
    }

    @Override
    public void onUpdateDeclined() {
        // Released before onExit, which either ends the process or continues startup.
        if(progressDialog != null)
            progressDialog.release();
        onExit();
    }

    @Override
    public void skipUpdate() {
    	Logger.log("zhc", "不更新~~~~~~~~~~~~~");
        decideNextPage();
    }
    
    /**
     * Stores the dialog and registers this activity as its update and key listener; a null
     * argument gets a new dialog. It does not call show itself.
     */
    public void showUpdateDialog(UpdateDialog dialog) {
        if (dialog == null) {
            dialog = new UpdateDialog(this, StyleResources.MyDialog);
            dialog.setUpdateListener(this);
            dialog.setKeyListener(this);
        }
        progressDialog = dialog;
        progressDialog.setUpdateListener(this);
        progressDialog.setKeyListener(this);
    }

    /**
     * Listeners are set only on a newly created dialog, so a dialog passed in keeps its own.
     */
    public void showNetErrorDialog(ConfirmDialog dialog) {
        if (dialog == null) {
            dialog = new ConfirmDialog(this, StyleResources.MyDialog);
            dialog.setConfirmListener(this);
            dialog.setCancelListener(this);
        }
        this.netErrorDialog = dialog;
    }

    @Override
    public boolean onUpdateDialogKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back in the update dialog behaves like declining the update.
            progressDialog.dismiss();
            onExit();
            return true;
        }
        return false;
    }

    @Override
    public boolean onNetDialogKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(netErrorDialog!=null)
                netErrorDialog.release();
            killProcess();
            return true;
        }
        return false;
    }

    @Override
    public void showMessage(String msg) {
        Logger.log("msg", msg);
        showProgress(msg);
    }

    @Override
    public void showError(String msg) {
        Logger.log("msg", msg);
        showProgress(msg);
    }

    public void showNetError(String msg) {
        if (netErrorDialog!=null) {
            netErrorDialog.setPrompt(msg);
        } else {
            // Created on first use with this activity as its confirm and cancel listener.
            showNetErrorDialog((ConfirmDialog)null);
            netErrorDialog.setPrompt(msg);
        }
    }

    public void showProgress(String msg) {
        // Messages are dropped while no update dialog is set.
        if (progressDialog!=null) {
            progressDialog.setMessage(msg);
        }
    }

    @Override
    public void onNetDialogSettings() {
        // Only dismissed, not released, before the system settings open.
        netErrorDialog.dismiss();
        openSettings();
    }

    @Override
    public void onNetDialogExit() {
        if(netErrorDialog!=null)
            netErrorDialog.release();
        killProcess();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout follows the same three-way app type split used for navigation.
        if (ServerConfig.getAppType(this).equals("oa")) 
        {
            setContentView(LayoutResources.oa_common_page_loading);
        }else if(ServerConfig.getAppType(this).equals("jw")){
            setContentView(LayoutResources.jw_common_page_loading);
        }
        else
        {
            setContentView(LayoutResources.mh_common_page_loading);
        }

        getDisplayMetrics();

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingBar = null;
        loadingAnim = null;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back on the loading screen ends the process at once instead of only closing the
    	// activity.
    	Logger.log("zhc", "loadingActivity keyCode=" + keyCode + "~~~~~~~~~~~~~~");
        if(keyCode == KeyEvent.KEYCODE_BACK){
        	Logger.log("zhc", "loadingActivity onKeyDown~~~~~~~~~~~~~~");
        	finish();
        	android.os.Process.killProcess(android.os.Process.myPid());
        	return true;
        }else
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return, for example from settings, a showing network dialog is closed, and the focus
        // change that follows runs the check again.
        if (netErrorDialog!=null && netErrorDialog.isShowing()) {
            netErrorDialog.dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on each gain of focus, not just the first, so each return to the window starts
        // another network and version check.
        if (hasFocus) {
            checkNetworkAndLoad();
        }
    }
}
