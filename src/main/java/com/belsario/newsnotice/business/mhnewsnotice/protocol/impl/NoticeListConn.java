/*
 * Requests one page of notices from a web service and hands the parsed page to a
 * NoticeListCallback. The constructor picks the request form by type code and sends the request at
 * once. onResult then uses the same type code to pick a parser. Before delivery it stamps each
 * result with that type and with the refresh flag, so the listener can tell pages of different
 * types and origins apart. All failures are routed through deliverError.
 */
package com.belsario.newsnotice.business.mhnewsnotice.protocol.impl;

import android.content.Context;

import com.codec.hash.encoder.HashEncoder;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.newsnotice.business.mhnewsnotice.entity.NoticeListResult;
import com.belsario.newsnotice.business.mhnewsnotice.parser.NoticeListParser;
import com.belsario.newsnotice.business.mhnewsnotice.protocol.NoticeListCallback;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

import com.belsario.core.webservice.WebServiceClient;

public class NoticeListConn extends WebServiceClient {

    private NoticeListCallback listener;
    /**
     * Type code read by both the constructor and onResult; they must agree on the supported codes.
     */
    private int type;
    private Context context;
    /**
     * Copied from the isActivity argument and attached to every delivered result as its refresh
     * flag.
     */
    private boolean refresh;

