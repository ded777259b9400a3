/*
 * Runs a screen that lists messages for one of three mailbox types (1 inbox, 2 drafts, 3 sent) and
 * reacts both to user input and to callbacks from the inherited list logic in EmailListFun.
 * initViews looks up the views, gives the clickable ones small numeric ids, and starts the first
 * load. onClick then dispatches on those ids to refresh, compose, enter or leave multi-select,
 * select all, delete or mark read. Loading is started through inherited calls such as loadPage,
 * refreshList and loadMore. Results come back through onListLoaded, onListError, onLoadStarted and
 * showEmptyState, which swap between the list and an inner loading panel and attach or detach a
 * "load more" footer. The fields viewState, selectAllState, editMode and footerAdded are read and
 * written across these paths.
 */
package com.belsario.email.business.email.view;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.core.util.Logger;
import com.belsario.core.util.AppState;
import com.belsario.core.view.EmailListListener;
import com.belsario.core.view.FunctionPopup;
import com.belsario.core.view.ListStateListener;
import com.belsario.core.view.MessageDialog;
import com.belsario.core.view.PopupListener;
import com.belsario.core.view.TitleSelector;
import com.belsario.email.R;
import com.belsario.email.business.email.controller.EmailListFun;
import com.belsario.email.business.email.view.adapter.EmailItemAdapter;
import com.belsario.email.business.email.view.adapter.EmailListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself as the listener for clicks, item taps, long presses, list-state callbacks and
 * popup and dialog callbacks, so those events arrive at the methods below.
 */
