/*
 * Base activity for the mail list. It loads one mailbox PAGE_SIZE mails at a time through
 * MailListTask and keeps the loaded mails in an EmailItemAdapter. It also deletes mails, or marks
 * them read, when they are picked by long press, by check boxes or all at once. Subclasses supply
 * the views through the abstract callbacks, and replies come back through onDataLoaded or onError.
 * An action is chosen with setPopupAction (plus selectPosition for single-mail actions) before
 * executeAction, which turns it into mail ids through targetIds. The loading flag stops loadMore
 * from overlapping requests, and mailboxType filters out replies for a mailbox that is no longer
 * shown.
 */
package com.belsario.email.business.email.controller;

import android.content.Intent;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.ServerConfig;
import com.belsario.email.R;
import com.belsario.email.business.email.callback.DeleteMailListener;
import com.belsario.email.business.email.callback.MailListListener;
import com.belsario.email.business.email.callback.UpdateMailListener;
import com.belsario.email.business.email.callback.task.DeleteMailTask;
import com.belsario.email.business.email.callback.task.MailListTask;
import com.belsario.email.business.email.callback.task.UpdateMailTask;
import com.belsario.email.business.email.entity.EmailData;
import com.belsario.email.business.email.entity.MailList;
import com.belsario.email.business.email.view.EmailEditPage;
import com.belsario.email.business.email.view.adapter.EmailItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮件列表功能：按邮箱类型（1 收件箱、2 草稿箱、3 已发送）逐页加载，选择、删除、标记已读，打开与新建邮件
 */
public abstract class EmailListFun extends AppBaseActivity implements MailListListener {

	/** 每页邮件数 */
	private static final int PAGE_SIZE = 10;

	/** 重新显示此前的列表（切换回原邮箱等） */
	protected boolean isShowOld = false;
	/** 首次获得焦点时启动加载动画 */
	protected boolean isFirstLoad = false;

	/**
	 * The mailbox whose replies are accepted; onDataLoaded drops any page whose type differs.
	 */
	private int mailboxType = 1;
	/** 已加载到的页码与邮件总数 */
	private int page = 0;
	/**
	 * The server's mail count for this mailbox, taken from the last reply; isLastPage compares the
	 * loaded rows against it.
	 */
	private int total = 0;
	private EmailItemAdapter adapter = null;
	/** 弹窗或按钮选定的操作：0 删除长按的邮件，1 删除全部，2 长按的邮件标记已读，3 删除选中，4 选中的标记已读 */
	private int popupAction = -1;
	/** 长按或点击的位置 */
	private int selectedPosition = -1;
	/**
	 * True while a MailListTask is pending; onDataLoaded and onError clear it.
	 */
	private boolean loading = false;

	public EmailListFun() {
		addView(this);
	}

	public abstract void onListLoaded(EmailItemAdapter adapter);

	public abstract void onListError(EmailItemAdapter adapter);

	public abstract void setAllButtonsEnabled(boolean available);

	public abstract void updateEditButtons(boolean totalCount, boolean selectedCount);

	public abstract void onFlashFailed();

	public abstract void onMarkedRead();

	public abstract void onLoadStarted();

	public abstract void startLoadingAndRefresh();

	public abstract void disableDelete();

	public abstract void enableDelete();

	public abstract void showLoading();

	public abstract void showList();

	public abstract void showEmptyState();

	public abstract void stopLoading();

	public abstract void showConfirmDialog(String message);

	private String serviceUrl() {
		return ServerConfig.getServerUrl(this) + "/zfmobile_port/webservice/oa/EmailInformationXMLService";
	}

	public int getMailboxType() {
		return mailboxType;
	}

	public void setMailboxType(int type) {
		mailboxType = type;
	}

	/** 加载指定邮箱的第一页 */
	public void loadPage(int type) {
		mailboxType = type;
		page = 0;
		// With no adapter, onDataLoaded builds a fresh one, and isLastPage reports true until the
		// reply arrives.
		adapter = null;
		loading = true;
		// Buttons are enabled again in onDataLoaded.
		setAllButtonsEnabled(false);
		// Asks for page 1; the task reports back to this activity as its listener.
		new MailListTask(this, type, 1, PAGE_SIZE, this, serviceUrl());
	}

