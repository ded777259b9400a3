/*
 * Builds a SOAP 1.1 request from a list of RequestParam name/value pairs and sends it over HTTP
 * with ksoap2. The response text lands in result and any failure sets hasError; both are handed to
 * onResult, which subclasses implement. The call paths differ in how the SOAP action is formed and
 * whether account and sign parameters are rewritten: a .NET path with an explicit action, two
 * signing paths (user from the UserInfo singleton or from a passed instance), and a single sign-on
 * path that sends parameters unchanged. start and startSync run a path on the caller's thread;
 * startAsync hands the stored fields to WebServiceTask.
 */
package com.belsario.core.webservice;

import android.content.Context;
import android.util.Log;

import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UnusedStub;
import com.belsario.core.util.UserInfo;
import com.belsario.core.tools.DigestUtil2;

import java.io.IOException;
import java.util.List;

import org.dom4j.DocumentException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Webservice请求
 */
public abstract class WebServiceClient extends UnusedStub {

    /** 调用请求缓存 */
    String nameSpace, methodName, serviceUrl, soapAction;

    /** 请求参数 */
    List params, extraParams;

    /**
     * Response text of the last call, or null when the call failed with an I/O error or returned
     * no response object.
     */
    String result = "";
    /**
     * hasError is set by any failed call and is cleared only in startAsync; isJzLogin routes an
     * asynchronous request to callJzLogin.
     */
    boolean hasError = false, isJzLogin = false;

    private WebServiceTask asyncTask = null;
    /**
     * Only callDotNet uses this field, and it nulls it in its finally block, so each call builds a
     * fresh envelope.
     */
    private SoapSerializationEnvelope envelope = null;

    /**
     * Has no effect on synchronous requests, which never create a task.
     */
    public void cancelTask() {
        if (asyncTask != null)
            asyncTask.cancel(true);
    }

    /**
     * 请求核心（.NET 服务，使用 SoapAction）
     */
    final void callDotNet(String strNameSpace, String strMethodName, String strServiceUrl, String strSoapAction, List prms) {

        SoapObject request = new SoapObject(strNameSpace, strMethodName);

        if (prms != null) {
            for (int i = 0; i < prms.size(); i++) {
                // Parameters are added in list order; each element must be a RequestParam or the
                // cast throws ClassCastException.
                request.addProperty(((RequestParam) prms.get(i)).getName(), ((RequestParam) prms.get(i)).getValue());
            }
        }

        if (envelope == null)
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            
        // dotNet mode makes ksoap2 write the .NET-style namespace form; the other paths set it to
        // false.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        AndroidHttpTransport httpTransport = new AndroidHttpTransport(strServiceUrl, 50000);
        httpTransport.debug = true;

        try {
            long start_time = 0;
			try {
				start_time = System.currentTimeMillis();
				// Blocks until the server replies or the transport times out, so this must not run
				// on the main thread.
				httpTransport.call(strSoapAction, envelope);

	             if (envelope.getResponse() != null) {
	                       Object oi = envelope.getResponse();
	                       result = oi != null ? oi.toString() : null;
	                       Log.e("wsdebug webserviceutil444 mStrResult", result);
	             }
			} catch (IOException e) {
				hasError = true;
				// An I/O failure yields a null result, while a parse failure below yields the
				// exception text, so subclasses should check hasError rather than test result for
				// null.
				result = null;
				long end_time = System.currentTimeMillis();
				Log.e("webserviceutil", "err =" + e.toString() + "/time =" + (end_time - start_time));
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				hasError = true;
				result = e.toString();
				Log.e("webserviceutil", "err =" + e.toString());
				e.printStackTrace();
			}

        } finally {
            envelope = null;
        }

    }
		
