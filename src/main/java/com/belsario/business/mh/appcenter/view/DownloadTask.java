/*
 * Downloads one file over HTTP into the page's download directory on a background thread, then
 * opens it with an ACTION_VIEW intent whose type is chosen from the file extension. AsyncTask is
 * used raw, so the Object-typed overrides at the end cast their arguments and forward them to the
 * typed helpers. onPreExecute shows an indeterminate progress dialog, and progress updates rewrite
 * its message with a percentage. onFinished closes the dialogs and opens the file unless the
 * download returned null.
 */
package com.belsario.business.mh.appcenter.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask extends AsyncTask {
	ProgressDialog progressDialog;
	final AppCenterPage page;

	DownloadTask(AppCenterPage page) {
		this.page =page;
	}

	private String getMimeType(File f) {
		String filext = "";
		String mimetype = "";
		String fname = f.getName();
		filext = fname.substring(fname.lastIndexOf(".")+1, fname.length()).toLowerCase();
		if (filext.equals("m4a") || filext.equals("mp3") || filext.equals("mid") || filext.equals("xmf") || filext.equals("ogg")
				|| filext.equals("wav")) {
			mimetype =  "audio";
		} else if (filext.equals("3gp") || filext.equals("mp4")) {
			mimetype =  "video";
		} else if (filext.equals("jpg") || filext.equals("gif") || filext.equals("png") || filext.equals("jpeg") || filext.equals("bmp")) {
			mimetype =  "image";
		} else if (filext.equals("apk")) {
			mimetype =  "application/vnd.android.package-archive";
		}
		else {
			mimetype =  "*";
		}
		if(!filext.equals("apk")){
			mimetype += "/*";
		}
		return mimetype;
	}
	protected String doInBackground(String... aurl) {

		int count;
		RandomAccessFile oSavedFile = null;
		InputStream oInputStream = null;
		String name = null;
		try {

			URL url = new URL(aurl[0]);
			
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestProperty("Accept-Language", "zh-CN");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Connetion", "Keep-Alive");
			conn.setRequestMethod("GET");
			conn.setRequestProperty("User-Agent", "NetFox");

			oInputStream = conn.getInputStream();
			// -1 when the server sends no length, which makes the computed percentage negative.
			int lengthOfFile = conn.getContentLength();
			int index = url.toString().lastIndexOf("/");
			// Text after the last slash; e.g. ".../upload/coremail.apk" gives "coremail.apk".
			String fileName = url.toString().substring(index+1);
			name= fileName;
			File file = new File(page.getDownloadDir() + fileName);
			// Deleting first matters because RandomAccessFile in "rw" mode does not truncate, so a
			// shorter download would keep trailing bytes of the old file.
			if(file.exists()){
				file.delete();
			}
			oSavedFile = new RandomAccessFile(page.getDownloadDir()
					+ fileName, "rw");

			byte[] buff = new byte[20*1024];
			long total = 0L;
			while ((count = oInputStream.read(buff)) != -1) {
				oSavedFile.write(buff, 0, count);
				total += count;
				// Example: 5120 of 20480 bytes gives 0.25 × 100 = 25.
				int percent = (int)((((float) total / lengthOfFile)) * 100);
				publishProgress(new Integer[]{percent});
			}

		} catch (Exception e) {
			e.printStackTrace();
			// A null name tells onFinished to skip opening the file; bytes already written stay on
			// disk.
			name = null;
		} finally {
			try {
				if (oSavedFile != null) {
					oSavedFile.close();
				}
				if (oInputStream != null) {
					oInputStream.close();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return name;
	}

	/**
	 * Both dialogs are closed before the result check, so they also close after a failed download.
	 */
	protected void onFinished(String result) {
		super.onPostExecute(result);
		if(page.confirmDialog != null){
			page.confirmDialog.dismissDialog();
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (result == null) {
			return;
		}
		File file = new File(page.getDownloadDir()+result);
		Intent intent = new Intent();  
	    //设置Intent的Action属性  
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
        intent.setAction(Intent.ACTION_VIEW);  
        String type = getMimeType(file);  
        
        intent.setDataAndType(Uri.fromFile(file), type);  
        page.startActivity(intent);  

	}

	protected void updateProgress(Integer... progress) {
		super.onProgressUpdate(progress);
		// progressDialog is set in onPreExecute, which runs before any progress update.
		progressDialog.setMessage("下载中" + progress[0] + "%");
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(page);
		progressDialog.setMessage("正在更新，请稍候...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.show();

	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast holds because execute receives a String[] directly as its varargs array.
		return doInBackground((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onFinished((String) result);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// publishProgress is passed an Integer[], so this cast holds.
		updateProgress((Integer[]) values);
	}
}
