/*
 * Fetches one notice's detail from a web service and hands the parsed item to a DetailCallback. It
 * also keeps a per-account file cache of the last raw response. The constructor first replays any
 * non-empty cached copy through onResult, then sends the live request through sendRequest. The
 * type code is set once, and it picks both the request form and the parser, so both switches must
 * list the same codes. Each successful response is parsed, delivered, and then written over the
 * cached copy.
 */
package com.belsario.newsnotice.business.mhnewsnotice.protocol.impl;

import android.content.Context;

import com.codec.hash.encoder.HashEncoder;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.Logger;
import com.belsario.newsnotice.business.mhnewsnotice.entity.NoticeItem;
import com.belsario.newsnotice.business.mhnewsnotice.parser.NoticeDetailParser;
import com.belsario.newsnotice.business.mhnewsnotice.protocol.DetailCallback;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

import com.belsario.core.webservice.WebServiceClient;

public class NoticeDetailConn extends WebServiceClient {
    private DetailCallback listener;
    /**
     * Type code shared by sendRequest and onResult; a code missing from either switch gives no
     * request or a null detail.
     */
    private int type;
    private Context context;
    /**
     * File name under the notice cache directory, derived from the notice id.
     */
    private String cacheKey;

    public NoticeDetailConn(Context context, String id, DetailCallback listener,
            int type, String key) {
        // These fields must be assigned before the cache replay below, because onResult reads
        // listener, type, context and cacheKey.
        this.listener = listener;
        this.type = type;
        this.context = context;
        // Spaces and colons become hyphens, so an id such as "a b:c" is cached as "a-b-c".
        cacheKey = id.replaceAll(" ", "-").replaceAll(":", "-");
        String server = ServerConfig.getServerUrl(context);
        String account = UserInfo.getInstance(context).getAccount();
        // The directory is built by plain concatenation: server "S" and account "u" give
        // "Su/notice/", with no separator between server and account.
        String cacheDir = server + account + "/" + "notice/";
        // show the cached copy first, then refresh from the server
        if (ServerConfig.exists(cacheDir, cacheKey)) {
            String cache = ServerConfig.read(cacheDir, cacheKey);
            if (cache != null && !"".equals(cache)) {
                // The replay runs synchronously inside the constructor, so the listener can get
                // showDetail before the object is returned, and the same text is written back to
                // the cache.
                onResult(cache, false);
            }
        }
        // The live request follows, so a cached hit leads to a second showDetail when the server
        // answers.
        sendRequest(type, id, key);
    }