    /**
     * 请求核心（使用传入的用户信息替换账号参数并签名）
     */
    private void callSignedWithUser(Context context, UserInfo current, String namespace, String method, String serviceurl, List params) {
        String extra = "";
        String sign = "";

        // 方法名可带 ",标志" 后缀，用于决定账号取值与签名方式
        String[] fs = method.split(",");
        // For example "getInfo,007" becomes method "getInfo" with flag "007"; a name without a
        // comma leaves extra and sign empty, and the parameters are sent unchanged.
        if (fs != null && fs.length > 1) {
            method = fs[0];
            String flag = fs[1];

            extra = current.getExtraValue(context, flag);
            if (flag.equals("007")) {
                // Only these two flags produce a signature; any other flag still sets extra but
                // leaves sign empty.
                sign = current.signParams(extra);
            } else if (flag.equals("011")) {
                sign = DigestUtil2.digest(extra);
            }
        }

        // The SOAP action is the namespace with the method appended, e.g. "urn:a/" and "getInfo"
        // give "urn:a/getInfo"; String.valueOf turns a null namespace into "null".
        String METHOD_NAMESPACE = new StringBuilder(String.valueOf(namespace)).append(method).toString();
        SoapObject request = new SoapObject(namespace, method);
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                String name = ((RequestParam) params.get(i)).getName().toLowerCase();
                // The name test ignores case, so "YHM" or "UserName" also matches; the replacement
                // is skipped when extra is empty or the literal "null", and the caller's value is
                // sent instead.
                if (("yhm".equals(name) || "username".equals(name) || "sid".equals(name)) && !"".equals(extra) && !"null".equals(extra)) {
                    request.addProperty(((RequestParam) params.get(i)).getName(), extra);
                } else if ("sign".equals(name) && !"".equals(sign) && !"null".equals(sign)) {
                    // The original parameter name is kept; only the value is swapped for the
                    // computed signature.
                    request.addProperty(((RequestParam) params.get(i)).getName(), sign);
                }else {
                    request.addProperty(((RequestParam) params.get(i)).getName(), ((RequestParam) params.get(i)).getValue());
                }
            }
        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = false;
        envelope.setOutputSoapObject(request);

        Object response = null;
        long start_time = 0;
        AndroidHttpTransport httpTransport = new AndroidHttpTransport(serviceurl, 50000);
        httpTransport.debug = true;
        
