/*
 * Drives a notice detail screen that pages through a list of notices handed over in the launching
 * Intent, while the concrete subclass draws the views through the abstract hooks. readIntentExtras
 * must run first: it stores the ids array, the position and a Bundle of cached NoticeDetail
 * objects keyed "0", "1" and so on, shows the cached entry at once and then asks the server for
 * the full record. Server replies come back through deliverDetail, which rebinds the fields and
 * builds the attachment rows for the "oa" or "jw" module. showNext and showPrevious move the
 * shared index and repeat the bind-then-request cycle, and openAttachment or downloadAttachment
 * either open a cached file or hand the attachment to FileDownLoadPage.
 */
package com.belsario.notice.business.notice.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.ServerConfig;
import com.belsario.filedownload.business.filedownload.view.FileDownLoadPage;
import com.belsario.notice.R;
import com.belsario.notice.business.notice.entity.NoticeDetail;
import com.belsario.notice.business.notice.protocol.NoticeDetailListener;
import com.belsario.notice.business.notice.protocol.impl.NoticeDetailConn;

import java.io.File;

/**
 * Keeps the notice state and decides when each abstract hook runs; the subclass supplies every
 * view update through those hooks.
 */
public abstract class NoticeDetailFun extends AppBaseActivity implements NoticeDetailListener {

	// 当前通知详情在列表中的索引
	private int index = 0;
	// 当前通知详情的id
	private String currentId = null;
	// 当前通知详情的标题
	private String title = null;
	// 当前通知详情的发布组织
	private String publisher = null;
	// 当前通知详情的来源
	private String source = null;
	// 当前通知详情的接收时间
	private String receiveTime = null;
	// 当前通知详情的内容
	private String content = null;
	// 当前列表中所有通知详情的id集合
	private String[] noticeIds = null;
	// 当前类型noticeType
	private String noticeType = "";
	// 通知列表中所有通知详情Bundle对象
	private Bundle noticeBundles = null;
	// 当前类型
	private String type = "";
	// 通知附件id集合
	private String attachmentIds[] = null;
	// 通知附件名称集合
	private String attachmentNames[] = null;
	// 通知附件大小集合
	private String attachmentSizes[] = null;

	public NoticeDetailFun() {
		addView(this);
	}

	// 页面实现的界面操作
	public abstract void changeUserStyles();
	public abstract void checkNavigationButtonStates();
	public abstract void clearAttachment();

	public abstract void refreshNavigation();
	public abstract void showTitle();
	public abstract void showSourceAndTime();
	public abstract void requestSuccess();

	public abstract void clearPreviousNotice();

	public abstract void refreshAttachments();

	/**
	 * Called once per attachment by addOaAttachments with the row position, the server id, the
	 * trimmed name, an icon resource from ServerConfig and the size already wrapped in parentheses
	 * or empty.
	 */
	public abstract void addOaAttachment(int index,String attachmentId, String attachmentName, int imageId, String attachmentSize);
	/**
	 * Same row data for "jw" notices, whose attachment id is always passed as an empty string.
	 */
	public abstract void addAttachment(int index,String attachmentId, String attachmentName, int imageId, String attachmentSize);

	public abstract void requestCountText();
	/**
	 * Called instead of a download when no cached copy exists and isLargeAttachment reports a size
	 * of 1 M or more.
	 */
	public abstract void showAttachmentDownloading(int index);

	public abstract void requestFail();

