/*
 * Runs a stored WebServiceClient request off the main thread, then delivers its outcome.
 * doInBackground picks the call path from the client's fields, and the result travels back in the
 * client's result and hasError fields rather than the task's return value.
 */
package com.belsario.core.webservice;

import android.os.AsyncTask;
import android.util.Log;

import java.util.Arrays;

class WebServiceTask extends AsyncTask {
    final WebServiceClient p;

    WebServiceTask(WebServiceClient p) {
        this.p = p;
    }

    protected Boolean doInBackground(String... params) {

    	// Single sign-on takes precedence; a non-empty soapAction is ignored while isJzLogin is
    	// set.
    	if (p.isJzLogin) {
    		  Log.e("webserviceUtil", "mStrSoapAction == null || mStrSoapAction.equals(),isJZLogin=true");
    		  p.callJzLogin(p.nameSpace, p.methodName, p.serviceUrl, p.params);
    	} else if (p.soapAction != null && !p.soapAction.equals("")) {
        	Log.e("webserviceUtil", "excuteConnect(mStrNameSpace, mStrMethodName, mStrServiceUrl,mStrSoapAction, mMapParamsForNet)");
    		// This path sends extraParams, not the params list stored by startAsync.
    		p.callDotNet(p.nameSpace, p.methodName, p.serviceUrl, p.soapAction, p.extraParams);
        } else {
        	Log.e("webserviceUtil", "mStrSoapAction == null || mStrSoapAction.equals()");
            p.callWebService(p.nameSpace, p.methodName, p.serviceUrl, p.params);
        }
        return null;
    }

    /**
     * result is always null because doInBackground returns null.
     */
    protected void onTaskFinished(Boolean result) {
        super.onPostExecute(result);

        try {
            p.onResult(p.result, p.hasError);
            // After delivery the client's result reads null until the next call sets it.
            p.result = null;
			System.gc();
		} catch (Exception e) {
		
            e.printStackTrace();
		}
    }

    /**
     * Raw AsyncTask bridge: execute() passes an empty Object array, which is copied into a String
     * array (a plain cast would throw ClassCastException).
     */
    @Override
    protected Object doInBackground(Object... params) {
        return doInBackground(Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        onTaskFinished((Boolean) result);
    }

}
