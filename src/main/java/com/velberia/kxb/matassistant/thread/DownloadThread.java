package com.velberia.kxb.matassistant.thread;

import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Handler;

import com.velberia.kxb.matassistant.common.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载安装包到外部存储，下载完成后通知handler
 *
 */
public class DownloadThread implements Runnable {

	private String url;

	private Handler handler;

	private ProgressDialog progressDialog;

	public DownloadThread(String url, Handler handler, ProgressDialog progressDialog) {
		this.url = url;
		this.handler = handler;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		try {
			URLConnection connection = new URL(url).openConnection();
			progressDialog.setMax(connection.getContentLength());
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), AppConfig.APP_FILE_NAME));
			byte[] buffer = new byte[4096];
			int total = 0;
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
				total += n;
				progressDialog.setProgress(total);
			}
			out.close();
			in.close();
			handler.sendEmptyMessage(0);
		} catch (IOException e) {
			/** 下载失败，关闭进度框 */
			progressDialog.dismiss();
		}
	}
}