	/**
	 * Must run before any navigation or attachment call, since noticeIds and noticeBundles stay
	 * null until it reads them; the extra names match those written by NoticeListFun.openDetail.
	 */
	public void readIntentExtras() {
		// 读取通过Intent传递的数据
		Intent intent = getIntent();
		// With no Intent nothing is read, nothing is shown and no request is made.
		if (intent != null) {
			// 获取当前通知详情在列表中的索引
			setIndex(intent.getIntExtra("n_index", 0));
			// 获取当前列表中所有通知详情的id集合
			noticeIds = intent.getStringArrayExtra("n_id");
			// 当前通知类型
			noticeType = intent.getStringExtra("n_type");
			// 当前类型
			type = intent.getStringExtra("type");
			// 获取列表中所有通知详情的Bundle对象
			noticeBundles = intent.getBundleExtra("noticeBundles");

			// A missing ids array or an index outside 0..length-1 leaves nothing to show, so the
			// screen closes through goBack.
			if (noticeIds != null && getIndex() >= 0
					&& getIndex() < noticeIds.length) {
				setCurrentId(noticeIds[getIndex()]);
				// 显示正在读取数据提示
				requestCountText();
				refreshNavigation();
				// 显示当前通知详情信息
				NoticeDetail detail = (NoticeDetail) noticeBundles
						.get(String.valueOf(getIndex()));
				// Shows the list's cached copy at once so the page is not blank while the full
				// detail loads; a missing key gives null, which bindNotice ignores.
				bindNotice(detail);
				// 请求读取当前通知详情信息
				if (currentId != null && !currentId.equals("")) {
					requestNoticeDetail(getIndex());
				}
			} else {
				goBack();
			}
		}
	}

	public void retryAttachment() {
		// Asks for the whole detail again, so the attachment rows are rebuilt when deliverDetail
		// receives the reply.
		requestNoticeDetail(getIndex());
	}

	public void setAttachmentNames(String[] attachmentNames) {
		this.attachmentNames = attachmentNames;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops the notice data after the base class cleanup; index, noticeType, type and
		// noticeBundles keep their values.
		this.currentId = null;
		this.title = null;
		this.publisher = null;
		this.source = null;
		this.receiveTime = null;
		this.content = null;
		this.noticeIds = null;
		this.attachmentIds = null;
		this.attachmentNames = null;
		this.attachmentSizes = null;
	}

	private void addOaAttachments() {

		// The previous rows are removed first so each call rebuilds the attachment list from
		// scratch.
		clearAttachment();

		// Both arrays must be non-empty, and because the loop runs over the ids, the names array
		// must be at least as long as the ids array.
		if (attachmentIds != null && attachmentIds.length > 0
				&& attachmentNames != null && attachmentNames.length > 0) {

			int length = attachmentIds.length;
			for (int i = 0; i < length; i++) {
				String attachmentId = getAttachmentIds()[i].trim();
				String attachmentName = getAttachmentNames()[i]
						.trim();

				int imageId = ServerConfig
						.getFileIconId(this, attachmentName);

				// Sizes are optional per row: a missing or short size array, or a blank entry,
				// gives an empty string, while "2.3M" becomes "(2.3M)".
				String attachmentSize = "";
				if (attachmentSizes != null && i < attachmentSizes.length) {
					String temp = attachmentSizes[i].trim();
					if (temp != null && !"".equals(temp)) {
						attachmentSize = "(" + temp + ")";
					}
				}

				addOaAttachment(i, attachmentId, attachmentName, imageId,
						attachmentSize);
			}
		}
	}
	
	private void addJwAttachments() {

		clearAttachment();

		if (attachmentIds != null && attachmentIds.length > 0
				&& attachmentNames != null && attachmentNames.length > 0) {

			// Here the loop length comes from the names, since jw attachments are listed by name
			// only, yet the ids array must still be non-empty to pass the check above.
			int length = attachmentNames.length;
			for (int i = 0; i < length; i++) {
				String attachmentName = getAttachmentNames()[i]
						.trim();

				int imageId = ServerConfig
						.getFileIconId(this, attachmentName);

				String attachmentSize = "";
				if (attachmentSizes != null && i < attachmentSizes.length) {
					String temp = attachmentSizes[i].trim();
					if (temp != null && !"".equals(temp)) {
						attachmentSize = "(" + temp + ")";
					}
				}

				// 教务附件没有id
				addAttachment(i, "", attachmentName, imageId,
						attachmentSize);
			}
		}

	}

