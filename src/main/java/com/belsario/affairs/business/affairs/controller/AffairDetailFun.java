/*
 * Base activity for an affair's detail screen: it loads the affair record from the server, opens
 * or downloads its attachments, and starts the submit or rollback hand-off to the suggestion page.
 * loadAffairDetail reads the intent extras when no id is held yet, then sends a TableInfoConn
 * whose callbacks store the AffairDetail and pass it to the subclass. Submitting goes through
 * saveAffairsUnreadCount, which records the suggestion sub-type and sends a SubmitBeforeConn;
 * onNextIdsLoaded then opens AffairsSuggestionPage with the stored affair's fields. Rollback first
 * sends a BackBeforeConn and, on success, runs that same submit path with sub-type 2.
 */
package com.belsario.affairs.business.affairs.controller;

import android.content.Intent;
import android.os.Bundle;

import com.belsario.AppBaseActivity;
import com.belsario.affairs.business.affairs.model.AffairDetail;
import com.belsario.affairs.business.affairs.model.AffairFlowNode;
import com.belsario.affairs.business.affairs.callback.BackBeforeCallback;
import com.belsario.affairs.business.affairs.callback.SubmitBeforeCallback;
import com.belsario.affairs.business.affairs.callback.TableInfoCallback;
import com.belsario.affairs.business.affairs.callback.connection.BackBeforeConn;
import com.belsario.affairs.business.affairs.callback.connection.SubmitBeforeConn;
import com.belsario.affairs.business.affairs.callback.connection.TableInfoConn;
import com.belsario.affairs.business.affairs.view.AffairsFlowPage;
import com.belsario.affairs.business.affairs.view.AffairsSuggestionPage;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.filedownload.business.filedownload.view.FileDownLoadPage;

import java.util.HashMap;
import java.util.List;

/**
 * 类功能描述：主要用于服务器连接及数据处理
 */
public abstract class AffairDetailFun extends AppBaseActivity implements SubmitBeforeCallback,TableInfoCallback,BackBeforeCallback{
    /**
     * These start as empty strings because loadAffairDetail tests affairId against "" to decide
     * whether to read the intent extras; clearState sets all three to null.
     */
    private String affairTitle = "";// 事务标题
    private String affairId = "";// 事务id
    private String tableName = "";// 事务TableName
    
    /**
     * Set true only when onTableInfoLoaded receives a non-null detail.
     */
    public boolean dataLoaded = false;

    public List flowItems = null;
    /**
     * Parallel arrays indexed by attachment position; every attachment method indexes them by the
     * same position, so they must have matching order and length. Sizes are text such as "1.5M".
     */
    public String[] attachmentIds = null;
    public String[] attachmentNames = null;
    public String[] attachmentSizes = null;
    /**
     * Suggestion sub-type from saveAffairsUnreadCount; it is sent to the suggestion page as a
     * decimal string.
     */
    private int subType;
    
    /**
     * Filled by onTableInfoLoaded; onNextIdsLoaded reads zid, table name, notify parameter and
     * send mode from it, so the detail must be loaded before a submit is started.
     */
    private AffairDetail affairDetail = null;

    /**
     * 功能描述：构造方法
     */
    public AffairDetailFun() {
        super();
        
        // Registers the instance through the base class's addView; clearState leaves again through
        // backView.
        addView(this);
    }
    
    /**
     * 功能描述：查询提交前的流程信息
     */
    private void requestEmailInfo() {
        // The connection gets this activity as its callback, so the answer arrives in
        // onNextIdsLoaded or onFailure.
        new SubmitBeforeConn(affairId, this, ServerConfig.getServerUrl(this)
                + "/zfmobile_port/webservice/oa/EmailInformationXMLService");
    }
    
    /**
     * 抽象方法
     * @param position
     */
    public abstract void saveEmailUnreadCount(int position);
    
    /**
     * 功能描述：实现 下载功能
     */
    public void downloadAttachment(int position,  int downloadMode) {
        Intent intent;
        // The position must be valid for both attachmentIds and attachmentNames.
        intent = new Intent(this, FileDownLoadPage.class);
        intent.putExtra("id", attachmentIds[position]);
        intent.putExtra("name", attachmentNames[position]);
        // 0:普通附件下载 1：正文下载
        intent.putExtra("downloadmode", downloadMode);
        startActivity(intent);
    }
    