public class EmailListPage extends EmailListFun
		implements
			View.OnClickListener,
			AdapterView.OnItemClickListener,
			AdapterView.OnItemLongClickListener,
			EmailListListener,
			ListStateListener,
			PopupListener {

	/**
	 * 邮件列表
	 */
	ListView listView = null;
	/**
	 * 返回按钮
	 */
	private Button backButton = null;
	/**
	 * 编辑按钮
	 */
	private TextView editButton = null;
	/**
	 * 取消按钮
	 */
	private TextView cancelButton = null;
	/**
	 * 刷新按钮
	 */
	private ImageView flashButton = null;
	/**
	 * 发送邮件按钮
	 */
	private ImageView sendMailButton = null;
	/**
	 * 全选按钮
	 */
	private TextView selectAllButton = null;
	/**
	 * 删除按钮<br>
	 */
	private TextView deleteButton = null;
	/**
	 * 标记已读按钮
	 */
	private TextView toReadButton = null;
	/**
	 * 邮件功能标题
	 */
	private TextView mailFuncTitle = null;
	/**
	 * 标题布局
	 */
	private LinearLayout topLayout = null;
	/**
	 * 显示下拉箭头
	 */
	private ImageView showArrow = null;
	/**
	 * 加载状态图标
	 */
	private ImageView loadingImage = null;
	/**
	 * 加载状态提示文字
	 */
	private TextView loadingText = null;
	/**
	 * 上次加载时间文字
	 */
	private TextView loadWordText = null;
	/**
	 * 列表底部的加载更多
	 */
	View footerView = null;
	/**
	 * 刷新和发送邮件布局
	 */
	private RelativeLayout flashSendLayout = null;
	/**
	 * 全选和删除布局
	 */
	private LinearLayout selectDeleteLayout = null;
	/**
	 * 邮件功能布局
	 */
	private RelativeLayout mailFuncLayout = null;

	// 标题栏选择
	private TitleSelector titleSelector = null;
	/**
	 * Popup of actions for the pressed item. Its entries depend on the mailbox type, and
	 * initPopupItems rebuilds them whenever the mailbox changes.
	 */
	private FunctionPopup functionPopup = null;
	/**
	 * Replaced by a new dialog on each showConfirmDialog call, so the confirm and cancel callbacks
	 * act on the dialog made last.
	 */
	private MessageDialog confirmDialog = null;
	// 加载动画
	private AnimationDrawable loadingAnimation = null;
	// 页面状态(0:正常状态,1:多选状态)
	private int viewState = 0;
	// 全选状态(0:未全选,1:已全选)
	private int selectAllState = 0;
	// 是否是编辑模式
	private boolean editMode = false;
	// 页面内部的正在加载Layout
	private LinearLayout innerLoadingLayout = null;
	// 页面内部的正在加载图片
	private ImageView innerLoadingImage = null;
	// 页面内部的正在加载文字说明
	private TextView innerLoadingText = null;

	// 列表底部是否已添加加载更多
	boolean footerAdded = false;
	// 加载更多图标
	private ImageView moreLoadingImage = null;
	// 加载更多文字说明
	private TextView moreText = null;
	// 加载更多动画
	private AnimationDrawable moreLoadingAnimation;
	// 长按后忽略随后的一次点击
	public boolean itemLongPressed = false;

	/**
	 * 创建列表的底部控件(加载更多)
	 */
	private View createFooterView() {
		// Inflated with no parent. The same view is added to and removed from the list many times,
		// and footerAdded records whether it is currently attached.
		footerView = getLayoutInflater().inflate(R.layout.item_email_list_more, null);
		moreLoadingImage = (ImageView) footerView.findViewById(R.id.iv_email_list_more_loading);
		moreText = (TextView) footerView.findViewById(R.id.tv_email_list_more_text);
		// The spinner is the image's background drawable, so the layout must give that image an
		// AnimationDrawable background or this cast fails.
		moreLoadingAnimation = (AnimationDrawable) moreLoadingImage.getBackground();

		// Clicks go to onClick, which recognises the footer by R.id.rl_email_list_more and
		// requests the next page.
		footerView.setOnClickListener(this);
		footerView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		return footerView;
	}

	private void showTitleSelector() {
		// In edit mode the dropdown does not open, so the mailbox type cannot change while items
		// are selected.
		if (!isEditMode()) {
			titleSelector.show(topLayout);
		}
	}

	/**
	 * 非多选状态下显示功能弹窗
	 */
	private void showPopupIfNormal() {
		// View state 1 is multi-select. In that state a long press only records the position and
		// opens no popup.
		if (getViewState() != 1) {
			this.showFunctionPopup();
		}
	}

	private void dismissTitleSelector() {
		titleSelector.hide();
	}

	/**
	 * 进入或退出编辑模式
	 */
	private void switchEditMode() {
		// The delete button is faded and disabled in both directions; toggleSelectAll or an item
		// tap enables it again.
		deleteButton.setTextColor(getResources().getColor(R.color.transparent_background));
		deleteButton.setEnabled(false);

		// A view state of 1 takes the exit branch; any other value enters multi-select.
		if ((getViewState() == 1)) {
			// 退出编辑状态
			if (!footerAdded && !isLastPage()) {
				// Fetched again by resource id because onDestroy or earlier code may have replaced
				// the field; the footer returns only when more pages remain.
				listView = (ListView) findViewById(R.id.lv_inBoxList);
				listView.addFooterView(footerView);
				footerAdded = true;
			}
			setLoadingVisible(false);
			editButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.INVISIBLE);
			flashSendLayout.setVisibility(View.VISIBLE);
			selectDeleteLayout.setVisibility(View.INVISIBLE);
			showArrow.setVisibility(View.VISIBLE);
			toReadButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.VISIBLE);
			this.setViewState(0);
			setEditMode(false);
			stopLoading();
		} else {
			setLoadingVisible(true);
			// 进入编辑状态
			editButton.setVisibility(View.INVISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			flashSendLayout.setVisibility(View.INVISIBLE);
			// Only the inbox offers mark-as-read. For drafts and sent the button is GONE, so it
			// takes no layout space.
			if (getMailboxType() != 1) {
				toReadButton.setVisibility(View.GONE);
			} else {
				toReadButton.setVisibility(View.VISIBLE);
			}
			selectDeleteLayout.setVisibility(View.VISIBLE);
			showArrow.setVisibility(View.INVISIBLE);
			backButton.setVisibility(View.INVISIBLE);
			this.setViewState(1);
			setEditMode(true);
			setToReadEnabled(false);
			// Setting the state to 1 before toggling makes toggleSelectAll take its clearing
			// branch: the state becomes 0, nothing is selected, and delete and mark-read start
			// disabled. Starting from 0 instead would select every item on entry.
			setSelectAllState(1);
			this.toggleSelectAll();
		}
	}

	/**
	 * 设置标记已读按钮是否可用
	 */
	private void setToReadEnabled(boolean enabled) {
		// Enabled buttons use the footer text colour. Disabled ones are drawn in the transparent
		// colour, so they stop responding and also fade from view.
		int color1 = getResources().getColor(R.color.color_email_list_footer_text_color);
		if (!enabled) {
			color1 = getResources().getColor(R.color.transparent_background);
		}
		toReadButton.setTextColor(color1);
		toReadButton.setEnabled(enabled);
	}

	/**
	 * 设置删除按钮是否可用
	 */
	private void setDeleteEnabled(boolean enabled) {
		// Same colour rule as setToReadEnabled, applied to the delete button.
		int color1 = getResources().getColor(R.color.color_email_list_footer_text_color);
		if (!enabled) {
			color1 = getResources().getColor(R.color.transparent_background);
		}
		deleteButton.setTextColor(color1);
		deleteButton.setEnabled(enabled);
	}

	/**
	 * 更新加载更多的状态
	 * @param isReadState 为true时显示加载出错提示，否则显示正在加载
	 */
	private View updateFooter(boolean isReadState) {
		// The error branch also installs a fresh scroll listener on the list. The loading branch
		// makes the text and spinner visible again.
		if (isReadState) {
			listView.setOnScrollListener(new EmailListScrollListener(this));
			moreText.setText(getString(R.string.str_tv_get_data_err_text));
			moreLoadingImage.setVisibility(View.INVISIBLE);
		} else {
			moreText.setText(getResources().getString(R.string.msg_loadWord));
			moreText.setVisibility(View.VISIBLE);
			moreLoadingImage.setVisibility(View.VISIBLE);
			// Stopping a running animation before start makes it begin again from its first frame.
			if (moreLoadingAnimation.isRunning()) {
				moreLoadingAnimation.stop();
			}
			moreLoadingAnimation.start();
		}
		return footerView;
	}

	/**
	 * 初始化控件
	 */
	private void initViews(int mailListType) {
		topLayout = (LinearLayout) findViewById(R.id.ll_top);
		listView = (ListView) findViewById(R.id.lv_inBoxList);
		mailFuncTitle = (TextView) findViewById(R.id.tv_mailfunc);
		mailFuncTitle.setText(getResources().getString(R.string.str_tv_email_inbox));

		mailFuncLayout = (RelativeLayout) findViewById(R.id.rl_mailfunc);
		// Each clickable view gets a small numeric id (3 to 12) that onClick switches on. After
		// this, the R.id values no longer find these views, so later code must reach them through
		// the fields.
		mailFuncLayout.setId(3);
		mailFuncLayout.setOnClickListener(this);
		showArrow = (ImageView) findViewById(R.id.iv_show);

		backButton = (Button) findViewById(R.id.b_back);
		backButton.setId(4);
		backButton.setOnClickListener(this);

		editButton = (TextView) findViewById(R.id.b_edit);
		editButton.setId(5);
		editButton.setOnClickListener(this);

		cancelButton = (TextView) findViewById(R.id.b_cancel);
		cancelButton.setId(6);
		cancelButton.setOnClickListener(this);

		flashButton = (ImageView) findViewById(R.id.iv_flash);
		flashButton.setId(7);
		flashButton.setOnClickListener(this);

		sendMailButton = (ImageView) findViewById(R.id.iv_sendMail);
		sendMailButton.setId(8);
		sendMailButton.setOnClickListener(this);

		selectAllButton = (TextView) findViewById(R.id.iv_selectAll);
		selectAllButton.setId(9);
		selectAllButton.setOnClickListener(this);

		deleteButton = (TextView) findViewById(R.id.iv_delete);
		deleteButton.setId(11);
		deleteButton.setOnClickListener(this);

		toReadButton = (TextView) findViewById(R.id.iv_toRead);
		toReadButton.setId(12);
		toReadButton.setOnClickListener(this);

		flashSendLayout = (RelativeLayout) findViewById(R.id.ll_email_flashandsend);
		flashSendLayout.setVisibility(View.VISIBLE);

		selectDeleteLayout = (LinearLayout) findViewById(R.id.ll_email_selectallanddelete);
		selectDeleteLayout.setVisibility(View.INVISIBLE);

		List<String> titles = new ArrayList<String>();
		titles.add(getResources().getString(R.string.str_tv_email_inbox));
		titles.add(getResources().getString(R.string.str_tv_email_drafts));
		titles.add(getResources().getString(R.string.str_tv_email_send));
		// Index 0 is the inbox, matching setMailboxType(1) below; onMailboxSelected maps index i
		// to mailbox type i + 1.
		titleSelector = new TitleSelector(topLayout, EmailListPage.this, this);
		titleSelector.setItems(titles);
		// 设置默认选中收件箱
		titleSelector.setSelection(0);

		loadingImage = (ImageView) findViewById(R.id.iv_loading);
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();

		loadingText = (TextView) findViewById(R.id.tv_loadingword);
		loadWordText = (TextView) findViewById(R.id.tv_loadword);
		// 创建功能点选窗口
		View popView = LayoutInflater.from(EmailListPage.this).inflate(R.layout.email_pop_mailfunc, null);
		// The popup must exist before initPopupItems runs, because that method fills it.
		functionPopup = new FunctionPopup(popView, EmailListPage.this, this);

		// 页面内部的加载布局
		innerLoadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		innerLoadingLayout.setOnClickListener(this);
		// 页面内部的加载图片
		innerLoadingImage = (ImageView) innerLoadingLayout.findViewById(R.id.iv_page_inner_loading);
		innerLoadingImage.setVisibility(View.GONE);
		// 页面内部的加载文字说明
		innerLoadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		innerLoadingText.setVisibility(View.GONE);

		// The order matters: the type is set first so the popup gets the inbox entries, and the
		// footer is created before loadPage so load callbacks can attach it.
		setMailboxType(1);
		initPopupItems();
		createFooterView();
		loadPage(1);

		// Lets onWindowFocusChanged start the header animation on the first focus even when the
		// inner loading panel is hidden.
		isFirstLoad = true;
	}

	/**
	 * 初始化弹窗的功能列表
	 */
	public void initPopupItems() {
		// Worked case: in the inbox the popup has three entries (delete, delete all, mark) at
		// positions 0 to 2. In drafts or sent it has two, so position 2 never occurs there.
		List<String> popupItemList = new ArrayList<String>();
		popupItemList.add(getResources().getString(R.string.str_tv_email_func_delete));
		popupItemList.add(getResources().getString(R.string.str_tv_email_func_deleteAll));
		if (getMailboxType() == 1) {
			popupItemList.add(getResources().getString(R.string.str_tv_email_func_remark));
		}
		functionPopup.setItems(popupItemList);
	}

	/**
	 * 在邮件功能标题下显示功能弹窗
	 */
	public void showFunctionPopup() {
		functionPopup.show(mailFuncTitle);
	}

	/**
	 * 全选或取消全选，同时设置删除和标记已读按钮是否可用
	 */
	public void toggleSelectAll() {
		// From state 0 every item is selected and delete is enabled, while mark-read is enabled
		// only if isAllSelected reports true. From state 1 everything is cleared and both buttons
		// are disabled.
		if (this.getSelectAllState() == 0) { // 全选
			setSelectAllState(1);
			selectAll(true);
			enableDelete();
			setToReadEnabled(this.isAllSelected());
		} else { // 取消全选
			setSelectAllState(0);
			selectAll(false);
			disableDelete();
			setToReadEnabled(false);
		}
	}

	/**
	 * 获取当前页面状态
	 */
	public int getViewState() {
		return viewState;
	}

	/**
	 * 获取当前全选状态
	 */
	public int getSelectAllState() {
		return selectAllState;
	}

	/**
	 * 是否是编辑模式
	 */
	public boolean isEditMode() {
		return editMode;
	}

	@Override
	public void dismissPopup() {
		functionPopup.hide();
	}

	/**
	 * 弹窗回掉方法
	 * @param position 操作对象下标
	 */
	@Override
	public void onPopupItemSelected(int position) {
		// The popup is hidden before the confirmation or prompt opens.
		if (functionPopup != null && functionPopup.isShowing()) {
			dismissPopup();
		}
		// The action number is stored before the dialog opens, and onDialogConfirmed later calls
		// executeAction. Position 0 maps to action 0, position 1 to action 1, and every higher
		// position to action 2.
		if (position == 0) {
			setPopupAction(0);
			showConfirmDialog(getResources().getString(R.string.str_tv_mail_dialog_delete_content));
		} else if (position == 1) {
			setPopupAction(1);
			showConfirmDialog(getResources().getString(R.string.str_tv_mail_dialog_deleteAll_content));
		} else {
			setPopupAction(2);
			showMarkReadPrompt();
		}
	}

	/**
	 * 邮件列表加载结束后调用
	 */
	@Override
	public void onListLoaded(EmailItemAdapter adapter) {
		Logger.log("mailList_callback", "isLastPage = " + isLastPage());
		innerLoadingLayout.setVisibility(View.GONE);
		Logger.log("mailList_callback", "canRemove = " + footerAdded);
		// A list that has more pages needs the footer, which is attached hidden (GONE).
		if (!footerAdded && !isLastPage()) {
			listView = (ListView) findViewById(R.id.lv_inBoxList);
			listView.addFooterView(footerView);
			footerView.setVisibility(View.GONE);
			footerAdded = true;
		}
		// Together with the check above, this leaves footerAdded equal to !isLastPage() after
		// every load.
		if (footerAdded && isLastPage()) {
			listView.removeFooterView(footerView);
			footerAdded = false;
		}
		Logger.log("mailList_callback", " isShowOld = " + isShowOld);
		// isShowOld is cleared here, so only one load result takes this path. This path differs
		// from the normal one by stopping the animation after the rebuild and by leaving the edit
		// button's enabled state unchanged.
		if (isShowOld) {
			isShowOld = false;
			flashButton.setBackgroundResource(R.drawable.email_list_reflash_button_selector);
			// 更新UI
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			listView.setOnScrollListener(new EmailListScrollListener(this));
			// 00000000 is an octal literal equal to 0, so the cache colour hint is transparent.
			listView.setCacheColorHint(00000000);
			listView.setDividerHeight(0);
			listView.setOnItemLongClickListener(this);
			// 列表类型处理
			switch (getMailboxType()) {
				case 1 :
					mailFuncTitle.setText(getResources().getString(R.string.str_tv_email_inbox));
					break;
				case 2 :
					mailFuncTitle.setText(getResources().getString(R.string.str_tv_email_drafts));
					break;
				case 3 :
					mailFuncTitle.setText(getResources().getString(R.string.str_tv_email_send));
					break;
				default :
					break;
			}
			// Returns the page to normal state, which also overrides the 1 that switchMailbox sets
			// before loading.
			this.setViewState(0);
			stopLoading();
		} else {// 正常
			stopLoading();
			flashButton.setBackgroundResource(R.drawable.email_list_reflash_button_selector);
			// 更新UI
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			listView.setOnScrollListener(new EmailListScrollListener(this));
			listView.setCacheColorHint(00000000);
			listView.setDividerHeight(0);
			listView.setOnItemLongClickListener(this);

			// Re-enabled here because onListError and showEmptyState disable it.
			editButton.setEnabled(true);
			switch (getMailboxType()) {
				case 1 :
					mailFuncTitle.setText(getResources().getString(R.string.str_tv_email_inbox));
					break;
				case 2 :
					mailFuncTitle.setText(getResources().getString(R.string.str_tv_email_drafts));
					break;
				case 3 :
					mailFuncTitle.setText(getResources().getString(R.string.str_tv_email_send));
					break;
				default :
					break;
			}
			this.setViewState(0);
		}
	}

	/**
	 * 设置所有按钮可用性
	 */
	@Override
	public void setAllButtonsEnabled(boolean available) {
		// Covers only the edit, cancel, refresh, select-all, delete and mark-read controls; back,
		// send and the title area are left unchanged.
		editButton.setEnabled(available);
		cancelButton.setEnabled(available);
		flashButton.setEnabled(available);
		selectAllButton.setEnabled(available);
		deleteButton.setEnabled(available);
		toReadButton.setEnabled(available);
	}

	/**
	 * 更新删除和标记已读按钮是否可用，并设置全选状态
	 */
	@Override
	public void updateEditButtons(boolean totalCount, boolean selectedCount) {
		// Both parameters are flags. A false totalCount disables delete and mark-read;
		// selectedCount decides whether the select-all state becomes 1 or 0.
		if (!totalCount) { // 没有数据的时候
			deleteButton.setEnabled(false);
			toReadButton.setEnabled(false);
		} else {
			// 区分不同的邮箱
			if (this.getMailboxType() == 1) { // 收件箱
				deleteButton.setEnabled(true);
				toReadButton.setEnabled(true);
			} else { // 草稿箱和已发送
				deleteButton.setEnabled(true);
				toReadButton.setEnabled(false);
			}
		}
		if (selectedCount) {
			setSelectAllState(1);
		} else {
			setSelectAllState(0);
		}
	}

	/**
	 * 收邮件类型选择回调
	 */
	@Override
	public void onMailboxSelected(int position) {
		// The footer is detached before switching, so the next load decides afresh whether one is
		// needed.
		if (footerAdded) {
			listView.removeFooterView(footerView);
			footerAdded = false;
		}
		titleSelector.setSelection(position);
		// Selector positions start at 0 and mailbox types at 1, so position 1 (drafts) becomes
		// type 2.
		switchMailbox(position + 1);
	}

	/**
	 * 设置标题栏下拉符号为向下
	 */
	@Override
	public void showArrowDown() {
		showArrow.setBackgroundResource(R.drawable.ico_drop_down);
		showArrow.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载邮件列表出错，提示错误信息
	 */
	@Override
	public void onListError(EmailItemAdapter adapter) {
		// Edit is disabled only when the list is not on screen, which leaves nothing to edit.
		if ((listView != null) && !(listView.isShown())) {
			editButton.setEnabled(false);
		}
		innerLoadingText.setText(getResources().getString(R.string.str_tv_get_data_err_clickrefresh_text));
		innerLoadingText.setVisibility(View.VISIBLE);

		stopLoading();

		// A list already on screen keeps its rows, and only an attached footer switches to the
		// error text.
		if (listView.isShown()) {
			if (listView.getFooterViewsCount() != 0) { // 显示加载更多错误提示
				moreText.setText(getString(R.string.str_tv_get_data_err_text));
				moreLoadingImage.setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * 设置标题栏下拉符号为向上
	 */
	@Override
	public void showArrowUp() {
		showArrow.setBackgroundResource(R.drawable.ico_drop_up);
		showArrow.setVisibility(View.VISIBLE);
	}

	/**
	 * 停止加载动画并显示加载时间
	 */
	@Override
	public void stopLoading() {
		// After onDestroy clears loadingAnimation, this method does nothing. Otherwise the status
		// line shows the load time as two-digit month/day/year on a 12-hour clock with an AM/PM
		// marker. The English locale keeps that marker independent of the device language.
		if (loadingAnimation != null) {
			loadingAnimation.stop();
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy hh:mm aa", Locale.ENGLISH);
			String loadTime = getResources().getString(R.string.str_tv_email_loadword) + " " + dateFormat.format(new Date());
			loadWordText.setText(loadTime);

			loadingImage.setVisibility(View.INVISIBLE);
			loadingText.setVisibility(View.INVISIBLE);
			loadWordText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 开始加载动画
	 */
	@Override
	public void startLoading() {
		// A running animation is stopped and restarted so it begins from its first frame.
		if (loadingAnimation != null && loadingAnimation.isRunning()) {
			loadingAnimation.stop();
			loadingAnimation.start();
		} else {
			loadingAnimation.start();
		}
		loadingImage.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.VISIBLE);
		loadWordText.setVisibility(View.INVISIBLE);
	}

	public void showConfirmDialog(String message) {
		// Each call builds a new dialog with the MyDialog style and this page as its listener,
		// replacing the field.
		confirmDialog = new MessageDialog(EmailListPage.this, R.style.MyDialog, message);
		confirmDialog.setListener(this);
		confirmDialog.show();
	}

	public void setEditMode(boolean isEditMode) {
		this.editMode = isEditMode;
	}

	@Override
	public void onFlashFailed() {
		// Forcing view state 1 makes switchEditMode take its exit branch and restore the normal
		// buttons. onClick(flashButton) then runs case 7, because flashButton was given id 7, and
		// starts a new refresh.
		finishOperation();
		this.stopLoading();
		updateFooter(false);
		// 取消编辑
		setViewState(1);
		switchEditMode();
		// 刷新列表
		onClick(flashButton);
	}

	@Override
	public void onMarkedRead() {
		finishOperation();
		this.stopLoading();
		// Confirms success with a short toast, then leaves multi-select the same way onFlashFailed
		// does.
		Toast.makeText(this, "已成功标记为已读", Toast.LENGTH_SHORT).show();
		// 取消编辑
		setViewState(1);
		switchEditMode();
	}

	@Override
	public void onLoadStarted() {
		// Attaches the footer if it is missing and more pages remain, then returns the header and
		// state to normal.
		if (!footerAdded && !isLastPage()) {
			listView = (ListView) findViewById(R.id.lv_inBoxList);
			listView.addFooterView(footerView);
			footerAdded = true;
		}

		stopLoading();
		flashButton.setBackgroundResource(R.drawable.email_list_reflash_button_selector);
		this.setViewState(0);
	}

	@Override
	public void showEmptyState() {
		// Edit is the only control disabled here. The list is hidden and the inner panel shows the
		// no-data text.
		editButton.setEnabled(false);
		cancelButton.setEnabled(true);
		flashButton.setEnabled(true);
		selectAllButton.setEnabled(true);
		deleteButton.setEnabled(true);
		toReadButton.setEnabled(true);
		listView.setVisibility(View.GONE);
		innerLoadingLayout.setVisibility(View.VISIBLE);
		innerLoadingText.setText(getResources().getString(R.string.str_tv_no_list_data_text));
		innerLoadingText.setVisibility(View.VISIBLE);

		stopLoading();
	}

	@Override
	public void showList() {
		// The null checks make this a no-op once onDestroy has cleared the fields.
		if (innerLoadingLayout != null && listView != null) {
			innerLoadingLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	public void switchMailbox(int mailType) {
		setMailboxType(mailType);
		switch (mailType) {
			case 1 : // 收件箱
				mailFuncTitle.setText(getResources().getString(R.string.str_tv_email_inbox));
				// Cases 2 and 3 set state 1 and then call switchEditMode, which takes its exit
				// branch. Case 1 leaves state 1 in place until onListLoaded or onLoadStarted sets
				// 0.
				setViewState(1);
				this.startLoading();
				// A new EmailListAdapter replaces the previous adapter before loadPage is called
				// with the mailbox type.
				listView.setAdapter(new EmailListAdapter(EmailListPage.this));
				loadPage(1);
				// Rebuilt after setMailboxType, so the mark entry appears only for the inbox.
				this.initPopupItems();
				break;
			case 2 : // 草稿箱
				mailFuncTitle.setText(getResources().getString(R.string.str_tv_email_drafts));
				setViewState(1);
				switchEditMode();
				this.startLoading();
				listView.setAdapter(new EmailListAdapter(EmailListPage.this));
				loadPage(2);
				this.initPopupItems();
				break;
			case 3 : // 已发送
				mailFuncTitle.setText(getResources().getString(R.string.str_tv_email_send));
				setViewState(1);
				switchEditMode();
				this.startLoading();
				listView.setAdapter(new EmailListAdapter(EmailListPage.this));
				loadPage(3);
				this.initPopupItems();
				break;
			default :
				break;
		}
		// The dropdown closes even for an unknown type that matched no case.
		this.dismissTitleSelector();
	}

	@Override
	public void showLoading() {
		// Shows the inner panel with its text hidden; showList undoes this.
		if (innerLoadingLayout != null && listView != null) {
			innerLoadingLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			innerLoadingText.setVisibility(View.GONE);
		}
	}

	public void setViewState(int view_state) {
		this.viewState = view_state;
	}

	@Override
	public void startLoadingAndRefresh() {
		this.startLoading();
		refreshList();
	}

	public void setSelectAllState(int selectAllState) {
		this.selectAllState = selectAllState;
	}

	/**
	 * 点击是回调
	 */
	@Override
	public void onDialogConfirmed() {
		// The stored action runs only after both the dialog and the popup are closed.
		if (confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
		dismissPopup();
		executeAction();
	}

	/**
	 * 点击否回调
	 */
	@Override
	public void onDialogCancelled() {
		dismissPopup();
		if (confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
	}
	
	/** 删除按钮 不可点 */
	@Override
	public void disableDelete() {
		deleteButton.setTextColor(getResources().getColor(R.color.transparent_background));
		deleteButton.setEnabled(false);
	}
	
	/** 删除按钮 可点 */
	@Override
	public void enableDelete() {
		deleteButton.setTextColor(getResources().getColor(R.color.color_email_list_footer_text_color));
		deleteButton.setEnabled(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 20 carries a mailPos extra. Bundle.getInt yields 0 when the key is absent,
		// which scrolls the list to the top.
		if (resultCode == 20) {
			Bundle bundle = data.getExtras();
			Integer mailPos = bundle.getInt("mailPos");
			Logger.log("EmailListPage onActivityResult", "mailPos = " + mailPos);
			listView.setSelection(mailPos);
		}
	}

	@Override
	public void onClick(View v) {
		// Cases use the numeric ids assigned in initViews, not resource ids.
		switch (v.getId()) {
			case 3 :
				showTitleSelector();
				break;
			case 4 :
				backView();
				break;
			case 5 :
			// Edit (5) and cancel (6) share one toggle; switchEditMode picks the direction from
			// viewState.
			case 6 :
				switchEditMode();
				break;
			case 7 :
				this.startLoading();
				refreshList();
				break;
			case 9 :
				toggleSelectAll();
				break;
			case 8:
				writeMail();
				break;
			case 11 :
				// Action 3 belongs to the bottom delete button, distinct from the popup's 0 and 1.
				// The footer is detached at once, and the next load decides whether it returns.
				setPopupAction(3);
				showConfirmDialog(getResources().getString(R.string.str_tv_mail_dialog_delete_content));
				this.startLoading();
				if (footerAdded) {
					listView.removeFooterView(footerView);
					footerAdded = false;
				}
				break;
			case 12 :
				// Action 4 belongs to the bottom mark-read button, distinct from the popup's 2.
				setPopupAction(4);
				showMarkReadPrompt();
				this.startLoading();
				break;
			default :
				break;
		}
		// Checked outside the switch because the footer keeps its generated resource id, which is
		// far above the small ids used there.
		if (v.getId() == R.id.rl_email_list_more) { // 加载更多
			updateFooter(false);
			loadMore();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_email_list);
		int mailListType = 1;
		Intent i = getIntent();
		if (i != null)
			mailListType = i.getIntExtra("MailListType", 1);
		Logger.log("", "onCreate()");
		initViews(mailListType);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// References are dropped after super.onDestroy. Methods with null checks, such as
		// stopLoading, showList and showLoading, do nothing afterwards.
		listView = null;
		backButton = null;
		editButton = null;
		cancelButton = null;
		flashButton = null;
		sendMailButton = null;
		selectAllButton = null;
		deleteButton = null;
		toReadButton = null;
		mailFuncTitle = null;
		showArrow = null;
		loadingImage = null;
		loadingText = null;
		loadWordText = null;
		flashSendLayout = null;
		selectDeleteLayout = null;
		mailFuncLayout = null;
		functionPopup = null;
		confirmDialog = null;
		loadingAnimation = null;
		innerLoadingLayout = null;
		innerLoadingImage = null;
		innerLoadingText = null;
		footerView = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is recorded in both states, before the state-specific handling.
		selectPosition(position);
		if (this.getViewState() == 1) {
			setItemChecked(position);
			// Mark-read needs at least one selected item, while delete depends only on the list
			// having items.
			setToReadEnabled(this.getSelectedCount() <= 0 ? false : true);
			setDeleteEnabled(this.getTotalCount() <= 0 ? false : true);
		} else {
			// A tap that directly follows a long press in normal state is swallowed once, and the
			// flag is reset.
			if (itemLongPressed) {
				itemLongPressed = false;
				return;
			}
			openItem(position);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int pos, long id) {
		// The count comes from the adapter currently attached to the list, and only positions
		// below it are handled.
		int size = listView.getAdapter().getCount();
		Logger.log("onItemLongClick", "size = " + size + " pos = " + pos);
		Logger.log("onItemLongClick", "canRemove = " + footerAdded);
		if (pos < size) {
			selectPosition(pos);
			showPopupIfNormal();
			// Marks that a long press happened, so onItemClick ignores the tap that ends it.
			// Returning false leaves the long press unconsumed.
			itemLongPressed = true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			backView();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		// Notification id 1 is cancelled and the current mailbox reloaded only when the shared
		// notification manager exists.
		NotificationManager nm = AppState.getInstance().notificationManager;
		if (nm != null) {
			nm.cancel(1);
			this.startLoading();
			loadPage(getMailboxType());
			this.refreshList();
		}
		Log.e("myError", "onRestart()");
		if (AppState.getInstance().items != null) {
			updateItems(AppState.getInstance().items);
			// Entries also present in items are removed from records before updateRecords runs, so
			// updateRecords receives only entries not already passed to updateItems.
			for (int i = 0; i < AppState.getInstance().items.size(); i++) {
				if (AppState.getInstance().records.contains(AppState.getInstance().items.get(i))) {

					AppState.getInstance().records.remove(AppState.getInstance().items.get(i));
				}
			}
			// Cleared so the next restart does not apply the same entries again.
			AppState.getInstance().items.clear();
		}

		if (AppState.getInstance().records != null) {
			updateRecords(AppState.getInstance().records);
			AppState.getInstance().records.clear();
		}
		// The superclass call comes last, after the reload and shared-state work.
		super.onRestart();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// On gaining focus, the header animation restarts if the inner loading panel is visible or
		// this is the first load. isFirstLoad is cleared so the first-load case happens only once.
		if (hasFocus && (innerLoadingLayout.isShown() || isFirstLoad)) {
			isFirstLoad = false;
			if (loadingAnimation.isRunning()) {
				loadingAnimation.stop();
				loadingAnimation.start();
			} else {
				loadingAnimation.start();
			}
		}
	}
}
