/*
 * Runs a background service that reads the device location through the Baidu location client. It
 * cuts the reported city down to a short name and compares it with the city selected earlier,
 * which is stored in preferences. onCreate configures and starts the client and registers a
 * listener, and the first fix that carries a city decides the outcome and stops the client. A
 * match records dialogid "2", while a mismatch saves the located city and opens CityDialog so the
 * user can switch. onStart restarts the client for each start request, and onDestroy stops it.
 */
package com.daltabex.santicare.fragment;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.StphMessageBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ServiceLocation extends Service {
	AlertDialog mDialog = null;
	Button dialogBuOK;
	Button dialogBuCancel;
	TextView dialogContent;
	private final static String TAG = "Test";
	private static int LOCATION_COUNTS = 0;
	/**
	 * Scan period in milliseconds, so while running the client reports roughly once per second
	 * until a city arrives.
	 */
	private final static int UPDATE_TIME = 1000;
	private LocationClient locationClient = null;
	private List<StphMessageBean> city = new ArrayList<StphMessageBean>();
	private LinkedList<StphMessageBean> citychart;
	private String cityname;
	private String shortCityName;
	// 客户端cityname
	private String locatedCityName;
	// 保存偏好数据
	private PreferencesService city_pref;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		city_pref = new PreferencesService(ServiceLocation.this);
		Log.i(TAG, "Service onCreate--->");
		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();

		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
															// 高精度，低功耗，仅设备
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setProdName("santicare");
		option.setScanSpan(UPDATE_TIME);// 设置定位周期
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息

		locationClient.setLocOption(option);

		locationClient.start();

		// Callbacks without a city only build a debug string; only a fix with a non-null city
		// changes preferences and stops the client.
		locationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					StringBuffer sb = new StringBuffer(256);
					sb.append("\nLocType code : ");
					sb.append(location.getLocType());
					sb.append("\ncity : ");
					sb.append(location.getCity());

					if (location.getLocType() == BDLocation.TypeGpsLocation) {
						// 运行速度
						sb.append("\nSpeed : ");
						sb.append(location.getSpeed());
						sb.append("\nSatellite : ");
						sb.append(location.getSatelliteNumber());
					} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					} else if (location.getLocType() == BDLocation.TypeServerError) {
					}

					sb.append("\n检查位置更新次数:");
					// LOCATION_COUNTS is never incremented, so this always logs 0; sb is built but
					// never output.
					sb.append(String.valueOf(LOCATION_COUNTS));

					if (location.getCity() != null) {
						// 获取城市
						locatedCityName = location.getCity().toString();

						// 获取城市的简称(手机上获取的)
						int cityIndex = locatedCityName.indexOf("市");
						// Cuts the name at the first "市", so "杭州市" becomes "杭州"; a name without
						// that character is kept whole.
						shortCityName = cityIndex >= 0 ? locatedCityName.substring(0,
								cityIndex) : locatedCityName;

						// Only the short name is compared with the stored selection, so a located
						// "杭州市" and a selected "杭州" count as the same city.
						if (shortCityName.equals(city_pref
								.getPreferences("select_cityname"))) {
							city_pref.savePreferences("dialogid", "2");
							locationClient.stop();
						} else {
							// The full city name, suffix included, is saved for CityDialog.
							// FLAG_ACTIVITY_NEW_TASK is required because a Service has no activity
							// task to start the dialog in.
							city_pref.savePreferences("cityswitchover",
									location.getCity());
							Intent intent = new Intent();
							intent.setClass(ServiceLocation.this,
									CityDialog.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							// Stopping after the first city means one prompt per start; a later
							// onStart resumes scanning.
							locationClient.stop();

						}
					}
				}

			}

		});
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(TAG, "Service onStart--->");
		locationClient.start();

		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		// The location client is stopped here too, in case no city was ever received.
		Log.i(TAG, "Service onDestroy--->");
		locationClient.stop();
		super.onDestroy();
	}

}
