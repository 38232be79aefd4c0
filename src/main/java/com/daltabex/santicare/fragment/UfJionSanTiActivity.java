/*
 * Runs an application form for joining as a care worker. It loads province and care-type choices
 * from UnionService and lets the user pick them from in-page overlay lists. It also collects
 * personal fields, fetches a verification code for the phone number, uploads a portrait and
 * submits everything through UnionService.saveApprManInfo. Form views are bound and wired only
 * when a network link exists at creation, so later callbacks check for null or for the link before
 * touching them. The portrait path comes from a gallery pick in onActivityResult or from the
 * newFilePath preference read in onStart; uploadFile posts it and stores the server's picpath in
 * filename, which submission requires. Leaving through back, the title button or the result dialog
 * clears newFilePath first.
 */
package com.daltabex.santicare.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.CodeNameBean;
import com.daltabex.santicare.service.NetworkService;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.UnionService;
import com.daltabex.santicare.utils.StreamTool;
import com.daltabex.santicare.widget.InnerListView;
import com.daltabex.santicare.widget.TimeButton;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as its own click listener only for the verification-code button; every other view gets an
 * anonymous listener created inside onCreate.
 */
public class UfJionSanTiActivity extends Activity implements OnClickListener {

	/**
	 * Asked for the link status before each server action; it stays null until onCreate runs.
	 */
	private NetworkService netWorkService = null;
	private PreferencesService prefservice;
	private ImageButton joinImgBtnLeft;
	private TextView joinType;
	private ImageView joinTypeImg;
	private TextView open_text;
	private TextView joinNameSq;
	private TextView joinPhone;
	private EditText joinYzm;
	private ImageView joinRadioManBtn;
	private ImageView joinRadioWomanBtn;
	private TextView joinRadioManTv;
	private TextView joinRadioWomanTv;
	private TextView joinRadioTv;
	private TextView joinBirthTvsp;
	private ImageView joinBirthImg;
	private EditText joinBirthId;
	private EditText joinBirthAddresss;
	private EditText joinAddress;
	private EditText joinMessage;
	private TextView joinProvince;
	private ImageView joinProvinceImg;
	private TextView joinCityTv;
	private Button joinSaveBtn;
	private RelativeLayout santiJoin;
	private LinearLayout joinAll;
	private LinearLayout joinBirthDialog;
	private LinearLayout joinProvinceDialog;
	private TextView join_cancel_dialog;
	private ListView joinProList;
	private ListView joinTypeList;
	private LinearLayout joinTypeDialog;
	private DatePicker join_dpPicker;
	private String birth;
	private String birth2;
	private int year;
	private int month;
	private int day;
	private InnerListView inner;
	private TimeButton joinTimeBtn;
	private LinearLayout join_linear_02;
	private TextView joinTs;
	private RelativeLayout join_linear_03;
	private TextView dd;
	private ImageView picture;
	private ImageView select;
	private LinearLayout uploading_lat;
	/**
	 * Server-side picture path from the last successful upload, kept alongside filename.
	 */
	private String picpath = "";
	/**
	 * Sent as the multipart file name on every upload, whatever the local file's real name or
	 * type.
	 */
	private String newName = "image.jpg";
	/**
	 * Upload endpoint used by uploadFile, built from the UnionService base URL.
	 */
	private String actionUrl = UnionService.url_base + "systemAction.do?method=httpServlet";
	private TextView mText1 = null;
	private TextView mText2 = null;
	private Button mButton = null;
	private Button mButton2 = null;

	/**
	 * Content URI of the last gallery pick; the upload itself reads from path, not from this URI.
	 */
	private Uri uriPhoto = null;
	String picPath = null;
	/**
	 * Local file path that uploadFile reads; set from the gallery query in onActivityResult or
	 * from the newFilePath preference in onStart.
	 */
	String path = null;
	/**
	 * Server name of the uploaded portrait; stays empty until an upload answers HTTP 200, and
	 * onJoinSaveBtn refuses to submit while it is empty.
	 */
	public String filename = "";
	private ProgressBar bar = null;
	private String type = "";

	/**
	 * Display names parallel to provinceList, indexed by list position so a tapped row maps
	 * straight back to its name.
	 */
	public String[] shengName;
	/**
	 * Care-type names parallel to busList, indexed the same way as shengName.
	 */
	public String[] busName;
	private List provinceList;
	private List busList;
	/**
	 * Shared by both overlay lists; a fresh adapter is assigned each time either list opens.
	 */
	private AppAdaptertype shengAdapter;
	private String serverCheckcode;
	private String[] shengCode;
	/**
	 * Starts at "1"; replaced by the stored login values only when the stored state is "2".
	 */
	private String login_state = "1";
	private String login_mobile = "";
	private String login_token = "";
	/**
	 * Code returned by the server for the current phone; onJoinSaveBtn compares the typed code
	 * against it.
	 */
	private String checkCode = "";
	/**
	 * Result dialog from showApplyDialog, kept as a field so the joinAll listener it installs can
	 * dismiss it.
	 */
	private Dialog dialog;

