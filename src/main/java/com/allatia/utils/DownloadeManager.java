/*
 * Downloads an APK over HTTP into the external storage root, shows progress in a modal dialog,
 * then opens the package installer. showDownloadDialog shows the dialog and runs download on a new
 * thread. The result is posted back through the Handler, and the posted code dismisses the dialog
 * and then either installs or shows a failure toast.
 */
package com.allatia.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包：显示下载进度，下载完成后打开安装界面
 */
public class DownloadeManager {

	private Context context;
	private String name;
	private String url;
	private ProgressDialog progressDialog;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds this object, so the
	 * posted result runs on that thread; that thread needs a looper.
	 */
	private Handler handler = new Handler();

	public DownloadeManager(Context context, String name, String url) {
		this.context = context;
		this.name = name;
		this.url = url;
	}

	public void showDownloadDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("正在下载" + name);
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Thread() {
			public void run() {
				// The file is name plus ".apk", so a second download under the same name
				// overwrites the earlier file.
				final File file = new File(Environment.getExternalStorageDirectory(), name + ".apk");
				boolean done = download(file);
				handler.post(new Runnable() {
					public void run() {
						progressDialog.dismiss();
						if (done) {
							install(file);
						} else {
							Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}

	private boolean download(File file) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// The content length becomes the bar's maximum. After each read, progress is set to
			// the running byte total; for example, a 2048-byte body in two full reads shows 1024
			// and then 2048.
			progressDialog.setMax(conn.getContentLength());
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			int len, count = 0;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
				count += len;
				progressDialog.setProgress(count);
			}
			out.close();
			in.close();
			conn.disconnect();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, from the URL, the connection or the file, returns false, and the
			// posted runnable turns that into the failure toast.
			return false;
		}
	}

	private void install(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
