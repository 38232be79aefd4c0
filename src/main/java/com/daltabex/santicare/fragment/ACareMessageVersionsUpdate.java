/*
 * Compares the installed version with the server's, shows the current and newest numbers, and on
 * request starts UpdateService to download the new APK. onCreate calls UnionService.UpDate
 * synchronously, and the resulting versionInfo drives both the initial texts and the check button.
 * Element 0 is compared with "1" and "2", and element 1 holds the newest version number.
 * newversionno takes the server's number only when element 0 is not "1", and the confirm button
 * builds the download name from it.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.UnionService;

public class ACareMessageVersionsUpdate extends Activity {

	private LinearLayout versions_line; // 更新提示框
	private Context context;
	private TextView newest; // 最新版本
	private ImageView img;// 返回
	private LinearLayout detection_button; // 检测最新版本
	public String appName = "SantiCare";
	/**
	 * Example: newversionno "2.3" gives fileName "SantiCare2.3_release" and the URL downUrl +
	 * "SantiCare2.3_release.apk".
	 */
	public String downUrl = UnionService.url_base + "download/";
	/**
	 * Used as the download version when the server's number has not replaced it.
	 */
	public String newversionno = "1.0";
	private String[] versionInfo; // 版本检测结果
	private TextView versions_text; // 哪个版本更新说明
	private TextView versions_ok; // 立即更新
	private TextView versions_cancel; // 取消更新
	private TextView icon_im; // 新版本标记
	private TextView versions_hint;
	private TextView protol;
	private Handler handler = new Handler();

	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_versions_update);
		context = getApplicationContext();
		// Lets the synchronous UpDate network call below run on the UI thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder() // 获得傀儡策略,允
				// 许一切
				.permitAll().build();
		StrictMode.setThreadPolicy(policy); // 设置傀儡策略
		icon_im = (TextView) findViewById(R.id.icon_im);
		versions_text = (TextView) findViewById(R.id.versions_text);
		versions_ok = (TextView) findViewById(R.id.versions_ok);
		versions_cancel = (TextView) findViewById(R.id.versions_cancel);
		versions_hint = (TextView) findViewById(R.id.versions_hint);
		detection_button = (LinearLayout) findViewById(R.id.detection_button); // 检测
		newest = (TextView) findViewById(R.id.newest); // 最新版本
		img = (ImageView) findViewById(R.id.img);
		versions_line = (LinearLayout) findViewById(R.id.versions_line);
		// 200 of 255 makes the update prompt's background partly see-through.
		versions_line.getBackground().setAlpha(200);
		
		protol = (TextView) findViewById(R.id.protol);
		protol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		protol.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ACareMessageVersionsUpdate.this, AGreement.class);
				startActivity(intent);
			}
		});

		// Exceptions are swallowed; versionInfo then stays null, which the next branch reports as
		// a network failure.
		try {
			versionInfo = UnionService.UpDate("santicare", getVersion());
		} catch (Exception e) {

		}
		if (versionInfo == null) {
			showm("版本更新失败，请检测网络是否连接");
			icon_im.setVisibility(View.GONE);
		} else if (versionInfo[0].equals("1")) {
			showm("当前已是最新版本");
			versions_text.setText("有新版本，版本号为V"+versionInfo[1]+"\n请下载新版本");
			if(versionInfo[0].equals("1")){
				icon_im.setVisibility(View.GONE);
			}else{
				icon_im.setVisibility(View.VISIBLE);
			}
			versions_hint.setText("当前版本号V "+getVersion());
			newest.setText("  V"+versionInfo[1]);
		} else {
			newversionno = versionInfo[1];
			versions_text.setText("有新版本，版本号为V"+versionInfo[1]+"\n请下载新版本");
			if(versionInfo[0].equals("1")){
				icon_im.setVisibility(View.GONE);
			}else{
				icon_im.setVisibility(View.VISIBLE);
			}
			versions_hint.setText("当前版本号V "+getVersion());
			newest.setText("  V"+versionInfo[1]);
		}

		// Only status "2" opens the update prompt; any other non-null status gives the up-to-date
		// toast.
		detection_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (versionInfo == null) {
					showm("版本更新失败，请检测网络是否连接");
				} else if (versionInfo[0].equals("2")) {
					versions_line.setVisibility(View.VISIBLE);
				} else {
					showm("当前已是最新版本");
				}
			}
		});

		versions_ok.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				versions_line.setVisibility(View.GONE);
				// 版本更新
				String fileName = appName + newversionno + "_release";
				String fileUrl = downUrl + fileName + ".apk";
				// UpdateService receives the file name and full URL under these two extra keys.
				Intent intent = new Intent(context, UpdateService.class);
				intent.putExtra("Key_App_Name", fileName);
				intent.putExtra("Key_Down_Url", fileUrl);
				startService(intent);
			}
		});

		versions_cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				versions_line.setVisibility(View.GONE);
			}
		});

		img.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ACareMessageVersionsUpdate.this.finish();
			}
		});

	}

	private void showm(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public String getVersion() {
		// Reads versionName for this package through the context set in onCreate, so it must not
		// be called earlier. On failure it returns "wu", which is then sent to the server and
		// shown as the current version.
		String version;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			version = "wu";
		}
		return version;
	}

}
