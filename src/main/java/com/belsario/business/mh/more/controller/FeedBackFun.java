/*
 * Activity base for the feedback screen. submitFeedback reads the content and contact fields,
 * sends them with the current account to the submitFeedback operation of the mh
 * MobileManageXMLService, and reports the reply as a toast.
 */
package com.belsario.business.mh.more.controller;

import android.widget.EditText;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.ViewIds;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.ResultStatus;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.UserInfo;
import com.belsario.core.util.XmlParser;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈界面功能类；
 */
public abstract class FeedBackFun extends AppBaseActivity {

	public FeedBackFun() {
		addView(this);
	}

	public void submitFeedback() {
		String content = ((EditText) findViewById(ViewIds.ed_feedback_content)).getText().toString().trim();
		String contact = ((EditText) findViewById(ViewIds.ed_feedback_phone_email)).getText().toString().trim();
		// Only the content is required; the contact text may be empty and is sent as is.
		if ("".equals(content)) {
			contextUtil.showToast(this, getString(ResourceIds.str_newjw_feedback_string_empty));
			return;
		}
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("account", UserInfo.getInstance(this).getAccount()));
		params.add(new RequestParam("content", content));
		params.add(new RequestParam("contact", contact));
		showLoading();
		new WebServiceClient() {
			@Override
			public void onResult(String response, boolean error) {
				// The loading dialog is stopped before the reply is examined, so it closes on
				// every outcome.
				stopDialog();
				// The fallback message comes from ErrorHandler and is replaced by the server's
				// message once the reply parses. The final toast shows it for network errors,
				// parse failures and unsuccessful results alike, and only success returns to the
				// previous view.
				String message = ErrorHandler.getErrorMessage(response, error);
				try {
					if (!error && response != null) {
						ResultStatus result = XmlParser.parseResult(response);
						message = result.getMessage();
						if (result.isSuccess()) {
							contextUtil.showToast(FeedBackFun.this, message);
							backView();
							return;
						}
					}
				} catch (Exception e) {
					ErrorHandler.handleException(e, this);
				}
				contextUtil.showToast(FeedBackFun.this, message);
			}
		}.startAsync("http://service.portal.example/", "submitFeedback",
				ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/mh/MobileManageXMLService", params);
	}
}
