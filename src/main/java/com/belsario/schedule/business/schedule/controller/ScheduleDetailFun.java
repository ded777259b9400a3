/*
 * Drives a schedule detail screen that pages through schedules passed in by Intent. initFromIntent
 * reads the index, the id array and the serialized ScheduleList and shows the cached list entry at
 * once. loadSchedule then asks the server for full details with ScheduleInfoConn, and onLoaded
 * copies the reply into the fields and calls the abstract update methods so the subclass redraws.
 * showNext and showPrevious move the shared index and reload, and the subclass reads the state
 * back through the getters.
 */
package com.belsario.schedule.business.schedule.controller;

import android.content.Intent;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.Logger;
import com.belsario.schedule.R;
import com.belsario.schedule.business.schedule.entity.ScheduleItem;
import com.belsario.schedule.business.schedule.entity.ScheduleList;
import com.belsario.schedule.business.schedule.callback.ScheduleInfoCallback;
import com.belsario.schedule.business.schedule.callback.impl.ScheduleInfoConn;

public abstract class ScheduleDetailFun extends AppBaseActivity implements
		ScheduleInfoCallback {

	/** 当前日程的索引 */
	private int index = 0;
	/** 日程id数组 */
	private String[] scheduleIds = null;
	/** 当前id */
	private String currentId = null;
	/** 主题 */
	private String theme = null;
	/** 日期 */
	private String date = null;
	/** 位置 */
	private String location = null;
	/** 内容 */
	private String notice = null;
	/** 日程列表对象 */
	private ScheduleList scheduleList = null;

	public ScheduleDetailFun() {
		super();
		this.addView(this);
	}
	/**
	 * 功能概述：
	 *  加载日程 
	 * @param index
	 */
	private void loadSchedule(int index) {
		// Callers must keep index within scheduleIds; here only a missing array or a null id stops
		// the load.
		if (this.scheduleIds == null || this.scheduleIds[index] == null) {
			return;
		}
		// 先显示列表中已有的日程信息
		this.bindCurrentSchedule();
		this.showLoading();
        // setCurrentId stores the requested id and returns it, so the request and the later check
        // in onLoaded use the same value.
        new ScheduleInfoConn(this, this.setCurrentId(this.scheduleIds[index]), this,ServerConfig.getServerUrl(this)+"/zfmobile_port/webservice/oa/EmailInformationXMLService");
	}
	/**
	 * 功能概述：
	 *  绑定详细日程内容信息
	 */
	private void bindCurrentSchedule(){
		// 从Intent传入的日程列表中获取日程信息
		ScheduleItem item = (ScheduleItem) this.scheduleList.getItems().get(this.getIndex());
		// Reads the entry at getIndex, not at a parameter, so index must be updated before this
		// runs; location is blanked until onLoaded fills it.
		this.setTheme(item.getTitle());
		this.setDate(item.getTime());
		this.setLocation("");
		this.updateTheme();
		this.updateDate();
	}
	/**
	 * 功能概述：
	 *  更新主题，需向界面传入this.theme的数据
	 */
	public abstract void updateTheme();
	/**
	 * 功能概述：
	 *  设置索引
	 * @param index
	 */
	public void setIndex(int index) {
		this.index = index;
	} 
	/**
	 * 功能概述：
	 *  当信息加载成功后
	 * @param item
	 */
	@Override
	public void onLoaded(ScheduleItem item) {
		// A null reply is handled like a failure through onLoadFailed, and the loading indicator
		// is left to the subclass.
		if(item == null){
			this.onLoadFailed();
			return;
		}else{
			this.hideLoading();
			// A reply whose id differs from currentId is ignored, so after quick paging an older
			// response cannot overwrite the schedule now shown. The date comes from the item's
			// start time and the location from its end time.
			if (item.getEncodedUsername().equals(this.currentId)) {
				this.setTheme(item.getTitle());
				this.setDate(item.getStartTime());
				this.setLocation(item.getEndTime());
				this.setNotice(item.getContent());
				this.updateTheme();
				this.updateDate();
				this.updateNotice();
				this.updateLocation();
			}
		}
	}
	/**
	 * 功能概述：
	 * 当后台发生异常时的回调方法
	 * @param msg
	 */
	@Override
	public void onFailure(String msg) {
		contextUtil.showToast(this, msg);
		this.onLoadFailed();
	}
	/**
	 * 功能概述：
	 *  设置该日程id
	 * @param scheduleIds
	 */
	public void setScheduleIds(String[] scheduleIds) {
		this.scheduleIds = scheduleIds;
	}
	/**
	 * 功能概述：
	 *  设置当前id
	 * @param currentId
	 * @return
	 */
	public String setCurrentId(String currentId) {
		this.currentId = currentId;
		return this.currentId;
	}
	/**
	 * 功能概述：
	 *  更新时间,向界面传入this.date的数据
	 */
	public abstract void updateDate();
	/**
	 * 功能概述：
	 *  更新公告,向界面传入this.notice的数据
	 */
	public abstract void updateNotice();
	/**
	 * 功能概述：
	 *  设置主题
	 * @param theme
	 */
	public void setTheme(String theme) {
		this.theme = theme;
	}
	/**
	 * 功能概述：
	 *  更新导航,向界面传入this的数据
	 */
	public abstract void updateNavigation();
	/**
	 * 功能概述：
	 *  设置时间
	 * @param date
	 */
	public void setDate(String date) {
		this.date = date;
	}
	/**
	 * 功能概述：
	 *  更新地点,向界面传入this.location的数据
	 */
	public abstract void updateLocation();
	/**
	 * 功能概述：
	 *  设置地点
	 * @param location
	 */
	public void setLocation(String location) {
		this.location = location;
	}
	/**
	 * 功能概述：
	 *  显示加载状态
	 */
	public abstract void showLoading();
	/**
	 * 功能概述：
	 *  设置内容
	 * @param notice
	 */
	public void setNotice(String notice) {
		this.notice = notice;
	}
	/**
	 * 功能概述：
	 *  隐藏加载状态
	 */
	public abstract void hideLoading();
	/**
	 * 功能概述：
	 *  显示加载失败信息
	 */
	public abstract void onLoadFailed();
	/**
	 * 功能概述：
	 *  初始化意图
	 */
	public void initFromIntent() {
		Intent i = this.getIntent();
		if (i != null) {
			// Index defaults to 0; a missing id array or an index outside it sends the user back
			// without loading anything.
			this.setIndex(i.getIntExtra("s_index", 0));
			this.setScheduleIds(i.getStringArrayExtra("s_id"));
			this.scheduleList = (ScheduleList) i.getSerializableExtra("ScheduleArray");
			if (this.scheduleIds == null || this.getIndex() < 0 
					|| this.getIndex() >= this.scheduleIds.length) {
				this.goBack();
			} else {
				this.setCurrentId(this.scheduleIds[this.getIndex()]);
				this.updateLocation();
				this.updateNavigation();
				//更新其它数据
				this.bindCurrentSchedule();
				// 发送请求
				if(this.currentId==null || this.currentId.equals("")){
					// A null or empty id at the chosen index also goes back, after the cached
					// entry has already been bound.
					this.goBack();
				}else{
					this.loadSchedule(this.getIndex());
					Logger.log("schedule", "getScheduleInfo~~~~~~~~~~~");
				}
			}
		}
	}
	/**
	 * 功能概述：
	 *  重新加载
	 */
	public void reload() {
		this.loadSchedule(this.index);
	}
	/**
	 * 功能概述：
	 *  显示下一条详细日程
	 */
	public void showNext() {
		if (this.index < this.scheduleIds.length - 1) {
			// The index is changed before loadSchedule runs, so bindCurrentSchedule shows the new
			// entry. At the last entry nothing loads, but location and navigation still refresh.
			this.loadSchedule(++this.index);
		}
		this.updateLocation();
		this.updateNavigation();
	}
	/**
	 * 功能概述：
	 *  显示上一条详细日程
	 */
	public void showPrevious() {
		if (this.index > 0) {
			// Stops at index 0; location and navigation are refreshed even when the index does not
			// change.
			this.loadSchedule(--this.index);
		}
		this.updateLocation();
		this.updateNavigation();
	}
	/**
	 * 功能概述：
	 *  返回上一界面
	 */
	public void goBack() {
		this.backView();
	}
	/**
	 * 功能概述：
	 *  获取索引
	 * @return
	 */
	public int getIndex() {
		return this.index;
	}
	/**
	 * 功能概述：
	 *  获取主题
	 * @return
	 */
	public String getThemeText() {
		return this.theme;
	}

	/**
	 * 功能概述：
	 *  销毁该界面
	 */
	@Override
	protected void onDestroy() {
		// Clears ids and text fields after the base teardown; index and scheduleList keep their
		// values.
		super.onDestroy();

		this.scheduleIds = null;
		this.currentId = null;
		this.theme = null;
		this.date = null;
		this.location = null;
		this.notice = null;
	}
	/**
	 * 功能概述：
	 *  获取时间
	 * @return
	 */
	public String getDate() {
		return this.date;
	}
	/**
	 * 功能概述：
	 *  获取位置
	 * @return
	 */
	public String getLocation() {
		return this.location;
	}
	/**
	 * 功能概述：
	 *  获取内容，为空时使用默认提示
	 * @return
	 */
	public String getNotice() {
		// The default text is stored into notice, so later calls return it without another
		// resource lookup.
		if(this.notice==null||this.notice.equals("")){
			this.notice = this.getResources().getString(R.string.str_tv_notice_uncontent);
		}
		return this.notice;
	}
	/**
	 * 功能概述：
	 *  获取页面
	 * @return
	 */
	public String getPageLabel() {
		// Shows a one-based position, for example index 2 of 5 ids gives "3/5"; scheduleIds must
		// be non-null.
		return (this.getIndex() + 1) + "/" + this.scheduleIds.length;
	}
	/**
	 * 功能概述：
	 *  判断是否为第一条
	 * @return
	 */
	public boolean isFirst() {
		return this.index <= 0;
	}
	/**
	 * 功能概述：
	 *  判断是否为最后一条
	 * @return
	 */
	public boolean isLast() {
		// With a single id, index 0 makes both isFirst and isLast true.
		return this.index >= this.scheduleIds.length - 1;
	}
}
