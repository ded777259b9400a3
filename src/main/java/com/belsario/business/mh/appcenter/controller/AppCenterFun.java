/*
 * Base activity for the app-center screen. initData picks an XML asset by login state and role and
 * has AppCenterLoader turn it into the category list in appItemTypes. It then lets the subclass
 * build its views from that list. On a tap, the item's category supplies the title and action
 * name, and AppCenterRegistry supplies the page class to open.
 */
package com.belsario.business.mh.appcenter.controller;

import com.belsario.AppBaseActivity;
import com.belsario.business.mh.appcenter.data.AppCategory;
import com.belsario.business.mh.appcenter.data.AppCenterRegistry;
import com.belsario.business.mh.appcenter.loader.AppCenterLoader;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 手机移动应用功能类
 *
 */
public abstract class AppCenterFun extends AppBaseActivity {
    /**
     * 手机应用列表
     */
    protected ArrayList appItemTypes;

    public AppCenterFun() {
        addView(this);
    }

    /**
     * 加载手机应用列表
     */
    private void loadAppList() {
        String path = "";

        /**判断是否登录 **/
        if (UserInfo.getInstance(this).isLoggedIn()) {
            // A logged-in user gets the student or teacher list and anyone else gets the no-login
            // list, so a logged-in non-student loads teacher_app_center.xml.
            if (contextUtil.isStudent()) {
                path = "student_app_center.xml"; // 是学生
            } else {
                path = "teacher_app_center.xml"; // 是老师
            }
        } else {
            path = "no_login_app_center.xml"; // 未登录
        }

        // Replaces any earlier list. The result is an empty list if the asset cannot be opened or
        // parsed.
        appItemTypes = AppCenterLoader.loadAppTypes(this, path);
    }

    /**
     * 设置元件
     */
    protected abstract void setupViews();

    /**
     * 手机应用接口监听
     *
     * @param position - 手机应用类型
     * @param appID    - 手机应用编号
     */
    public void onAppItemClick(int position, long appID) {
        // The id is narrowed to int to serve as the registry key. position picks the category in
        // appItemTypes, so it must lie within that list, and initData must have run first.
        int keyID = (int) appID;
        HashMap parames = new HashMap();
        parames.put("title", ((AppCategory) this.appItemTypes.get(position)).getAppName(keyID));
        parames.put("StrName", ((AppCategory) this.appItemTypes.get(position)).getItemActionName(keyID));
        // title and modename both receive the same app name.
        parames.put("modename", ((AppCategory) this.appItemTypes.get(position)).getAppName(keyID));

        // For appID 309 this opens WebModuleOaActivity; an id with no registered page passes null
        // here.
        changeView(AppCenterRegistry.getPageClass(keyID), parames, false);
    }

    protected void initData() {
        // The list must exist before setupViews, which builds its views from appItemTypes.
        loadAppList();
        setupViews();
    }

    /**
     * 获取下载地址
     */
    public String getDownloadDir() {
        return ServerConfig.getStorageRoot(this);
    }
}
