/*
 * Downloads one file from a URL into the loading screen's download directory on a background
 * thread, shows the percentage in a dialog, and then asks the system to open the file with a type
 * chosen from its extension. The raw AsyncTask callbacks cast their arguments and forward them to
 * typed helpers: doInBackground to download, onProgressUpdate to updateProgress and onPostExecute
 * to openDownloadedFile.
 */
package com.belsario.business.loading.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

class ApkDownloadTask extends AsyncTask {

    final LoadingActivity activity;

    /**
     * Created in onPreExecute; updateProgress writes the percentage into it.
     */
    ProgressDialog dialog;

    ApkDownloadTask(LoadingActivity loadingActivity) {
        super();
        activity = loadingActivity;
    }

    private String getMimeType(File file) {
        String type = "";
        String end = file
                .getName()
                .substring(file.getName().lastIndexOf(".") + 1,
                        file.getName().length()).toLowerCase();
        if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
                || end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
        	type = "audio";
        } else if (end.equals("3gp") || end.equals("mp4")) {
        	type = "video";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
                || end.equals("jpeg") || end.equals("bmp")) {
        	type = "image";
        } else if (end.equals("apk")) {
        	type = "application/vnd.android.package-archive";
        } else {
        	type = "*";
        }
        
        if (!end.equals("apk")) {
        	type += "/*";
        }
        return type;
    }

    /**
     * Returns the saved file name, or null when any step throws.
     */
    protected String download(String... params) {
        InputStream input = null;
        RandomAccessFile tmpFile = null;
        String fileName = null;
        try {
            URL url = new URL(params[0]);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestProperty("Accept-Language", "zh-CN");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Connetion", "Keep-Alive");
            conn.setRequestMethod("GET");
            conn.setRequestProperty(
                    "User-Agent",
                    "NetFox");
            input = conn.getInputStream();
            int totalSize = conn.getContentLength();
            
            int index = url.toString().lastIndexOf("/");
            // A URL ending in "/files/client.apk" gives "client.apk".
            fileName = url.toString().substring(index + 1);
            File fil = new File(activity.getDownloadDir() + fileName);
            // An old file is removed first because RandomAccessFile in "rw" mode does not
            // truncate, so a shorter download would keep the old trailing bytes.
            if(fil.exists())
            	fil.delete();
            tmpFile = new RandomAccessFile(activity.getDownloadDir() + fileName, "rw");
            byte[] buffer = new byte[20 * 1024];
            int len = 0;
            int progressLen = 0;
            while ((len = input.read(buffer)) != -1) {
                tmpFile.write(buffer, 0, len);
                // The percentage is the bytes so far over the content length; 51200 of 204800
                // bytes publishes 25.
                progressLen += len;
                // 更新进度条
                publishProgress(new Integer[]{(int) (((float) progressLen / (float) totalSize) * 100)});
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Null tells openDownloadedFile to return without opening anything.
            fileName = null;
        } finally {
            try {
                if (tmpFile != null) {
                    tmpFile.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return fileName;
    }

    protected void openDownloadedFile(String fileName) {
        super.onPostExecute(fileName);
        if (fileName == null) {
            return;
        }

        File file = new File(activity.getDownloadDir() + fileName);
        Intent intent = new Intent();
        // The new task flag is set because the intent opens another app's screen for the file.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = getMimeType(file);
        intent.setDataAndType(Uri.fromFile(file), type);
        activity.startActivity(intent);
    }

    protected void updateProgress(Integer... value) {
        super.onProgressUpdate(value);
        // Replaces the start message with the download percentage.
        dialog.setMessage("下载中" + value[0] + "%");
    }

    @Override
    protected Object doInBackground(Object... params) {
        return download((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        openDownloadedFile((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = new ProgressDialog(activity);
        dialog.setMessage("正在更新，请稍候...");
        // Shown as indeterminate, so only the message text shows progress.
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        updateProgress((Integer[]) values);
    }
}