	public void refreshList() {
		loadPage(mailboxType);
	}

	/** 加载下一页 */
	public void loadMore() {
		// Returns while a request is pending or when everything is loaded; before the first page
		// arrives the adapter is null, so isLastPage is true and nothing is requested.
		if (loading || isLastPage())
			return;
		loading = true;
		onLoadStarted();
		// page holds the last page number received, so after page 2 this asks for page 3.
		new MailListTask(this, mailboxType, page + 1, PAGE_SIZE, this, serviceUrl());
	}

	public boolean isLastPage() {
		// Example: with total 25, two pages give 20 rows, so another page is fetched; once 25 rows
		// are loaded, 25 >= 25 stops further loads.
		return adapter == null || adapter.getCount() >= total;
	}

	@Override
	public void onDataLoaded(MailList mailList) {
		// Cleared before the type check, so a reply that gets dropped still unblocks loadMore.
		loading = false;
		// 切换邮箱后仍在返回的上一个邮箱的回复不再显示
		if (mailList.getType() != mailboxType)
			return;
		// A reply for page 1, or the first reply after loadPage, starts a new adapter, so a
		// refresh replaces the rows instead of appending to them.
		if (adapter == null || mailList.getStart() <= 1)
			adapter = new EmailItemAdapter(this);
		adapter.addItems(mailList.getItems());
		// page follows the reply's start value, and loadMore adds one to it.
		page = mailList.getStart();
		total = mailList.getTotal();
		setAllButtonsEnabled(true);
		// An empty mailbox shows the empty state and skips onListLoaded.
		if (adapter.getCount() == 0) {
			showEmptyState();
			return;
		}
		showList();
		onListLoaded(adapter);
	}

	@Override
	public void onError(String error) {
		loading = false;
		contextUtil.showToast(this, error);
		// adapter is null here when the failed request came from loadPage.
		onListError(adapter);
	}

	public int getTotalCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	public int getSelectedCount() {
		return adapter == null ? 0 : adapter.getCheckedCount();
	}

	public boolean isAllSelected() {
		// False on an empty list, so zero of zero does not count as all selected.
		return getTotalCount() > 0 && getSelectedCount() == getTotalCount();
	}

	public void selectAll(boolean select) {
		if (adapter == null)
			return;
		for (int i = 0; i < adapter.getCount(); i++)
			adapter.setChecked(i, select);
		// A single notify after all rows are updated.
		adapter.notifyDataSetChanged();
	}

	/** 进入或退出编辑状态：列表各行显示或隐藏选择框 */
	public void setLoadingVisible(boolean editing) {
		if (adapter != null) {
			adapter.setEditMode(editing);
			adapter.notifyDataSetChanged();
		}
	}

	/** 编辑状态下切换一行的选中状态 */
	public void setItemChecked(int position) {
		// Positions at or past the row count are ignored.
		if (adapter == null || position >= adapter.getCount())
			return;
		adapter.setChecked(position, !adapter.isChecked(position));
		adapter.notifyDataSetChanged();
		// The buttons receive whether any rows exist and whether every row is checked.
		updateEditButtons(getTotalCount() > 0, isAllSelected());
	}

	public void selectPosition(int position) {
		selectedPosition = position;
	}

	public void setPopupAction(int action) {
		popupAction = action;
	}

	public void showMarkReadPrompt() {
		showConfirmDialog(getResources().getString(R.string.str_tv_email_func_remark) + "？");
	}