	@Override
	public void deliverDetail(NoticeDetail details) {
		// 验证数据
		if (details == null) {
			requestFail();
		} else {
			// 获取当前通知详情id
			String id = details.getId();
			// Replies for any id other than the one at the current index are dropped, so a slow
			// response for a notice the user has already paged away from cannot overwrite the
			// screen; getCurrentId rereads noticeIds[index] for this comparison.
			if (id.equals(getCurrentId())) {

				clearPreviousNotice();
				bindNotice(details);

				hideLoading();
				
				// Attachment rows are only built for module types "oa" and "jw"; any other module
				// type adds no rows.
				if ("oa".equals(details.getModuleType())) {// 办公
					addOaAttachments();
				} else if ("jw".equals(details.getModuleType())) {
					addJwAttachments();
				}

				changeUserStyles();

			}
		}
	}

	/**
	 * 读取失败时显示错误提示
	 */
	@Override
	public void deliverError(String errorText) {
		stopDialog();
		// 显示读取失败提示
		requestFail();
	}

	/**
	 * 绑定通知详情数据
	 * 
	 * @param details
	 */
	private void bindNotice(NoticeDetail details) {
		if (details != null) {

			title = details.getTitle();

			setPublisher(details.getPublisher());

			setSource(details.getSource());

			setReceiveTime(details.getReceiveTime());

			setContent(details.getContent());

			setAttachmentIds(details.getAttachmentIds());

			// Names are replaced only when the reply carries some, so a null keeps the names of
			// the previously bound notice, while ids and sizes are always overwritten.
			String[] attachmentName = details.getAttachmentNames();
			if (attachmentName != null) {
				setAttachmentNames(attachmentName);
			}

			setAttachmentSizes(details.getAttachmentSizes());

			// The display hooks run only after every field is set, so any of them can read the new
			// values.
			showTitle();
			showSourceAndTime();
			requestSuccess();

			refreshAttachments();
		}
	}

	public boolean isFirstNotice() {
		// Index 0 or below counts as first; isLastNotice needs noticeIds to be set, e.g. with 5
		// ids index 4 is the last.
		return index <= 0;
	}

