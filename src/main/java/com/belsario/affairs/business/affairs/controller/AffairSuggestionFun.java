/*
 * Base activity for writing and sending a suggestion on an affair. readIntentExtras takes the
 * affair fields sent by the detail page; loadSuggestion asks for the next flow nodes, and
 * onNextIdsLoaded sets suggestionMode to 1 for several nodes, 0 for a finished flow or one node
 * with several operators, and 2 for one node with a single operator. loadOptions fetches preset
 * suggestion texts into an OperatorAdapter for the subclass. sendSuggestion sends a SubmitFlowConn
 * guarded by the submitting flag, and the submit or rollback callbacks move back to the affairs
 * list page.
 */
package com.belsario.affairs.business.affairs.controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.belsario.affairs.R;
import com.belsario.AppBaseActivity;
import com.belsario.affairs.business.affairs.model.AffairFlowNode;
import com.belsario.affairs.business.affairs.model.AffairOptions;
import com.belsario.affairs.business.affairs.callback.BackFlowCallback;
import com.belsario.affairs.business.affairs.callback.LdcyyjbCallback;
import com.belsario.affairs.business.affairs.callback.SubmitBeforeCallback;
import com.belsario.affairs.business.affairs.callback.SubmitFlowCallback;
import com.belsario.affairs.business.affairs.callback.connection.BackFlowConn;
import com.belsario.affairs.business.affairs.callback.connection.LdcyyjbConn;
import com.belsario.affairs.business.affairs.callback.connection.SubmitBeforeConn;
import com.belsario.affairs.business.affairs.callback.connection.SubmitFlowConn;
import com.belsario.affairs.business.affairs.view.AffairOperatorListPage;
import com.belsario.affairs.business.affairs.view.AffairsListPage;
import com.belsario.affairs.business.affairs.view.adapter.OperatorAdapter;
import com.belsario.core.util.AppState;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能描述：事务意见Fun
 */
public abstract class AffairSuggestionFun extends AppBaseActivity implements SubmitBeforeCallback,BackFlowCallback,LdcyyjbCallback,SubmitFlowCallback{
    /**
     * Defaults to 1 and is replaced by the parsed "subType" extra when extras are present.
     */
    private int subType = 1;

    private String affairTitle = "";// 事务标题
    private String affairId = "";// 事务id
    private String[] opinionOptions = { "同意", "不同意", "已阅", "请审批" };
    private List selectedOptions = null;// 选择的意见选项
    /**
     * Set when a send starts and cleared by submit success or failure, rollback success, or the
     * multi-operator refusal; while set, sendSuggestion does nothing.
     */
    private boolean submitting = false;
    /**
     * Node list from the last pre-submit query; sendSuggestion and collectOperators index it by
     * selectedOperatorIndex, so it must be loaded first.
     */
    public List flowNodes = null;
    /**
     * The three operator lists are only appended to here, never cleared, so each further
     * onNextIdsLoaded or collectOperators call adds to what is already held.
     */
    private List operatorIds = new ArrayList();
    private List operatorNames = new ArrayList();
    private List operatorLabels = new ArrayList();
    private String nodeId = "";
    /**
     * Comma-joined operator ids for the next step; an empty string means no operator is set.
     */
    private String nextOperators = "";
    private String zid = null;
    private String tableName = null;
    private String notifyParam = null;
    private String sendMode = null;

    private String pendingText = null;

    /**
     * 0, 1 or 2 as chosen in onNextIdsLoaded; read by the subclass through getSuggestionMode.
     */
    private int suggestionMode;
    private int selectedIndex = 0;
    private int selectedOperatorIndex = 0;
    /**
     * Options from onLdcyyjbLoaded; saveAffairsUnreadCount reads from it by index.
     */
    private AffairOptions optionData = null;
    private String affairKind;// 工作类别
    private String remark = "";

    /**
     * 功能描述：构造函数
     */
    public AffairSuggestionFun() {
        super();
        selectedOptions = new ArrayList();
        addView(this);

    }

    /**
     * 抽象方法
     */
    public abstract void clearAppStatus();

