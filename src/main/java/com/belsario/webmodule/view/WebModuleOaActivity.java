/*
 * Shows one module's portal web page in a WebView under a back bar. The module code comes from the
 * "StrName" extra or, failing that, from the static value set by setModule. The page address joins
 * the server address, that code and the URL-encoded account.
 */
package com.belsario.webmodule.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belsario.AppBaseActivity;
import com.belsario.LayoutResources;
import com.belsario.R;
import com.belsario.ViewIds;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.UserInfo;
import com.belsario.core.view.CommonTopBackBar;

import java.net.URLEncoder;

/**
 * 门户的网页模块：标题栏带返回，其下显示模块（角色代码）的门户网页。
 * 模块取 Intent 的 "StrName"，没有时取 setModule 设下的；标题取 "title"
 */
public class WebModuleOaActivity extends AppBaseActivity {

	/**
	 * Shared by every instance, so setModule changes it for all later pages opened without the
	 * extra.
	 */
	private static String module = "";

	public static void setModule(String code) {
		module = code;
	}

	/** 本页显示的模块 */
	private String getModule() {
		String code = getIntent().getStringExtra("StrName");
		return code != null ? code : module;
	}

	/** 模块网页的地址：服务器地址 + /zfmobile_port/webmodule/模块?account=账号 */
	public String getModuleUrl() {
		String account = UserInfo.getInstance(this).getAccount();
		try {
			account = URLEncoder.encode(account, "UTF-8");
		} catch (Exception e) {
			// UTF-8 总是可用
		}
		// The module code goes in unencoded, while an account "a b" becomes "?account=a+b".
		return ServerConfig.getServerUrl(this) + "/zfmobile_port/webmodule/" + getModule() + "?account=" + account;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addView(this);
		setContentView(LayoutResources.webmodule_oa);
		CommonTopBackBar topBar = (CommonTopBackBar) findViewById(R.id.ctb_webmodule_top_bar);
		topBar.setBackClickListener(this);
		String title = getIntent().getStringExtra("title");
		if (title != null)
			topBar.setTitle(title);
		WebView webView = (WebView) findViewById(ViewIds.webView1);
		// With a WebViewClient set, links open inside this WebView instead of being handed to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(getModuleUrl());
	}
}
