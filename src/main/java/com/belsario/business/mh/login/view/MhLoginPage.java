/*
 * Login screen activity. The login button checks both fields, stores the name and password on the
 * UserInfo singleton, and creates a GetTicketConn against the mh MobileManageXMLService, which
 * answers through onLoginSuccess(Object) or onLoginFailure. On success the cached user row and
 * comparisons are rebuilt in UserDatabase, and the LogicActivity kept in the AppState session is
 * refreshed. The "type" extra then picks the result or next screen, and requestTicket starts a
 * LoginConnection to the jw service with this activity as listener.
 */
package com.belsario.business.mh.login.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.belsario.AppBaseActivity;
import com.belsario.LayoutResources;
import com.belsario.ResourceIds;
import com.belsario.ViewIds;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.appcenter.view.AppCenterPage;
import com.belsario.business.mh.login.protocol.LoginResultListener;
import com.belsario.business.mh.login.protocol.conn.GetTicketConn;
import com.belsario.business.mh.more.view.MorePage;
import com.belsario.business.newjw.login.service.LoginListener;
import com.belsario.business.newjw.login.service.impl.LoginConnection;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.AppState;
import com.belsario.core.util.RoleCodes;
import com.belsario.core.util.UserInfo;
import com.belsario.core.view.CommonTopBackBar;
import com.belsario.usercache.UserDatabase;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 登录界面；
 */