	/**
	 * Binds and wires the form only when a network link is present; without one it just shows a
	 * toast and leaves every view field null, which onStart, onDestroy and onJoinSaveBtn guard
	 * against.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ufjionsanti);
		// 检查版本
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		netWorkService = new NetworkService(getApplicationContext());
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		prefservice = new PreferencesService(getApplicationContext());
		boolean bl = netWorkService.judgeNetworkLinkStatus();// 判断是否有网络
		if (bl == false) {

			Toast.makeText(this, R.string.no_network_word, Toast.LENGTH_LONG).show();
		} else {

			// 控制新照片上传
			uploading_lat = (LinearLayout) findViewById(R.id.uploading_lat);
			picture = (ImageView) findViewById(R.id.picture);
			open_text = (TextView) findViewById(R.id.open_text);
			select = (ImageView) findViewById(R.id.select);
			// Opens PicCutDemoActivity; onStart later shows and uploads whatever path the
			// newFilePath preference holds.
			select.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					Intent intent = new Intent(getApplicationContext(), PicCutDemoActivity.class);
					startActivity(intent);
				}
			});

			open_text.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					// The label text doubles as state: it reads 打开相册 until onActivityResult
					// accepts a jpg or png, then becomes 上传头像, so the same click switches from
					// picking to uploading.
					if (open_text.getText().toString().equals("打开相册")) {
						Intent intent = new Intent();
						intent.setType("image/*"); // 设置文件类型
						intent.setAction(Intent.ACTION_GET_CONTENT);// 跳转到相册
						startActivityForResult(intent, 1);
					} else {
						uploadFile();
					}
				}
			});
			// Tapping the upload panel just hides it; the button in showDialog does the same.
			uploading_lat.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					uploading_lat.setVisibility(View.GONE);
				}
			});
			// 控制新照片上传
			joinImgBtnLeft = (ImageButton) findViewById(R.id.joinImgBtnLeft);
			joinImgBtnLeft.setOnClickListener(new NextButtonClickListener());
			joinType = (TextView) findViewById(R.id.joinType);
			joinTypeImg = (ImageView) findViewById(R.id.joinTypeImg);
			joinNameSq = (TextView) findViewById(R.id.joinNameSq);
			joinPhone = (TextView) findViewById(R.id.joinPhone);
			joinYzm = (EditText) findViewById(R.id.joinYzm);
			joinRadioManBtn = (ImageView) findViewById(R.id.joinRadioBtnMan);
			joinRadioWomanBtn = (ImageView) findViewById(R.id.joinRadioBtnWoman);
			joinRadioManTv = (TextView) findViewById(R.id.joinRadioTvMan);
			joinRadioWomanTv = (TextView) findViewById(R.id.joinRadioTvWoman);
			joinRadioTv = (TextView) findViewById(R.id.joinRadioTv);
			// joinRadioTv is a hidden holder for the chosen gender; it defaults to 男 so a form
			// submitted without touching the radio buttons still carries a value.
			joinRadioTv.setText("男");
			joinRadioTv.setVisibility(View.GONE);

			joinBirthTvsp = (TextView) findViewById(R.id.joinBirthTvsp);
			// Default birthday; showDatePicter parses this text as yyyy-MM-dd, so any value placed
			// here must keep that format.
			joinBirthTvsp.setText("1980-01-01");

			joinBirthImg = (ImageView) findViewById(R.id.joinBirthImg);
			joinBirthId = (EditText) findViewById(R.id.joinBirthId);
			joinBirthAddresss = (EditText) findViewById(R.id.joinBirthAddresss);
			joinMessage = (EditText) findViewById(R.id.joinMessage);
			joinProvince = (TextView) findViewById(R.id.joinProvince);
			joinProvince.setText("北京");

			joinProvinceImg = (ImageView) findViewById(R.id.joinProvinceImg);
			joinCityTv = (TextView) findViewById(R.id.joinCityTv);
			joinAddress = (EditText) findViewById(R.id.joinAddress);

			santiJoin = (RelativeLayout) findViewById(R.id.santiJoin);
			joinAll = (LinearLayout) findViewById(R.id.joinAll);

			joinBirthDialog = (LinearLayout) findViewById(R.id.joinBirthDialog);
			joinProvinceDialog = (LinearLayout) findViewById(R.id.joinProvinceDialog);
			join_cancel_dialog = (TextView) findViewById(R.id.join_cancel_dialog);

			joinProList = (ListView) findViewById(R.id.joinProList);
			joinTypeList = (ListView) findViewById(R.id.joinTypeList);
			joinTypeDialog = (LinearLayout) findViewById(R.id.joinTypeDialog);

			joinTimeBtn = (TimeButton) findViewById(R.id.joinTimeBut);
			// Passes the saved state on to the countdown button; onDestroy is forwarded to it as
			// well.
			joinTimeBtn.onCreate(savedInstanceState);
			joinTimeBtn.setTextAfter("秒").setTextBefore("获取验证码").setLenght(60 * 1000);
			joinTimeBtn.setOnClickListener(this);
			// The code button starts disabled and greyed; the phone watcher below is what enables
			// it.
			joinTimeBtn.setEnabled(false);
			joinTimeBtn.setBackgroundColor(Color.parseColor("#D0D0D0"));

			join_linear_02 = (LinearLayout) findViewById(R.id.join_linear_02);
			join_linear_02.setVisibility(View.GONE);
			joinTs = (TextView) findViewById(R.id.joinTs);
			join_linear_03 = (RelativeLayout) findViewById(R.id.join_linear_03);

			inner = new InnerListView(getApplicationContext());

			// Re-checks the whole phone text on every change: the button is enabled only for an
			// 11-character value that isMobile accepts, e.g. 13812345678, and disabled again as
			// soon as an edit breaks that.
			joinPhone.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String val = joinPhone.getText().toString();
					if (val != null && !"".equals(val) && isMobile(val) == true && val.length() == 11) {
						joinTimeBtn.setEnabled(true);
						joinTimeBtn.setBackgroundColor(Color.parseColor("#00BCE4"));
					} else {
						joinTimeBtn.setEnabled(false);
						joinTimeBtn.setBackgroundColor(Color.parseColor("#D0D0D0"));
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			String sd_login_state = "";
			String sd_login_mobile = "";
			String sd_login_token = "";
			// login_state is still its initial "1" here, so the stored login values are always
			// read; they are adopted only if the stored state is "2".
			if ("1".equals(login_state)) {// 判断是否在登陆状态
				sd_login_state = prefservice.getPreferences("login_state");
				sd_login_mobile = prefservice.getPreferences("login_mobile");
				sd_login_token = prefservice.getPreferences("login_token");
			}
			if (sd_login_state != null && !"".equals(sd_login_state) && "2".equals(sd_login_state)) {
				login_state = sd_login_state;
				login_mobile = sd_login_mobile;
				login_token = sd_login_token;

			}
			// Starts as an empty map, so an exception from the service leaves map without the
			// expected keys and the code falls into the error layout below.
			Map map = new HashMap();
			try {
				map = UnionService.getProvinceAndBusList("busType");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// Both lists must be present; otherwise the form rows are hidden, join_linear_02 is
			// shown instead, and none of the selection listeners are installed.
			if (map != null && map.containsKey("shengList") && map.containsKey("busList")) {
				provinceList = (List) map.get("shengList");
				// Builds the name and code arrays by list position, e.g. a provinceList of [A, B]
				// gives shengName[0] as A's name and shengCode[0] as A's code.
				shengName = new String[provinceList.size()];
				for (int i = 0; i < provinceList.size(); i++) {
					shengName[i] = ((CodeNameBean) provinceList.get(i)).getName();
				}
				shengCode = new String[provinceList.size()];
				for (int i = 0; i < provinceList.size(); i++) {
					shengCode[i] = ((CodeNameBean) provinceList.get(i)).getCode();
				}
				busList = (List) map.get("busList");
				busName = new String[busList.size()];
				// The first care type becomes the default, so busList must hold at least one entry
				// or get(0) throws.
				joinType.setText(((CodeNameBean) busList.get(0)).getName());
				for (int i = 0; i < busList.size(); i++) {
					busName[i] = ((CodeNameBean) busList.get(i)).getName();
				}

				// 选择省份所占用的点击事件
				joinProList.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Every picker action rechecks the network link first and only shows the
						// no-network toast when it is down; position indexes shengName directly
						// because the adapter was built from that same array.
						if (netWorkService.judgeNetworkLinkStatus() == false) {
							Toast.makeText(UfJionSanTiActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
						} else {
							joinProvinceImg.setBackgroundResource(R.drawable.account_spinner);
							String shengname = shengName[position];
							joinProvince.setText(shengname);
							joinProvinceDialog.setVisibility(View.GONE);
						}

					}

				});
				// 选择陪护类型所占用的事件
				joinTypeList.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (netWorkService.judgeNetworkLinkStatus() == false) {
							Toast.makeText(UfJionSanTiActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
						} else {
							santiJoin.setBackgroundColor(Color.argb(55, 55, 55, 55));
							joinTypeImg.setBackgroundResource(R.drawable.account_spinner);
							String busname = busName[position];
							joinType.setText(busname);
							joinTypeDialog.setVisibility(View.GONE);
						}
					}
				});
				// Touches on the outer layout are consumed only when joinAll's intercept check
				// returns true for the event.
				santiJoin.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent me) {
						return joinAll.onInterceptTouchEvent(me);
					}

				});
				// 取消选择陪护类型所占用的事件
				joinTypeDialog.setOnClickListener(new OnClickListener() {
					// Tapping the dimmed overlay outside its list closes it and resets the arrow
					// icon.
					@Override
					public void onClick(View arg0) {
						joinTypeDialog.setVisibility(View.GONE);
						joinTypeImg.setBackgroundResource(R.drawable.account_spinner);
					}
				});
				// 取消选择省份所占用的事件
				joinProvinceDialog.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						joinProvinceDialog.setVisibility(View.GONE);
						joinProvinceImg.setBackgroundResource(R.drawable.account_spinner);
					}
				});
				// 取消选择时间所占用的事件
				joinBirthDialog.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						joinBirthDialog.setVisibility(View.GONE);
						joinBirthImg.setBackgroundResource(R.drawable.account_spinner);
					}
				});
				// 点击陪护类型所占用的事件

				joinType.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (netWorkService.judgeNetworkLinkStatus() == false) {
							Toast.makeText(UfJionSanTiActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
						} else {
							// Opening a list dims its overlay, rebuilds the adapter from busName,
							// and hides the province and birthday overlays with their arrows
							// reset.
							joinTypeDialog.setBackgroundColor(Color.BLACK);
							joinTypeDialog.getBackground().setAlpha(150);
							joinTypeList.setBackgroundColor(Color.WHITE);
							joinTypeImg.setBackgroundResource(R.drawable.account_spinner_select);
							shengAdapter = new AppAdaptertype(getApplicationContext(), busName);
							joinTypeList.setAdapter(shengAdapter);
							joinTypeDialog.setVisibility(View.VISIBLE);
							joinProvinceDialog.setVisibility(View.GONE);
							joinBirthDialog.setVisibility(View.GONE);
							joinBirthImg.setBackgroundResource(R.drawable.account_spinner);
							joinProvinceImg.setBackgroundResource(R.drawable.account_spinner);

							// joinAll has a single click listener that each opener replaces, so a
							// tap outside closes whichever overlay was opened last;
							// showApplyDialog replaces it too.
							joinAll.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									if (netWorkService.judgeNetworkLinkStatus() == false) {
										Toast.makeText(UfJionSanTiActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
									} else {
										joinTypeImg.setBackgroundResource(R.drawable.account_spinner);
										joinTypeDialog.setVisibility(View.GONE);
									}
								}
							});
						}
					}
				});
				// 点击陪护类型所占用的事件
				joinTypeImg.setOnClickListener(new OnClickListener() {

					// The arrow icon opens the same type list as the text, with the same steps.
					@Override
					public void onClick(View arg0) {
						if (netWorkService.judgeNetworkLinkStatus() == false) {
							Toast.makeText(UfJionSanTiActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
						} else {
							joinTypeDialog.setBackgroundColor(Color.BLACK);
							joinTypeDialog.getBackground().setAlpha(150);
							joinTypeList.setBackgroundColor(Color.WHITE);
							joinTypeImg.setBackgroundResource(R.drawable.account_spinner_select);
							shengAdapter = new AppAdaptertype(getApplicationContext(), busName);
							joinTypeList.setAdapter(shengAdapter);
							joinTypeDialog.setVisibility(View.VISIBLE);
							joinProvinceDialog.setVisibility(View.GONE);
							joinBirthDialog.setVisibility(View.GONE);
							joinBirthImg.setBackgroundResource(R.drawable.account_spinner);
							joinProvinceImg.setBackgroundResource(R.drawable.account_spinner);

							joinAll.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									if (netWorkService.judgeNetworkLinkStatus() == false) {
										Toast.makeText(UfJionSanTiActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
									} else {
										joinTypeImg.setBackgroundResource(R.drawable.account_spinner);
										joinTypeDialog.setVisibility(View.GONE);
									}
								}
							});
						}
					}
				});

				// *******************显示省份*******************************//
				joinProvince.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (netWorkService.judgeNetworkLinkStatus() == false) {
							Toast.makeText(UfJionSanTiActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
						} else {
							// Same opening sequence as the type list, except that the adapter is
							// built from shengName and the type and birthday overlays are hidden.
							joinProvinceDialog.setBackgroundColor(Color.BLACK);
							joinProvinceDialog.getBackground().setAlpha(150);
							joinProList.setBackgroundColor(Color.WHITE);
							joinProvinceImg.setBackgroundResource(R.drawable.account_spinner_select);
							shengAdapter = new AppAdaptertype(getApplicationContext(), shengName);
							joinProList.setAdapter(shengAdapter);
							joinProvinceDialog.setVisibility(View.VISIBLE);
							joinTypeDialog.setVisibility(View.GONE);
							joinBirthDialog.setVisibility(View.GONE);
							joinBirthImg.setBackgroundResource(R.drawable.account_spinner);
							joinTypeImg.setBackgroundResource(R.drawable.account_spinner);

							joinAll.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									if (netWorkService.judgeNetworkLinkStatus() == false) {
										Toast.makeText(UfJionSanTiActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
									} else {
										joinProvinceImg.setBackgroundResource(R.drawable.account_spinner);
										joinProvinceDialog.setVisibility(View.GONE);
									}
								}
							});
						}
					}
				});
				// ***********************************************************//
				// ****************显示省份列表的展开事件************************//
				joinProvinceImg.setOnClickListener(new OnClickListener() {
					// The arrow opens the province list exactly as the text does.
					@Override
					public void onClick(View arg0) {
						if (netWorkService.judgeNetworkLinkStatus() == false) {
							Toast.makeText(UfJionSanTiActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
						} else {
							joinProvinceDialog.setBackgroundColor(Color.BLACK);
							joinProvinceDialog.getBackground().setAlpha(150);
							joinProList.setBackgroundColor(Color.WHITE);
							joinProvinceImg.setBackgroundResource(R.drawable.account_spinner_select);

							shengAdapter = new AppAdaptertype(getApplicationContext(), shengName);
							joinProList.setAdapter(shengAdapter);

							joinProvinceDialog.setVisibility(View.VISIBLE);
							joinTypeDialog.setVisibility(View.GONE);
							joinBirthDialog.setVisibility(View.GONE);
							joinBirthImg.setBackgroundResource(R.drawable.account_spinner);
							joinTypeImg.setBackgroundResource(R.drawable.account_spinner);

							joinAll.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									if (netWorkService.judgeNetworkLinkStatus() == false) {
										Toast.makeText(UfJionSanTiActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
									} else {
										joinProvinceImg.setBackgroundResource(R.drawable.account_spinner);
										joinProvinceDialog.setVisibility(View.GONE);
									}
								}
							});
						}
					}
				});
				// **********************************************************************
				joinRadioManBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The man and woman images are plain views; the selection lives only in
						// joinRadioTv's text, which onJoinSaveBtn reads as the gender.
						joinRadioManBtn.setBackgroundResource(R.drawable.account_radio_press_01);
						joinRadioWomanBtn.setBackgroundResource(R.drawable.account_radio_01);
						joinRadioTv.setText("男");
						joinRadioTv.setVisibility(View.GONE);
					}
				});
				joinRadioManTv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						joinRadioManBtn.setBackgroundResource(R.drawable.account_radio_press_01);
						joinRadioWomanBtn.setBackgroundResource(R.drawable.account_radio_01);
						joinRadioTv.setText("男");

						joinRadioTv.setVisibility(View.GONE);

					}
				});
				joinRadioWomanBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						joinRadioWomanBtn.setBackgroundResource(R.drawable.account_radio_press_01);
						joinRadioManBtn.setBackgroundResource(R.drawable.account_radio_01);
						joinRadioTv.setText("女");
						joinRadioTv.setVisibility(View.GONE);
					}
				});
				joinRadioWomanTv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						joinRadioWomanBtn.setBackgroundResource(R.drawable.account_radio_press_01);
						joinRadioManBtn.setBackgroundResource(R.drawable.account_radio_01);
						joinRadioTv.setText("女");
						joinRadioTv.setVisibility(View.GONE);
					}
				});

				// *******************显示时间*******************************//
				joinBirthTvsp.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (netWorkService.judgeNetworkLinkStatus() == false) {
							Toast.makeText(UfJionSanTiActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
						} else {

							joinBirthDialog.setBackgroundColor(Color.BLACK);
							joinBirthDialog.getBackground().setAlpha(150);
							joinBirthImg.setBackgroundResource(R.drawable.account_spinner_select);
							joinBirthDialog.setVisibility(View.VISIBLE);
							// Seeds the picker from the current birthday text each time, so
							// reopening starts at the last chosen date.
							showDatePicter();

							joinProvinceDialog.setVisibility(View.GONE);
							joinProvinceImg.setBackgroundResource(R.drawable.account_spinner);
							joinTypeDialog.setVisibility(View.GONE);
							joinTypeImg.setBackgroundResource(R.drawable.account_spinner);
							joinAll.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									if (netWorkService.judgeNetworkLinkStatus() == false) {
										Toast.makeText(UfJionSanTiActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
									} else {
										joinBirthImg.setBackgroundResource(R.drawable.account_spinner);
										joinBirthDialog.setVisibility(View.GONE);
									}
								}
							});
							// join_cancel_dialog gets its listener only inside the two birthday
							// openers, so it does nothing until the birthday overlay has been
							// opened once.
							join_cancel_dialog.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									if (netWorkService.judgeNetworkLinkStatus() == false) {
										Toast.makeText(UfJionSanTiActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
									} else {
										joinBirthImg.setBackgroundResource(R.drawable.account_spinner);
										joinBirthDialog.setVisibility(View.GONE);
									}
								}
							});
						}
					}
				});
				// ********************************************************************//
				joinBirthImg.setOnClickListener(new OnClickListener() {

					// The arrow opens the birthday picker like the text does, but leaves the type
					// overlay as it is.
					@Override
					public void onClick(View arg0) {
						if (netWorkService.judgeNetworkLinkStatus() == false) {
							Toast.makeText(UfJionSanTiActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
						} else {

							joinBirthDialog.setBackgroundColor(Color.BLACK);
							joinBirthDialog.getBackground().setAlpha(150);
							joinBirthImg.setBackgroundResource(R.drawable.account_spinner_select);
							joinBirthDialog.setVisibility(View.VISIBLE);
							showDatePicter();

							joinProvinceDialog.setVisibility(View.GONE);
							joinProvinceImg.setBackgroundResource(R.drawable.account_spinner);
							joinAll.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									if (netWorkService.judgeNetworkLinkStatus() == false) {
										Toast.makeText(UfJionSanTiActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
									} else {
										joinBirthImg.setBackgroundResource(R.drawable.account_spinner);
										joinBirthDialog.setVisibility(View.GONE);
									}
								}
							});
							join_cancel_dialog.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									if (netWorkService.judgeNetworkLinkStatus() == false) {
										Toast.makeText(UfJionSanTiActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
									} else {
										joinBirthImg.setBackgroundResource(R.drawable.account_spinner);
										joinBirthDialog.setVisibility(View.GONE);
									}
								}
							});
						}
					}
				});
				// ********************************************************************

			} else {
				// Shown when the province or care-type data could not be loaded.
				join_linear_02.setVisibility(View.VISIBLE);
				join_linear_03.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Splits the birthday text on '-' into year, zero-based month and day, e.g. 1980-01-01 gives
	 * 1980, 0, 1, and initialises the picker with them; text that is not three numeric parts
	 * throws here.
	 */
	public void showDatePicter() {
		String birthText = joinBirthTvsp.getText().toString();
		String[] dateParts = birthText.split("-");

		int years = Integer.parseInt(dateParts[0]);
		int months = Integer.parseInt(dateParts[1]) - 1;
		int days = Integer.parseInt(dateParts[2]);

		year = years;
		month = months;
		day = days;

		// The picker is looked up on each call, and init replaces any earlier change listener.
		join_dpPicker = (DatePicker) findViewById(R.id.join_dpPicker);
		// 以当前显示的出生日期初始化日期选择器
		join_dpPicker.init(year, month, day, new OnDateChangedListener() {
			// Writes every picker change straight back as yyyy-MM-dd, e.g. year 1985, monthOfYear
			// 4, day 9 gives 1985-05-09, so the text and picker stay in step.
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar c = Calendar.getInstance();
				c.set(year, monthOfYear, dayOfMonth);

				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				birth = dateFormat.format(c.getTime());

				joinBirthTvsp.setText(birth);
			}
		});

	}

	/**
	 * Back clears newFilePath before finishing; without that, onStart of a later visit would find
	 * the old path and upload it again. Other keys are ignored, and every key returns false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			prefservice.savePreferences("newFilePath", "");
			finish();
		}
		return false;
	}

	/**
	 * Title back button: the same clearing and finish as the hardware back key.
	 */
	private final class NextButtonClickListener implements OnClickListener {

		@Override
		public void onClick(View arg0) {

			prefservice.savePreferences("newFilePath", "");
			finish();

		}

	}

	/**
	 * Validates fields in a fixed order and stops at the first failure with a toast: name,
	 * uploaded portrait, phone, type, code present, code equal to checkCode, ID number, city,
	 * address, gender, ID address, message. Only when all pass does it call saveApprManInfo.
	 */
	public void onJoinSaveBtn(View v) {
		// 判断是否网络
		boolean bl = netWorkService.judgeNetworkLinkStatus();
		// 无网络时打开的页面未取控件，同样提示
		if (bl == false || joinProvince == null) {

			Toast.makeText(this, R.string.no_network_word, Toast.LENGTH_LONG).show();
		} else {
			String sheng = (String) joinProvince.getText();// 所在省份
			String name = joinNameSq.getText().toString();// 姓名
			String type = joinType.getText().toString();// 陪护类型
			String phone = joinPhone.getText().toString();// 手机号码
			String gender = joinRadioTv.getText().toString();// 性别
			String birthday = joinBirthTvsp.getText().toString();// 出生年月(格式：yyyy-MM-dd)
			String birthId = joinBirthId.getText().toString();// 身份证号
			String city = joinCityTv.getText().toString();// 工作城市
			String address = joinAddress.getText().toString();// 工作地址
			String yzm = joinYzm.getText().toString();// 验证码
			String birthAddress = joinBirthAddresss.getText().toString();// 地址（身份证上的）
			String message = joinMessage.getText().toString();// 给面试官的一句对白

			if (name == null || "".equals(name)) {
				Toast.makeText(UfJionSanTiActivity.this, "请填写用户名", Toast.LENGTH_LONG).show();
			} else {

				if (filename == null || "".equals(filename)) {
					Toast.makeText(UfJionSanTiActivity.this, "请选择头像", Toast.LENGTH_LONG).show();
				} else {

					if (phone == null || "".equals(phone)) {
						Toast.makeText(UfJionSanTiActivity.this, "请填写用户名", Toast.LENGTH_LONG).show();
					} else {

						if (type == null || "".equals(type)) {
							Toast.makeText(UfJionSanTiActivity.this, "请选择陪护类型", Toast.LENGTH_LONG).show();
						} else {

							if (yzm == null || "".equals(yzm)) {
								Toast.makeText(UfJionSanTiActivity.this, "请获取验证码", Toast.LENGTH_LONG).show();
							} else {
								// The code is checked only against the value cached by onClick; if
								// no code was fetched, checkCode is empty and any non-empty entry
								// fails here.
								if (!yzm.equals(checkCode)) {
									Toast.makeText(UfJionSanTiActivity.this, "验证码输入有误", Toast.LENGTH_LONG).show();
								} else {

									if (birthId == null || "".equals(birthId)) {
										Toast.makeText(UfJionSanTiActivity.this, "请填写您本人的身份证号", Toast.LENGTH_LONG).show();
									} else {

										if (city == null || "".equals(city)) {
											Toast.makeText(UfJionSanTiActivity.this, "请填写您所在城市", Toast.LENGTH_LONG)
													.show();
										} else {
											if (address == null || "".equals(address)) {

												Toast.makeText(UfJionSanTiActivity.this, "请填写详细地址", Toast.LENGTH_LONG)
														.show();
											} else {
												if (gender == null || "".equals(gender)) {
													Toast.makeText(UfJionSanTiActivity.this, "请选择性别", Toast.LENGTH_LONG)
															.show();
												} else {
													if (birthAddress == null || "".equals(birthAddress)) {
														Toast.makeText(UfJionSanTiActivity.this, "请填写身份证上的地址",
																Toast.LENGTH_LONG).show();
													} else {
														if (message == null || "".equals(message)) {
															Toast.makeText(UfJionSanTiActivity.this, "请填写给面试官带的一句话",
																	Toast.LENGTH_LONG).show();
														} else {
															String state = "";

															// An exception is mapped to null so that it gets the
															// interface-error toast; "1" (already applied) and
															// "2" (accepted) open the result dialog, and any
															// other value shows nothing.
															try {

																state = UnionService.saveApprManInfo(name, phone,
																		gender, birthday, birthId, sheng, city,
																		address, type, birthAddress, message,
																		filename);

															} catch (Exception e) {
																e.printStackTrace();
																state = null;
															}
															if ("1".equals(state)) {
																showApplyDialog("1");
															} else if ("2".equals(state)) {
																showApplyDialog("2");

															} else if (state == null) {
																Toast.makeText(UfJionSanTiActivity.this, R.string.interface_notrun_word, Toast.LENGTH_SHORT).show();
															}
														}

													}
												}
											}
										}
									}
								}
							}

						}
					}

				}
			}

		}

	}

	/**
	 * The countdown button exists only if onCreate took the network branch, hence the null check.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (joinTimeBtn != null) {
			joinTimeBtn.onDestroy();
		}
	}

	/**
	 * Requests a verification code. It checks the network, then an empty value, length 11 and
	 * isMobile in that order, greys the button and asks the server. State "1" means an application
	 * already exists and opens the dialog; "2" caches the returned checkcode.
	 */
	@Override
	public void onClick(View v) {
		boolean bl = netWorkService.judgeNetworkLinkStatus();// 判断是否有网络
		if (bl == false) {
			Toast.makeText(UfJionSanTiActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
		} else {

			String mobile = joinPhone.getText().toString();
			if (mobile == null || "".equals(mobile)) {
				Toast.makeText(getApplicationContext(), "手机号码不能为空", Toast.LENGTH_LONG).show();
			} else {
				if (mobile.length() != 11) {
					Toast.makeText(getApplicationContext(), "请输入11位手机号码", Toast.LENGTH_LONG).show();

				} else {

					if (!isMobile(mobile)) {
						Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_LONG).show();
					} else {
						v.setBackgroundColor(Color.parseColor("#D0D0D0"));
						Map map = null;
						// Any exception leaves map null, which leads to the interface-error toast
						// below.
						try {
							map = UnionService.getApprWorkerCheckcode(mobile);
						} catch (Exception e) {
						}
						if (map == null || "".equals(map)) {
							Toast.makeText(UfJionSanTiActivity.this, R.string.interface_notrun_word, Toast.LENGTH_SHORT).show();
						} else {
							String state = (String) map.get("state");
							if ("1".equals(state)) {
								showApplyDialog("1");
							} else if ("2".equals(state)) {
								// Only state "2" stores a code; state "1" leaves any earlier
								// checkCode in place.
								checkCode = (String) map.get("checkcode");
								Toast.makeText(UfJionSanTiActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}
		}

	}

	// 保存申请
	public void showApplyDialog(String state) {

		// Shows the result dialog whose text depends on state: "1" for an application already on
		// file, "2" for success, and any other value keeps the layout's text. Tapping joinAll or
		// OK dismisses it, and OK also clears newFilePath and closes the screen.
		dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.item_dialog_register);
		dialog.setCancelable(true);
		dialog.show();

		joinAll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();

			}
		});
		TextView register_TextView = (TextView) dialog.findViewById(R.id.register_TextView);
		if ("1".equals(state)) {
			register_TextView.setText("你已提交过申请，请等待我们的人员与您联系");

		}
		if ("2".equals(state)) {
			register_TextView.setText("申请成功，我们的人员会尽快与您联系");
		}
		final TextView dialog_ok_register = (TextView) dialog.findViewById(R.id.dialog_ok_register);
		dialog_ok_register.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog_ok_register.setBackgroundResource(R.drawable.ts_btn_press);
				dialog.dismiss();
				prefservice.savePreferences("newFilePath", "");

				finish();
			}
		});

	}

	/**
	 * Accepts exactly 11 characters: a 1, one character from the class in the pattern, then nine
	 * digits. For example 13912345678 matches, while 12912345678 and 1391234567 do not.
	 */
	public boolean isMobile(String str) {
		Pattern p = null;
		Matcher m = null;
		boolean b = false;
		p = Pattern.compile("^[1][3,4,5,6,7,8,9][0-9]{9}$"); // 验证手机号
		m = p.matcher(str);
		b = m.matches();
		return b;
	}

	// 当选择图库内容时的回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The gallery pick is the only request this class starts for a result, so requestCode is
		// not checked; only RESULT_OK is processed.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			Uri uri = data.getData();// 获得图片的uri
			uriPhoto = uri;
			System.out.println("Android客户端上的图片地址uri=" + uri);
			String[] projection = { MediaStore.Images.Media.DATA };

			// Resolves the content URI to a file path through the MediaStore DATA column; path
			// becomes null when the provider has no such column.
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			if (cursor != null) {
				ContentResolver cr = this.getContentResolver();

				int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				path = columnIndex < 0 ? null : cursor.getString(columnIndex);
				Toast.makeText(getApplicationContext(), path + "12356", Toast.LENGTH_LONG).show();
				System.out.println("真实图片路径Path：" + path);
				// Only paths ending in jpg or png switch the label to upload mode and show a
				// preview decoded from the URI; anything else resets the label to the pick action.
				if (path != null && (path.endsWith("jpg") || path.endsWith("png"))) {
					try {
						picture.setVisibility(View.VISIBLE);
						open_text.setText("上传头像");
						Bitmap bitmap = BitmapFactory.decodeStream(cr.openInputStream(uri));
						picture.setImageBitmap(bitmap);

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				} else {

					open_text.setText("打开相册");
				}
			}

		}
	}

	// 点击上传后
	private void uploadFile() {
		// Posts the file at path as one multipart/form-data part named file, synchronously on the
		// calling thread. The body is --*****, CRLF, the Content-Disposition header, a blank line,
		// the raw bytes, CRLF and the closing --*****--. On HTTP 200 the JSON field picpath
		// becomes filename; other codes toast a failure, and any exception, including a null path,
		// shows the error dialog.
		String end = "\r\n";
		String twoHyphens = "--";
		String boundary = "*****";
		try {
			URL url = new URL(actionUrl);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

			DataOutputStream ds = new DataOutputStream(con.getOutputStream());
			File file = new File(path);
			ds.writeBytes(twoHyphens + boundary + end);

			ds.writeBytes(
					"Content-Disposition: form-data; " + "name=\"file\";filename=\"" + newName + "\"" + end);
			ds.writeBytes(end);

			// Copies the file in 1024-byte chunks; read returns -1 at end of file, and each write
			// sends only the bytes actually read.
			FileInputStream fStream = new FileInputStream(file);
			int bufferSize = 1024;

			byte[] buffer = new byte[bufferSize];

			int length = -1;

			while ((length = fStream.read(buffer)) != -1) {
				ds.write(buffer, 0, length);
			}
			ds.writeBytes(end);
			ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
			fStream.close();
			ds.flush();
			String showMess = "上传文件失败";

			// getResponseCode completes the request; before it, only the body has been written and
			// flushed.
			int response_code = con.getResponseCode();
			if (response_code == HttpURLConnection.HTTP_OK) {
				InputStream inStream = con.getInputStream();
				byte[] data = StreamTool.read(inStream);
				String json = new String(data);
				// The response must be a JSON object with a picpath string, otherwise the
				// exception path shows the error dialog.
				JSONObject allobj = (JSONObject) new JSONTokener(json).nextValue();
				// filename and picpath both take the server's path; filename is the value
				// saveApprManInfo receives.
				filename = allobj.getString("picpath");
				picpath = filename;
				showMess = "上传头像成功！";
			}
			Toast.makeText(getApplicationContext(), showMess, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			showDialog("代码异常");
		}
	}

	/**
	 * Simple alert whose only button also hides the upload panel uploading_lat.
	 */
	private void showDialog(String mess) {
		new Builder(UfJionSanTiActivity.this).setTitle("Message").setMessage(mess)
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						uploading_lat.setVisibility(View.GONE);
					}
				}).show();
	}

	/**
	 * Adapter over a plain string array, used for both the province and the care-type lists; item
	 * ids are row positions.
	 */
	class AppAdaptertype extends BaseAdapter {
		Context context;
		String[] array;

		AppAdaptertype(Context c, String[] s) {
			context = c;
			array = s;

		}

		public int getCount() {
			return array.length;
		}

		public Object getItem(int position) {
			return array[position];
		}

		public long getItemId(int position) {

			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// Reuses a recycled row and inflates item_sheng_list only when none is supplied, then
			// sets the text for this position.
			if (convertView == null) {
				LayoutInflater inflate = LayoutInflater.from(context);
				convertView = inflate.inflate(R.layout.item_sheng_list, null);
			}
			TextView shengTextView = (TextView) convertView.findViewById(R.id.shengTextView);
			shengTextView.setText(array[position]);
			return convertView;
		}
	}

	/**
	 * Inflates R.menu.main and returns true so the menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;

	}

	/**
	 * Runs each time the screen becomes visible. An empty newFilePath shows the placeholder image;
	 * otherwise the file is shown, copied into path and uploaded at once. Because the preference
	 * is cleared only on leaving, each return while it is set uploads the same file again.
	 */
	protected void onStart() {
		super.onStart();
		if (select == null) {
			// 无网络时 onCreate 未取控件
			return;
		}
		if ("".equals(prefservice.getPreferences("newFilePath"))) {
			select.setImageResource(R.drawable.staff_img);

		} else {
			Bitmap bitmap = getLoacalBitmap(prefservice.getPreferences("newFilePath"));
			select.setImageBitmap(bitmap);

			// path must be set before uploadFile, which reads it.
			path = prefservice.getPreferences("newFilePath");

			uploadFile();
		}
	}

	/**
	 * Decodes a file path to a Bitmap; returns null when the file cannot be opened, and
	 * BitmapFactory also yields null for data it cannot decode.
	 */
	public static Bitmap getLoacalBitmap(String url) {

		Bitmap bitmap = null;

		FileInputStream fis;
		try {
			fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis); // 把流转化为Bitmap图片

			return bitmap;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

}
