/*
 * Base activity that lists operator names passed in by the suggestion page and returns the user's
 * choice to it. readIntentExtras splits the comma-joined "yhms" extra into names, loadOperatorList
 * hands them to the subclass through populateOperators, and returnResult sets the activity result
 * and finishes. readIntentExtras must run before loadOperatorList, because populateOperators reads
 * the names array.
 */
package com.belsario.affairs.business.affairs.controller;

import android.content.Intent;
import android.os.Bundle;

import com.belsario.AppBaseActivity;
import com.belsario.affairs.business.affairs.view.AffairsSuggestionPage;
import com.belsario.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能描述：操作人列表
 */
public abstract class AffairOperatorListFun extends AppBaseActivity{
    /**
     * Names split from the "yhms" extra; null until readIntentExtras runs with extras present.
     */
    private String[] operators = null;// 操作人名
    /**
     * 功能描述：构造
     */
    public AffairOperatorListFun() {
        super();

        addView(this);
    }

    /**
     * 抽象方法
     */
    public abstract void clearAppStatus();

    /**
     * 功能描述：返回
     */
    public void returnResult(String posStr) {
        // Returns result code 0 with the "selectPosStr" extra; AffairSuggestionFun starts this
        // page with request code 0 and reads that extra in handleOperatorResult.
        Intent intent = new Intent(this, AffairsSuggestionPage.class);
        intent.putExtra("selectPosStr", posStr);
        Logger.log("changeBack", "posStr = " + posStr);
        setResult(0, intent);
        finish();
    }
    
    /**
     * 抽象方法
     * @param list
     */
    public abstract void showOperators(List list);
    
    /**
     * 抽象方法
     */
    public abstract void resumeService();

    /**
     * 功能描述：获取传递参数
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // A value such as "a,b,c" becomes three names, in the order given.
            operators = bundle.getString("yhms").split(",");
        }
    }

    /**
     * 功能描述：连接查询
     */
    protected void loadOperatorList() {
        Logger.log("AffairOperatorListFun", "getAffairOperatorList");
        clearAppStatus();
        // If the names array is still null, the loop throws, the stack trace is printed and no
        // list is shown.
        try {
            populateOperators();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能描述：重新查询
     */
    protected void retry() {
        loadOperatorList();
    }

    /**
     * 功能描述：清除
     */
    public void release() {
        backView();
    }

    /**
     * 填充Operators List界面
     */
    public void populateOperators() {
        resumeService();
        // Copies the names into a list in their original order before passing them to the
        // subclass.
        List operatorList = new ArrayList();
        for(int i =0;i<operators.length;i++){
            operatorList.add(operators[i]);
        }
        showOperators(operatorList);
    }
}