        try {
            start_time = System.currentTimeMillis();
            httpTransport.call(METHOD_NAMESPACE, envelope);
            response = envelope.getResponse();
            result = response != null ? response.toString() : null;
        } catch (IOException e) {
            hasError = true;
            result = null;
            long end_time = System.currentTimeMillis();
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            hasError = true;
            result = e.toString();
            e.printStackTrace();
        }

    }

    /**
     * 请求核心（使用当前用户信息替换账号参数并签名）
     * 
     * @param namespace
     * @param method
     * @param serviceurl
     * @param params
     */
   final void callWebService(String namespace, String method, String serviceurl, List params) {
    	
        String extra = "";
        String sign = "";

        // 方法名可带 ",标志" 后缀，用于决定账号取值与签名方式
        String[] fs = method.split(",");
        if (fs != null && fs.length > 1) {
            method = fs[0];
            String flag = fs[1];

            // Same flow as callSignedWithUser, except the user comes from the UserInfo singleton
            // and the account is looked up through getExtraValueOrAccount.
            extra = UserInfo.getInstance().getExtraValueOrAccount(flag);
            if (flag.equals("007")) {
                sign = UserInfo.getInstance().signParams(extra);
            } else if (flag.equals("011")) {
                sign = DigestUtil2.digest(extra);
            }
        }

        String METHOD_NAMESPACE = new StringBuilder(String.valueOf(namespace)).append(method).toString();
        SoapObject request = new SoapObject(namespace, method);
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                String name = ((RequestParam) params.get(i)).getName().toLowerCase();
                if (("yhm".equals(name) || "username".equals(name) || "sid".equals(name)) && !"".equals(extra) && !"null".equals(extra)) {
                    request.addProperty(((RequestParam) params.get(i)).getName(), extra);
                } else if ("sign".equals(name) && !"".equals(sign) && !"null".equals(sign)) {
                    request.addProperty(((RequestParam) params.get(i)).getName(), sign);
                }else {
                    request.addProperty(((RequestParam) params.get(i)).getName(), ((RequestParam) params.get(i)).getValue());
                }
            }
        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = false;
        envelope.setOutputSoapObject(request);

        Object response = null;
        long start_time = 0;
        AndroidHttpTransport httpTransport = new AndroidHttpTransport(serviceurl, 50000);
        httpTransport.debug = true;
        
        try {
            start_time = System.currentTimeMillis();
            httpTransport.call(METHOD_NAMESPACE, envelope);
             response = envelope.getResponse();
             result = response != null ? response.toString() : null;
             Log.e("wsdebug Object", "webserviceUtil" + result);
        } catch (IOException e) {
            hasError = true;
            result = null;
            long end_time = System.currentTimeMillis();
            Log.e("webserviceutil", "err =" + e.toString() + "/time =" + (end_time - start_time));
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            hasError = true;
            result = e.toString();
            Log.e("webserviceutil", "err =" + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * 请求核心（金智单点登录）
     */
    final void callJzLogin(String namespace, String method, String serviceurl, List params) {
        Log.e("wsdebug", "金智单点登录开始");

        String[] fs = method.split(",");
        // split always yields at least one element, so this only strips any ",flag" suffix; unlike
        // the signing paths, no account or sign value is substituted.
        if (fs != null && fs.length > 0) {
            method = fs[0];
        }

        String METHOD_NAMESPACE = new StringBuilder(String.valueOf(namespace)).append(method).toString();
        SoapObject request = new SoapObject(namespace, method);
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                request.addProperty(((RequestParam) params.get(i)).getName(), ((RequestParam) params.get(i)).getValue());
            }
        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = false;
        envelope.setOutputSoapObject(request);

        long start_time = 0;
        AndroidHttpTransport httpTransport = new AndroidHttpTransport(serviceurl, 50000);
        httpTransport.debug = true;

        try {
            start_time = System.currentTimeMillis();
            httpTransport.call(METHOD_NAMESPACE, envelope);
            Object response = envelope.getResponse();
            result = response != null ? response.toString() : null;
            Log.e("wsdebug", "金智单点登录结果:" + result);
        } catch (IOException e) {
        	Log.e("wsdebug", "金智单点登录结果 IOException:" + e.toString());
            hasError = true;
            result = null;
            long end_time = System.currentTimeMillis();
            Log.e("webserviceutil", "err =" + e.toString() + "/time =" + (end_time - start_time));
            e.printStackTrace();
        } catch (XmlPullParserException e) {
        	Log.e("wsdebug", "金智单点登录结果 XmlPullParserException:" + e.toString());
            hasError = true;
            result = e.toString();
            Log.e("webserviceutil", "err =" + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * 获取结果
     * 
     * @param result
     * @param hasError
     * @throws DocumentException
     */
    public abstract void onResult(String result, boolean hasError) throws  DocumentException;

    /**
     * 执行一次同步请求（使用传入的用户信息）
     */
   public void start(Context context, UserInfo current, String namespace, String method, String serviceurl, List params) {

        nameSpace = namespace;
        methodName = method;
        serviceUrl = serviceurl;
        this.params = params;

        // Runs on the caller's thread, and onResult then sees whatever result and hasError the
        // call left, including a hasError set by an earlier request.
        callSignedWithUser(context, current, nameSpace, methodName, serviceUrl, this.params);
        try {
			onResult(result, hasError);
		} catch (Exception e) {
		
            // Exceptions thrown from onResult, including DocumentException, are only printed and
            // never reach the caller.
            e.printStackTrace();
		}

    }
    /**
     * 执行一次异步请求
     */
    public void startAsync(String namespace, String method, String serviceurl, List params) {

        nameSpace = namespace;
        methodName = method;
        serviceUrl = serviceurl;
        this.params = params;
        // a client that is reused (the pages' query singletons) starts each request clear of
        // the previous request's failure
        hasError = false;

        asyncTask = new WebServiceTask(this);
        // Each call creates a new task, and cancelTask reaches only the latest one.
        asyncTask.execute();
    }

    /**
     * 执行一次同步请求
     */
    public void startSync(String namespace, String method, String serviceurl, List params) {

        nameSpace = namespace;
        methodName = method;
        serviceUrl = serviceurl;
        this.params = params;

        // Unlike start, this always uses the UserInfo singleton to fill the account and sign
        // parameters.
        callWebService( nameSpace, methodName, serviceUrl, this.params);
        try {
			onResult(result, hasError);
		} catch (Exception e) {
			e.printStackTrace();
		}

    }

}