    /**
     * start and size are the paging offset and count; id is passed as the third startAsync
     * argument.
     */
    public NoticeListConn(Context context, int start, int size,
            NoticeListCallback listener, int type, String id,
            boolean isActivity) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.refresh = isActivity;
        switch (type) {
            case 6:
                List<RequestParam> param = new ArrayList<RequestParam>();
                HashEncoder encoder = new HashEncoder();
                param.add(new RequestParam("yhm", UserInfo.getInstance()
                        .getAccount()));
                // Each portal case differs mainly in this fixed type string, which selects which
                // list the service returns.
                param.add(new RequestParam("type", "010131401"));
                param.add(new RequestParam("start", "" + start));
                param.add(new RequestParam("size", "" + size));
                param.add(new RequestParam("sign", encoder.encode("<SIGN_SALT>"
                        + UserInfo.getInstance().getAccount())));
                startAsync("http://service.portal.example/", "getXwxxbList", id,
                        param);
                break;
            case 9:
                List<RequestParam> params = new ArrayList<RequestParam>();
                String userName = UserInfo.getInstance(context).getAccount();
                // method name and user key code are packed as "name,code"
                String methodName = "GetPostList,015";
                String[] methodContent = methodName.split(",");
                String userYhm = null;
                if (methodContent != null && methodContent.length > 1) {
                    methodName = methodContent[0];
                    userYhm = methodContent[1];
                    UserInfo userInfo = UserInfo.getInstance();
                    // With the split applied, the request uses the "GetPostList" method, and the
                    // userName is whatever getExtraValueOrAccount returns for the code "015"
                    // rather than the raw account.
                    userName = userInfo.getExtraValueOrAccount(userYhm);
                }
                params.add(new RequestParam("userName", userName));
                params.add(new RequestParam("start", String.valueOf(start)));
                params.add(new RequestParam("size", String.valueOf(size)));
                params.add(new RequestParam("role", UserInfo.getInstance(
                        context).getUserType()));
                // count is always sent as 0.
                params.add(new RequestParam("count", "" + 0));
                // The signed key joins user, start and size with "&": user "u1", start 0 and size
                // 20 give "u1&0&20", so a change to any paging value changes strKey.
                String keyGen = userName + "&" + start + "&" + size;
                String encode = UserInfo.getInstance(context).signParams(
                        keyGen);
                params.add(new RequestParam("strKey", encode));
                startAsync("http://service.academic.example/", methodName, id, params);
                break;
            case 7:
                List<RequestParam> param3 = new ArrayList<RequestParam>();
                HashEncoder encoder3 = new HashEncoder();
                param3.add(new RequestParam("yhm", UserInfo.getInstance()
                        .getAccount()));
                param3.add(new RequestParam("type", "0101315"));
                param3.add(new RequestParam("start", "" + start));
                param3.add(new RequestParam("size", "" + size));
                param3.add(new RequestParam("sign", encoder3.encode("<SIGN_SALT>"
                        + UserInfo.getInstance().getAccount())));
                startAsync("http://service.portal.example/", "getXwxxbList", id,
                        param3);
                break;
            case 10:
                List<RequestParam> param4 = new ArrayList<RequestParam>();
                HashEncoder encoder4 = new HashEncoder();
                param4.add(new RequestParam("yhm", UserInfo.getInstance()
                        .getAccount()));
                param4.add(new RequestParam("type", "0101313"));
                param4.add(new RequestParam("start", "" + start));
                param4.add(new RequestParam("size", "" + size));
                param4.add(new RequestParam("sign", encoder4.encode("<SIGN_SALT>"
                        + UserInfo.getInstance().getAccount())));
                startAsync("http://service.portal.example/", "getXwxxbList", id,
                        param4);
                break;
            case 19:
                List<RequestParam> param5 = new ArrayList<RequestParam>();
                HashEncoder encoder5 = new HashEncoder();
                param5.add(new RequestParam("yhm", UserInfo.getInstance()
                        .getAccount()));
                param5.add(new RequestParam("type", "0101312"));
                param5.add(new RequestParam("start", "" + start));
                // Type 19 always asks for a single item; the size argument is ignored.
                param5.add(new RequestParam("size", "" + 1));
                param5.add(new RequestParam("sign", encoder5.encode("<SIGN_SALT>"
                        + UserInfo.getInstance().getAccount())));
                startAsync("http://service.portal.example/", "getXwxxbList", id,
                        param5);
                break;
            case 8:
                List<RequestParam> param6 = new ArrayList<RequestParam>();
                HashEncoder encoder6 = new HashEncoder();
                // Type 8 uses the fixed user "admin" and requests several type strings at once,
                // comma-separated.
                param6.add(new RequestParam("yhm", "admin"));
                param6.add(new RequestParam("type",
                        "400110,400111,400112,400117"));
                param6.add(new RequestParam("start", "" + start));
                param6.add(new RequestParam("size", "" + size));
                param6.add(new RequestParam("sign", encoder6
                        .encode("<SIGN_SALT>admin")));
                startAsync("http://service.portal.example/", "getXwxxbList", id,
                        param6);
                break;
            // An unknown type sends nothing, so no callback ever fires.
            default:
                break;
        }
    }

    /**
     * Single exit for errors; being protected, a subclass can override it to change how errors
     * reach the listener.
     */
    protected void deliverError(String message) {
        listener.showError(message);
    }

    @Override
    public void onResult(String response, boolean isError) {
        Logger.log("NoticeListConn", "response = " + response);
        if (isError || response == null) {
            // Transport errors and null bodies get a message from ErrorHandler, as in the detail
            // request.
            deliverError(ErrorHandler.getErrorMessage(response, isError));
        } else {
            try {
                // Type 9 uses the search parser; the other listed types use the plain list parser,
                // and every branch stamps type and refresh before delivery.
                switch (type) {
                    case 6:
                        NoticeListResult result = NoticeListParser
                                .parse(response);
                        result.setType(type);
                        result.setRefresh(refresh);
                        listener.showList(result);
                        break;
                    case 9:
                        NoticeListResult result1 = NoticeListParser
                                .parseSearch(response);
                        result1.setType(type);
                        result1.setRefresh(refresh);
                        listener.showList(result1);
                        break;
                    case 7:
                        NoticeListResult result2 = NoticeListParser
                                .parse(response);
                        result2.setType(type);
                        result2.setRefresh(refresh);
                        listener.showList(result2);
                        break;
                    case 10:
                        NoticeListResult result3 = NoticeListParser
                                .parse(response);
                        result3.setType(type);
                        result3.setRefresh(refresh);
                        listener.showList(result3);
                        break;
                    case 19:
                        NoticeListResult result4 = NoticeListParser
                                .parse(response);
                        result4.setType(type);
                        result4.setRefresh(refresh);
                        listener.showList(result4);
                        break;
                    case 8:
                        NoticeListResult result5 = NoticeListParser
                                .parse(response);
                        result5.setType(type);
                        result5.setRefresh(refresh);
                        listener.showList(result5);
                        break;
                    // For an unlisted type the response is dropped, and neither showList nor
                    // showError is called.
                    default:
                        break;
                }

            } catch (DocumentException e) {
                ErrorHandler.handleException(e, this);
                Logger.log("devlog", "NoticeListConn DocumentException"
                        + e.getMessage());
                // Unlike the transport-error path, parse and other failures pass the exception
                // message, which can be null.
                deliverError(e.getMessage());
            } catch (Exception e) {
                ErrorHandler.handleException(e, this);
                Logger.log("devlog", "NoticeListConn Exception" + e.getMessage());
                deliverError(e.getMessage());
            }
        }
    }
}
