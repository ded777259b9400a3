/*
 * Base activity for the flow page: it loads the list of flow steps for one affair and hands it to
 * the subclass for display. loadAffairFlow reads the affair id from the intent when none is held,
 * resets the status view through clearAppStatus, then sends a FlowInfoConn with this activity as
 * callback. onFlowInfoLoaded shows a non-empty list and marks data as loaded, while onFailure
 * shows the empty state and leaves the page through clearData.
 */
package com.belsario.affairs.business.affairs.controller;

import android.content.Intent;
import android.os.Bundle;

import com.belsario.AppBaseActivity;
import com.belsario.affairs.business.affairs.callback.FlowInfoCallback;
import com.belsario.affairs.business.affairs.callback.connection.FlowInfoConn;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;

import java.util.List;

/**
 * 类功能描述：业务流转
 */
public abstract class AffairFlowFun extends AppBaseActivity implements FlowInfoCallback{
    /**
     * Starts empty so loadAffairFlow knows to read the intent extras; clearData sets it to null.
     */
    private String affairId = "";

    public boolean dataLoaded = false;

    private List flowList = null;

    /**
     * 功能描述：构造方法
     */
    public AffairFlowFun() {
        super();

        addView(this);
    }

    /**
     * 抽象方法
     */
    public abstract void clearAppStatus();

    /**
     * 功能描述：连接失败
     */
    @Override
    public void onFailure(String msg) {
        // After the message and empty state, clearData drops the id and leaves the page.
        showToast(this, msg);
        showEmptyState();
        clearData();
    }

    /**
     * 抽象方法
     * @param list
     */
    public abstract void showFlow(List list);

    /**
     * 功能描述：连接成功
     */
    @Override
    public void onFlowInfoLoaded(List list) {
        try {
            // An empty list leaves dataLoaded false and shows nothing; a null list throws inside
            // the try and only its stack trace is printed.
            if (list.size() != 0) {
                flowList = list;
                resumeService();

                showFlow(flowList);
                
                dataLoaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 抽象方法
     */
    public abstract void resumeService();
    
    /**
     * 抽象方法
     */
    public abstract void showEmptyState();

    /**
     * 功能描述：获取传递值
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            affairId = bundle.getString("AffairsID");
            Logger.log("AffairDetailFun initBundle", " id = " + affairId);
        }
    }

    /**
     * 功能描述：连接查询
     */
    protected void loadAffairFlow() {
        // Reads the extras only on the first load; reload keeps the id already held.
        if (affairId.equals("")) {
            readIntentExtras();
        }
        // 设置为状态栏默认状态
        clearAppStatus();
        // 发送connection
        new FlowInfoConn(
                affairId,
                this,
                ServerConfig.getServerUrl(this)
                        + "/zfmobile_port/webservice/oa/EmailInformationXMLService");
    }

    /**
     * 功能描述：重新加载
     */
    protected void reload() {
        loadAffairFlow();
    }

    /**
     * 功能描述：设置状态
     */
    public void clearData() {
        // 设置状态
        affairId = null;
        backView();
    }
}
