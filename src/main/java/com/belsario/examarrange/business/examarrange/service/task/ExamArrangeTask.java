/*
 * Fetches a student's exam arrangement for one type, 1 to 3, from the web service and reports back
 * to an ArrangeListener. The request starts as soon as the constructor has built its parameters.
 * startAsync later delivers the reply to onResult, which parses it with ExamArrangeParser and
 * passes the list to onItemsLoaded, or reports failure through onFailure.
 */
package com.belsario.examarrange.business.examarrange.service.task;

import android.content.Context;

import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.examarrange.business.examarrange.parser.ExamArrangeParser;
import com.belsario.examarrange.business.examarrange.service.ArrangeListener;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class ExamArrangeTask extends WebServiceClient {

    private ArrangeListener listener;
    private Context context = null;

    public ExamArrangeTask(Context context, int type,
                           ArrangeListener listener, String wsUrl) {
        super();
        this.listener = listener;
        this.context = context;
        String methodName;
        List parameterList = new ArrayList();
        String id = UserInfo.getInstance(context).getAccount();
        // Each type selects a method string of the form name,code; any unknown type falls back to
        // the type 1 method.
        switch (type) {
            case 1:
                methodName = "ExamArrange,015";
                break;
            case 2:
                methodName = "MakeUpExamArrange,015";// 补考安排
                break;
            case 3:
                methodName = "GraduationMakeUpExamArrange,015";// 毕业补考安排
                break;
            default:
                methodName = "ExamArrange,015";
                break;
        }

        // The part before the comma becomes the method actually called, and the part after is
        // given to getExtraValueOrAccount, whose result replaces the account read above as the
        // sid.
        String method_arr[] = methodName.split(",");

        if (method_arr != null && method_arr.length > 1) {
            methodName = method_arr[0];
            String checkCode = method_arr[1];
            id = UserInfo.getInstance().getExtraValueOrAccount(checkCode);
        }

        parameterList.add(new RequestParam("sid", id));
        parameterList.add(new RequestParam("count", 0 + ""));
        // strKey is the signature of the sid alone, computed after the sid may have been replaced.
        parameterList.add(new RequestParam("strKey", UserInfo
                .getInstance(context).signParams(id)));
        startAsync("http://service.portal.example/", methodName, wsUrl, parameterList);
    }

    @Override
    public void onResult(String result, boolean hasError) {
        // Transport errors, a null body and the literal error reply all go to onFailure with a
        // message from ErrorHandler, before any parsing.
        if (hasError || result == null || result.equals("执行错误")) {
            listener.onFailure(ErrorHandler.getErrorMessage(result, hasError));
            return;
        }
        List data = null;
        // The try also covers listener.onItemsLoaded, so an exception thrown while the activity
        // handles the list, such as a non-numeric remark, is reported through onFailure as well.
        try {
            data = ExamArrangeParser.parse(result);
            listener.onItemsLoaded(data);
        } catch (DocumentException e) {
            ErrorHandler.handleException(e, this);
            listener.onFailure(ErrorHandler.getErrorMessage(null, hasError));
        } catch (Exception e) {
            ErrorHandler.handleException(e, this);
            listener.onFailure(ErrorHandler.getErrorMessage(null, hasError));
        }
    }
}