    /**
     * 功能描述：跳转列表页
     */
    protected void saveEmailUnreadCount(int position) {
        Intent intent = new Intent(this, AffairOperatorListPage.class);
        // The position indexes flowNodes; the node's comma-joined names become the "yhms" extra
        // that the operator list page splits.
        intent.putExtra("yhms", ((AffairFlowNode) flowNodes.get(position))
                .getOperatorNames());
        startActivityForResult(intent, 0);
    }

    /**
     * 功能描述：意见回调
     */
    public void handleOperatorResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with a non-null "selectPosStr" reaches applySelectedOperator.
        String selectPosStr = data.getStringExtra("selectPosStr");
        Logger.log("handlerResult", "selectPosStr = " + selectPosStr);
        if (selectPosStr != null) {
            if (requestCode == 0) {
                applySelectedOperator(selectPosStr);
            }
        }

    }

    /**
     * 功能描述：意见选项加载成功
     */
    @Override
    public void onLdcyyjbLoaded(AffairOptions data) {
        if (data != null) {
            optionData = data;
            OperatorAdapter operatorAdapter = new OperatorAdapter(this);
            // Options are added in list order, so an adapter position matches the index
            // saveAffairsUnreadCount uses.
            for (int i = 0; i < data.getOptions().size(); i++) {
                operatorAdapter.addItem(((String) data.getOptions().get(i)));
            }
            showOperatorAdapter(operatorAdapter);
        }
    }

    /**
     * 抽象方法
     * @param adapter
     */
    public abstract void showOperatorAdapter(OperatorAdapter adapter);
    
    /**
     * Connect Failure
     */
    @Override
    public void onFailure(String msg) {
        // Any failed pre-submit query ends the progress display and closes the page.
        showProgress(true);
        finish();
        showToast(this, msg);
    }
    
    /**
     * 功能描述：查询事务流程节点
     */
    @Override
    public void onNextIdsLoaded(List list) {
        flowNodes = list;
        // Several nodes: mode 1 and one label per node, leaving the choice of node to the
        // multi-operator view.
        if (flowNodes.size() != 1) {
            suggestionMode = 1;
            for (int i = 0; i < flowNodes.size(); i++) {
                operatorLabels.add(((AffairFlowNode) flowNodes.get(i)).getLabel());
            }
            showMultiOperatorView();
        } else {
            setSelectedOperatorIndex(0);// 设置当前操作人为唯一的操作人
            suggestionMode = 0;
            AffairFlowNode affairFlowNode = (AffairFlowNode) list.get(0);
            affairKind = affairFlowNode.getAffairKind();// 得到工作类别
            // Status "20" marks the flow as ended; the mode stays 0 and nothing is collected.
            if ("20".equals(affairFlowNode.getStatus())) {
                // 流转结束
                saveAppStatus(0);
                clearAppStatus();
            } else if (affairFlowNode.getOperatorIds().contains(",")) {
                // One node with ids "u1,u2", names "A,B" and label "L" gives operatorIds [u1, u2],
                // operatorNames [A, B] and operatorLabels [L], with mode 0.
                String[] userId = affairFlowNode.getOperatorIds().split(",");
                for (int i = 0; i < userId.length; i++) {
                    operatorIds.add(userId[i]);
                }
                String[] username = affairFlowNode.getOperatorNames().split(",");
                for (int i = 0; i < username.length; i++) {
                    operatorNames.add(username[i]);
                }
                String[] label = affairFlowNode.getLabel().split(",");
                for (int i = 0; i < label.length; i++) {
                    operatorLabels.add(label[i]);
                }
                showMultiOperatorView();
            } else {
                Logger.log("myError", " size = " + list.size());
                if (!((AffairFlowNode) flowNodes.get(0)).getStatus().equals("20")) {
                    // A single operator: the node id and operator id are stored so sendSuggestion
                    // can submit without any choice from the user.
                    suggestionMode = 2;
                    saveAppStatus(0);
                    nextOperators = ((AffairFlowNode) flowNodes.get(0)).getOperatorIds();
                    nodeId = ((AffairFlowNode) flowNodes.get(0)).getNodeId();
                    resumeService();
                } else {
                    saveAppStatus(0);
                    clearAppStatus();
                }
            }
        }
        // Runs on every branch, ending the progress display.
        showProgress(true);
    }

    /**
     * 抽象方法
     * @param param
     */
    public abstract void showProgress(boolean param);

    /**
     * 功能描述：获取指定位置的意见选项
     */
    public String saveAffairsUnreadCount(int position) {
        // optionData must be loaded and the position within its options.
        return (String) optionData.getOptions().get(position);
    }

    public abstract void showSuccessMessage(String title);

    /**
     * 功能描述：selectIndex
     * @param position
     */
    public void saveAppStatus(int position) {
        selectedIndex = position;
    }
    
    /**
     * 抽象方法
     * @param operator
     */
    public abstract void applySelectedOperator(String operator);

    /**
     * 功能描述：设置操作人索引
     * @param index
     */
    public void setSelectedOperatorIndex(int index) {
        this.selectedOperatorIndex = index;
    }

    /**
     * 功能描述：发送意见
     * @param suggestion
     */
    public void sendSuggestion(String suggestion) {
        if (!submitting) {
            submitting = true;
            // The node id always comes from the selected node, even in mode 2 where it was already
            // stored.
            nodeId = ((AffairFlowNode) flowNodes.get(selectedOperatorIndex))
                    .getNodeId();
            // With no next operator the suggestion is still submitted; only an ended flow (status
            // "20") also shows the sending message and loading view.
            if (nextOperators.trim().equals("")) {// 未设置下一操作人
                if (((AffairFlowNode) flowNodes.get(selectedOperatorIndex))
                        .getStatus().equals("20")) {
                    // 流转结束
                    showToast(
                            this,
                            getResources()
                                    .getString(
                                            R.string.msg_affairs_suggestion_issending));
                    showLoading();
                    new SubmitFlowConn(affairId, nodeId, nextOperators,
                            suggestion, tableName, notifyParam, sendMode, zid,
                            this, ServerConfig.getServerUrl(this)
                                    + "/zfmobile_port/webservice/oa/EmailInformationXMLService");
                    showProgress(false);
                } else {
                    new SubmitFlowConn(affairId, nodeId, nextOperators,
                            suggestion, tableName, notifyParam, sendMode, zid,
                            this, ServerConfig.getServerUrl(this)
                                    + "/zfmobile_port/webservice/oa/EmailInformationXMLService");
                }
            } else if (nextOperators.contains(",")) {
                Toast.makeText(this, "该环节有多个操作人，请去电脑上处理该事务！",
                        Toast.LENGTH_SHORT).show();
                submitting = false;
            } else {
                showToast(this, getResources().getString(
                        R.string.msg_affairs_suggestion_issending));
                showLoading();
                new SubmitFlowConn(affairId, nodeId, nextOperators, suggestion,
                        tableName, notifyParam, sendMode, zid, this,
                        ServerConfig.getServerUrl(this)
                                + "/zfmobile_port/webservice/oa/EmailInformationXMLService");
            }
        }
    }

    /**
     * 功能描述：意见回退
     * @param suggestion
     */
    protected void requestBackFlow(String suggestion) {
        // Not guarded by the submitting flag; the answer arrives in onBackFlowSucceeded or
        // onBackFlowFailed.
        new BackFlowConn(affairId, suggestion, this, ServerConfig
                .getServerUrl(this)
                + "/zfmobile_port/webservice/oa/EmailInformationXMLService");
    }

    /**
     * 功能描述：意见选项加载失败
     */
    @Override
    public void onLdcyyjbFailed(String msg) {
        showSuccessMessage(msg);
    }
    
    /**
     * 抽象方法
     */
    public abstract void resumeService();

    /**
     * Connect Failure
     */
    @Override
    public void onSubmitFlowFailed(String msg) {
        // Even on failure the page moves back to the affairs list when the base class reports open
        // activities.
        submitting = false;
        showToast(this, msg);
        hideLoading();

        // 跳转事务列表
        if(hasActivities()) {
	        openPageBackward(AffairsListPage.class, null, true);
        }
    }

    /**
     * 抽象方法
     */
    public abstract void showMultiOperatorView();

    /**
     * Connect Failure
     */
    @Override
    public void onBackFlowFailed(String msg) {
        finish();
        showToast(this, msg);
    }

    /**
     * 功能描述：读取传值
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            affairTitle = bundle.getString("AffairsTitle");
            affairId = bundle.getString("AffairsID");
            zid = bundle.getString("zid");
            tableName = bundle.getString("tableName");
            notifyParam = bundle.getString("ftzd");
            sendMode = bundle.getString("ftfs");
            
            String subTypStr = bundle.getString("subType");
            // Integer.parseInt throws when "subType" is missing or not numeric; AffairDetailFun
            // always sends it as a decimal string.
            subType = Integer.parseInt(subTypStr);
        }
    }

    /**
     * 功能描述：设置操作人
     * @param tmpOperators
     */
    public void setNextOperators(String tmpOperators) {
        nextOperators = tmpOperators;
    }

    /**
     * 功能描述：查询提交前的流程信息
     */
    protected void loadSuggestion() {
        new SubmitBeforeConn(affairId, this, ServerConfig.getServerUrl(this)
                + "/zfmobile_port/webservice/oa/EmailInformationXMLService");

    }
    
    /**
     * 功能描述：查询意见选项
     */
    protected void loadOptions() {
        new LdcyyjbConn(this, ServerConfig.getServerUrl(this)
                + "/zfmobile_port/webservice/oa/EmailInformationXMLService");

    }

    /**
     * 功能描述：清除状态
     */
    public void clearState() {
        // Only leaves the page; none of the fields are reset.
        backView();
    }

    /**
     * 功能描述：获取标题
     */
    public String getAffairTitle() {
        return affairTitle;
    }

    /**
     * 功能描述：提交成功
     */
    @Override
    public void onSubmitFlowSucceeded() {
        AppState.getInstance().visible = true;// 刷新事务列表;

        submitting = false;
        showToast(this, getResources().getString(
                R.string.msg_affairs_suggestion_send_succes));
        hideLoading();

        // 跳转事务列表
        if(hasActivities()) {
        	openPageBackward(AffairsListPage.class, null, true);
        }
    }

    /**
     * 功能描述：重新设置操作人信息
     */
    public void collectOperators() {
        Logger.log("setOperatorList", "selectPosLx = " + selectedOperatorIndex);
        // Appends the ids and names of the selected node to the shared lists; labels are not
        // touched.
        String[] userId = ((AffairFlowNode) flowNodes
                .get(selectedOperatorIndex)).getOperatorIds().split(",");
        for (int i = 0; i < userId.length; i++) {
            operatorIds.add(userId[i]);
        }
        String[] username = ((AffairFlowNode) flowNodes
                .get(selectedOperatorIndex)).getOperatorNames().split(",");
        for (int i = 0; i < username.length; i++) {
            operatorNames.add(username[i]);
        }
    }

    /**
     * 功能描述：回退成功
     */
    @Override
    public void onBackFlowSucceeded() {
        submitting = false;
        showToast(this, getResources().getString(
                R.string.msg_affairs_suggestion_back_succes));
        hideLoading();

        // 跳转事务列表
        if(hasActivities()) {
        	openPageBackward(AffairsListPage.class, null, true);
        }
    }
    
    /**
     * 功能描述：获取Index
     * @return
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 功能描述：getSuggestionMode 
     * @return
     */
    public int getSuggestionMode() {
        return suggestionMode;
    }

    /**
     * Returns the field itself, so callers share and can change the same list.
     */
    public List getOperatorIds() {
        return operatorIds;
    }

    public List getOperatorNames() {
        return operatorNames;
    }

    public List getOperatorLabels() {
        return operatorLabels;
    }
    public String getAffairType() {
        return affairKind;
    }

    public int getSelectedOperatorIndex() {
        return selectedOperatorIndex;
    }

    public int getSubType() {
        return subType;
    }
}