    /**
     * 抽象方法
     * @param affairDetail
     */
    public abstract void showAffairDetail(AffairDetail affairDetail);

    /**
     * 功能描述：提交前信息查询失败
     */
    @Override
    public void onFailure(String msg) {
        // Callbacks pass true here while loadAffairDetail passes false right after sending, so
        // this call pairs with that one.
        showProgress(true);
        hideLoading();
        showEmptyState();
        showToast(this, msg);

    }

    /**
     * 功能描述：提交前信息查询成功，跳转意见界面
     */
    @Override
    public void onNextIdsLoaded(List list) {
        // Both branches build the same map and open the same page, so the "结束" label check does
        // not change what happens; the list must hold at least one node because get(0) is read.
        flowItems = list;
        AffairFlowNode affairFlowNode = (AffairFlowNode) list.get(0);
        if (((AffairFlowNode) flowItems.get(0)).getLabel().trim().equals("结束")) {
            HashMap map = new HashMap();
            map.put("AffairsID", affairId);
            map.put("AffairsTitle", affairTitle);
            map.put("zid", affairDetail.getZid());
            map.put("tableName", affairDetail.getTableName());
            // The keys "ftzd" and "ftfs" carry the notify parameter and send mode;
            // AffairSuggestionFun.readIntentExtras reads them back under the same names.
            map.put("ftzd", affairDetail.getNotifyParam());
            map.put("ftfs", affairDetail.getSendMode());
            // Sent as a string because the suggestion page parses it with Integer.parseInt.
            map.put("subType", subType+"");
            changeView(AffairsSuggestionPage.class, map, false);
        } else {
            HashMap map = new HashMap();
            map.put("AffairsID", affairId);
            map.put("AffairsTitle", affairTitle);
            map.put("zid", affairDetail.getZid());
            map.put("tableName", affairDetail.getTableName());
            map.put("ftzd", affairDetail.getNotifyParam());
            map.put("ftfs", affairDetail.getSendMode());
            map.put("subType", subType+"");
            changeView(AffairsSuggestionPage.class, map, false);
        }
    }

    /**
     * 抽象方法
     * @param param
     */
    public abstract void showProgress(boolean param);

    /**
     * 功能描述：设置意见类型并查询提交前信息
     */
    protected void saveAffairsUnreadCount(int position) {
    	// Stored before the request is sent, so the value is already set when onNextIdsLoaded
    	// builds the map.
    	subType = position;
        requestEmailInfo();
    }

    /**
     * 功能描述：onTableInfoLoaded
     */
    @Override
    public void onTableInfoLoaded(AffairDetail detail) {
        showProgress(true);
        // A null detail ends the progress display but leaves dataLoaded false and shows nothing.
        if (detail != null) {
            affairDetail = detail;
            resumeService();
            showAffairDetail(detail);
            dataLoaded = true;
        }
    }

    /**
     * 功能描述：onTableInfoFailed
     */
    @Override
    public void onTableInfoFailed(String msg) {
        showProgress(true);
        // After the toast and error state, clearState nulls the affair state and leaves the page.
        showToast(this, msg);
        showErrorState();
        // 设置状态
        clearState();
    }
    
    /**
     * 功能描述：打开附件，本地已存在则直接打开，否则下载
     * @param position
     */
    public void saveAppStatus(int position) {
        String attachmentId = attachmentIds[position];
        // The local file name joins id and name, e.g. id "A1" and name "report.pdf" give
        // "A1_-report.pdf".
        String fileName = attachmentId + "_-" + attachmentNames[position];
        String storageDir = ServerConfig.getStorageRoot(this) + "Attachment/";
        String cacheDir = getCacheDir() + "/Attachment/";
        int downloadMode = 0;
        // The main document uses download mode 1, which skips both local lookups below and always
        // goes to the download or large-file branch.
        if (isMainDocument(position)) {
            downloadMode = 1;
        }
        // Checks the shared storage Attachment folder first, then the app cache folder, and opens
        // the first copy found.
        if (ServerConfig.exists(storageDir, fileName) && downloadMode == 0) {
            ServerConfig.openFile(this, storageDir, fileName);
        } else if (ServerConfig.exists(cacheDir, fileName) && downloadMode == 0) {
            ServerConfig.openFile(this, cacheDir, fileName);
        } else if (isLargeAttachment(position)) {
            // Attachments of 1M or more are passed to the subclass hook instead of being
            // downloaded directly.
            saveEmailUnreadCount(position);
        } else {
            downloadAttachment(position, downloadMode);
        }
    }