public class MhLoginPage extends AppBaseActivity implements TextWatcher, OnClickListener,
		LoginListener, LoginResultListener {

	private Context context = null;

	private Button loginButton = null;
	private EditText userNameEdit = null;
	private EditText passwordEdit = null;
	private ImageButton userNameDeleteButton = null;
	private ImageButton passwordDeleteButton = null;

	private ProgressDialog progressDialog;
	/**
	 * Names the screen that opened the login page. Both success handlers compare it to pick the
	 * result code or next screen.
	 */
	private String type;
	private InputMethodManager inputMethodManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.mh_page_login);
		initViews();
	}

	private void initViews() {

		progressDialog = new ProgressDialog(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		CommonTopBackBar topBar = (CommonTopBackBar) findViewById(ViewIds.ctb_mh_login_top_bar);
		topBar.setBackClickListener(this);
		loginButton = (Button) findViewById(ViewIds.btn_login);

		userNameEdit = (EditText) findViewById(ViewIds.et_mh_login_user_name);
		passwordEdit = (EditText) findViewById(ViewIds.et_mh_login_user_password);

		userNameEdit.addTextChangedListener(this);
		passwordEdit.addTextChangedListener(this);

		userNameDeleteButton = (ImageButton) findViewById(ViewIds.imbtn_mh_login_user_name_delete);
		passwordDeleteButton = (ImageButton) findViewById(ViewIds.imbtn_mh_login_user_password_delete);

		userNameDeleteButton.setOnClickListener(this);
		passwordDeleteButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);

		// The launching intent must carry extras with a "type" string, because both success
		// handlers call equals on it.
		type = getIntent().getExtras().getString("type");

		// Pre-fills the login name only when an account is already stored.
		if (!UserInfo.getInstance(this).getAccount().equals("")) {
			userNameEdit.setText(UserInfo.getInstance(this).getLoginName());
		}
	}

	/**
	 * 请求票据
	 */
	public void requestTicket() {

		// Sends the stored account and the result of signParams on the stored password, with "N"
		// as the fourth argument, to the jw EducationalPortXMLService.
		new LoginConnection(UserInfo.getInstance(this).getAccount(), UserInfo
				.getInstance(this).signParams(UserInfo.getInstance(this).getPassword()), this, "N",
				ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/jw/EducationalPortXMLService");
	}

	@Override
	public void onLoginSuccess(UserInfo user) {
		// Replaces every cached user row with one row built from the UserInfo singleton, so only
		// the latest login is kept.
		UserDatabase.getInstance(this).clearUsers();
		UserDatabase.getInstance(this).saveUser(UserInfo.getInstance().getAccount(),
				UserInfo.getInstance(this).getLoginName(),
				UserInfo.getInstance().getDisplayName(),
				UserInfo.getInstance(this).getPassword(), UserInfo.getInstance().getOrgId(),
				UserInfo.getInstance().getMobile(), UserInfo.getInstance().getEmail(),
				UserInfo.getInstance().getGender(), UserInfo.getInstance().getPhoto(),
				UserInfo.getInstance().getDepartment(), UserInfo.getInstance().getBirthday(),
				UserInfo.getInstance().getAddress(), UserInfo.getInstance().getUserType(),
				ServerConfig.getAppType(this));

		LogicActivity logic = (LogicActivity) AppState.getInstance().session.get("logic");
		logic.refreshLoginState();
		ServerConfig.setUserTag(ServerConfig.getUserTagPrefix(this) + UserInfo.getInstance(this).getAccount());

		// AppcenterPage returns result code 1 and MorePage returns 4. HomePage opens the home page
		// through LogicActivity without setting a result, and any other type just finishes.
		if (type.equals("AppcenterPage")) {
			Logger.log("loginSucces", "type = AppcenterPage||HomePage");
			setResult(1, new Intent(this, AppCenterPage.class));
		} else if (type.equals("MorePage")) {
			setResult(4, new Intent(this, MorePage.class));
		} else if (type.equals("HomePage")) {
			logic.showHomePage();
		}
		finish();

	}

	@Override
	public void onLoginSuccess(Object t) {
		Logger.log("MhLoginPage", "getTicketSucces");
		UserDatabase.getInstance(this).clearUsers();
		UserDatabase.getInstance(this).saveUser(UserInfo.getInstance().getAccount(),
				UserInfo.getInstance(this).getLoginName(),
				UserInfo.getInstance().getDisplayName(),
				UserInfo.getInstance(this).getPassword(),
				UserInfo.getInstance(this).getOrgId(),
				UserInfo.getInstance(this).getMobile(),
				UserInfo.getInstance(this).getEmail(), "", "", "", "", "",
				UserInfo.getInstance(this).getUserType(), ServerConfig.getAppType(this));
		UserDatabase.getInstance(this).loadUsers();

		// Comparisons are cleared, then rebuilt from the UserInfo extras with one saveComparison
		// per entry. When the map is null they stay cleared and loadComparisons is not called.
		UserDatabase.getInstance(this).clearComparisons();

		Map<String, String> map = UserInfo.getInstance(this).getExtras();
		if (map != null) {
			Set<String> keys = map.keySet();
			Iterator<String> iterator = keys.iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = map.get(key);
				UserDatabase.getInstance(this).saveComparison(key, value);
			}
			UserDatabase.getInstance(this).loadComparisons();
		}
		LogicActivity logic = (LogicActivity) AppState.getInstance().session.get("logic");
		logic.refreshLoginState();

		ServerConfig.setUserTag(ServerConfig.getUserTagPrefix(this) + UserInfo.getInstance(this).getAccount());

		// Both page types return RESULT_OK here. CommunityPage opens WebModuleOaActivity with
		// roleCode13 as the StrName extra.
		if (type.equals("AppcenterPage")) {
			setResult(RESULT_OK, new Intent(this, AppCenterPage.class));
		} else if (type.equals("MorePage")) {
			setResult(RESULT_OK, new Intent(this, MorePage.class));
		} else if (type.equals("HomePage")) {
			logic.showHomePage();
		} else if (type.equals("CommunityPage")) {
			Intent intent = new Intent(this, WebModuleOaActivity.class);
			intent.putExtra("StrName", RoleCodes.roleCode13);

			startActivity(intent);
		}

		// The progress dialog is dismissed only on the branch where no cache clear is requested.
		if (!contextUtil.shouldClearCache()) {
			ServerConfig.setSoundEnabled(this, true);
			progressDialog.dismiss();
		} else {
			ServerConfig.setSoundEnabled(this, false);
			ServerConfig.clearCache(this);
		}

		// 请求票据
		requestTicket();
		// The follow-up request from requestTicket is started before finish, so its callbacks
		// arrive after this activity has been asked to close.
		finish();
	}

	@Override
	public void onLoginFailure(String error) {
		progressDialog.dismiss();
		contextUtil.showToast(this, error);

	}

	@Override
	public void onLoginFailed(String error) {
		// Only closes the dialog; no message is shown for this callback.
		progressDialog.dismiss();

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Skips callbacks that arrive before all four views are assigned. The watchers are
		// attached before the clear buttons are looked up.
		if (userNameEdit != null && passwordEdit != null && userNameDeleteButton != null
				&& passwordDeleteButton != null) {
			// Both clear buttons follow the user name first, then the password check runs last and
			// sets the password button alone. Example: with name "bob" and an empty password, only
			// the name clear button stays visible.
			if (userNameEdit.getText().toString() != null
					&& !"".equals(userNameEdit.getText().toString().trim())) {
				userNameDeleteButton.setVisibility(View.VISIBLE);
				passwordDeleteButton.setVisibility(View.VISIBLE);
			} else {
				userNameDeleteButton.setVisibility(View.GONE);
				passwordDeleteButton.setVisibility(View.GONE);
			}
			if (passwordEdit.getText().toString() != null
					&& !"".equals(passwordEdit.getText().toString().trim())) {
				passwordDeleteButton.setVisibility(View.VISIBLE);
			} else {
				passwordDeleteButton.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.imbtn_mh_login_user_name_delete) {
			userNameEdit.setText("");
			userNameEdit.requestFocus();
		}

		if (v.getId() == ViewIds.imbtn_mh_login_user_password_delete) {
			passwordEdit.setText("");
			passwordEdit.requestFocus();
		}

		if (v.getId() == ViewIds.btn_login) {

			inputMethodManager.hideSoftInputFromWindow(userNameEdit.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
			// The empty check uses the untrimmed text while the name is stored and sent trimmed. A
			// name made only of spaces passes here and is sent as an empty string.
			if (!(userNameEdit.getText().toString()).equals("")
					&& !(passwordEdit.getText().toString()).equals("")) {

				progressDialog.setMessage(getString(ResourceIds.str_et_logining));
				progressDialog.show();

				// 清空票据
				UserInfo.getInstance(context).setSign("");

				// Name and password are stored on UserInfo before the request because both success
				// handlers read them back from there when saving the user row.
				UserInfo.getInstance(context).setLoginName(userNameEdit.getText().toString().trim());
				UserInfo.getInstance(context).setPassword(passwordEdit.getText().toString());
				// Constructing GetTicketConn sends the request. The reply comes back to
				// onLoginSuccess(Object) or onLoginFailure on this activity.
				new GetTicketConn(this, userNameEdit.getText().toString().trim(), passwordEdit
						.getText().toString(), this, ServerConfig.getServerUrl(this)
						+ "/zfmobile_port/webservice/mh/MobileManageXMLService");

			} else {
				contextUtil.showToast(this, getString(ResourceIds.str_et_login_nousername_hint));
			}
		}
	}
}
