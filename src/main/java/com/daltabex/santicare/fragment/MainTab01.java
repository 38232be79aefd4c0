/*
 * Runs the home tab: a two-page banner that switches pages on its own, with dot indicators, a
 * label for the chosen city, buttons that open other screens or the dialer, and an SOS alarm. The
 * SOS tap opens the camera, plays a looping sound at maximum music volume and flashes the torch
 * every 100 ms until tapped again or until about 10 seconds pass, when a dialog offers to call
 * 110. The alarm's state sits in the sosid and sosip flags, which the SOS tap, the strobe task,
 * the navigation buttons, the dialog buttons and onStop all read and clear. The camera and its
 * parameters p exist only after a successful SOS tap, so every path that touches them first checks
 * sosip.
 */
package com.daltabex.santicare.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dyr.custom.CustomDialog_two;
import com.daltabex.santicare.R;
import com.daltabex.santicare.service.PreferencesService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 主页
@SuppressLint("NewApi")
public class MainTab01 extends Fragment {
	public static final String KEY_FIRST_USE_NOTE = "pref_first_use_note_key";
	// 新建一个控件对象
	private ImageView imageView;
	private Context context;
	private ViewGroup group;
	private TextView city_idd;
	private static LinearLayout out_line;
	private LinearLayout onekey;
	private ViewPager viewPager;
	private ArrayList<View> pageview;
	// 圆形提示图案
	private ImageView[] imageViews;
	/**
	 * Kept across onCreateView calls, so the layout is inflated only once per fragment instance
	 * and later calls find the same child views again.
	 */
	private View convertView = null;
	private LinearLayout yiyuanhl;
	private LinearLayout top;
	private LinearLayout sos;
	private LinearLayout service;
	private LinearLayout living;
	private ImageView call;
	private ImageView yzhl;
	private ImageView yrhl;
	private ImageView lrhl;
	private ImageView jjbl;
	private PreferencesService city_pref;
	private PreferencesService personnel_pref;
	private SharedPreferences preferences;
	private TelephonyManager telManager;
	private TelListner listener;
	private HorizontalScrollView hz1;
	private String select_citycode;
	private String select_cityname;
	private int yx = 0;
	/**
	 * Set to 1 by every SOS tap and cleared by the strobe task when it times out; showDialog reads
	 * it to choose between the permission screen and the 110 call.
	 */
	private int permissionDialog = 0;
	/**
	 * 1 only when Camera.open and getParameters both succeeded on the latest SOS tap.
	 */
	private int cameraOpened = 0;
	private ImageView lb1;
	private ImageView lb2;
	private int x;
	private Integer height;
	private Integer width;
	private Integer code = 0;
	private String citycode = "0";
	/**
	 * Next banner page index for bannerTask; only the values 0 and 1 occur.
	 */
	private Integer z = 0;
	/**
	 * Torch phase for strobeTask: 1 means the next tick turns the torch on, and 0 means it turns
	 * it off.
	 */
	private Integer m = 0;
	/**
	 * 1 while the alarm runs; the SOS tap starts the alarm when this is 0 and stops it otherwise.
	 */
	private Integer sosid = 0;
	private String city_name;
	private String frequency = "1";
	int currVolume;
	/**
	 * Music volume read when the view is created; each alarm stop path sets the stream back to it.
	 */
	int audioCurrentVolumn;
	int audioMaxVolumn;
	AudioManager audioManager;
	private Handler hand = new Handler();
	private String citytext;
	private ProgressDialog progressDialog = null;
	private double lat;
	private double lng;
	private String latLongString;
	private NetworkInfo network;
	private ConnectivityManager cwjManager;
	private int soundID_1 = 0;
	/**
	 * Counts strobe ticks; at 100 ticks of 100 ms each, about 10 seconds, the alarm ends itself.
	 */
	private int timesign = 0;
	/**
	 * 1 while this fragment holds the opened camera; the navigation buttons and onStop check it
	 * before touching camera or p.
	 */
	private int sosip = 0;
	private String musicVolume;
	private float Volume;
	private float volumnRatio;
	private DisplayMetrics metric;
	private ImageView yhzh;
	private ImageView jiajuhl;
	private MediaPlayer mPlayer = null;
	private AudioManager am = null;
	private SoundPool soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
	private HashMap<Integer, Integer> soundPoolMap;
	/**
	 * Maps key 0 to the SoundPool sample id of the ambulance sound loaded in onCreateView.
	 */
	private Map<Integer, Integer> map = new HashMap<Integer, Integer>();
	/**
	 * Id of the looping playback returned by soundPool.play, needed to stop that sound.
	 */
	private int streamID;
	Handler handler = new Handler();
	/**
	 * The task posts its next run first and then moves the pager, so it repeats every 2 seconds.
	 * Trace: z=0 shows page 0 and sets z=1; the next run shows page 1 and resets z to 0, so the
	 * pages alternate 0, 1, 0, 1.
	 */
	Runnable bannerTask = new Runnable() {
		public void run() {
			handler.postDelayed(bannerTask, 2000);
			if (z == 1) {
				viewPager.setCurrentItem(1);
				z = 0;
			} else {
				viewPager.setCurrentItem(z);
				z++;
			}
		}
	};
	Handler strobeHandler = new Handler();
	/**
	 * Because m starts at 0, the first tick turns the torch off and stops the preview, and the
	 * second turns it on, so one on/off cycle takes 200 ms. The torch is driven by setting the
	 * flash mode and starting or stopping the preview each tick.
	 */
	Runnable strobeTask = new Runnable() {
		public void run() {
			strobeHandler.postDelayed(strobeTask, 100);
			timesign = timesign + 1;
			if (m == 1) {
				p.setFlashMode("torch");
				camera.setParameters(p);
				camera.startPreview();
				m = 0;
			} else {
				p.setFlashMode("off");
				camera.setParameters(p);
				camera.stopPreview();
				m = 1;
			}
			if (timesign == 100) {
				am.setStreamVolume(AudioManager.STREAM_MUSIC, audioMaxVolumn, 0);
				p.setFlashMode("off");
				camera.setParameters(p);
				camera.stopPreview();
				timesign = 0;
				soundPool.stop(streamID); 
				showDialog(sos, "确定拨打110？");
				// permissionDialog is cleared before the user can answer, so the dialog's confirm button
				// places the 110 call instead of opening a permission screen.
				permissionDialog = 0;
				// The camera is released here, so any later access to camera must reopen it first;
				// sosip is cleared with it so the stop paths do not touch the released camera.
				camera.release();
				sosid = 0;
				sosip = 0;
				strobeHandler.removeCallbacks(strobeTask);
			}
		}
	};