    /**
     * Builds the parameter list for the given type code and starts the async call; the key is
     * passed on to startAsync as its third argument.
     */
    private void sendRequest(int type, String id, String key) {
        List<RequestParam> param = new ArrayList<RequestParam>();
        switch (type) {
            // Cases 6, 7, 10 and 19 build the same request: the current account as yhm, the notice
            // id, and a hashed sign.
            case 6:
                param = new ArrayList<RequestParam>();
                HashEncoder encoder = new HashEncoder();
                param.add(new RequestParam("yhm", UserInfo.getInstance()
                        .getAccount()));
                param.add(new RequestParam("id", "" + id));
                // The sign is the HashEncoder output over the salt string followed by the account
                // name, so it changes with the account and not with the id.
                param.add(new RequestParam("sign", encoder.encode("<SIGN_SALT>"
                        + UserInfo.getInstance().getAccount())));
                startAsync("http://service.portal.example/", "getXwxxb", key, param);
                break;
            // Type 9 goes to a different service and signs only the notice id through
            // UserInfo.signParams.
            case 9:
                param = new ArrayList<RequestParam>();
                param.add(new RequestParam("noticeId", "" + id));
                param.add(new RequestParam("count", "0"));
                String str = UserInfo.getInstance(context).signParams(id);
                param.add(new RequestParam("strKey", str));
                // The method string is passed to startAsync in its "name,code" form.
                startAsync("http://service.academic.example/", "PostInfoSearch,015", key,
                        param);
                break;
            case 7:
                param = new ArrayList<RequestParam>();
                HashEncoder encoder2 = new HashEncoder();
                param.add(new RequestParam("yhm", UserInfo.getInstance()
                        .getAccount()));
                param.add(new RequestParam("id", "" + id));
                param.add(new RequestParam("sign", encoder2.encode("<SIGN_SALT>"
                        + UserInfo.getInstance().getAccount())));
                startAsync("http://service.portal.example/", "getXwxxb", key, param);
                break;
            case 10:
                param = new ArrayList<RequestParam>();
                HashEncoder encoder3 = new HashEncoder();
                param.add(new RequestParam("yhm", UserInfo.getInstance()
                        .getAccount()));
                param.add(new RequestParam("id", "" + id));
                param.add(new RequestParam("sign", encoder3.encode("<SIGN_SALT>"
                        + UserInfo.getInstance().getAccount())));
                startAsync("http://service.portal.example/", "getXwxxb", key, param);
                break;
            case 19:
                param = new ArrayList<RequestParam>();
                HashEncoder encoder4 = new HashEncoder();
                param.add(new RequestParam("yhm", UserInfo.getInstance()
                        .getAccount()));
                param.add(new RequestParam("id", "" + id));
                param.add(new RequestParam("sign", encoder4.encode("<SIGN_SALT>"
                        + UserInfo.getInstance().getAccount())));
                startAsync("http://service.portal.example/", "getXwxxb", key, param);
                break;
            // Type 8 uses the fixed user "admin" for both yhm and the sign, whoever is logged in.
            case 8:
                param = new ArrayList<RequestParam>();
                HashEncoder encoder5 = new HashEncoder();
                param.add(new RequestParam("yhm", "admin"));
                param.add(new RequestParam("id", "" + id));
                param.add(new RequestParam("sign", encoder5
                        .encode("<SIGN_SALT>admin")));
                startAsync("http://service.portal.example/", "getXwxxb", key, param);
                break;
            // An unknown type sends no request, so the listener sees only the cached copy, if one
            // exists.
            default:
                break;
        }
    }

    @Override
    public void onResult(String response, boolean isError) {
        // The whole response body is logged, including cached replays.
        Logger.log("Result", "response=" + response);
        // A transport error or a null body goes straight to showError; nothing is parsed or
        // cached.
        if (isError || response == null) {
            listener.showError(ErrorHandler.getErrorMessage(response, isError));
        } else {
            try {
                NoticeItem detail = null;
                switch (type) {
                    case 6:
                        detail = NoticeDetailParser.parse(response);
                        break;
                    case 9:
                        // Type 9 responses use the search parser; every other listed type uses the
                        // plain detail parser.
                        detail = NoticeDetailParser.parseSearch(response);
                        break;
                    case 7:
                        detail = NoticeDetailParser.parse(response);
                        break;
                    case 10:
                        detail = NoticeDetailParser.parse(response);
                        break;
                    case 19:
                        detail = NoticeDetailParser.parse(response);
                        break;
                    case 8:
                        detail = NoticeDetailParser.parse(response);
                        break;
                    default:
                        // For an unlisted type, detail stays null and showDetail still receives
                        // that null.
                        break;
                }
                // The result is delivered before the cache is updated, so an exception during
                // caching falls into the catch below and the listener may get showError after
                // showDetail.
                listener.showDetail(detail);

                String server = ServerConfig.getServerUrl(context);
                String account = UserInfo.getInstance(context).getAccount();
                String cacheDir = server + account + "/" + "notice/";
                if (ServerConfig.exists(cacheDir, cacheKey)) {
                    String cache = ServerConfig.read(cacheDir, cacheKey);
                    if (cache != null) {
                        // An existing cache file is deleted before writing, so the file ends up
                        // holding only the latest response.
                        ServerConfig.delete(cacheDir, cacheKey);
                    }
                }
                ServerConfig.write(cacheDir, cacheKey, response);

            } catch (DocumentException e) {
                ErrorHandler.handleException(e, this);
                listener.showError(ErrorHandler.getErrorMessage(response, isError));
            } catch (Exception e) {
                ErrorHandler.handleException(e, this);
                // Any other failure passes null instead of the response when asking ErrorHandler
                // for a message.
                listener.showError(ErrorHandler.getErrorMessage(null, isError));
            }
        }
    }
}