	public boolean isLastNotice() {
		return index >= noticeIds.length - 1;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getCurrentId() {
		// Recomputes the id from the array on each call, so it follows the index after showNext or
		// showPrevious has moved it.
		currentId = noticeIds[getIndex()];
		return currentId;
	}

	public void setCurrentId(String currentId) {
		this.currentId = currentId;
	}

	public String getPositionText() {
		// The position is 1-based for display: index 0 of 5 ids gives "1/5".
		return (getIndex() + 1) + "/" + noticeIds.length;
	}

	public String getNoticeTitle() {
		// A null or empty title falls back to the "unknown" string without storing it, whereas the
		// publisher and content getters write their fallback back into the field.
		if (title == null || title.equals("")) {
			return getResources().getString(R.string.str_tv_notice_unknown);
		}
		return title;
	}

	public String getPublisher() {
		if (publisher == null || publisher.equals("")) {
			publisher = getResources().getString(R.string.str_tv_notice_unknown);
		}
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getSource() {
		// The result is the source label followed by the source, or by the "unknown" text when it
		// is empty, and this combined text is stored back in the field.
		if (source == null || source.equals("")) {
			source = getString(R.string.str_tv_notice_source)
					+ getResources().getString(R.string.str_tv_notice_unknown);
		} else {
			source = getString(R.string.str_tv_notice_source) + source;
		}
		return source;
	}

	public String getReceiveTime() {
		// Built the same way as the source, with the receive-time label in front.
		if (receiveTime == null || receiveTime.equals("")) {
			receiveTime = getString(R.string.str_tv_email_receive_time)
					+ getResources().getString(R.string.str_tv_notice_unknown);
		} else {
			receiveTime = getString(R.string.str_tv_email_receive_time)
					+ receiveTime;
		}
		return receiveTime;
	}

	public String getContent() {
		// An empty body is replaced by the "no content" string, which is also kept in the field.
		if (content == null || content.equals("")) {
			content = getResources().getString(R.string.str_tv_notice_uncontent);
		}
		return content;
	}

	public String[] getAttachmentNames() {
		return attachmentNames;
	}

	public void setAttachmentSizes(String[] attachmentSizes) {
		this.attachmentSizes = attachmentSizes;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String[] getAttachmentIds() {
		return attachmentIds;
	}

	public void setAttachmentIds(String[] attachmentIds) {
		this.attachmentIds = attachmentIds;
	}

	public void showNext() {
		// At the last index nothing is rebound or requested, but the counter and the navigation
		// are still refreshed.
		if (index < noticeIds.length - 1) {
			clearAttachment();
			// Attachments are cleared before the index moves so no rows of the old notice stay
			// visible while the new detail loads.
			index++;
			NoticeDetail detail = (NoticeDetail) noticeBundles.get(String.valueOf(getIndex()));
			bindNotice(detail);
			requestNoticeDetail(getIndex());
		}
		requestCountText();
		refreshNavigation();
	}

	public void showPrevious() {
		// Mirrors showNext: at index 0 only the counter and the navigation are refreshed.
		if (index > 0) {
			clearAttachment();
			index--;
			NoticeDetail detail = (NoticeDetail) noticeBundles.get(String.valueOf(getIndex()));
			bindNotice(detail);
			requestNoticeDetail(getIndex());
		}
		requestCountText();
		refreshNavigation();
	}

	public void requestNoticeDetail(int index) {
		// Without an ids array no request is made and the navigation buttons are not rechecked.
		if (noticeIds != null) {
			// The navigation buttons are rechecked before the request; the connection gets the id
			// from getCurrentId, the noticeType and type extras and the detail service URL built
			// on ServerConfig's server root, with this activity as listener.
			checkNavigationButtonStates();
			// 公告详情地址
			String detailServiceUrl = ServerConfig
					.getServerUrl(this)
					+ "/zfmobile_port/webservice/zhInterface/MobileInterfaceXMLService";
			// 调用接口，读取当前公告详情
			new NoticeDetailConn(this, getCurrentId(), this, noticeType,type,
					detailServiceUrl);
		}
	}

	/**
	 * Opens an attachment of a notice whose attachments have ids; the local file name joins id and
	 * name, e.g. id "17" and name "a.doc" give "17_-a.doc".
	 */
	public void openAttachment(int index) {
		// A negative index does nothing; an index past the arrays throws
		// ArrayIndexOutOfBoundsException.
		if (index >= 0) {
			String attachmentId = getAttachmentIds()[index];
			String attachmentName = getAttachmentNames()[index];
			String attachmentLocName = attachmentId + "_-"
					+ attachmentName;
			String serverFilePath = ServerConfig
					.getStorageRoot(this)
					+ "Attachment/";
			String localFilePath = getCacheDir() + "/Attachment/";
			// The Attachment folder under the storage root is checked before the app cache folder;
			// only when neither holds a non-empty copy does the size choose between the
			// downloading hint and FileDownLoadPage.
			if (isCachedFile(serverFilePath, attachmentLocName)) {
				openFile(serverFilePath, attachmentLocName);
			} else if (isCachedFile(localFilePath, attachmentLocName)) {
				openFile(localFilePath, attachmentLocName);
			} else if (isLargeAttachment(index)) {
				showAttachmentDownloading(index);
			} else {
				startDownloadPage(index);
			}
		}
	}

	public void downloadAttachment(int index) {
		if (index >= 0) {
			String attachmentName = getAttachmentNames()[index];
			// Without an id the local name is the bare file name, so files of the same name from
			// different notices share one cache entry.
			String attachmentLocName = attachmentName;
			String serverFilePath = ServerConfig
					.getStorageRoot(this)
					+ "Attachment/";
			String localFilePath = getCacheDir() + "/Attachment/";
			if (isCachedFile(serverFilePath, attachmentLocName)) {
				openFile(serverFilePath, attachmentLocName);
			} else if (isCachedFile(localFilePath, attachmentLocName)) {
				openFile(localFilePath, attachmentLocName);
			} else if (isLargeAttachment(index)) {
				showAttachmentDownloading(index);
			} else {
				startDownloadPageWithoutId(index);
			}
		}
	}

	/**
	 * 调用下载界面进行无id附件下载
	 * 
	 * @param index
	 */
	public void startDownloadPageWithoutId(int index) {
		Intent intent = new Intent(this, FileDownLoadPage.class);
		// 告知FileDownLoadPage要下载的附件id
		intent.putExtra("id", "");
		// 告知FileDownLoadPage要下载的附件名称
		intent.putExtra("name", getAttachmentNames()[index]);
		intent.putExtra("type",type);
		// 跳转到FileDownLoadPage
		startActivity(intent);
	}

	/**
	 * 通过目录和附件文件名,判断附件是否已经下载到本地；空文件会被删除
	 * 
	 * @return Boolean
	 */
	public static boolean isCachedFile(String serverFilePath,
			String attachmentLocName) {
		boolean isCached = false;
		// A null or empty directory or name returns false without touching the disk.
		if (serverFilePath != null && !"".equals(serverFilePath)
				&& attachmentLocName != null && !"".equals(attachmentLocName)) {
			// 存储附件的完整路径
			File saveFile = new File(serverFilePath, attachmentLocName);
			// A zero-length file is deleted and counted as not cached, so an empty file is never
			// opened and the next attempt downloads it again.
			if (saveFile.exists()) {
				if (saveFile.length() == 0) {
					saveFile.delete();
					isCached = false;
				} else {
					isCached = true;
				}
			} else {
				isCached = false;
			}

		}
		return isCached;
	}

	public boolean isLargeAttachment(int index) {
		boolean large = false;

		// A missing or short size array, or a blank entry at this index, counts as small.
		if (attachmentSizes != null && index < attachmentSizes.length) {
			String size = attachmentSizes[index];
			if (size != null && !"".equals(size.trim())) {
				// 去除字符中的 M
				size = size.replaceAll("M", "");

				double num = Double.valueOf(size);
				if (num >= 1) {
					large = true;
				}
			}
		}

		return large;
	}

	/**
	 * 调用下载界面进行附件下载
	 * 
	 * @param index
	 */
	public void startDownloadPage(int index) {
		Intent intent = new Intent(this, FileDownLoadPage.class);
		// 告知FileDownLoadPage要下载的附件id
		intent.putExtra("id", getAttachmentIds()[index]);
		// 告知FileDownLoadPage要下载的附件名称
		intent.putExtra("name", getAttachmentNames()[index]);
		intent.putExtra("type", type);
		// 跳转到FileDownLoadPage
		startActivity(intent);
	}

	private void openFile(String directoryPath, String attachmentNames) {
		File saveFile = new File(directoryPath, attachmentNames);
		Intent intent;
		try {
			intent = ServerConfig
					.getOpenFileIntent(this, saveFile);
			startActivity(intent);
		} catch (Exception e) {
			intent = new Intent(ServerConfig
					.getOpenFileIntent(this, saveFile));
			intent.setDataAndType(Uri.fromFile(saveFile), "*/*");
			try {
				startActivity(intent);
			} catch (Exception ex) {
				contextUtil.showToast(this, "无法打开文件!");
			}
		}
	}

	public void goBack() {
		backView();
	}

}
