/*
 * Sends one exam schedule web service request per instance and hands the outcome to an
 * ExamResultListener. The constructor formats the date range, derives strKey with KeyEncryptor and
 * calls startAsync at once. The reply arrives in onResult, which either parses it with
 * ExamXmlParser and passes the list to showExams or reports through showError.
 */
package com.belsario.examquery.business.examquery.service.impl;

import android.content.Context;

import com.belsario.core.common.KeyEncryptor;
import com.belsario.core.util.RequestParam;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.examquery.business.examquery.parser.ExamXmlParser;
import com.belsario.examquery.business.examquery.service.ExamResultListener;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * The exam schedules request task.
 */
public class ExamListTask extends WebServiceClient {
    private ExamResultListener examResultListener = null;
    private Context context = null;
    
    /**
     * Months arrive zero-based and days one-based: one is added to each month and both parts are
     * padded to two digits, so startMonth 8 with startDay 3 gives year-09-03.
     */
    public ExamListTask(Context context, ExamResultListener examResultListener, String lessonName, String className, String classroomName, int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        this.examResultListener = examResultListener;
        this.context = context;
        
        // 装配开始日期和结束日期
        String startMonthText = startMonth + 1 < 10 ? ("0" + (startMonth + 1)) : ("" + (startMonth + 1));
        String startDayText = startDay < 10 ? ("0" + startDay) : ("" + startDay);
        String startDate = startYear + "-" + startMonthText + "-" + startDayText;
        String endMonthText = endMonth + 1 < 10 ? ("0" + (endMonth + 1)) : ("" + (endMonth + 1));
        String endDayText = endDay < 10 ? ("0" + endDay) : ("" + endDay);
        String endDate = endYear + "-" + endMonthText + "-" + endDayText;
        
        // 生成key
        String text = lessonName + "&" + className + "&" + classroomName + "&" + startDate + "&" + endDate;
        // The key text joins the same five values sent below, in the same order and separated by
        // "&", so changing any parameter value or its formatting also changes strKey.
        String strKey = KeyEncryptor.getInstance().encrypt(text);
        
        List params = new ArrayList();
        params.add(new RequestParam("classname", lessonName));
        params.add(new RequestParam("bjname", className));
        params.add(new RequestParam("classroom", classroomName));
        params.add(new RequestParam("startdate", startDate));
        params.add(new RequestParam("enddate", endDate));
        params.add(new RequestParam("count", "0"));
        params.add(new RequestParam("strKey", strKey));
        
        // Creating the object is enough to start the request; the server address comes from
        // ServerConfig for this context.
        this.startAsync("http://service.campus.example/", "GetTeacherSuperviseArrangement1,015", ServerConfig.getServerUrl(this.context) + "/zfmobile_port/webservice/jw/EducationalPortXMLService", params);
    }

    @Override
    public void onResult(String result, boolean wse) {
        // A web service error flag, a null reply or the literal error text are reported without
        // parsing, and ErrorHandler receives the raw result to choose the message.
        if (wse || null == result || result.equals("执行错误")) {
            // 服务器异常或无数据
            this.examResultListener.showError(ErrorHandler.getErrorMessage(result, wse));
        } else {
            // 解析考试安排数据
            try {
                // An exception from parsing, or from showExams itself, lands in the catches below;
                // each logs through ErrorHandler and reports a message built from a null result.
                List exams = ExamXmlParser.parseExams(result);
                this.examResultListener.showExams(exams);
            } catch (DocumentException e) {
                ErrorHandler.handleException(e, this);
                this.examResultListener.showError(ErrorHandler.getErrorMessage(null, wse));
            } catch (Exception e) {
                ErrorHandler.handleException(e, this);
                this.examResultListener.showError(ErrorHandler.getErrorMessage(null, wse));
            }
        }
    }
}
