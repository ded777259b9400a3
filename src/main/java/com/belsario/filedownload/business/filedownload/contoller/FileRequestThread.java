/*
 * Background thread used when no download URL was passed: it builds a FileModelRequest for the
 * file id against one of two server services, chosen by the activity's file type. Only types "1"
 * and "2" trigger a request.
 */
package com.belsario.filedownload.business.filedownload.contoller;

import com.belsario.core.util.ServerConfig;
import com.belsario.filedownload.business.filedownload.service.impl.FileModelRequest;

/**
 * <p>
 * FileDownLoad:请求文件路径线程
 * </p>
 */
class FileRequestThread extends Thread {

	final FileDownLoadFun activity;
	private String fileId;

	public FileRequestThread(FileDownLoadFun activity, String fileId) {
		super();
		this.activity = activity;
		this.fileId = fileId;
	}

	@Override
	public void run() {
		// The activity's downloading flag turns a second start into a no-op.
		if (!activity.downloading) {
			activity.downloading = true;
			if (activity.fileType.equals("1")) {
				// 下载邮件附件(邮件文件id获取地址;文件名称;文件类型)
				new FileModelRequest(activity, fileId, activity.fileName,
						activity.fileType, ServerConfig.getServerUrl(activity)
								+ "/zfmobile_port/webservice/oa/EmailInformationXMLService");
			} else if (activity.fileType.equals("2")) {
				// 下载其他附件(教务附件id获取地址;文件名称;文件类型)
				new FileModelRequest(activity, fileId, activity.fileName,
						activity.fileType, ServerConfig.getServerUrl(activity)
								+ "/zfmobile_port/webservice/jw/EducationalPortXMLService");
			}
		}
	}
}
