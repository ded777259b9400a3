package com.belsario.newsnotice.business.mhnewsnotice.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.ServerConfig;
import com.belsario.filedownload.business.filedownload.view.FileDownLoadPage;
import com.belsario.newsnotice.business.mhnewsnotice.entity.NoticeItem;
import com.belsario.newsnotice.business.mhnewsnotice.protocol.DetailCallback;
import com.belsario.newsnotice.business.mhnewsnotice.protocol.impl.NoticeDetailConn;
import com.belsario.newsnotice.business.mhnewsnotice.view.R;

import java.io.File;

/**
 * Base activity holding the notice detail page logic.
 */
public abstract class NoticeDetailFun extends AppBaseActivity implements
		DetailCallback {
	// attachment ids and file names.
	private String[] ids = null;
	private String[] names = null;
	private int index = 0; // current notice index.
	private int noticeType = 0; // notice category type.
	private String source = null; // notice source.
	private String[] noticeIds = null; // notice id collection.
	private String receiveTime = null; // (email receive time)
	private String publisher = null; // notice publisher.
	private String currentId = null; // current notice id.
	private String content = null; // notice content.
	private Bundle noticeBundle = null; // loaded notices, keyed by index.

	// attachment file sizes.
	private String[] fileSizes = null;

	// constructor: register the current activity as the UI view hook.
	public NoticeDetailFun() {
		addView(this);
	}

	/**
	 * Called after the notice detail and its attachments have been bound.
	 */
	public abstract void onNoticeBound();

	/**
	 * Show loading progress dialog
	 */
	public abstract void showLoading();

	/**
	 * Show the notice title.
	 */
	public abstract void showMessage(String message);

	/**
	 * Show that loading the notice failed.
	 */
	public abstract void showLoadError();

	/**
	 * Show notice detail information
	 */
	@Override
	public void showDetail(NoticeItem item) {
		// A null item means the request produced no notice, so the error view is shown instead of
		// keeping stale content.
		if (item == null) {
			showLoadError();
		} else if (item.getId().equals(getCurrentId())) {
			// Responses whose id differs from the current notice are dropped; after fast
			// previous/next taps an older response could otherwise overwrite the notice now on
			// screen.
			clearContent();
			bindNotice(item);
			showAttachments();
			loadAttachments();
			// ui hook method
			onNoticeBound();
		}
	}

	@Override
	public void showError(String msg) {
		stopDialog();
		showLoadError();
	}

	/**
	 * Show notice information
	 */
	public abstract void showNoticeInfo();

	/**
	 * Show notice content
	 */
	public abstract void showNoticeContent();

	/**
	 * Show notice attachments list
	 */
	public abstract void showAttachments();

	/**
	 * Prepare the page before switching to another notice.
	 */
	public abstract void prepareNavigation();

	/**
	 * Show the navigation bar.
	 */
	public abstract void showNavigation();

	/**
	 * Refresh navigation bar button states.
	 */
	public abstract void refreshNavigation();

	/**
	 * Clear the details page.
	 */
	public abstract void clearContent();

	/**
	 * Reset the attachments bar before attachments are loaded.
	 */
	public abstract void resetAttachments();

	/**
	 * Confirmation dialog for large attachments.
	 */
	public abstract void confirmLargeDownload(int index);

	/**
	 * Add one attachment row in the attachment list.
	 * 
	 * @param index
	 *            attachment index.
	 * @param id
	 *            attachment id.
	 * @param name
	 *            attachment name.
	 * @param resId
	 *            attachment icon id.
	 * @param fileSize
	 *            attachment size.
	 */
	public abstract void addAttachmentRow(int index, String id, String name,
			int resId, String fileSize);

	/**
	 * judge whether file is at least 1M
	 * 
	 * @param index
	 *            file index
	 * @return is at least 1M
	 */
	public boolean isLargeFile(int index) {
		boolean isLarge = false;
		if (fileSizes != null && (index < fileSizes.length)) {
			String flen = fileSizes[index];
			if (flen != null && !"".equals(flen.trim())) {
				// Sizes are read as megabytes with the "M" suffix stripped, so "1.5M" gives 1.5
				// and counts as large while "0.8M" does not. A value in another unit or format
				// makes Double.valueOf throw NumberFormatException.
				Double flength = Double.valueOf(flen.replaceAll("M", ""));
				if (flength >= 1)
					isLarge = true;
			}
		}
		return isLarge;
	}

	/**
	 * Read intent parameters when starting the notice details page.
	 */
	public void loadFromIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			// The index is set before the id lookup below because getCurrentId reads noticeIds at
			// this index.
			setCurrentIndex(intent.getIntExtra("n_index", 0));
			noticeIds = intent.getStringArrayExtra("n_id");
			noticeType = intent.getIntExtra("n_type", 0);
			noticeBundle = intent.getBundleExtra("noticeBundles");

			// Without a valid id array and an index inside it there is no notice to show, so the
			// page closes at once.
			if (noticeIds != null && getCurrentIndex() >= 0
					&& getCurrentIndex() < noticeIds.length) {
				setCurrentId(noticeIds[getCurrentIndex()]);
			} else {
				goBack();
				return;
			}

			showNavigation();
			refreshNavigation();

			// The notice cached by the list page is shown first so the page has content while the
			// fresh detail request runs. noticeBundle must be non-null here.
			bindNotice((NoticeItem) noticeBundle
					.get(String.valueOf(getCurrentIndex())));

			if (currentId != null && !currentId.equals("")) {
				requestDetail(getCurrentIndex());
			}
		}
	}

	/**
	 * setContent
	 * 
	 * @param content
	 *            notice content
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * setSource
	 * 
	 * @param source
	 *            notice source
	 */
	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * setReceiveTime
	 * 
	 * @param receiveTime
	 *            email receive time
	 */
	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}

	/**
	 * setCurrentId
	 * 
	 * @param currentId
	 *            current notice id
	 */
	public void setCurrentId(String currentId) {
		this.currentId = currentId;
	}

	/**
	 * setPublisher
	 * 
	 * @param publisher
	 *            set notice publisher
	 */
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	/**
	 * setCurrentIndex
	 * 
	 * @param currentIndex
	 *            current notice index
	 */
	public void setCurrentIndex(int currentIndex) {
		this.index = currentIndex;
	}

	/**
	 * setIds
	 * 
	 * @param ids
	 *            attachment ids
	 */
	public void setIds(String[] ids) {
		this.ids = ids;
	}

	/**
	 * setNames
	 * 
	 * @param names
	 *            attachment names
	 */
	public void setNames(String[] names) {
		this.names = names;
	}

	/**
	 * @param fileSizes
	 *            the fileSizes to set
	 */
	public void setFileSizes(String[] fileSizes) {
		this.fileSizes = fileSizes;
	}

	/**
	 * Reload notice details from the server.
	 */
	public void reloadCurrent() {
		requestDetail(getCurrentIndex());
	}

	/**
	 * Request current notice details from the server.
	 */
	public void requestDetail(int index) {
		if (noticeIds != null) {
			showLoading();

			String url = "";
			// Types 6, 7, 8, 10 and 19 use the news service, 9 uses the educational service, and
			// every other type falls back to the email service.
			if (noticeType == 6 || noticeType == 10) {
				url = ServerConfig.getServerUrl(this)
						+ "/zfmobile_port/webservice/mhnews/MobileMhNewsXMLService";
			} else if (noticeType == 7) {
				url = ServerConfig.getServerUrl(this)
						+ "/zfmobile_port/webservice/mhnews/MobileMhNewsXMLService";
			} else if (noticeType == 19) {
				url = ServerConfig.getServerUrl(this)
						+ "/zfmobile_port/webservice/mhnews/MobileMhNewsXMLService";
			} else if (noticeType == 8) {
				url = ServerConfig.getServerUrl(this)
						+ "/zfmobile_port/webservice/mhnews/MobileMhNewsXMLService";
			} else if (noticeType == 9) {
				url = ServerConfig.getServerUrl(this)
						+ "/zfmobile_port/webservice/jw/EducationalPortXMLService";
			} else {
				url = ServerConfig.getServerUrl(this)
						+ "/zfmobile_port/webservice/oa/EmailInformationXMLService";
			}

			// The index argument is not used; the request always uses getCurrentId, which reads
			// the index field.
			new NoticeDetailConn(this, getCurrentId(), this, noticeType, url);
		}
	}

	/**
	 * Open an attachment.
	 * 
	 * @param index
	 *            attachment index.
	 */
	public void openAttachment(int index) {
		if (index >= 0) {
			String id = getIds()[index];
			// The cached file name is the attachment id, "_-", then the original name, so
			// attachments with the same name but different ids stay apart.
			String name = id + "_-" + getNames()[index];

			// look in the app storage directory first.
			String dir = ServerConfig.getStorageRoot(this) + "Attachment/";
			// Each copy already on disk opens directly, with the app storage directory checked
			// before the cache directory. Only when neither has it does the download path run.
			if (isCachedFile(dir, name)) {
				openFile(dir, name);
				return;
			}

			// then look in the cache directory.
			dir = getCacheDir() + "/Attachment/";
			if (isCachedFile(dir, name)) {
				openFile(dir, name);
				return;
			}
			// confirm large attachment download.
			if (isLargeFile(index)) {
				confirmLargeDownload(index);
				return;
			}
			// open the attachment download page.
			openDownloadPage(index);
		}
	}

	/**
	 * attachment load and judge the file whether exists in local phone and not
	 * null according path, filename to operation
	 * 
	 * @param path
	 *            file path
	 * @param name
	 *            file name
	 * @return whether the file exists and not null
	 */
	public static boolean isCachedFile(String path, String name) {
		if (path == null || "".equals(path) || name == null
				|| "".equals(name)) {
			return false;
		}

		File file = new File(path, name);
		if (file.exists()) {
			// An empty file is treated as a failed download and deleted, so the next open
			// downloads it again.
			if (file.length() == 0) { // delete the file whose size is 0.
				file.delete();
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Open the downloaded attachment.
	 * 
	 * @param path
	 *            attachment save path.
	 * @param name
	 *            attachment save file name.
	 */
	private void openFile(String path, String name) {
		File file = new File(path, name);
		try {
			startActivity(ServerConfig.getOpenFileIntent(this, file));
		} catch (Exception e) {
			// if an exception is thrown and the mime type cannot be found, we use
			// "*/*"mime type.
			Intent intent = new Intent(ServerConfig.getOpenFileIntent(this, file));
			Uri uri = Uri.fromFile(file);
			intent.setDataAndType(uri, "*/*");
			try {
				startActivity(intent);
			} catch (Exception ex) {
				contextUtil.showToast(this, "无法打开文件!");
			}
		}
	}

	/**
	 * Open the attachment download page.
	 * 
	 * @param index
	 *            attachment index.
	 */
	public void openDownloadPage(int index) {
		Intent intent = new Intent(this, FileDownLoadPage.class);
		intent.putExtra("id", getIds()[index]);
		intent.putExtra("name", getNames()[index]);
		intent.putExtra("type", noticeType == 9 ? "2" : "1");
		startActivity(intent);
	}

	/**
	 * Store the loaded notice data.
	 * 
	 * @param an
	 *            notice data returned from the detail request.
	 */
	private void bindNotice(NoticeItem an) {
		if (an != null) {
			showMessage(an.getTitle());
			setPublisher(an.getPublisher());
			setSource(an.getSource());
			setReceiveTime(an.getReceiveTime());
			setContent(an.getContent());
			setIds(an.getAttachmentIds());

			String[] names = an.getAttachmentNames();
			// Names are kept from the previous notice when the new one has none, so ids and names
			// can come from different notices. Callers index both arrays with the same index.
			if (names != null) {
				setNames(names);
			}
			setFileSizes(an.getAttachmentSizes());

			showNoticeInfo();
			showNoticeContent();
		}
	}

	/**
	 * Go to the previous notice page.
	 */
	public void showPrevious() {
		// The cached notice is bound first and then refreshed from the server. prepareNavigation
		// runs before the index changes so the page can be reset for the old notice.
		if (index > 0) {
			prepareNavigation();
			index--;

			bindNotice((NoticeItem) noticeBundle.get(String
					.valueOf(getCurrentIndex())));
			requestDetail(getCurrentIndex());
		}
		// Navigation is refreshed even when the index did not move, so the button states stay
		// correct at either end.
		showNavigation();
		refreshNavigation();
	}

	/**
	 * Go to the next notice page.
	 */
	public void showNext() {
		// noticeIds must be non-null here, otherwise this throws NullPointerException.
		if (index < (noticeIds.length - 1)) {
			prepareNavigation();
			index++;

			bindNotice((NoticeItem) noticeBundle.get(String
					.valueOf(getCurrentIndex())));
			requestDetail(getCurrentIndex());
		}
		showNavigation();
		refreshNavigation();
	}

	/**
	 * Release resources.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		currentId = null;
		publisher = null;
		source = null;
		receiveTime = null;
		content = null;
		noticeIds = null;
		ids = null;
		names = null;
		fileSizes = null;
	}

	/**
	 * Whether this is the first notice so the previous button can be hidden.
	 */
	public boolean isFirstNotice() {
		return index <= 0;
	}

	/**
	 * Whether this is the last notice so the next button can be hidden.
	 */
	public boolean isLastNotice() {
		return index >= (noticeIds.length - 1);
	}

	/**
	 * Close the current notice details page.
	 */
	public void goBack() {
		backView();
	}

	/**
	 * @return the currentIndex
	 */
	public int getCurrentIndex() {
		return index;
	}

	/**
	 * @return the currentId
	 */
	public String getCurrentId() {
		// The id is always read again from noticeIds, so currentId follows index after any
		// navigation. When noticeIds is null, for example after onDestroy, the stored id is
		// returned.
		if (noticeIds != null) {
			currentId = noticeIds[getCurrentIndex()];
		}
		return currentId;
	}

	/**
	 * @return the publisher
	 */
	public String getPublisher() {
		if (publisher == null || publisher.equals("")) {
			publisher = getResources().getString(
					R.string.str_tv_notice_unknown);
		}
		return publisher;
	}

	/**
	 * @return the notice source
	 */
	public String getSource() {
		if (source == null || source.equals("")) {
			// The "source" label prefix is added on every call. A second call would prefix an
			// already prefixed value, so call this at most once per bind.
			source = getString(R.string.str_tv_notice_source)
					+ getResources().getString(R.string.str_tv_notice_unknown);
		} else {
			source = getString(R.string.str_tv_notice_source) + source;
		}
		return source;
	}

	/**
	 * @return the receiveTime
	 */
	public String getReceiveTime() {
		if (receiveTime == null || receiveTime.equals("")) {
			// Like getSource, this prefixes the stored value on each call.
			receiveTime = getString(R.string.str_tv_email_receive_time)
					+ getResources().getString(R.string.str_tv_notice_unknown);
		} else {
			receiveTime = getString(R.string.str_tv_email_receive_time)
					+ receiveTime;
		}
		return receiveTime;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		if (content == null || content.equals("")) {
			content = getResources().getString(
					R.string.str_tv_notice_uncontent);
		}
		return content;
	}

	/**
	 * @return the names
	 */
	public String[] getNames() {
		return names;
	}

	/**
	 * @return the ids
	 */
	public String[] getIds() {
		return ids;
	}

	// 读取附件
	private void loadAttachments() {
		resetAttachments();
		// Ids drive the loop. A names array shorter than ids throws
		// ArrayIndexOutOfBoundsException.
		if (ids != null && ids.length > 0 && names != null && names.length > 0) {
			for (int i = 0, len = ids.length; i < len; i++) {
				String pathId = getIds()[i].trim();
				String name = getNames()[i].trim();
				int resId = ServerConfig.getFileIcon(this, name);
				String fileSize = "";
				if (fileSizes != null && i < fileSizes.length) {
					fileSize = fileSizes[i];
					if (fileSize == null || "".equals(fileSize.trim())) {
						fileSize = "";
					} else {
						// Sizes are shown in parentheses, for example "(2.3M)". A blank size or a
						// missing size entry shows nothing.
						fileSize = "(" + fileSize.trim() + ")";
					}
				}
				addAttachmentRow(i, pathId, name, resId, fileSize);
			}
		}
	}
}
