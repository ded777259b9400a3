/*
 * Drives a schedule list screen showing the user's own schedule and the schedules other people
 * share, and leaves all drawing to subclasses through its abstract hooks. A share-person list from
 * ShareUsersConn becomes the folders list, with the user's own entry first. openFolder picks an
 * entry by position and either rebuilds the adapter from the ScheduleList cached in foldersByName
 * or requests page 1 from ScheduleListConn. Responses arrive through the callback methods, which
 * store or merge pages into foldersByName and append rows to the adapter. The isLoadList flag is
 * shared by every request path: it is cleared while a list or delete request runs and set again by
 * each response, so reload, next-page and delete calls do nothing until then.
 */
package com.belsario.schedule.business.schedule.controller;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.UserInfo;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.schedule.R;
import com.belsario.schedule.business.schedule.entity.ScheduleItem;
import com.belsario.schedule.business.schedule.entity.ScheduleList;
import com.belsario.schedule.business.schedule.entity.SharePerson;
import com.belsario.schedule.business.schedule.callback.DeleteCallback;
import com.belsario.schedule.business.schedule.callback.ScheduleListCallback;
import com.belsario.schedule.business.schedule.callback.ShareUsersCallback;
import com.belsario.schedule.business.schedule.callback.impl.DeleteScheduleConn;
import com.belsario.schedule.business.schedule.callback.impl.ScheduleListConn;
import com.belsario.schedule.business.schedule.callback.impl.ShareUsersConn;
import com.belsario.schedule.business.schedule.view.ScheduleAddPage;
import com.belsario.schedule.business.schedule.view.ScheduleDetailPage;
import com.belsario.schedule.business.schedule.view.adapter.ScheduleListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The instance passes itself as the callback to each connection object, so server results land in
 * onSuccess, the two onLoaded methods and the numbered onFailure methods below.
 */
