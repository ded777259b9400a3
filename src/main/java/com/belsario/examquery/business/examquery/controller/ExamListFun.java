package com.belsario.examquery.business.examquery.controller;

import com.belsario.AppBaseActivity;

/**
 * The controller to process Interaction between page events.
 */
public abstract class ExamListFun extends AppBaseActivity {
    /**
     * Each instance registers itself with addView when constructed, so that backView can later
     * return from it.
     */
    public ExamListFun() {
        addView(this);
    }
    
    public void goBack() {
        this.backView();
    }
}
