/*
 * Started service that downloads an APK from the loadurl extra into external storage, named after
 * the string resource in the titleId extra. onStartCommand posts a progress notification, then a
 * worker thread downloads. On success it cancels the notification and starts the installer as a
 * new task. On failure it rewrites the notification. Either way the service stops itself.
 */
package update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载新版本：通知栏显示下载进度，下载完成后打开安装界面并停止服务
 */
public class UpdateService extends Service {

	/**
	 * One id throughout, so each update replaces the same notification and cancel removes it.
	 */
	private static final int NOTIFY_ID = 1;
	private NotificationManager notificationManager;
	private Notification.Builder builder;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A titleId extra is required: without it, the default 0 is passed to getString, which
		// throws because no resource has id 0.
		final String title = getString(intent.getIntExtra("titleId", 0));
		final String loadurl = intent.getStringExtra("loadurl");
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		builder = new Notification.Builder(this).setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(title).setContentText("正在下载").setProgress(100, 0, false);
		notificationManager.notify(NOTIFY_ID, builder.build());
		new Thread() {
			public void run() {
				File file = new File(Environment.getExternalStorageDirectory(), title + ".apk");
				if (download(loadurl, file)) {
					notificationManager.cancel(NOTIFY_ID);
					Intent installIntent = new Intent(Intent.ACTION_VIEW);
					installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					// Needed because the installer is started from a service context, not from an
					// activity.
					installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(installIntent);
				} else {
					// A progress of 0 of 0 removes the bar, leaving only the failure text.
					builder.setContentText("下载失败").setProgress(0, 0, false);
					notificationManager.notify(NOTIFY_ID, builder.build());
				}
				stopSelf();
			}
		}.start();
		// The system does not restart the service if it is killed, so an interrupted download is
		// not resumed.
		return START_NOT_STICKY;
	}

	private boolean download(String loadurl, File file) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(loadurl).openConnection();
			int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			int len, count = 0;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
				count += len;
				// An unknown length (-1) leaves the bar at 0 of 100. Otherwise each read updates
				// it; for example, a 4096-byte body read 1024 at a time shows 1024, 2048, 3072 and
				// then 4096 of 4096.
				if (length > 0) {
					builder.setProgress(length, count, false);
					notificationManager.notify(NOTIFY_ID, builder.build());
				}
			}
			out.close();
			in.close();
			conn.disconnect();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
