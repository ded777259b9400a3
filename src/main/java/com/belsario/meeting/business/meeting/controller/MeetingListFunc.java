/*
 * Loads meeting lists one meeting type at a time, keeps every loaded page per type in a map and
 * draws each item into a MeetingListPageController as a date with its weekday and a 上午/下午 time.
 * Requests go out through MeetingListRequest with 16 items per page and the type index plus one,
 * because the server counts types from 1. Replies come back through onMeetingListLoaded or
 * onMeetingListError, which merge pages into the cache and call the abstract show methods that
 * subclasses implement. The flags ready, refreshing, requesting and pendingRefresh pass state
 * between the request paths and the callbacks. onCreate must run before any request, since it
 * builds listUrl.
 */
package com.belsario.meeting.business.meeting.controller;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.meeting.business.meeting.entity.MeetingItem;
import com.belsario.meeting.business.meeting.entity.MeetingListData;
import com.belsario.meeting.business.meeting.service.MeetingDataCallback;
import com.belsario.meeting.business.meeting.service.impl.MeetingListRequest;
import com.belsario.meeting.business.meeting.view.MeetingDetailPage;
import com.belsario.meeting.business.meeting.view.adapter.MeetingListPageController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MeetingListFunc extends AppBaseActivity implements
		MeetingDataCallback {

	/**
	 * Assigned a new controller whenever a reply arrives for a type with no cached data; it stays
	 * null until the first such reply.
	 */
	private MeetingListPageController meetingListPanel = null;
	/**
	 * Keys are zero-based type indexes (autoboxed ints); each value holds all pages loaded so far
	 * for that type.
	 */
	private Map pageDataByType = null; // 按会议类型保存的数据
	private List items = null;
	/**
	 * False while a request from loadMeetingList or loadNextPage is in flight; both callbacks set
	 * it back to true.
	 */
	private boolean ready = true;
	/**
	 * Copied from the cached data's page counter after each successful reply.
	 */
	private int startIndex = 0;
	private boolean refreshing = false;
	private boolean hasMore = false;
	private boolean requesting = false;
	private String listUrl = null;
	/**
	 * Set after an error or an empty result and cleared after a successful reply; while set, a
	 * reply is always appended to cached data rather than replacing it.
	 */
	private boolean pendingRefresh = false;
	/**
	 * Zero-based index; the server type is this value plus one.
	 */
	private int currentType = 0;

	public MeetingListFunc() {
		super();
		this.addView(this);
		this.pageDataByType = new HashMap();
	}

	/**
	 * Parses a yyyy-MM-dd string and maps Calendar.DAY_OF_WEEK (1 for Sunday up to 7 for Saturday)
	 * minus one into the table, so Sunday gives 0 (周末) and Saturday gives 6 (周六); on a parse
	 * failure it prints the stack trace and returns an empty string.
	 */
	private String formatWeekday(String day) {
		String weekDay = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = sdf.parse(day);

			String[] weekDays = { "周末", "周一", "周二", "周三", "周四", "周五", "周六" };
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);

			int w = cal.get(Calendar.DAY_OF_WEEK) - 1;

			if (w < 0)
				w = 0;
			weekDay = weekDays[w];
		} catch (Exception e) {
			e.printStackTrace();
		}

		return weekDay;
	}

	/**
	 * 加载会议列表
	 * 
	 * @param meetingType
	 *            int 会议类型数据
	 * @return void
	 */
	public void loadMeetingList(int meetingType) {
		// 如果此时没有进行刷新并且ready为true那么便从缓存中获取数据，如果存在的话
		if (this.ready == true && this.getRefreshing() == false) {

			// 数据已经在本地缓存
			if (this.pageDataByType.containsKey(meetingType)
					&& this.pageDataByType.get(meetingType) != null
					&& ((MeetingListData) this.pageDataByType.get(meetingType))
							.getDataCount() != 0) {
				// Cache path: rebuilds the panel from every cached page of this type without a
				// network call.
				MeetingListData meetingListData = (MeetingListData) this.pageDataByType
						.get(meetingType);

				// Cleared first so that cached items are not added a second time after an earlier
				// render.
				meetingListPanel.clear();

				for (int i = 0; i < meetingListData.getMeetingList().size(); i++) {
					String meetDate = "";
					String meetTime = "";

					boolean isAM = true;
					// 开始时间不为空时拆分出日期和时间
					if (((MeetingItem) meetingListData.getMeetingList().get(i)).getStartTime() != null
							&& ((MeetingItem) meetingListData.getMeetingList().get(i)).getStartTime() != "") {
						// 将开始时间拆分成日期与时间
						String[] dt = ((MeetingItem) meetingListData.getMeetingList()
								.get(i)).getStartTime().split(" ");
						// startTime is expected as "date time" separated by a space; a missing
						// part stays empty.
						String time = "";
						String date = "";
						if (dt.length > 0) {
							date = dt[0];
						}

						if (dt.length > 1) {
							time = dt[1];
						}

						if (date != null && date != "") {
							meetDate += dt[0] + "("
									+ formatWeekday(date).toString() + ")";
						}

						// The hour is the text before the first colon, so "14:30" gives 14 and
						// shows as 下午 14:30, while "09:00" shows as 上午 09:00.
						String hour = time.split(":")[0];
						if (hour != null && hour != "") {
							int hh = Integer.parseInt(hour);
							if (hh >= 12) {
								isAM = false;
							}
						}

						if (isAM)
							meetTime += "上午 " + time;
						else
							meetTime += "下午 " + time;
					}

					Logger.log(
							"getMeetingList",
							"MeetingTitle = "
									+ ((MeetingItem) meetingListData.getMeetingList().get(i))
											.getTitle());
					// 更新UI
					meetingListPanel
							.addItem(((MeetingItem) meetingListData
									.getMeetingList().get(i)).getId(),
									((MeetingItem) meetingListData.getMeetingList().get(i))
											.getTitle(), meetDate,
									meetTime);
				}

				// Cleared so that requestCurrentType can start another load.
				this.requesting = false;

				this.notifyListChanged();

				// 设置是否还有更多数据
				if (meetingListData.hasMore() == true) {
					this.setHasMore(true);
				} else {
					this.setHasMore(false);
				}

				// Passes false, the same value a reply for a page other than the first passes.
				this.showListPanel(this.meetingListPanel, false);

			} else {
				// 网络获取数据
				this.showLoading();

				// While ready is false, loadNextPage does nothing and any further loadMeetingList
				// call takes the refresh branch. currentType is not changed here, so the reply is
				// accepted only if it already matches currentType + 1.
				this.ready = false;

				// Requests page 1 of 16 items. The final true is the same flag that
				// MeetingListPageView passes as showMask.
				Log.e("myError", "getMeetingList meetingType = " + meetingType);
				// 因为服务器类型数据是从1开始的
				new MeetingListRequest(this, meetingType + 1, 1, 16, this,
						this.listUrl, true);
			}
		}
		// 进行刷新
		else {

			// Taken when a refresh is flagged or an earlier request has not yet answered. It
			// records the type so that the reply passes the type check in onMeetingListLoaded.
			Log.e("myError", "下拉刷新~~~~~~~~");
			this.ready = false;

			Log.e("myError", "getMeetingList meetingType = " + meetingType);
			// 因为服务器类型数据是从1开始的
			this.setCurrentType(meetingType);

			new MeetingListRequest(this, meetingType + 1, 1, 16, this,
					this.listUrl, false);
		}
	}

	/**
	 * Sends a request directly, without checking or setting ready or requesting and without
	 * looking at the cache.
	 */
	public void requestMeetingPage(int meetingType, int page, boolean isRefresh) {
		new MeetingListRequest(this, meetingType + 1, page, 16, this,
				this.listUrl, isRefresh);
	}

	/**
	 * 从网络中获取会议数据并根据状况显示界面
	 * 
	 * @param response
	 * @param pageNum
	 * @return void
	 */
	@Override
	public void onMeetingListLoaded(MeetingListData response, int pageNum) {
		// 返回了错误类型数据或者返回的数据属于当前会议类型
		if (response == null || response.getMeetingType() == this.getCurrentType() + 1) {
			// Reached only for a null reply or one whose server type equals currentType + 1. A
			// reply for any other type is dropped and leaves ready false.
			this.ready = true;
			// 返回了错误类型数据
			if (response == null) {

				this.requesting = false;
				this.pendingRefresh = true;
				this.showLoadError();
			}
			// 返回了数据
			else {
				Logger.log("meetingListResponse", "curType"
						+ this.getCurrentType());

				// 如果返回的数据为空的话显示暂无数据
				if (pageDataByType.containsKey(this.getCurrentType()) == false
						&& (response.getMeetingList().size() == 0 || response.getTotalCount() == 0)) {

					// Reached when nothing is cached for this type and the reply has no items or
					// reports a total of zero.
					this.requesting = false;
					this.pendingRefresh = true;
					// Converts the 1-based server type back to an index; the guard skips a type of
					// 0.
					if (response.getMeetingType() - 1 >= 0) {
						this.setCurrentType(response.getMeetingType() - 1);
					}
					this.showNoData();
				}
				// 从网络获取数据并设置根据情况进行UI显示
				else {

					this.notifyListChanged();

					this.requesting = false;

					// On refresh, this drops the cached pages and the panel's items for the type,
					// so the reply replaces them instead of being appended.
					if (this.getRefreshing() == true) {
						if (this.pageDataByType.containsKey(this
								.getCurrentType())) {
							Logger.log("myError", "刷新返回");
							this.meetingListPanel.clear();
							this.onRefreshCleared();
							this.pageDataByType.remove(this.getCurrentType());
						}

						this.setRefreshing(false);
						Logger.log("meetingList", "清空当前会议列表~~~~~~~~~~~");
					}

					// 更新界面
					MeetingListData tempMeetingListData = response;
					// 对结果进行缓存
					if (this.pageDataByType.containsKey(this.getCurrentType())
							&& this.pageDataByType.get(this.getCurrentType()) != null
							&& ((MeetingListData) this.pageDataByType
									.get(this.getCurrentType())).getDataCount() != 0) {
						// The entry is removed and then put back under the reply's type once it
						// has been merged.
						MeetingListData meetingListData = (MeetingListData) this.pageDataByType
								.remove(this.getCurrentType());

						// 无数据
						if (meetingListData.isEmpty() == true
								&& response.getStart() == 0
								&& this.pendingRefresh == false) {
							tempMeetingListData = response;
							if (response.getMeetingType() - 1 >= 0) {
								this.setCurrentType(response.getMeetingType() - 1);
							}
							this.meetingListPanel.clear();
						} else {
							tempMeetingListData = meetingListData.append(response);
						}

						// start counts the pages held. A first reply is stored with start 1, and
						// each appended reply adds 1, so after page 2 start is 2 and loadNextPage
						// asks for page 3.
						tempMeetingListData.setStart(tempMeetingListData.getStart() + 1);

						Logger.log("meetingListResponse", "start = "
								+ tempMeetingListData.getStart());
						if (response.getMeetingType() - 1 >= 0) {
							this.setCurrentType(response.getMeetingType() - 1);
						}

						this.pageDataByType.put(this.getCurrentType(),
								tempMeetingListData);
					} else {
						// First reply for this type: it is stored as is and gets a fresh panel
						// controller.
						response.setStart(1);
						if (response.getMeetingType() - 1 >= 0) {
							this.setCurrentType(response.getMeetingType() - 1);
						}

						this.pageDataByType.put(this.getCurrentType(), response);
						this.meetingListPanel = new MeetingListPageController(
								this, this.getCurrentType());
					}

					// 更新列表中所有item的UI
					for (int i = 0; i < response.getMeetingList().size(); i++) {
						// Only the items of this reply are formatted and added, after any earlier
						// pages the panel still holds.
						String meetDate = "";
						String meetTime = "";

						boolean isAM = true;
						// 开始时间不为空时拆分出日期和时间
						if (((MeetingItem) response.getMeetingList().get(i)).getStartTime() != null
								&& ((MeetingItem) response.getMeetingList().get(i)).getStartTime() != "") {
							// 将开始时间拆分成日期与时间
							String[] dt = ((MeetingItem) response.getMeetingList().get(i))
									.getStartTime().split(" ");
							String time = "";
							String date = "";
							if (dt.length > 0) {
								date = dt[0];
							}

							if (dt.length > 1) {
								time = dt[1];
							}

							if (date != null && date != "") {
								meetDate += dt[0] + "("
										+ formatWeekday(date).toString() + ")";
							}

							String hour = time.split(":")[0];
							if (hour != null && hour != "") {
								int hh = Integer.parseInt(hour);
								if (hh >= 12) {
									isAM = false;
								}
							}

							if (isAM)
								meetTime += "上午 " + time;
							else
								meetTime += "下午 " + time;
						}

						// 更新UI
						if (this.meetingListPanel == null)
							return;
						// Items are appended, so the panel lists pages in the order they arrived.
						this.meetingListPanel.addItem(
								((MeetingItem) response.getMeetingList().get(i)).getId(),
								((MeetingItem) response.getMeetingList().get(i)).getTitle(), meetDate,
								meetTime);
					}

					// Read from the merged data, so it reflects the newest page.
					if (tempMeetingListData.hasMore() == true) {
						this.setHasMore(true);
					} else {
						this.setHasMore(false);
					}

					this.pendingRefresh = false;

					// The show flag is true only for a first-page reply.
					if (response.isFirstPage()) {
						this.showListPanel(this.meetingListPanel, true);

					} else {
						this.showListPanel(this.meetingListPanel, false);
					}

					this.startIndex = tempMeetingListData.getStart();

				}

			}
		}
	}

	public abstract void showListPanel(
			MeetingListPageController meetingListPanel, boolean show);

	/**
	 * Resets the state the same way as a null reply and also shows the error text as a toast.
	 */
	@Override
	public void onMeetingListError(String error, int page) {
		this.ready = true;

		this.requesting = false;
		this.pendingRefresh = true;
		this.contextUtil.showToast(this, error);
		this.showLoadError();
	}

	public void setRefreshing(boolean s) {
		this.refreshing = s;
	}

	public abstract void showNoData();

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/**
	 * Requests page 1 for the given index, with the flag false and no flag or cache checks.
	 */
	public void refreshType(int i) {
		this.requestMeetingPage(i, 1, false);
	}

	public abstract void showLoading();

	public abstract void notifyListChanged();

	/**
	 * 加载明细界面
	 * 
	 * @param position
	 *            点击的位置
	 */
	public void openMeetingDetail(int position) {
		// Does nothing unless data is cached for the current type. Otherwise it passes the ids of
		// every cached item, the clicked position unchanged, and the whole list to the detail
		// page.
		if (this.pageDataByType != null
				&& this.pageDataByType.get(this.getCurrentType()) != null) {
			MeetingListData meetingListData = (MeetingListData) this.pageDataByType
					.get(this.getCurrentType());
			int len = meetingListData.getMeetingList().size();
			Logger.log("myError", "meetingListType = " + this.getCurrentType()
					+ "size = " + len);
			String[] idList = new String[len];

			for (int i = 0; i < len; i++) {
				idList[i] = ((MeetingItem) meetingListData.getMeetingList().get(i)).getId();
				Logger.log("myError", "idList[" + i + "] = " + idList[i]);
			}

			Intent intent = new Intent(this, MeetingDetailPage.class);
			intent.putExtra("idList", idList);
			intent.putExtra("pos", position);
			// For this putExtra overload to apply, MeetingListData must be Serializable or
			// Parcelable.
			intent.putExtra("MeetingArray", meetingListData);

			this.startActivity(intent);
		}
	}

	public void setCurrentType(int type) {
		this.currentType = type;
	}

	public abstract void showLoadError();

	/**
	 * Guarded by requesting, which the callbacks and the cache path clear, so repeated calls do
	 * not stack requests.
	 */
	public void requestCurrentType() {
		if (this.requesting == false) {
			this.requesting = true;
			this.loadMeetingList(this.getCurrentType());
		}
	}

	/**
	 * Asks for the page after the cached start value; when there is nothing more, it only shows
	 * the panel again, with the flag true if only the first page is loaded.
	 */
	public void loadNextPage() {
		if (this.ready == true) {
			MeetingListData meetingListData = (MeetingListData) this.pageDataByType
					.get(this.getCurrentType());
			if (meetingListData != null && meetingListData.hasMore() == true) {
				this.ready = false;
				// 会议类型数据ID服务器从1开始
				new MeetingListRequest(this, this.getCurrentType() + 1,
						meetingListData.getStart() + 1, 16, this, this.listUrl, false);
			} else {
				// 如果全部加载完毕
				if (meetingListData.getStart() == 1) {
					this.showListPanel(this.meetingListPanel, true);
				} else {
					this.showListPanel(this.meetingListPanel, false);
				}
			}

		}
	}

	public int getCurrentType() {
		return this.currentType;
	}

	/**
	 * Hook that runs after the panel is cleared for a refresh reply and before the cache entry is
	 * removed; empty by default.
	 */
	public void onRefreshCleared() {
	}

	public boolean getRefreshing() {
		return this.refreshing;
	}

	public boolean getHasMore() {
		return this.hasMore;
	}

	public MeetingListPageController getMeetingListPanel() {
		return this.meetingListPanel;
	}

	public int getItemCount() {
		return this.items.size();
	}

	/**
	 * Drops the panel and the cache; after this, methods that read pageDataByType find null.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.meetingListPanel = null;
		this.pageDataByType = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every request from this class uses listUrl, which is null until this line runs.
		this.listUrl = ServerConfig.getServerUrl(this)
				+ "/zfmobile_port/webservice/oa/EmailInformationXMLService";
	}

}
