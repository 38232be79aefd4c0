/*
 * Started service that downloads an APK on a worker thread while a single custom notification
 * shows progress. onStartCommand sets up the channel, layout and builder and shows 0%. Then the
 * thread runs download, which updates the same notification each time the percentage rises. When
 * the download ends, the thread switches the notification to success or failure and stops this
 * start request.
 */
package com.daltabex.santicare.fragment;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.daltabex.santicare.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包，通知栏显示下载进度，下载结束后停止
 */
public class UpdateService extends Service {
	private static final String CHANNEL_ID = "update";
	/**
	 * One id for all updates, so each notify replaces the previous notification instead of adding
	 * another.
	 */
	private static final int NOTIFICATION_ID = 0x120;
	/**
	 * These three are set in onStartCommand and then used from the download thread through
	 * showProgress.
	 */
	private NotificationManager notificationManager;
	private Notification.Builder builder;
	private RemoteViews contentView;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// appName also names the saved file; for "App" the download goes to App.apk in the files
		// directory.
		final String appName = intent.getStringExtra("Key_App_Name");
		final String downUrl = intent.getStringExtra("Key_Down_Url");

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Low importance keeps progress updates silent; on later starts the channel with this id
		// already exists and is reused.
		notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
				getString(R.string.is_downing), NotificationManager.IMPORTANCE_LOW));
		contentView = new RemoteViews(getPackageName(), R.layout.notification_item);
		contentView.setImageViewResource(R.id.notificationImage, android.R.drawable.stat_sys_download);
		contentView.setTextViewText(R.id.notificationTitle, appName + " " + getString(R.string.is_downing));
		builder = new Notification.Builder(this, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setCustomContentView(contentView)
				.setOngoing(true);
		showProgress(0);

		new Thread(new Runnable() {
			public void run() {
				boolean ok = download(downUrl, new File(getFilesDir(), appName + ".apk"));
				contentView.setTextViewText(R.id.notificationTitle,
						appName + " " + getString(ok ? R.string.down_sucess : R.string.down_fail));
				builder.setOngoing(false).setSmallIcon(android.R.drawable.stat_sys_download_done);
				notificationManager.notify(NOTIFICATION_ID, builder.build());
				// stopSelf(startId) stops the service only if no newer start request has arrived
				// since.
				stopSelf(startId);
			}
		}).start();
		// START_NOT_STICKY: if the process is killed, the service is not restarted and the
		// download does not resume.
		return START_NOT_STICKY;
	}

	private void showProgress(int percent) {
		contentView.setTextViewText(R.id.notificationPercent, percent + "%");
		contentView.setProgressBar(R.id.notificationProgress, 100, percent, false);
		notificationManager.notify(NOTIFICATION_ID, builder.build());
	}

	// 下载到 file，成功返回 true
	private boolean download(String downUrl, File file) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(downUrl).openConnection();
			conn.setConnectTimeout(5 * 1000);
			if (conn.getResponseCode() != 200) {
				return false;
			}
			// -1 when the server sends no length; progress then stays at 0% until the final
			// update.
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int len, done = 0, percent = 0;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				done += len;
				// Notifies only when the whole percent rises, so at most 100 updates. 100L keeps
				// done * 100 in long; in int it would overflow past about 21 MB.
				if (total > 0 && done * 100L / total > percent) {
					percent = (int) (done * 100L / total);
					showProgress(percent);
				}
			}
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
