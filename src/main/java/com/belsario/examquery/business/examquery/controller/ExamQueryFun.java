/*
 * Base activity for the exam query screen: each instance registers itself through addView when it
 * is constructed. Subclasses get helpers to show short toasts, to launch an activity by class name
 * for a result, and to check or format dates through CommonUtil.
 */
package com.belsario.examquery.business.examquery.controller;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.util.CommonUtil;

/**
 * The controller to process Interaction between page events.
 */
public abstract class ExamQueryFun extends AppBaseActivity {
    public ExamQueryFun() {
        addView(this);
    }
    
    /**
     * 显示消息.
     */
    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Launch the activity of lesson query by name.
     */
    protected void launchActivity(String qualifiedActivityName, int lqpsf) {
        try {
            // An unknown name falls to the catch below, which only logs, so nothing starts and the
            // caller isn't told.
            Class sublqpsClass = Class.forName(qualifiedActivityName);
            Intent intent = new Intent(this, sublqpsClass);
            intent.putExtra("lqpsf", lqpsf);
            // lqpsf serves as both the intent extra and the request code.
            this.startActivityForResult(intent, lqpsf);
        } catch (ClassNotFoundException e) {
            Log.e("== ExamQueryFun.java ==", "lesson query activity not found.");
        }
    }
    
    /*
     * 判断时间跨度。
     */
    protected boolean isSpanOutOfRange(int syear, int smonth, int sday, int eyear, int emonth, int eday) {
        long startTime = CommonUtil.toTimeMillis(syear, smonth, sday, 0, 0, 0);
        long endTime = CommonUtil.toTimeMillis(eyear, emonth, eday, 0, 0, 0);
        // Counts whole days between the two midnights: starting on the 1st and ending on the 7th
        // gives 6, still in range; ending on the 8th gives 7, out of range, and so is any end
        // before the start.
        double dayLong = (endTime - startTime) / 8.64E07;
        return !(dayLong >= 0 && dayLong <= 6);
    }
    
    /*
     * 判断时间先后。
     */
    protected boolean isStartNotAfterEnd(int syear, int smonth, int sday, int eyear, int emonth, int eday) {
        long startTime = CommonUtil.toTimeMillis(syear, smonth, sday, 0, 0, 0);
        long endTime = CommonUtil.toTimeMillis(eyear, emonth, eday, 0, 0, 0);
        return startTime <= endTime;
    }
    
    /*
     * 格式化时间。
     */
    protected String formatDate(int year, int month, int day) {
        String format = "yyyy-MM-dd E";
        // The time is fixed at 23:59:59, and "E" in the pattern adds the weekday name.
        long millis = CommonUtil.toTimeMillis(year, month, day, 23, 59, 59);
        return CommonUtil.formatTime(millis, format);
    }
}
