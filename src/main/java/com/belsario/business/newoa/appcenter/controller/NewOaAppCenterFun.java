package com.belsario.business.newoa.appcenter.controller;

import com.belsario.AppBaseActivity;
import com.belsario.Drawables;
import com.belsario.ResourceIds;

/**
 * 功能描述：OA应用中心的相关功能
 */
public abstract class NewOaAppCenterFun extends AppBaseActivity {
    private String[] titles = null;
    private Integer[] icons = {
            Drawables.ico_tzgg, Drawables.ico_yjxt,
            Drawables.icon_tongxunlu, Drawables.ico_hygl,
            Drawables.ico_jxkh, Drawables.ico_bgrc,
            Drawables.ico_zxgw, Drawables.ybsy,
            Drawables.bjsy, Drawables.hyssyqk,
            Drawables.clsyqk
    };

    /**
     * NewOaAppCenterFun 构造方法
     */
    public NewOaAppCenterFun() {
        // 界面监听器
        addView(this);
    }

    /**
     * 获取应用菜单列表Item名称
     * 
     * @param position
     *                下标
     * @return 某个下标的名称
     */
    protected String getTitle(int position) {
        return titles[position];
    }

    /**
     * 子类实现：添加adapter
     */
    protected abstract void bindAdapter();

    /**
     * 获取应用图标
     * 
     * @param position
     *                下标
     * @return 某个下标的icon
     */
    protected Integer getIcon(int position) {
        return icons[position];
    }

    /**
     * 加载菜单名称，然后添加adapter
     */
    protected void loadTitles() {
        titles = new String[] { getString(ResourceIds.str_tv_notice_list_title),
                getString(ResourceIds.str_tv_email),
                getString(ResourceIds.str_tv_contactlist_title),
                getString(ResourceIds.str_tv_meeting),
                getString(ResourceIds.str_tv_affairs_title),
                getString(ResourceIds.str_tv_schedule_list_title),
                getString(ResourceIds.str_tv_contactdetail_newdocument),
                getString(ResourceIds.str_ybsy), getString(ResourceIds.str_bjsy),
                getString(ResourceIds.str_hysgl),
                getString(ResourceIds.str_clgl)
        };
        bindAdapter();
    }

    /**
     * 返回菜单选项个数
     */
    public int getItemCount() {
        return titles.length;
    }
}
