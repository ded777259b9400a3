/*
 * Fetches one teacher arrangement type (2 to 4 in ExamarrangeFun) from a single web-service
 * method, sending the type as a request parameter. The constructor starts the request. onResult
 * parses the reply with TeacherSuperviseParser and returns it to the ArrangeCallback together with
 * the stored type, which tells the caller which list the data belongs to. Failures go to onError.
 */
package com.belsario.examarrange.business.examarrange.service.task;

import android.content.Context;

import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.examarrange.business.examarrange.parser.TeacherSuperviseParser;
import com.belsario.examarrange.business.examarrange.service.ArrangeCallback;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class TeacherSuperviseTask extends WebServiceClient {
    /** 监听 */
    private ArrangeCallback listener;
    /** 安排的类型 */
    private int type;
    private Context context = null;

    public TeacherSuperviseTask(Context context, int type,
                                ArrangeCallback listener, String wsUrl) {
        super();
        this.type = type;
        this.listener = listener;
        this.context = context;
        String methodName;
        List parameterList = new ArrayList();
        String id = UserInfo.getInstance(this.context).getAccount();

        methodName = "TeacherSuperviseArrangementSearch,015";

        String method_arr[] = methodName.split(",");

        // The check code after the comma picks the sid through getExtraValueOrAccount, replacing
        // the account read above.
        if (method_arr != null && method_arr.length > 1) {
            String shortName = method_arr[0];
            String checkCode = method_arr[1];
            id = UserInfo.getInstance().getExtraValueOrAccount(checkCode);
        }

        parameterList.add(new RequestParam("sid", id));
        parameterList.add(new RequestParam("type", type + ""));
        parameterList.add(new RequestParam("count", 0 + ""));
        // The signature covers both sid and type joined by an ampersand; for example sid T01 with
        // type 3 signs the string T01&3.
        parameterList.add(new RequestParam("strKey", UserInfo
                .getInstance(this.context).signParams(id + "&" + type)));
        // the full method string, including the check code, is passed on
        startAsync("http://service.portal.example/", methodName, wsUrl, parameterList);
    }

    @Override
    public void onResult(String result, boolean hasError) {
        // Besides transport errors, a null body and the literal error reply, an anyType{} reply
        // (matched ignoring case) is also sent to onError instead of being parsed.
        if (hasError || result == null || result.equals("执行错误") || "anyType{}".equalsIgnoreCase(result)) {
            listener.onError(ErrorHandler.getErrorMessage(result, hasError));
            return;
        }
        List data = null;
        try {
            // If parsing throws, the exception is logged and the listener is given an error, so
            // the caller's loading state is cleared.
            data = TeacherSuperviseParser.parse(result);
            listener.onArrangeLoaded(type, data);
        } catch (DocumentException e) {
            // Unlike the early error path, these build the message from the raw reply with the
            // error flag forced to true.
            ErrorHandler.handleException(e, this);
            listener.onError(ErrorHandler.getErrorMessage(result, true));
        } catch (Exception e) {
            ErrorHandler.handleException(e, this);
            listener.onError(ErrorHandler.getErrorMessage(result, true));
        }
    }
}
