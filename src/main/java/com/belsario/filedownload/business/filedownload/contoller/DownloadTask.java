/*
 * Downloads one file in the background and hands the resulting local path back to the owning
 * activity. doInBackground calls resolveLocalFile, which picks a destination under the external
 * storage or cache "Attachment" folder and keeps an existing file unless download mode is 1.
 * Otherwise openConnection, downloadToFile and copyStream stream the HTTP body into a uuid-named
 * temporary file, which is then copied over the destination. Progress reaches the activity through
 * publishProgress and showProgress, and the activity's finished flag is polled to stop copying.
 * onPostExecute turns a null path into a failure toast and a non-empty path into openFile.
 */
package com.belsario.filedownload.business.filedownload.contoller;

import android.net.Proxy;
import android.os.AsyncTask;

import com.belsario.core.util.ServerConfig;
import com.belsario.filedownload.business.filedownload.model.FileDownloadConfig;
import com.belsario.util.CommonUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * <p>
 * DownloadTask:下载任务的实现
 * </p>
 */
class DownloadTask extends AsyncTask<FileDownloadConfig, Integer, String> {

	final FileDownLoadFun activity;

	DownloadTask(FileDownLoadFun activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 
	 * [保存输入流到输出流]
	 */
	private int copyStream(final FileDownloadConfig downloadConfig,
			OutputStream outputStream, InputStream inputStream) {
		byte[] buffer = new byte[downloadConfig.getBufferSize()];
		int previousTotalSize = 0;
		int totalSize = 0;
		do {
			try {
				// Checked before each read, so finishWithResult on the activity stops the copy
				// after at most the buffer in hand; the bytes copied so far are still returned as
				// the total.
				if (activity.isFinished()) {
					break;
				}
				totalSize = inputStream.read(buffer);
				if (totalSize != -1) {
					// previousTotalSize is the running byte count, while totalSize holds only the
					// size of the last read until the loop ends.
					previousTotalSize += totalSize;
					outputStream.write(buffer, 0, totalSize);
					// The reported value is the byte count scaled by 0.84, so 10000 bytes copied
					// publishes 8400.
					publishProgress((int) (previousTotalSize * 0.84f));
				} else {
					break;
				}
				continue;
			} catch (IOException e) {
				return -1;
			}
		} while (true);
		// End of stream ends the loop here; a read error returns -1 above, which the caller
		// treats as a failure.
		totalSize = previousTotalSize;
		return totalSize;
	}

	/**
	 * 
	 * [下载数据，成功后写入到本地文件，返回值为本地文件路径；下载失败且本地没有同名文件时返回null。 ]
	 */
	private String resolveLocalFile(final FileDownloadConfig downloadConfig) {
		String path;
		if (ServerConfig.hasExternalStorage()) {
			path = ServerConfig.getStorageRoot(activity) + "Attachment/";
		} else {
			path = activity.getCacheDir() + "/Attachment/";
		}
		String fileNamePre = downloadConfig.getFileName();
		// A non-empty id is prefixed to the name, so id "42" and name "a.pdf" give "42_-a.pdf".
		if (!downloadConfig.getFileId().equals("")) {
			fileNamePre = downloadConfig.getFileId() + "_-" + fileNamePre;
		}
		String destFilePath = path + fileNamePre;

		File destFile = new File(destFilePath);
		// A name whose canonical path leaves the Attachment folder, for example one containing
		// "../", makes the task return null, which onPostExecute shows as a failed download.
		if (!isInsideFolder(path, destFile)) {
			return null;
		}

		int downloadMode = downloadConfig.getDownloadMode();
		// 存在同名文件并且下载模式不为1时，直接返回已存在的文件路径
		// 下载模式为1时，即使存在同名文件也重新下载，成功后覆盖该文件内容；
		// 下载失败时，若原先的文件还在则返回其路径，否则返回null
		if (downloadMode == 1 || !destFile.exists()) {
			// The body goes to a uuid-named ".tmp" file in the same folder, so a partial or failed
			// download never touches the destination file.
			File tempFile = createTempFile(path);
			// If the temp file cannot be created this counts as a failure, but an older copy of
			// the destination is still returned if present.
			if (tempFile == null) {
				if (!destFile.exists()) {
					destFilePath = null;
				}
			} else {
				// 从网络上下载数据，并保存到临时文件
				boolean isDownloadSuccess = downloadToFile(downloadConfig,
						tempFile);
				if (isDownloadSuccess) {
					if (!destFile.exists()) {
						// 如果下载成功，但目标文件不存在，则需要创建该文件
						destFile = CommonUtil.createFile(path, fileNamePre);
					} else {
						// 如果下载成功，但目标文件存在，则清除该文件内容，以备写入
						CommonUtil.clearFile(destFile);
					}
					// 复制临时文件内容到目标文件
					CommonUtil.copyFile(tempFile, destFile,
							downloadConfig.getBufferSize());
				} else {
					if (!destFile.exists()) {
						destFilePath = null;
					}
				}
				// 删除临时文件
				tempFile.delete();
			}
		}
		return destFilePath;
	}

	/**
	 * 
	 * [下载网络数据到文件]
	 */
	private boolean downloadToFile(FileDownloadConfig downloadConfig,
			File tempFile) {
		boolean isSuccess = false;
		HttpURLConnection connection = openConnection(downloadConfig);
		InputStream inputStream;
		OutputStream outStream;
		int totalSize = 0;
		if (connection != null) {
			// The content length is -1 when the server does not send it; that value is both stored
			// on the activity and used by the size check below.
			int fileSize = connection.getContentLength();
			activity.setFileSize(fileSize);
			activity.showProgress(0, fileSize);
			try {
				inputStream = connection.getInputStream();
			} catch (IOException e) {
				connection.disconnect();
				return isSuccess;
			}
			try {
				outStream = new FileOutputStream(tempFile);
			} catch (FileNotFoundException e) {
				try {
					connection.disconnect();
					inputStream.close();
				} catch (IOException e1) {
				}
				return isSuccess;
			}
			// 关闭流时出错即视为下载失败
			try {
				// copyStream returns -1 on a read or write error, which fails the totalSize > 0
				// check below.
				totalSize = copyStream(downloadConfig, outStream, inputStream);
				inputStream.close();
			} catch (IOException e) {
				return isSuccess;
			} finally {
				try {
					outStream.flush();
				} catch (IOException e) {
					return isSuccess;
				} finally {
					try {
						outStream.close();
					} catch (IOException e) {
						return isSuccess;
					} finally {
						// The connection is disconnected on every path through this try block,
						// including the early returns.
						connection.disconnect();
					}
				}
			}
			// 应按返回的数据大小完整来判断下载有效
			// 下载的数据大于0，且在已知文件大小时与之相等，才表示下载成功，否则都表示下载失败
			// 若仅仅判断下载的数据大于0，则会出现下载部分数据也被认为下载成功的特殊情况
			if (totalSize > 0 && (fileSize <= 0 || totalSize == fileSize)) {
				isSuccess = true;
			}
		}
		return isSuccess;
	}

	/**
	 * 
	 * [判断文件是否位于指定目录之内]
	 */
	private static boolean isInsideFolder(String folder, File file) {
		try {
			String base = new File(folder).getCanonicalPath();
			// The trailing separator keeps a sibling such as "/x/Attachment2/f" from matching the
			// base "/x/Attachment".
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			// If either path cannot be canonicalized, the file is treated as outside the folder.
			return false;
		}
	}

	/**
	 * 
	 * [创建临时文件]
	 */
	private File createTempFile(String path) {
		return CommonUtil.createFile(path,
				CommonUtil.generateUuid() + ".tmp");
	}

	/**
	 * 
	 * [打开下载远程文件的网络连接]
	 */
	private HttpURLConnection openConnection(FileDownloadConfig downloadConfig) {
		// This system property applies to every later HttpURLConnection in the process, not just
		// this one.
		System.setProperty("http.keepAlive", "false");
		URL url = null;
		HttpURLConnection connection;
		try {
			url = new URL(downloadConfig.getUrl());
		} catch (MalformedURLException e) {
			// url非法
			return null;
		}
		try {
			// On Wi-Fi the connection is always direct; otherwise the system proxy is used only
			// when a default proxy host is set.
			if (activity.isWifi(activity.getApplicationContext())) {
				connection = (HttpURLConnection) url.openConnection();
			} else {
				if (Proxy.getDefaultHost() != null) {
					// 非WiFi且设置了系统代理时，通过代理连接
					java.net.Proxy proxy = new java.net.Proxy(
							java.net.Proxy.Type.HTTP, new InetSocketAddress(
									Proxy.getDefaultHost(),
									Proxy.getDefaultPort()));
					connection = (HttpURLConnection) url
							.openConnection(proxy);
				} else {
					connection = (HttpURLConnection) url.openConnection();
				}
			}
			if (connection == null) {
				return null;
			}
			// getResponseCode sends the request, so any status other than 200 yields null and
			// downloadToFile reports failure.
			if (connection.getResponseCode() != 200) {
				connection.disconnect();
				return null;
			}
			connection.setConnectTimeout(downloadConfig.getTimeout());
		} catch (IOException e) {
			return null;
		}
		return connection;
	}

	@Override
	protected String doInBackground(FileDownloadConfig... params) {
		// Only the first config is used; a null result means the download failed or the name was
		// rejected.
		return resolveLocalFile(params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result == null) {
			activity.showDownloadFailed();
		} else if (!"".equals(result)) {
			activity.openFile(result);
		} else {
			activity.showEmptyFileError();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// values[0] is the scaled byte count; the total is the content length stored by
		// downloadToFile, and showProgress routes both through the activity's handler.
		activity.showProgress(values[0], activity.getFileSize());
	}

}