    /**
     * 功能描述：回退前信息查询失败
     */
    @Override
    public void onBackBeforeFailed(String msg) {
        hideLoading();
        showToast(this, msg);
    }
    
    /**
     * 功能描述：根据附件名字判断是否为正文
     */
    protected boolean isMainDocument(int position) {
    	// Exact, case-sensitive match on the attachment name.
    	return "正文.doc".equals(attachmentNames[position]);
    }
    
    /**
     * 功能描述：判断附件的大小是否大于1M
     */
    public boolean isLargeAttachment(int position) {
    	// Missing size data, or a position beyond it, counts as not large.
    	if(attachmentSizes == null || position >= attachmentSizes.length) {
    		return false;
    	}
    	
    	String fileSize = attachmentSizes[position];
    	if(fileSize == null || "".equals(fileSize.trim())) {
    		return false;
    	}
    	
    	// Every "M" is stripped before parsing: "2.5M" gives 2.5 and returns true, "0.8M" returns
    	// false; any other non-numeric text makes Double.valueOf throw NumberFormatException.
    	return Double.valueOf(fileSize.replaceAll("M", "")) >= 1;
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
     * 抽象方法
     */
    public abstract void showErrorState();
    
    /**
     * 功能描述：获取传递的值
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        // With no extras the fields keep their current values; a missing key sets the field to
        // null.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            affairTitle = bundle.getString("AffairsTitle");
            affairId = bundle.getString("AffairsID");
            tableName = bundle.getString("AffairsTableName");
            Logger.log("AffairDetailFun initBundle", "title = " + affairTitle
                    + " id = " + affairId + " tableName = " + tableName);
        }
    }

    /**
     * 功能描述：TableInfo连接
     */
    protected void loadAffairDetail() {
        // The extras are read only while the id is still the initial empty string, so reload
        // reuses the ids already held.
        if (affairId.equals("")) {
            readIntentExtras();
        }
        // 设置为状态栏默认状态
        clearAppStatus();
        // 发送connection
        new TableInfoConn(affairId, tableName, this, ServerConfig.getServerUrl(this)
                + "/zfmobile_port/webservice/oa/EmailInformationXMLService");
        // Passed false after sending; the callbacks pass true when the answer arrives.
        showProgress(false);
    }

    /**
     * 功能描述：重新加载
     */
    protected void reload() {
        loadAffairDetail();
    }
    
    /**
     * 抽象方法
     */
    public abstract void clearAppStatus();

    /**
     * 功能描述：打开业务流转图界面
     */
    protected void openFlowPage() {
        HashMap<String, String> bundle = new HashMap<String, String>();
        // The flow page receives only the affair id, read back by AffairFlowFun.readIntentExtras.
        bundle.put("AffairsID", affairId);
        changeView(AffairsFlowPage.class, bundle, false);
    }

    /**
     * 功能描述：得到事务标题
     */
    public String getAffairTitle() {
        return affairTitle;
    }

    /**
     * 功能描述：查询回退前信息
     */
    protected void loadAffairFlow() {
        // The loading view shown here is hidden again by onBackBeforeFailed.
        showLoading();
        new BackBeforeConn(affairId, this, ServerConfig.getServerUrl(this)
                + "/zfmobile_port/webservice/oa/EmailInformationXMLService");

    }

    /**
     * 功能描述：回退前信息查询成功
     */
    @Override
    public void onBackBeforeSucceeded() {
        // Rollback reuses the submit path with sub-type 2, so the suggestion page receives "2" as
        // its subType.
        saveAffairsUnreadCount(2);
    }

    /**
     * 功能描述：设置状态
     */
    public void clearState() {
        // 设置状态
        affairTitle = null;
        // After this, flowItems, attachment arrays and affairDetail are all null, and backView
        // leaves the page.
        affairId = null;
        tableName = null;
        flowItems = null;
        attachmentIds = null;
        attachmentNames = null;
        attachmentSizes = null;
        affairDetail = null;
        backView();
    }
}
