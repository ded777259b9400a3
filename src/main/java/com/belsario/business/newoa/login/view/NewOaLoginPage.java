package com.belsario.business.newoa.login.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.belsario.AppBaseActivity;
import com.belsario.LayoutResources;
import com.belsario.ResourceIds;
import com.belsario.ViewIds;
import com.belsario.business.mh.login.protocol.LoginResultListener;
import com.belsario.business.mh.login.protocol.conn.GetTicketConn;
import com.belsario.business.newoa.appcenter.view.NewOaAppCenterPage;
import com.belsario.business.oa.login.service.OaLoginListener;
import com.belsario.business.oa.login.service.impl.OaLoginConn;
import com.belsario.core.util.UserInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.usercache.UserDatabase;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 功能描述：登录页面
 */
public class NewOaLoginPage extends AppBaseActivity implements TextWatcher,
        View.OnClickListener, LoginResultListener, OaLoginListener {

    private ProgressDialog progressDialog;

    /** 登录按钮 */
    private Button loginButton = null;

    /** 用户名输入栏 */
    private EditText userNameInput = null;

    /** 密码输入栏 */
    private EditText passwordInput = null;

    /** 删除用户名按钮 */
    private ImageButton clearUserNameButton = null;

    /** 删除密码按钮 */
    private ImageButton clearPasswordButton = null;

    private void initViews() {
        progressDialog = new ProgressDialog(this);
        loginButton = (Button) findViewById(ViewIds.btn_login);
        userNameInput = (EditText) findViewById(ViewIds.et_oa_login_user_name);
        passwordInput = (EditText) findViewById(ViewIds.et_oa_login_user_password);
        userNameInput.addTextChangedListener(this);
        passwordInput.addTextChangedListener(this);

        clearUserNameButton = (ImageButton) findViewById(ViewIds.imbtn_oa_login_user_name_delete);
        clearPasswordButton = (ImageButton) findViewById(ViewIds.imbtn_oa_login_user_password_delete);
        clearUserNameButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // 自动填入用户名
        if (!UserInfo.getInstance(this).getAccount().equals(""))
            userNameInput.setText(UserInfo.getInstance(NewOaLoginPage.this).getLoginName());
    }

    /**
     * 功能描述：登录成功
     */
    @Override
    public void onLoginSuccess(Object obj) {
        progressDialog.dismiss();
        // 获取登陆名
        String loginName = UserInfo.getInstance(this).getLoginName();
        // 获取密码
        String password = UserInfo.getInstance(this).getPassword();
        // 获取显示名
        String userName = UserInfo.getInstance(NewOaLoginPage.this).getDisplayName();
        // 清理数据库
        UserDatabase.getInstance(NewOaLoginPage.this).clearUsers();
        // 保存用户信息
        UserDatabase.getInstance(NewOaLoginPage.this).saveUser(loginName, loginName, userName, password,"","", "", "", "", "", "", "", "", "oa");
        // 清理并保存用户额外信息
        UserDatabase.getInstance(NewOaLoginPage.this).clearComparisons();
        Map extras = UserInfo.getInstance(NewOaLoginPage.this).getExtras();
        if (extras != null) {
            Set extraValues = extras.keySet();
            for (Iterator iterator = extraValues.iterator(); iterator.hasNext();) {
                String key = (String) iterator.next();
                UserDatabase.getInstance(NewOaLoginPage.this).saveComparison(key, (String)extras.get(key));
            }
            UserDatabase.getInstance(NewOaLoginPage.this).loadComparisons();
        }
        // 设置登录依赖key
        ServerConfig.setUserTag(ServerConfig.getUserTagPrefix(this) + UserInfo.getInstance(this).getAccount());
        // 设置用户正常登录状态
        UserInfo.getInstance(this).setLoggedIn(true);
        startActivity(new Intent(NewOaLoginPage.this, NewOaAppCenterPage.class));
        finish();
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
    }

    @Override
    public void onLoginFailure(String msg) {
        progressDialog.dismiss();
        // 显示登陆错误信息
        contextUtil.showToast(NewOaLoginPage.this, msg);
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence,
            int paramInt1, int paramInt2, int paramInt3) {
    }

    /**
     * 功能描述：MH登录OK
     */
    @Override
    public void onTokenLoginSuccess(String name) {
        progressDialog.dismiss();
        UserInfo.getInstance(NewOaLoginPage.this).setDisplayName(name);
        // 获取登陆名
        String loginName = UserInfo.getInstance(NewOaLoginPage.this)
                .getLoginName();
        // 获取密码
        String password = UserInfo.getInstance(NewOaLoginPage.this)
                .getPassword();
        // 清理数据库
        UserDatabase.getInstance(NewOaLoginPage.this).clearUsers();
        // 保存用户信息，MH用户为教工直接为JS
        UserDatabase.getInstance(NewOaLoginPage.this).saveUser(loginName,
                loginName, name, password,"","", "", "", "", "", "", "",
                "JS", "oa");
        // 设置登录依赖key
        ServerConfig
                .setUserTag(ServerConfig.getUserTagPrefix(this)
                        + UserInfo.getInstance(NewOaLoginPage.this)
                                .getAccount());
        // 进入应用中心
        startActivity(new Intent(NewOaLoginPage.this, NewOaAppCenterPage.class));
        finish();
    }

    @Override
    public void onLoginFailed(String error) {
        progressDialog.dismiss();
        // 显示登陆错误信息
        contextUtil.showToast(NewOaLoginPage.this, getString(ResourceIds.msg_login_error_text));
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence,
            int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onClick(View v) {
        // 如果清理用户名按钮被点击了
        if (v.getId() == ViewIds.imbtn_oa_login_user_name_delete) {
            userNameInput.setText("");
            userNameInput.requestFocus();
        }
        if (v.getId() == ViewIds.imbtn_oa_login_user_password_delete) {
            passwordInput.setText("");
            passwordInput.requestFocus();
        }
        // 如果登陆按钮被点击了
        if (v.getId() == ViewIds.btn_login) {
            // 隐藏虚键盘
            imm.hideSoftInputFromWindow(userNameInput.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);

            // 网络不可用
            if (!isNet(NewOaLoginPage.this)) {
                contextUtil.showToast(NewOaLoginPage.this, getResources().getString(ResourceIds.msg_network_err));
            } else { // 网络可用
                String userName = userNameInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                // 用户名或密码为空
                if (userName.equals("") || password.equals("")) {
                    contextUtil.showToast(NewOaLoginPage.this, getString(ResourceIds.str_et_login_nousername_hint));
                } else {
                    // 显示进度框
                    progressDialog.setMessage(getString(ResourceIds.str_et_logining));
                    progressDialog.show();
                    // 设置登陆名
                    UserInfo.getInstance(NewOaLoginPage.this).setLoginName(userName);
                    // 设置密码
                    UserInfo.getInstance(NewOaLoginPage.this).setPassword(password);
                    // 开始登陆
                    if (ServerConfig.getLoginType(NewOaLoginPage.this).equals("oa")) {
                        new OaLoginConn(userName, password, NewOaLoginPage.this,
                                                ServerConfig.getServerUrl(
                                                                NewOaLoginPage.this)
                                                                + "/zfmobile_port/webservice/oa/EmailInformationXMLService");
                    } else if (ServerConfig.getLoginType(NewOaLoginPage.this).equals("mh")) {
                        new GetTicketConn(NewOaLoginPage.this, userName, password, NewOaLoginPage.this,
                                                ServerConfig.getServerUrl(
                                                                NewOaLoginPage.this)
                                                                + "/zfmobile_port/webservice/mh/MobileManageXMLService");
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.oa_page_login);
        initViews();
    }
}