	/** 选定的操作涉及的邮件编号 */
	private String[] targetIds() {
		List ids = new ArrayList();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Action 1 takes every row, 0 and 2 take only the row at selectedPosition, and 3 and 4
			// take the checked rows. For example, action 3 with rows 0 and 2 checked gives the ids
			// of those two mails; action -1 gives none.
			boolean target = popupAction == 1 || ((popupAction == 0 || popupAction == 2) && i == selectedPosition)
					|| ((popupAction == 3 || popupAction == 4) && adapter.isChecked(i));
			if (target)
				ids.add(adapter.getMail(i).getId());
		}
		return (String[]) ids.toArray(new String[ids.size()]);
	}

	/** 确认框确认后执行选定的操作 */
	public void executeAction() {
		String[] ids = targetIds();
		// With no target (nothing checked, or a position outside the list) the operation ends
		// without a request.
		if (ids.length == 0) {
			finishOperation();
			stopLoading();
			return;
		}
		showLoading();
		// Actions 2 and 4 mark mails read; 0, 1 and 3 delete them.
		if (popupAction == 2 || popupAction == 4) {
			new UpdateMailTask(ids, new UpdateMailListener() {
				@Override
				public void onError(String error) {
					finishOperation();
					showList();
					contextUtil.showToast(EmailListFun.this, error);
				}

				@Override
				public void onSuccess() {
					// Rows are matched by id, because the request was built from ids, not
					// positions.
					for (int i = 0; i < adapter.getCount(); i++)
						for (String id : ids)
							if (id.equals(adapter.getMail(i).getId()))
								adapter.getMail(i).setRead(true);
					showList();
					onMarkedRead();
				}
			}, serviceUrl());
		} else {
			// The mailbox type is sent as a string along with the ids.
			new DeleteMailTask(ids, String.valueOf(mailboxType), new DeleteMailListener() {
				@Override
				public void onMessage(String message) {
					finishOperation();
					stopLoading();
					showList();
					contextUtil.showToast(EmailListFun.this, message);
				}

				@Override
				public void onNoData() {
					onFlashFailed();
				}
			}, serviceUrl());
		}
	}

	/** 操作结束：关闭进度框 */
	public void finishOperation() {
		stopDialog();
		// Resetting to -1 means a later executeAction without a new setPopupAction targets
		// nothing.
		popupAction = -1;
	}

	/** 打开邮件：草稿进入编辑，其他邮件显示详情 */
	public void openItem(int position) {
		if (adapter == null || position >= adapter.getCount())
			return;
		EmailData mail = adapter.getMail(position);
		Intent intent = new Intent(this, EmailEditPage.class);
		intent.putExtra("email_type", String.valueOf(mailboxType));
		// Drafts (mailbox 2) pass the whole mail under id and mail for editing; other mailboxes
		// pass only eid, and the eid extra makes EmailEditPage open its reading view.
		if (mailboxType == 2) {
			intent.putExtra("id", mail.getId());
			intent.putExtra("mail", mail);
		} else {
			intent.putExtra("eid", mail.getId());
			// Marked read locally right away, without waiting for the server.
			mail.setRead(true);
			adapter.notifyDataSetChanged();
		}
		// On RESULT_OK, onActivityResult reloads the list.
		startActivityForResult(intent, 0);
	}

	/** 写新邮件 */
	public void writeMail() {
		EmailData mail = new EmailData();
		// Type 0 marks a new mail rather than a reply or a forward.
		mail.setType(0);
		Intent intent = new Intent(this, EmailEditPage.class);
		intent.putExtra("email", mail);
		intent.putExtra("email_type", String.valueOf(mailboxType));
		startActivityForResult(intent, 0);
	}

	/** 在别处读过的邮件标为已读 */
	public void updateItems(List ids) {
		// Changes only the models; no notifyDataSetChanged happens here, so the caller has to
		// refresh the list.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			if (ids.contains(adapter.getMail(i).getId()))
				adapter.getMail(i).setRead(true);
	}

	/** 在别处删除的邮件从列表中去掉 */
	public void updateRecords(List ids) {
		// Walks from the end so that removing a row does not shift the indexes still to be
		// checked; starting at -1 skips the loop when there is no adapter.
		for (int i = adapter == null ? -1 : adapter.getCount() - 1; i >= 0; i--)
			if (ids.contains(adapter.getMail(i).getId()))
				adapter.removeItem(i);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK reloads the list, whatever the request code.
		super.onActivityResult(requestCode, resultCode, data);
		// 发出或保存了邮件：重新加载当前邮箱
		if (resultCode == RESULT_OK)
			startLoadingAndRefresh();
	}
}
