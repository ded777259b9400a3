/*
 * Login screen that collects a username, password and teacher or student role, then signs in
 * through one of two back ends. onCreate builds the views and requests the web app config, whose
 * login type decides what a login tap does: "mh" fetches a ticket with GetTicketConn and, on
 * success, chains into LoginConnection, while "jw" calls LoginConnection directly. Credentials and
 * role go into the UserInfo singleton before any request. A completed login clears stored users,
 * saves the current one, opens NewJwAppCenterPage and closes this page; failures dismiss the
 * progress dialog and show a toast.
 */
package com.belsario.business.newjw.login.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belsario.AppBaseActivity;
import com.belsario.LayoutResources;
import com.belsario.ResourceIds;
import com.belsario.ViewIds;
import com.belsario.business.mh.login.protocol.LoginResultListener;
import com.belsario.business.mh.login.protocol.conn.GetTicketConn;
import com.belsario.business.newjw.appcenter.view.NewJwAppCenterPage;
import com.belsario.business.newjw.login.model.WebAppConfig;
import com.belsario.business.newjw.login.service.LoginListener;
import com.belsario.business.newjw.login.service.WebAppConfigListener;
import com.belsario.business.newjw.login.service.impl.LoginConnection;
import com.belsario.business.newjw.login.service.impl.WebAppConfigConnection;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.UserInfo;
import com.belsario.usercache.UserDatabase;
import com.belsario.util.CommonUtil;

import java.util.Map;

/**
 * 
 * @desc (新版登陆页面)
 */
public class NewJwLoginPage extends AppBaseActivity implements TextWatcher, View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		LoginResultListener, LoginListener, WebAppConfigListener{
	
	private static String CONF_FILE_NAME = "conf_file_new_jw_login";
	private static String USER_NAME_KEY = "key_new_jw_login_user_name";
	private static String PASSWORD_KEY = "key_new_jw_login_user_password";
	private static String ROLE_KEY = "key_new_jw_login_user_role";
	
	/**
	 * Created in initViews; the callbacks below check it for null, so they act only once the views
	 * exist.
	 */
	private ProgressDialog progressDialog;
	private Context context = null;
	private Button loginButton = null;
	private EditText userNameInput = null;
	private EditText passwordInput = null;
	private ImageButton deleteUserNameButton = null;
	private ImageButton deletePasswordButton = null;
	private RadioGroup roleGroup = null;
	private RadioButton teacherRadioButton = null;
	private RadioButton studentRadioButton = null;
	
	private void initViews() {
		
		progressDialog = new ProgressDialog(this);
		loginButton = (Button) findViewById(ViewIds.btn_login);
		loginButton.setOnClickListener(this);
		userNameInput = (EditText) findViewById(ViewIds.et_login_user_name);
		passwordInput = (EditText) findViewById(ViewIds.et_login_user_password);
		userNameInput.addTextChangedListener(this);
		passwordInput.addTextChangedListener(this);
		roleGroup = (RadioGroup) findViewById(ViewIds.rg_jw_lgoin_type);
		teacherRadioButton = (RadioButton) findViewById(ViewIds.rd_login_type_teacher);
		studentRadioButton = (RadioButton) findViewById(ViewIds.rd_login_type_student);
		roleGroup.setOnCheckedChangeListener(this);
		deleteUserNameButton = (ImageButton) findViewById(ViewIds.imbtn_login_user_name_delete);
		deletePasswordButton = (ImageButton) findViewById(ViewIds.imbtn_login_user_password_delete);
		deleteUserNameButton.setOnClickListener(this);
		deletePasswordButton.setOnClickListener(this);
		// Sets the clear buttons for text already present at startup; later edits are handled by
		// afterTextChanged.
		if (TextUtils.isEmpty(userNameInput.getText().toString())) {
			deleteUserNameButton.setVisibility(View.GONE);
		} else {
			deleteUserNameButton.setVisibility(View.VISIBLE);
			userNameInput.setSelection(userNameInput.getText().toString().length());
		}
		if (TextUtils.isEmpty(passwordInput.getText().toString())) {
			deletePasswordButton.setVisibility(View.GONE);
		} else {
			deletePasswordButton.setVisibility(View.VISIBLE);
		}
		// A known account prefills the fields; because the text watchers are already attached,
		// these setText calls also refresh the clear buttons.
		if (!(UserInfo.getInstance(this).getAccount().equals(""))) {
			userNameInput.setText(UserInfo.getInstance(this).getLoginName());
			passwordInput.setText(UserInfo.getInstance(this).getPassword());
			String role = UserInfo.getInstance(this).getUserType();
			int id = studentRadioButton.getId();
			// Only "JS" selects teacher; any other stored role, or an empty one, falls back to
			// student.
			if (!CommonUtil.isEmpty(role)) {
				if (role.equals("JS")) {
					id = teacherRadioButton.getId();
				} else {
					id = studentRadioButton.getId();
				}
			}
			roleGroup.check(id);
		}
	}
	