public abstract class ScheduleListFun extends AppBaseActivity implements DeleteCallback, ScheduleListCallback,
		ShareUsersCallback {
	/** 当前打开的文件夹对应的页索引 **/
	private int pageIndex = 0;
	/** adapter */
	private ScheduleListAdapter listAdapter = null;
	/** 名称路径列表 */
	private List folders = null;
	/** 名称存放列表 */
	private Map foldersByName = null;
	/** 当前文件夹路径 */
	private String currentFolder = "";
	/** 共享用户列表是否正在加载 */
	private boolean sharesPending = true;
	/** 当前选中分组 */
	private int groupIndex = 0;
	/** 待删除的日程id */
	private String[] selectedIds = null;

	public ScheduleListFun() {
		super();
		addView(this);
		// The map and list exist from construction, before onCreate, so getFolderCount and map
		// lookups work before any share list has arrived.
		foldersByName = new HashMap();
		folders = new ArrayList();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Base address plus the service path; openFolder and loadNextPage read this field, while
		// deleteSelected, reloadFolder and loadShareList build the same address inline.
		scheduleUrl = ServerConfig.getServerUrl(this)
				+ "/zfmobile_port/webservice/oa/EmailInformationXMLService";
		// Gives the shared UserInfo the application context only when none is set yet.
		if (UserInfo.getInstance().getContext() == null) {
			UserInfo.getInstance().setContext(getApplicationContext());
		}

	}

	/**
	 * showFolderList 显示文件夹列表
	 */
	public abstract void showFolderList();

	/**
	 * bindAdapter 绑定列表适配器
	 * 
	 * @param adapter
	 */
	public abstract void bindAdapter(ScheduleListAdapter adapter);

	/** 长按选中项 */
	private int longPressPosition = 0;

	/** 选中类型 */
	private int selectionMode = 0;

	/**
	 * setSelectionMode 设置选中类型
	 */
	public void setSelectionMode(int mode) {
		selectionMode = mode;
	}

	/**
	 * getSelectionMode 获取选中类型
	 */
	public int getSelectionMode() {
		return selectionMode;
	}

	/** 当前是否可以发起列表请求 */
	private boolean isLoadList = false;
	/** 是否重新加载当前文件夹 */
	private boolean isReloadList = false;

	/**
	 * deleteSelected 删除选中项
	 */
	public void deleteSelected() {
		// Does nothing without an adapter or while isLoadList is false, so a second delete cannot
		// start before the first one is answered.
		if (listAdapter != null) {
			Logger.log("deleteSchedule", "isLoadList = " + isLoadList);
			if (!isLoadList) {
				return;
			}
			// 得到选中项的位置
			List posList = new ArrayList();
			// 全选
			if (getSelectionMode() == 1) {
				// Mode 1 takes every adapter row; for example, a count of 4 gives positions 0 to
				// 3.
				for (int i = 0; i < listAdapter.getCount(); i++) {
					posList.add(i);
				}
			}
			// 长按
			else if (getSelectionMode() == 0) {
				// 设置选中值
				Logger.log("myError", "长按选中项 pos = " + getLongPressPosition());
				// Mode 0 takes only the position recorded for the long press.
				posList.add(getLongPressPosition());
			}
			// 普通状态
			else {
				// Any other mode takes only the rows whose check mark is set.
				for (int i = 0; i < listAdapter.getCount(); i++) {
					if (listAdapter.isChecked(i)) {
						posList.add(i);
						Log.e("myError", "i");
					}
				}
			}
			// Positions are turned into schedule ids and kept in the field, because onSuccess
			// needs those ids after the server answers.
			selectedIds = new String[posList.size()];
			for (int i = 0; i < posList.size(); i++) {
				Logger.log("myError", "deleteEMail id =" + listAdapter.getScheduleId((Integer) posList.get(i)));
				selectedIds[i] = listAdapter.getScheduleId((Integer) posList.get(i));
			}
			// An empty selection only shows a toast: no request is sent and isLoadList stays true.
			if (selectedIds.length == 0) {
				Toast.makeText(this, "未选中任何日程", Toast.LENGTH_SHORT).show();
				return;
			}
			// Blocks further requests until onSuccess or onFailure3 sets the flag back.
			isLoadList = false;
			showProgress();
			new DeleteScheduleConn(this, selectedIds, this, ServerConfig.getServerUrl(this)
					+ "/zfmobile_port/webservice/oa/EmailInformationXMLService");
		}
	}

	@Override
	public void onSuccess() {
		hideProgress();
		isLoadList = true;
		// Per-user cache folder; the entry named by each deleted id is removed from it through
		// ServerConfig.delete.
		String cachePath = ServerConfig.getCacheDir(ScheduleListFun.this) + UserInfo.getInstance().getAccount() + "/"
				+ "shcedule/";
		// 遍历删除每一项
		for (int i = 0; i < selectedIds.length; i++) {
			Logger.log("myError", "delScheduleSucces  pos = " + selectedIds[i]);
			// 得到其id
			String index = selectedIds[i];
			// The adapter and the cached ScheduleList lose the same id, so both stay aligned for
			// openDetailPage and setAllSelected.
			listAdapter.removeItem(index);
			((ScheduleList) foldersByName.get(getCurrentFolder())).removeItem(index);
			// Blank ids are skipped for the disk cache but are still removed from both in-memory
			// lists.
			if (index != null && !("").equals(index)) {
				ServerConfig.delete(cachePath, index);
			}
		}
		// 列表已清空
		if (listAdapter.getCount() == 0 && ((ScheduleList) foldersByName.get(getCurrentFolder())).getItemCount() == 0) {
			// Only when both the adapter and the cached list are empty does this show the failure
			// view and drop the folder's cached list, named by the folder plus a fixed suffix.
			showLoadFailed();
			ServerConfig.delete(cachePath, getCurrentFolder() + "shceduleList");
		}
		// The subclass is asked to fetch the current folder again after every successful delete.
		refreshList();
	}

	/**
	 * 删除失败
	 * 
	 * @param error
	 */
	@Override
	public void onFailure3(String error) {
		// Delete failed: the flag is released so the user can retry, and the selection and lists
		// stay as they were.
		isLoadList = true;
		contextUtil.showToast(this, error);
		showLoading(true);
		showEmptyState();
	}

	/**
	 * 重新从后台获取当前文件夹的日程列表
	 */
	public abstract void refreshList();

	/**
	 * 共享人列表加载失败
	 * 
	 * @param error
	 */
	@Override
	public void onFailure(String error) {
		// Marks the share list as no longer loading and falls back to the subclass's folder list
		// display.
		sharesPending = false;
		contextUtil.showToast(this, error);
		showFolderList();
	}

	/**
	 * setAllSelected 设置全选
	 */
	public void setAllSelected(boolean select) {
		if (listAdapter != null) {
			// Counts rows from the cached ScheduleList of the current folder, not from the
			// adapter, so foldersByName must hold an entry for that folder.
			for (int i = 0; i < ((ScheduleList) foldersByName.get(getCurrentFolder())).getItems().size(); i++)
				listAdapter.setChecked(i, select);
			refreshAdapter();
		}
	}

	/**
	 * getLongPressPosition
	 * 
	 * @return 长按选中项目
	 */
	public int getLongPressPosition() {
		return longPressPosition;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getGroupIndex() {
		return groupIndex;
	}

	// ----------------------[显示方式]--------------------------------------//
	// 显示方式
	private int displayMode = 0;

	/**
	 * setDisplayMode 设置显示方式
	 */
	public void setDisplayMode(int mode) {
		displayMode = mode;
	}

	/**
	 * getDisplayMode 获取显示方式
	 */
	public int getDisplayMode() {
		return displayMode;
	}

	/**
	 * getFolderName 获取文件夹名称
	 */
	public String getFolderName(int position) {
		// The position indexes the folders list built in onLoaded(List); the returned account is
		// the key used in foldersByName.
		return ((SharePerson) folders.get(position)).getAccount();
	}

	/** 上次列表加载失败 */
	private boolean listReload;

	// --------------------刷新相关---------------------------------------------//
	public void refreshAdapter() {
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
			// After redrawing, tells the subclass whether all rows are checked and whether any row
			// is.
			showRefreshState(listAdapter.isAllChecked(), listAdapter.isAnyChecked());
		}
	}

	/**
	 * reloadFolder 重新加载当前文件夹
	 */
	public void reloadFolder() {
		// 未正在加载
		if (isLoadList) {
			// isReloadList makes onLoaded drop this folder's cached list, so the answer to this
			// page 1 request for 15 rows is stored fresh instead of merged.
			isReloadList = true;
			isLoadList = false;
			listAdapter = null;
			showProgress();

			new ScheduleListConn(this, getCurrentFolder(), 1, 15, this, ServerConfig.getServerUrl(this)
					+ "/zfmobile_port/webservice/oa/EmailInformationXMLService", false);
		}
	}

	/**
	 * openDetailPage 打开日程详情
	 */
	public void openDetailPage(int position) {
		// Nothing opens until the current folder has a cached ScheduleList.
		if (foldersByName.get(getCurrentFolder()) == null) {
			return;
		}
		ScheduleList mt = (ScheduleList) foldersByName.get(getCurrentFolder());
		int size = mt.getItems().size();
		Logger.log("myError", "emailtype = " + getCurrentFolder() + "size = " + size);
		// Ids of every cached row in cached order; the detail page receives them together with the
		// tapped position and the whole list.
		String[] idList = new String[size];
		for (int i = 0; i < idList.length; i++) {
			idList[i] = ((ScheduleItem) mt.getItems().get(i)).getEncodedUsername();
			Logger.log("myError", "idList[" + i + "] = " + idList[i]);
		}
		Intent intent = new Intent(this, ScheduleDetailPage.class);
		intent.putExtra("s_id", idList);
		intent.putExtra("s_index", position);
		intent.putExtra("ScheduleArray", mt);
		startActivity(intent);
	}

	/**
	 * openAddPage 打开日程添加页面
	 */
	public void openAddPage() {
		Intent intent = new Intent(this, ScheduleAddPage.class);
		startActivityForResult(intent, 0);
	}

	/** 日程列表的链接 */
	private String scheduleUrl;

	/**
	 * loadNextPage
	 */
	public void loadNextPage() {
		// The stored page index counts pages already loaded, so after the first page (index 1)
		// this requests page 2 with 15 rows.
		if (isLoadList) {
			ScheduleList list = (ScheduleList) foldersByName.get(getCurrentFolder());
			// 是否还有下一页
			if (list != null && list.hasNextPage()) {
				isLoadList = false;
				showProgress();
				new ScheduleListConn(this, getCurrentFolder(), list.getPageIndex() + 1, 15, this, scheduleUrl, false);
			} else {
				// With no cached list or no further page, only onDataChanged is called and no
				// request is sent.
				onDataChanged();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		listAdapter = null;
		folders = null;
		foldersByName = null;
		currentFolder = null;
		selectedIds = null;
		scheduleUrl = null;
	}

	public boolean isListMode() {
		// Display mode 0 is list mode.
		return getDisplayMode() == 0;
	}

	public abstract void onDataChanged();

	public void setEditMode(boolean flag) {
		if (listAdapter != null) {
			listAdapter.setEditMode(flag);
			refreshAdapter();
		}
	}

	public void toggleSelection(int position) {
		if (listAdapter != null) {
			// Flips one row, redraws, then enables the actions while at least one row stays
			// checked and disables them when none does.
			boolean selected = listAdapter.isChecked(position);
			listAdapter.setChecked(position, !selected);
			refreshAdapter();
			if (getSelectedCount() > 0)
				enableActions();
			else
				disableActions();
		}
	}

	public abstract void disableActions();

	public abstract void showRefreshState(boolean allChecked, boolean anyChecked);

	public abstract void enableActions();

	/**
	 * showEmptyState 显示状态-空状态
	 */
	public abstract void showEmptyState();

	/**
	 * showLoading 显示状态-加载
	 */
	public abstract void showLoading(boolean flag);

	/**
	 * showProgress 进度更新-开始
	 */
	public abstract void showProgress();

	/**
	 * 进度更新-结束
	 */
	public abstract void hideProgress();

	/**
	 * showFolders 显示文件夹列表
	 */
	public abstract void showFolders(List folders);

	/**
	 * showLoadFailed 服务器加载失败
	 */
	public abstract void showLoadFailed();

	protected int getSelectedCount() {
		// Zero when no adapter exists, for example while a folder is still loading.
		return listAdapter == null ? 0 : listAdapter.getCheckedCount();
	}

	// ----------start-----设置和获取邮件文件夹路径列表-----------//

	/**
	 * getFolderCount 获取邮件文件夹数量
	 */
	public int getFolderCount() {
		return this.folders != null ? folders.size() : 0;
	}

	/**
	 * getCurrentFolder 获取当前文件夹路径
	 */
	public String getCurrentFolder() {
		return currentFolder;
	}

	/**
	 * setCurrentFolder 设置当前文件夹路径
	 */
	public void setCurrentFolder(String url) {
		currentFolder = url;
	}

	/**
	 * openFolder 打开指定共享人的日程列表
	 */
	public void openFolder(int position) {
		showProgress();
		isLoadList = true;
		if (isLoadList) {
			// The chosen person's account becomes the current folder and the key into
			// foldersByName.
			String folder = ((SharePerson) folders.get(position)).getAccount();
			setCurrentFolder(folder);
			// 已缓存的列表直接显示
			if (foldersByName.containsKey(folder) && foldersByName.get(folder) != null
					&& ((ScheduleList) foldersByName.get(folder)).getItemCount() != 0) {
				// A folder cached with at least one item is shown without a request: a new adapter
				// keyed by the folder is filled from every cached item.
				listAdapter = null;
				listAdapter = new ScheduleListAdapter(this, folder);
				ScheduleList list = (ScheduleList) foldersByName.get(folder);
				for (int i = 0; i < list.getItems().size(); i++) {
					ScheduleItem item = (ScheduleItem) list.getItems().get(i);
					String timeText = "";
					String dateText;
					// A time is a date and a clock time joined by a space; a clock time of 14:30
					// has hour 14, which is at least 12, so it shows as 下午 14:30, while 09:05
					// shows as 上午 09:05. The date shows with its weekday in brackets.
					if (item.getTime() != null && !"".equals(item.getTime())) {
						String[] timeSum = item.getTime().split(" ");
						String dateValue = timeSum[0];
						String timeValue = timeSum[1];
						dateText = dateValue != null && dateValue != ""
								? timeSum[0] + "(" + getWeekday(dateValue) + ")" : "";
						String tag = "上午 ";
						String hour = timeValue.split(":")[0];
						if (hour != null && hour != "" && Integer.parseInt(hour) >= 12)
							tag = "下午 ";
						timeText = tag + timeValue;
					} else {
						dateText = "";
					}
					if (listAdapter == null) {
						return;
					}
					listAdapter.addItem(item.getEncodedUsername(), item.getTitle(), dateText, timeText, false);
				}
				// The cached path ends here with the adapter bound and the progress hidden.
				refreshMenu();
				hideProgress();
				bindAdapter(listAdapter);
				return;
			}
			// With no usable cache, the flag is taken and page 1 with 15 rows is requested for the
			// account.
			isLoadList = false;
			listAdapter = null;
			new ScheduleListConn(this, ((SharePerson) folders.get(position)).getAccount(), 1, 15, this,
					scheduleUrl, true);
		}
	}

	/**
	 * loadShareList 加载共享人列表
	 */
	public void loadShareList() {
		sharesPending = true;
		showProgress();
		// 获取当前并同步共享人列表
		new ShareUsersConn(
				this,
				this,
				ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/oa/EmailInformationXMLService");
	}

	public void setPageIndex(int index) {
		pageIndex = index;
	}

	public void setGroupIndex(int tag) {
		groupIndex = tag;
	}

	/**
	 * 日程列表加载失败
	 */
	@Override
	public void onFailure2(String error) {
		// List load failed: the flag is released, and listReload makes the next successful load
		// merge into a cached list rather than replace it.
		isLoadList = true;
		listReload = true;
		showLoading(true);
		contextUtil.showToast(this, error);
		showEmptyState();
	}

	// 加载成功
	@Override
	public void onLoaded(ScheduleList st) {
		// 更新菜单
		refreshMenu();
		hideProgress();
		// The flag is released before any check, so every outcome below, including a null or empty
		// result, allows new requests again.
		isLoadList = true;
		if (st == null) {
			showEmptyState();
			return;
		}
		// A result with no items, or a total of zero, shows the failure view and leaves
		// foldersByName untouched.
		if (st.getItemCount() == 0 || st.getTotalCount() == 0) {
			showLoadFailed();
			return;
		}
		// While folders holds at most one entry, the first non-cached list also starts loading the
		// share list.
		if (folders.size() <= 1 && st.isCached() == false) {
			loadShareList();
		}
		showLoading(true);

		// 从缓存/服务器得到日程列表信息
		refreshMenu();
		// After reloadFolder the cached entry is removed here, which sends the result into the
		// first-load branch; isLoadList was just set, so only the key test matters.
		if (isReloadList) {
			isReloadList = false;
			if (isLoadList && foldersByName.containsKey(getCurrentFolder()))
				foldersByName.remove(getCurrentFolder());
		}
		if (st == null)
			return;
		ScheduleList resultList;
		// 第一次加载日程列表
		if (!foldersByName.containsKey(getCurrentFolder())
				|| foldersByName.get(getCurrentFolder()) == null
				|| ((ScheduleList) foldersByName.get(getCurrentFolder())).getItemCount() == 0) {
			// First page for this folder: stored as page 1 and shown through a new adapter keyed
			// by the user's account.
			st.setPageIndex(1);
			// 获取当前文件夹
			setCurrentFolder(st.getFolder());
			// 日程表信息放入日程列表
			foldersByName.put(getCurrentFolder(), st);
			// 显示在单列表中
			listAdapter = new ScheduleListAdapter(this, UserInfo.getInstance(this).getAccount());
			resultList = st;
		}
		// 加载下一页日程数据
		else {
			// Later page: the stored list is taken out and replaced either by the new result or by
			// the merge of both.
			ScheduleList dateSchedule = (ScheduleList) foldersByName.remove(getCurrentFolder());
			// 缓存的列表由第一页数据替换
			if (dateSchedule.isCached() == true && st.getPageIndex() == 0 && !listReload) {
				// 单列表直接刷新
				listAdapter.clearItems();
				// A cached list answered by page 0, with no failed load before it, is discarded:
				// the adapter is emptied and the result takes its place.
				resultList = st;
			} else {
				resultList = dateSchedule.merge(st);
			}
			// Bumps the page index; a replaced list at page 0 becomes 1 and is bound below, while
			// a merged list reporting page 1 becomes 2 and only triggers a redraw.
			resultList.setPageIndex(resultList.getPageIndex() + 1);
			// 获取当前文件夹
			setCurrentFolder(st.getFolder());
			// Stored under the folder named by the result, which also becomes the current folder.
			foldersByName.put(st.getFolder(), resultList);
		}
		// 获得添加到listAdapter中的项
		String date = "";// 日程日期值
		String imgTag = "";// 日程时间值
		// Only this response's items are appended; earlier pages are already in the adapter, or it
		// was emptied above.
		for (int i = 0; i < st.getItems().size(); i++) {
			date = "";
			imgTag = "";
			// 日程的时间信息不为空时
			if (((ScheduleItem) st.getItems().get(i)).getTime() != null
					&& !"".equals(((ScheduleItem) st.getItems().get(i)).getTime())) {
				// Same formatting as openFolder: the date with its weekday, and 上午 or 下午 chosen
				// from the hour.
				String[] timeSum = ((ScheduleItem) st.getItems().get(i)).getTime().split(" ");
				// 日程日期值
				String Date = timeSum[0];
				// 日程的时间值
				String Time = timeSum[1];
				if (Date != null && Date != "")
					date = timeSum[0] + "(" + getWeekday(Date) + ")";
				// 上午/下午
				imgTag = "上午 ";
				String imgTime = Time.split(":")[0];
				if (imgTime != null && imgTime != "" && Integer.parseInt(imgTime) >= 12)
					imgTag = "下午 ";
				Time = imgTag + Time;
				// 日程的时间值
				imgTag = Time;
			}
			if (listAdapter == null) {
				return;
			}
			listAdapter.addItem(((ScheduleItem) st.getItems().get(i)).getEncodedUsername(),
					((ScheduleItem) st.getItems().get(i)).getTitle(), date, imgTag, false);
		}
		// Cleared once a load has been applied.
		listReload = false;
		// Page 1 binds the adapter; later pages only notify the existing one.
		if (resultList.getPageIndex() == 1) {
			bindAdapter(listAdapter);
		} else {
			onDataChanged();
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * refreshMenu 刷新菜单
	 */
	public abstract void refreshMenu();

	/**
	 * onLoaded 共享人列表加载成功, 显示文件夹列表
	 */
	@Override
	public void onLoaded(List folders) {
		try {
			hideProgress();
			// A null result is treated as an empty share list, so the own entry is still added.
			if (folders == null) {
				folders = new ArrayList();
				folders.clear();
			}
			// 文件夹清空
			if (this.folders == null)
				this.folders = new ArrayList();
			// Refilled from scratch in step with title: index i of the shown titles is index i of
			// folders, which openFolder and getFolderName rely on.
			this.folders.clear();
			// 创建名称列表
			List title = new ArrayList();
			// 当前用户名字

			String zoneTrim = "getScheduleList,007";
			// The fixed string always splits into two parts, so the branch runs; its second part
			// is passed to getExtraValueOrAccount to pick the own account.
			String[] strs = zoneTrim.split(",");
			String userName = "";
			if (strs!=null&&strs.length>1) {
				String strName = strs[0];
				String oaCode = strs[1];
				userName = UserInfo.getInstance().getExtraValueOrAccount(oaCode);
				Logger.log("","日程管理userName = " + userName);
			}
			// 当前用户自己的日程
			SharePerson sharePerson = new SharePerson(userName,
					"我的日程");
			// 加入共享人列表
			this.folders.add(sharePerson);
			sharesPending = false;
			title.add("我的日程");
			// 获取和创建共享人列表
			for (int i = 0; i < folders.size(); i++) {
				Logger.log("getSharePersonListResponse", "personName = " + ((SharePerson) folders.get(i)).getName());
				Logger.log("getSharePersonListResponse", "personAccount = " + ((SharePerson) folders.get(i)).getName());
			
				Logger.log("getSharePersonListResponse", "userAccount = " + UserInfo.getInstance().getAccount());

				// 共享人与当前用户相同
				if (UserInfo.getInstance().getAccount().equals(((SharePerson) folders.get(i)).getAccount())) {
					// 初始化共享人列表
					SharePerson sPerson = new SharePerson(
							((SharePerson) folders.get(i)).getAccount(),
							getResources().getString(R.string.str_tv_schedule_list_share_title));
					// A shared entry whose account is the user's own is labelled with a fixed
					// resource title instead of its name.
					this.folders.add(sPerson);
					title.add(getResources().getString(R.string.str_tv_schedule_list_share_title));
				} else {
					// 初始化共享人列表
					SharePerson sPerson = new SharePerson(
							((SharePerson) folders.get(i)).getAccount(),
							((SharePerson) folders.get(i)).getName());
					// Any other person keeps their own account and name.
					this.folders.add(sPerson);
					title.add(((SharePerson) folders.get(i)).getName());
				}
			}
			showFolders(title);

		} catch (Exception e) {
			// An exception is only printed; showFolders is then skipped and folders may be partly
			// filled.
			e.printStackTrace();
		}
	}

	// 判断日期是星期几
	private String getWeekday(String date) {
		String weekday = "";
		try {
			// Returns an empty string when the text does not parse as yyyy-MM-dd.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date1 = sdf.parse(date);
			String[] weekDays = { "周末", "周一", "周二", "周三", "周四", "周五", "周六" };
			Calendar cal = Calendar.getInstance();
			cal.setTime(date1);
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives the
			// weekDays index: Sunday gives 0 (周末) and Saturday gives 6 (周六).
			int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
			if (w < 0) {
				w = 0;
			}
			weekday = weekDays[w];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return weekday;
	}
}
