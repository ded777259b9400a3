package com.belsario.business.newoa.appcenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.LayoutResources;
import com.belsario.Drawables;
import com.belsario.ResourceIds;
import com.belsario.ViewIds;
import com.belsario.affairs.business.affairs.view.AffairsListPage;
import com.belsario.business.newoa.appcenter.controller.NewOaAppCenterFun;
import com.belsario.business.newoa.appcenter.view.adapter.GridAdapter;
import com.belsario.business.newoa.set.view.NewOaMorePage;
import com.belsario.contact.business.contact.view.ContactListPage;
import com.belsario.core.mail.model.MailResponse;
import com.belsario.core.mail.callback.MailEventListener;
import com.belsario.core.util.RoleCodes;
import com.belsario.core.util.UserInfo;
import com.belsario.core.util.Logger;
import com.belsario.email.business.email.view.EmailListPage;
import com.belsario.meeting.business.meeting.view.MeetingListPage;
import com.belsario.notice.business.notice.view.NoticeListPage;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.util.Calendar;

/**
 * 功能描述：应用中心
 */
public class NewOaAppCenterPage extends NewOaAppCenterFun implements
        View.OnClickListener, AdapterView.OnItemClickListener, MailEventListener {

    /**
     * 菜单的GridView
     */
    private GridView gridView = null;

    /**
     * 设置按钮
     */
    private ImageView settingButton = null;

    /**
     * 为true时跳过下一次onItemClick。
     */
    private Boolean skipNextClick = false;

    private int backPressCount = 0;

    /**
     * 适配器
     */
    GridAdapter adapter;

    Handler unreadHandler = new UnreadMailHandler(this);

    /**
     * 功能描述：初始化所有控件对象
     */
    private void initViews() {
        // 获得GridView对象
        gridView = (GridView) findViewById(ViewIds.gv_appcenter);
        // 监听
        gridView.setOnItemClickListener(this);
        // 获得设置按钮对象
        settingButton = (ImageView) findViewById(ViewIds.bt_oa_setting);
        // 监听
        settingButton.setOnClickListener(this);
        // 加载菜单数组
        loadTitles();
        // 根据当前时间段显示对应文字
        showGreeting();
    }

    /**
     * 根据当前时间段显示对应问候语
     */
    private void showGreeting() {
        TextView tv = (TextView) findViewById(ViewIds.tv_lgoin_user_name);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String prompt = null;
        if (hour <= 11) {
            // 上午好
            prompt = getString(ResourceIds.str_prompt_goodmorning);
        } else if (hour <= 17) {
            // 下午好
            prompt = getString(ResourceIds.str_prompt_goodafternoon);
        } else {
            // 晚上好
            prompt = getString(ResourceIds.str_prompt_goodevening);
        }
        tv.setText(prompt);
        // 设置老师后缀
        tv.setText(prompt  + UserInfo.getInstance(this).getDisplayName()+ getString(ResourceIds.str_prompt_teacher));
    }

    /**
     * 功能描述：实现接口添加adapter
     */
    @Override
    protected void bindAdapter() {
        // 添加Item
        adapter = new GridAdapter(NewOaAppCenterPage.this, 0);
        for (int i = 0; i < getItemCount(); i++)
            adapter.addItem(getTitle(i), getIcon(i));
        // 设置菜单Adapter
        gridView.setAdapter(adapter);
    }

    /**
     * 收到邮箱响应后，发消息给Handler
     * 
     * @param response 收到的响应消息
     */
    @Override
    public void getNewMailResponse(MailResponse response) {
        super.getNewMailResponse(response);
        Logger.log("getNewMailResponse",
                "************count************"
                        + getSharedPreferences("emailUnreadCount",
                                MODE_PRIVATE).getInt("emailUnreadCount", 0));
        Message messge = new Message();
        messge.what = 1;
        unreadHandler.sendMessage(messge);
    }

    /**
     * 功能描述：按钮点击，进入设置界面
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.bt_oa_setting)
            changeView(NewOaMorePage.class, null, false);
    }

    /**
     * 功能描述：初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置appcenter布局
        setContentView(LayoutResources.newoa_page_appcenter);
        // 初始化控件
        initViews();
    }

    /**
     * 功能描述：GridView 点击监听
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // 如果不应该跳过本次点击
        if (skipNextClick != true) {
            // 判读点击对象，来进行activity转换
            switch (position) {
                case 0: {
                    startActivity(new Intent(this, NoticeListPage.class));
                    break;
                }
                case 1: {
                    startActivity(new Intent(this, EmailListPage.class));
                    break;
                }
                case 2: {
                    startActivity(new Intent(this, ContactListPage.class));
                    break;
                }
                case 3: {
                    startActivity(new Intent(this, MeetingListPage.class));
                    break;
                }
                case 4: {
                    startActivity(new Intent(this, AffairsListPage.class));
                    break;
                }
                case 5: {
                    WebModuleOaActivity.setModule(RoleCodes.roleCode23);
                    startActivity(new Intent(
                            this,
                            WebModuleOaActivity.class));
                    break;
                }
                case 6: {
                    WebModuleOaActivity.setModule(RoleCodes.roleCode20);
                    startActivity(new Intent(this,
                            WebModuleOaActivity.class));
                    break;
                }
                case 9: {
                    WebModuleOaActivity.setModule(RoleCodes.roleCode33Alt);
                    Intent intent = new Intent(this, WebModuleOaActivity.class);
                    startActivity(intent);
                    break;
                }
                case 10: {
                    WebModuleOaActivity.setModule(RoleCodes.roleCode32Alt);
                    Intent intent = new Intent(this, WebModuleOaActivity.class);
                    startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        } else {
            // 跳过本次点击，并恢复选择器
            skipNextClick = false;
            gridView.setSelector(Drawables.gv_bg);
        }
    }

    /**
     * 功能描述：按键点击，连按两次返回键退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == event.KEYCODE_BACK) {
            if (backPressCount == 0) {
                backPressCount++;
                Toast
                        .makeText(
                                this,
                                getResources().getString(
                                        ResourceIds.msg_againBackWord)
                                        + getResources().getString(
                                                ResourceIds.app_name),
                                Toast.LENGTH_SHORT).show();
                return result;
            } else if (backPressCount == 1) {
                killProcess();
            }
        }
        result = super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 重新加载菜单数组
        loadTitles();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gridView.invalidate();
        gridView.requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