	/**
	 * 登录成功
	 */
	@Override
	public void onLoginSuccess(UserInfo userInfo) {
		//如果进度条不为空 那么进度条消失并进入应用中心页面
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Name, password, role and display name are read from the singleton obtained with
			// context, not from the userInfo argument, which supplies only the profile fields
			// passed below.
			String loginName = UserInfo.getInstance(context).getLoginName();
			String password = UserInfo.getInstance(context).getPassword();
			String role =  UserInfo.getInstance(context).getUserType();
			String name = UserInfo.getInstance(context).getDisplayName();
			// Clearing first leaves this user as the only one saved; the app type comes from
			// ServerConfig.
			UserDatabase.getInstance(this).clearUsers();
			UserDatabase.getInstance(this).saveUser(loginName, loginName, name, 
						password, "", userInfo.getMobile(), userInfo.getEmail(),
						userInfo.getGender(), userInfo.getPhoto(), userInfo.getDepartment(),
								userInfo.getBirthday(), userInfo.getAddress(), role, ServerConfig.getAppType(this));
			
			// The user tag is the configured prefix plus the account, so prefix "t_" and account
			// "42" give "t_42".
			ServerConfig.setUserTag(ServerConfig.getUserTagPrefix(this)
							+ UserInfo.getInstance(this).getAccount());
			// The page finishes after starting the app center, so Back does not return to login.
			startActivity(new Intent(this, NewJwAppCenterPage.class));
			this.finish();
		}
		
	}
	@Override
	public void onLoginSuccess(Object obj) {
		String loginName = UserInfo.getInstance(this).getLoginName();
		String password = UserInfo.getInstance(this).getPassword();
		UserDatabase.getInstance(this).clearUsers();
		UserDatabase.getInstance(this).saveUser(loginName, loginName, UserInfo.getInstance(this).getDisplayName(), 
				password, "", "", "", "", "", "", "", "",  UserInfo.getInstance(this).getUserType(), "jw");
		
		ServerConfig.setUserTag(ServerConfig.getUserTagPrefix(this)
				+ UserInfo.getInstance(this).getAccount());
		// Old comparisons are cleared even when extras is null, so a login without extras leaves
		// the table empty.
		UserDatabase.getInstance(this).clearComparisons();
		
		Map<String, String> extras = UserInfo.getInstance(this).getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				UserDatabase.getInstance(this).saveComparison(key, extras.get(key));
			}
			UserDatabase.getInstance(this).loadComparisons();
		}
		
		// The password passes through signParams first and alone is "N", unlike the direct "jw"
		// login, which sends the password as typed with "Y"; LoginConnection then signs the joined
		// string again.
		new LoginConnection(userNameInput.getText().toString(),
				UserInfo.getInstance(this).signParams(passwordInput.getText().toString()), this, "N",
				ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/jw/EducationalPortXMLService");
		
	}

	/**
	 * 登录失败
	 */
	@Override
	public void onLoginFailed(String errorMsg) {
		//如果加载进度条不为空则进度条消失
		if (progressDialog != null && contextUtil != null) {
			progressDialog.dismiss();
			// Stored users are cleared and the toast ignores errorMsg, always showing the fixed
			// login-error text.
			UserDatabase.getInstance(this).clearUsers();
			String errorMessage = getString(ResourceIds.msg_login_error_text);
			contextUtil.showToast(this, errorMessage);		
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (userNameInput != null && passwordInput != null) {
			
			if (deleteUserNameButton != null && deletePasswordButton != null) {
				// A non-blank username shows both clear buttons, but the password check right
				// after overrides the password button, so each button ends up following only its
				// own field.
				if (userNameInput.getText().toString() != null && !"".equals(userNameInput.getText().toString().trim())) {
					deleteUserNameButton.setVisibility(View.VISIBLE);
					deletePasswordButton.setVisibility(View.VISIBLE);
				} else {
					deleteUserNameButton.setVisibility(View.GONE);
					deletePasswordButton.setVisibility(View.GONE);
				}
				if (passwordInput.getText().toString() != null && !"".equals(passwordInput.getText().toString().trim())) {
					deletePasswordButton.setVisibility(View.VISIBLE);
				} else {
					deletePasswordButton.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onLoginFailure(String errorMsg) {
		//如果加载进度条不为空则进度条消失
		if (progressDialog != null && contextUtil != null) {
			// LoginResultListener failure callback: unlike onLoginFailed, it shows the given
			// message and clears no users here, falling back to the fixed text only when the
			// message is null or empty.
			progressDialog.dismiss();
			//如果服务器登录接口返回为空则提示"登陆失败"	
			if (errorMsg == null || "".equals(errorMsg)) {
				errorMsg = getString(ResourceIds.msg_login_error_text);
			}
			contextUtil.showToast(this, errorMsg);
		}		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group.getId() == roleGroup.getId()) {
			if (checkedId == teacherRadioButton.getId()) {

			} else if (checkedId == studentRadioButton.getId()){

			}
		}
	}

	@Override
	public void onClick(View v) {
		
		if(v.getId() == ViewIds.imbtn_login_user_name_delete) {
			userNameInput.setText("");
			userNameInput.requestFocus();			
		}
		if(v.getId() == ViewIds.imbtn_login_user_password_delete) {
			passwordInput.setText("");
			passwordInput.requestFocus();
		}
		
		if(v.getId() == ViewIds.btn_login) {
			// The keyboard is hidden before the network check, so it closes even when the login is
			// refused.
			imm.hideSoftInputFromWindow(userNameInput.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
			if (this.isNet(this)) {
				String userName = userNameInput.getText().toString();				
				String password = passwordInput.getText().toString();		
				// Role is "XS" unless the teacher button is checked, which also covers the case
				// where neither button is checked.
				String role = "XS";
				// 身份确认
				if(roleGroup.getCheckedRadioButtonId() == teacherRadioButton.getId()) {
					role = "JS";
				}
				
				// An empty username or password shows the hint toast and sends nothing.
				if(!userName.equals("") && !password.equals("") && !role.equals("")) {
					progressDialog.setMessage(getString(ResourceIds.str_et_logining));
					progressDialog.show();
					
					// Users are cleared before sending, so a failed login leaves none stored.
					UserDatabase.getInstance(this).clearUsers();
					
					// The name is stored trimmed; the "mh" request sends trimmed text, while the
					// "jw" request sends the field text as typed.
					UserInfo.getInstance(context).setLoginName(userName.trim());//记录用户名密码和角色等用户信息
					
					UserInfo.getInstance(context).setPassword(password);				
					UserInfo.getInstance(context).setUserType(role);

					// The type is whatever ServerConfig holds now; the config request from
					// onCreate may not have answered yet.
					String sysType = ServerConfig.getLoginType(this);
					if ("mh".equals(sysType)) {
						new GetTicketConn(this, userNameInput.getText().toString().trim(), passwordInput.getText().toString(), this, 
								ServerConfig.getServerUrl(this)+"/zfmobile_port/webservice/mh/MobileManageXMLService");
					} else if ("jw".equals(sysType)) {
						new LoginConnection(userNameInput.getText().toString(),
								passwordInput.getText().toString(), this, "Y",
								ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/jw/EducationalPortXMLService");
					} else {
						// An unknown login type just closes the dialog, with no message.
						progressDialog.dismiss();
					}
				} else {
					contextUtil.showToast(this, getString(ResourceIds.str_et_login_nousername_hint));
				}
			} else {
				contextUtil.showToast(this, getResources().getString(ResourceIds.msg_network_err));
			}
		}
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	/**
	 * 创建布局文件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.newjw_page_login);
		initViews();
		// The reply arrives asynchronously in onConfigLoaded or onConfigFailed.
		new WebAppConfigConnection(this, ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/jw/EducationalPortXMLService");
	}

	/**
	 * 教务新版配置：记下登录所用系统
	 */
	@Override
	public void onConfigLoaded(WebAppConfig config) {
		// An empty login type in the config keeps the one already stored.
		if (!CommonUtil.isEmpty(config.getLoginType())) {
			ServerConfig.setLoginType(this, config.getLoginType());
		}
	}

	/**
	 * A failed config request leaves the stored login type unchanged.
	 */
	@Override
	public void onConfigFailed(String errorMsg) {
	}
}