	private Camera camera;
	private Camera.Parameters p;
	private static final String FLASHLIGHT_PERMISSION = "android.permission.FLASHLIGHT";


	/**
	 * Wires all views and click handlers and starts the banner loop; the returned view is the
	 * cached convertView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.main_tab_01, null);
		}
		getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Reposts itself every 2 seconds so the banner keeps alternating between the two pages
		// while the view exists; onDestroyView removes it.
		handler.post(bannerTask);
		context = getActivity();
		personnel_pref = new PreferencesService(context);
		viewPager = (ViewPager) convertView.findViewById(R.id.viewPager);
		View view1 = inflater.inflate(R.layout.item01, null);
		View view2 = inflater.inflate(R.layout.item02, null);
		pageview = new ArrayList<View>();
		pageview.add(view1);
		pageview.add(view2);
		group = (ViewGroup) convertView.findViewById(R.id.viewGroup);
		// One dot per page; the first is drawn selected (xz_gl at 29x12) and the other 12x12, the
		// same sizes onPageSelected applies later.
		imageViews = new ImageView[pageview.size()];
		for (int i = 0; i < pageview.size(); i++) {
			imageView = new ImageView(context);
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.xz_gl);
				imageViews[i].setLayoutParams(new ViewGroup.LayoutParams(29, 12));
			} else {
				imageViews[i].setBackgroundResource(R.drawable.xz_gl2);
				imageViews[i].setLayoutParams(new ViewGroup.LayoutParams(12, 12));
			}
			LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(100, 100);
			paramsLinear.setMargins(5, 5, 5, 5);
			group.addView(imageViews[i]);
		}
		viewPager.setAdapter(mPagerAdapter);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		city_pref = new PreferencesService(context);
		select_citycode = city_pref.getPreferences("select_citycode");
		select_cityname = city_pref.getPreferences("select_cityname");
		frequency = city_pref.getPreferences("frequency");
		yiyuanhl = (LinearLayout) convertView.findViewById(R.id.yiyuanhl);
		call = (ImageView) convertView.findViewById(R.id.call);
		onekey = (LinearLayout) convertView.findViewById(R.id.onekey);
		yhzh = (ImageView) convertView.findViewById(R.id.yhzh);
		yzhl = (ImageView) convertView.findViewById(R.id.yzhl);
		yrhl = (ImageView) convertView.findViewById(R.id.yrhl);
		lrhl = (ImageView) convertView.findViewById(R.id.lrhl);
		jjbl = (ImageView) convertView.findViewById(R.id.jjbl);
		top = (LinearLayout) convertView.findViewById(R.id.top);
		service = (LinearLayout) convertView.findViewById(R.id.service);
		living = (LinearLayout) convertView.findViewById(R.id.living);
		sos = (LinearLayout) convertView.findViewById(R.id.sos);
		city_idd = (TextView) convertView.findViewById(R.id.city_idd);
		am = (AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE);
		audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Read before any alarm raises the volume, so stop paths can restore it; also saved as
		// text under the STREAM_MUSIC preference key.
		audioCurrentVolumn = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		musicVolume = String.valueOf(audioCurrentVolumn);
		personnel_pref.savePreferences("STREAM_MUSIC", musicVolume);
		// The sample id goes under key 0, where the SOS tap looks it up to play it.
		map.put(0, soundPool.load(getActivity(), R.raw.ambulance, 1));

		// On first use, or when the stored code is empty, the city defaults to code "1" with name
		// 北京 and that name is shown; otherwise the stored name is shown.
		if (select_citycode == null || select_citycode.equals("")) {
			city_pref.savePreferences("select_citycode", "1");
			city_pref.savePreferences("select_cityname", "北京");
			city_idd.setText("北京");
		} else {
			city_idd.setText(select_cityname);
		}

		onekey.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "95012"));
				startActivity(intent);
			}
		});
		// The city label and the top bar both open city_xz, and only when an active, available
		// network exists; with none, a toast appears instead.
		city_idd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				cwjManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
				network = cwjManager.getActiveNetworkInfo();
				if ((network == null) || (!network.isAvailable())) {
					Toast.makeText(context, R.string.no_network_word, Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent();
					intent.setClass(context, city_xz.class);
					startActivity(intent);
				}
			}
		});
		top.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				cwjManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
				network = cwjManager.getActiveNetworkInfo();
				if ((network == null) || (!network.isAvailable())) {
					Toast.makeText(context, R.string.no_network_word, Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent();
					intent.setClass(context, city_xz.class);
					startActivity(intent);
				}
			}
		});
		// If the alarm holds the camera (sosip 1), it is stopped first: volume restored, torch
		// off, sound stopped and the strobe removed. Then select_buscode "1" is saved before
		// hospital opens; the service button opens the same screen with "2".
		yiyuanhl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (sosip == 1) {
					am.setStreamVolume(AudioManager.STREAM_MUSIC, audioCurrentVolumn, 0);
					sosid = 0;
					p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(p);
					camera.stopPreview();
					soundPool.stop(streamID); 
					strobeHandler.removeCallbacks(strobeTask);
				}
				personnel_pref.savePreferences("select_buscode", "1");
				Intent intent = new Intent();
				intent.setClass(context, hospital.class);
				startActivity(intent);
			}
		});
		service.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (sosip == 1) {
					am.setStreamVolume(AudioManager.STREAM_MUSIC, audioCurrentVolumn, 0);

					sosid = 0;
					p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(p);
					camera.stopPreview();
					soundPool.stop(streamID); 
					strobeHandler.removeCallbacks(strobeTask);
				}
				personnel_pref.savePreferences("select_buscode", "2");
				Intent intent = new Intent();
				intent.setClass(context, hospital.class);
				startActivity(intent);
			}
		});
		// Stops a running alarm in the same way as the other navigation buttons, then opens
		// ACareMessageShopping without saving a code.
		living.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (sosip == 1) {
					am.setStreamVolume(AudioManager.STREAM_MUSIC, audioCurrentVolumn, 0);
					sosid = 0;
					p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(p);
					camera.stopPreview();
					soundPool.stop(streamID); 
					strobeHandler.removeCallbacks(strobeTask);
				}
				Intent intent = new Intent();
				intent.setClass(context, ACareMessageShopping.class);
				startActivity(intent);
			}
		});
		sos.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				permissionDialog = 1;
				if (sosid == 0) {
					// The flashlight needs the camera. Any failure to open it, for example because
					// permission is denied, is treated as "no camera" through cameraOpened.
					try {
						camera = android.hardware.Camera.open();
						p = camera.getParameters();
						cameraOpened = 1;
					} catch (Exception e) {
						cameraOpened = 0;
					}
					if (cameraOpened == 1) {
						am.setStreamVolume(AudioManager.STREAM_MUSIC, audioMaxVolumn, 0);
						// Full left and right volume, priority 1, loop -1 and rate 1; the sound
						// plays until soundPool.stop is called with this streamID.
						streamID = soundPool.play(map.get(0), 1, 1, 1, -1, 1);//-1表示无限循环
						strobeHandler.post(strobeTask);
						sosip = 1;
						sosid = 1;
					} else {
						show("请在手机授权管理中允许相机开启");

						showDialog(sos, "是否跳转到授权界面?");
					}
					// sosip marks an open camera and sosid a running alarm, so both are set only
					// when the camera opened; a dialog closed with Back leaves the next tap a start.

				} else {
					// Second tap: clears both flags, turns the torch off, stops the sound,
					// releases the camera and restores the saved volume, so the next tap opens the
					// camera again.
					sosid = 0;
					sosip = 0;
					p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(p);
					camera.stopPreview();
					soundPool.stop(streamID); 
					camera.release();
					am.setStreamVolume(AudioManager.STREAM_MUSIC, audioCurrentVolumn, 0);
					strobeHandler.removeCallbacks(strobeTask);

				}
			}
		});
		return convertView;
	}

	private void finish() {
		getActivity().onBackPressed();
	}

	/**
	 * With open true the speakerphone is toggled: turned on with the voice-call stream at maximum,
	 * or turned off with the volume read on entry restored. With open false neither branch runs,
	 * so only the mode is set and currVolume read.
	 */
	private void setSpeekModle(boolean open) {
		audioManager.setMode(AudioManager.MODE_IN_CALL);
		currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
		audioManager.setMode(AudioManager.MODE_IN_CALL);

		if (!audioManager.isSpeakerphoneOn() && open) {
			audioManager.setSpeakerphoneOn(true);
			audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
					audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);

		} else if (audioManager.isSpeakerphoneOn() && open) {
			audioManager.setSpeakerphoneOn(false);
			audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, 0);
		}
	}

	/**
	 * Opens a system permission editor for this package through an explicit component; if starting
	 * it throws, the exception is printed and nothing else happens.
	 */
	private void gotoMiuiPermission() {
		Intent i = new Intent("miui.intent.action.APP_PERM_EDITOR");
		ComponentName componentName = new ComponentName("com.miui.securitycenter",
				"com.miui.permcenter.permissions.AppPermissionsEditorActivity");
		i.setComponent(componentName);
		i.putExtra("extra_pkgname", getActivity().getPackageName());
		try {
			startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks for the app security screen of the package named here, and if starting it throws, falls
	 * back to gotoHuaweiPermission.
	 */
	private void gotoMeizuPermission() {
		Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra("packageName", "com.daltabex.santicare");
		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			gotoHuaweiPermission();
		}
	}

	/**
	 * Starts the permission manager component in a new task; any failure is only printed.
	 */
	private void gotoHuaweiPermission() {
		try {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ComponentName comp = new ComponentName("com.huawei.systemmanager",//华为主界面包名
					"com.huawei.permissionmanager.ui.MainActivity");//华为权限管理界面
			intent.setComponent(comp);
			startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 弹出提示对话框
	public void showDialog(View view, String str) {
		// Both buttons dismiss the dialog, clear sosid and set the music stream back to the volume
		// saved at view creation.
		CustomDialog_two.Builder builder = new CustomDialog_two.Builder(getActivity());
		builder.setMessage(str);
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				am.setStreamVolume(AudioManager.STREAM_MUSIC, audioCurrentVolumn, 0);
				sosid = 0;
				// permissionDialog == 1 means the dialog came from a failed camera open. The target
				// permission screen is picked by Build.BRAND, and any brand other than Xiaomi or
				// HUAWEI gets the Meizu screen.
				if (permissionDialog == 1) {//跳转到手机的授权界面
					if (Build.BRAND.equals("Xiaomi")) { // 小米
						gotoMiuiPermission();
					} else if (Build.BRAND.equals("HUAWEI")) { // 华为
						gotoHuaweiPermission();
					} else { //魅族
						gotoMeizuPermission();
					}
				} else {
					// ACTION_CALL places the call at once, unlike the onekey button's ACTION_DIAL,
					// which only opens the dialer with the number filled in.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "110"));
					startActivity(intent);
					sosip = 0;
				}
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Cancel clears both alarm flags, so the next SOS tap starts a fresh alarm.
				sosid = 0;
				sosip = 0;
				am.setStreamVolume(AudioManager.STREAM_MUSIC, audioCurrentVolumn, 0);
			}
		});
		builder.create().show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);
		// Reads each city key and saves the value straight back under the same key.
		city_pref.savePreferences("select_citycode", city_pref.getPreferences("select_citycode"));
		city_pref.savePreferences("select_cityname", city_pref.getPreferences("select_cityname"));
	}
	@Override
	public void onStop() {
		super.onStop();
		// Leaving the screen with the alarm running stops it fully and releases the camera, so the
		// camera is not held while the fragment is stopped.
		if (sosip == 1) {
			sosid = 0;
			am.setStreamVolume(AudioManager.STREAM_MUSIC, audioCurrentVolumn, 0);
			sosid = 0;
			sosip = 0;
			p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(p);
			camera.stopPreview();
			soundPool.stop(streamID); 
			camera.release();
			am.setStreamVolume(AudioManager.STREAM_MUSIC, audioCurrentVolumn, 0);
			strobeHandler.removeCallbacks(strobeTask);
		}

	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Ends the 2-second banner loop started in onCreateView so it stops moving the pager once
		// the view is gone.
		handler.removeCallbacks(bannerTask);
	}
	@SuppressLint("ShowToast")
	public void show(String str) {
		Toast.makeText(getActivity(), str, Toast.LENGTH_LONG).show();
	}
	/**
	 * Builds a text with the coordinates and shows it as a toast. With a null location, lat and
	 * lng keep their last values, 0.0 before any fix, and the geocoder is still asked about them;
	 * a failed lookup is printed and leaves addList null.
	 */
	private void updateWithNewLocation(Location location) {

		if (location != null) {
			lat = location.getLatitude();
			lng = location.getLongitude();
			latLongString = "纬度:" + lat + "\n经度:" + lng;
		} else {
			latLongString = "无法获取地理信息";
		}
		List<Address> addList = null; //解析得到的地址列表，每个地址包含了多行的信息
		Geocoder ge = new Geocoder(getActivity());
		try {
			addList = ge.getFromLocation(lat, lng, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// At most one address is requested, so at most one locality line is added to the text.
		if (addList != null && addList.size() > 0) {
			for (int i = 0; i < addList.size(); i++) {
				Address ad = addList.get(i);
				latLongString = latLongString + "\n" + ad.getLocality();
			}
		}
		show(latLongString);
	}
	// 指引页面监听机制用来更换圆点标识数字背景
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Marks the selected dot as wide (29x12, xz_gl) and every other dot as small (12x12,
			// xz_gl2), matching the initial layout.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[arg0].setBackgroundResource(R.drawable.xz_gl);
				ViewGroup.LayoutParams para = imageViews[arg0].getLayoutParams();
				para.height = 12;
				para.width = 29;
				imageViews[arg0].setLayoutParams(para);
				if (arg0 != i) {
					imageViews[i].setBackgroundResource(R.drawable.xz_gl2);
					ViewGroup.LayoutParams para1 = imageViews[i].getLayoutParams();
					para1.height = 12;
					para1.width = 12;
					imageViews[i].setLayoutParams(para1);

				}
			}
		}
	}

	// ViewPager适配器
	PagerAdapter mPagerAdapter = new PagerAdapter() {

		@Override
		public int getCount() {
			// The page count follows pageview, which holds the two banner layouts.
			return pageview.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(imageViews[position % imageViews.length]);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageview.get(position));
			return pageview.get(position);
		}
	};
	// 获取手机状态事件
	private class TelListner extends PhoneStateListener {

		boolean comingPhone = false;

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				if (comingPhone) {
					comingPhone = false;
					setSpeekModle(false);
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				comingPhone = true;
				setSpeekModle(true);
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				comingPhone = true;
				setSpeekModle(true);
				break;
			}
		}
	}
	// 位置变化监听
	private final LocationListener locationListener = new LocationListener() {
		// A new location and a disabled provider both go through updateWithNewLocation, the latter
		// with null so the toast reports that no location is available.
		public void onLocationChanged(Location location) {
			updateWithNewLocation(location);

		}

		public void onProviderDisabled(String provider) {

			updateWithNewLocation(null);
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};
}
