/*
 * Drives a care-order form. onCreate fills it from saved preferences and the launch extras. It
 * builds a 60-day list of stop dates that starts on the start date, and prices the order as daily
 * cost times days, twenty by default. Listeners let the user toggle a surcharge, pick a stop date,
 * choose a gender and submit. Submission checks fields in a fixed order, builds a JSON order
 * string and posts it on a background thread via AccessNetwork with messageHandler, which branches
 * on the reply's state code and opens pay on success. months_ok, totalCost and num are shared
 * between onCreate and these listeners.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.UnionService;
import com.daltabex.santicare.service.User;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class bill extends Activity{
	private ImageView bill_id,xa_click,sex_select,h12_img;
	private LinearLayout sex,time_sotp,time_sotp_back,sex_back,out_line,layou_12,linsite;
	private ListView select_time_sotp;
	private EditText h1_1_e,h1_2_e,h3_1_e,h2_2_e,h4_1_e,h5_1_e;
	private TextView ok,cancel,h12_money,h6_1_e,h2_1_T,h11_1,h10_2,h10_1,h9_2,h9_1,h8_1,h7_1_e,man,woman,h5_urgency_phone,h9_1_sort,h9_number, h8_host;
	private ImageView sanjiao_shang;
	/**
	 * Sixty yyyy-MM-dd dates offered as stop dates; index 0 equals the shown start date and index
	 * 19 is the default stop date, which gives the default 20 days.
	 */
	public String [] months_ok = new String[60];
	private Context context;
	private String months_select,loginno,token,select_buscode,linkman;
	public String county;
	private Selecttime selecttime_sotp;
	private Calendar dayCursor;
	/**
	 * totalCost holds the per-day price currently applied (base cost plus any surcharge), not the
	 * order total; it is multiplied by the day count to fill h11_1.
	 */
	private Integer day,totalCost;
	/**
	 * num tracks the surcharge toggle: 0 means not selected, 1 selected. It starts at 1 so that
	 * the block in onCreate flips it to 0 and shows the unselected image.
	 */
	private Integer num=1;
	private Bundle bundle;
	private TextView h12_1;//加护提示信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, so this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SysApplication.getInstance().addActivity(this); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bill);
		context = getApplicationContext();
		personnel_pref = new PreferencesService(context);
		// select_buscode chooses the form mode: "1" is hospital mode with bed number, anything
		// else is project mode with an address field.
		select_buscode = personnel_pref.getPreferences("select_buscode").toString();
		Intent intent =getIntent();
		bundle = intent.getExtras();
		Calendar today_date = Calendar.getInstance();
		// This local Calendar shadows the dayCursor field and is the cursor that fills the
		// stop-date list below.
		Calendar dayCursor = Calendar.getInstance();
		SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
		   Calendar a=Calendar.getInstance(Locale.CHINA);
		   day=a.getActualMaximum(Calendar.DAY_OF_MONTH);
		   String [] months_sotp = new String[60];
		
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd");
		 months_select = dateFormat.format(new Date(
				today_date.getTimeInMillis()));
		 
		 h12_money = (TextView) findViewById(R.id.h12_money);
		 h12_money.setText("是否重症:");
		 out_line = (LinearLayout) findViewById(R.id.out_line);
		cancel = (TextView) findViewById(R.id.cancel);
		ok = (TextView) findViewById(R.id.ok);
		time_sotp_back = (LinearLayout) findViewById(R.id.time_sotp_back);
		// Alpha 200 of 255 keeps the stop-date overlay partly see-through over the form.
		time_sotp_back.getBackground().setAlpha(200);

		sex_back = (LinearLayout) findViewById(R.id.sex_back);
		sex_back.getBackground().setAlpha(200);

		h1_1_e = (EditText) findViewById(R.id.h1_1_e);
		h1_2_e = (EditText) findViewById(R.id.h1_2_e);
		h2_1_T = (TextView) findViewById(R.id.h2_1_T);
		h2_2_e = (EditText) findViewById(R.id.h2_2_e);
		// The contact phone is prefilled with the logged-in mobile number.
		h2_2_e.setText(personnel_pref.getPreferences("login_mobile"));		
		h3_1_e = (EditText) findViewById(R.id.h3_1_e);
		h4_1_e = (EditText) findViewById(R.id.h4_1_e);
		h5_1_e = (EditText) findViewById(R.id.h5_1_e);
		h6_1_e = (TextView) findViewById(R.id.h6_1_e);
		// The "state" preference is either the literal 有空, meaning the service starts today, or a
		// yyyy-MM-dd date; in that second case the start date is that day plus one.
		if (personnel_pref.getPreferences("state").equals("有空")) {
			h6_1_e.setText(months_select);
			// Today branch: the list starts today, the same day shown as the start date.
			for (int i = 0; i < 60; i++) {
				months_sotp[i] = df.format(new java.sql.Date(dayCursor
						.getTimeInMillis()));
				dayCursor.add(Calendar.DATE, 1);
				months_ok[i] = months_sotp[i];
				 }
			
		} else {        
			String go_time = personnel_pref.getPreferences("state");
			String [] go_day =go_time.split("-");
			h6_1_e.setText( personnel_pref.getPreferences("state"));
			// month is the number of days in the saved month and go_date the next day; e.g. saved
			// day 30 in a 30-day month gives go_date 31 > 30, so the start moves to the first of
			// the next month.
			int month = getDaysByYearMonth(Integer.parseInt(go_day[0]), Integer.parseInt(go_day[1]));
			int go_date = Integer.parseInt(go_day[2])+1;
			if (month< go_date) {
				int date_year = Integer.parseInt(go_day[0]);
				int date_month = Integer.parseInt(go_day[1])+ 1;
				// 跨年时进入下一年的一月
				if (date_month > 12) {
					date_month = 1;
					date_year++;
				}
				// Months below 10 are zero-padded, e.g. month 3 gives "-03-".
				if (date_month <=9) {
					h6_1_e.setText(date_year+"-"+"0"+date_month+"-"+"0"+1);	
				}else{
					h6_1_e.setText(date_year+"-"+date_month+"-"+1);
				}
				 // The list of stop dates begins at the computed start date: day + 1 lets Calendar
				 // carry the value into the next month (and year).
				 dayCursor.set(Integer.parseInt(go_day[0]),Integer.parseInt(go_day[1])-1,
						Integer.parseInt(go_day[2])+1);
				  for (int i = 0; i < 60; i++) {
					months_sotp[i] = df.format(new java.sql.Date(dayCursor
							.getTimeInMillis()));
					dayCursor.add(Calendar.DATE, 1);
					months_ok[i] = months_sotp[i];
				}
			}else {
				// Same-month case keeps the saved year and month text and zero-pads the day, e.g.
				// saved day 8 gives go_date 9 and "-09".
				if (go_date <= 9) {
					h6_1_e.setText(go_day[0]+"-"+go_day[1]+"-"+"0"+go_date);	
				}else {
					h6_1_e.setText(go_day[0]+"-"+go_day[1]+"-"+go_date);
				}
				
				 // Here day + 1 stays inside the month, so the list again begins at the shown
				 // start date.
				 dayCursor.set(Integer.parseInt(go_day[0]),Integer.parseInt(go_day[1])-1,
						Integer.parseInt(go_day[2])+1);
				for (int i = 0; i < 60; i++) {
					months_sotp[i] = df.format(new java.sql.Date(dayCursor
							.getTimeInMillis()));
					dayCursor.add(Calendar.DATE, 1);
					months_ok[i] = months_sotp[i];
				}
			}
			
		}
		
		h7_1_e = (TextView) findViewById(R.id.h7_1_e);
		// Index 19 is start + 19 days, an inclusive span of 20 days that matches the "20天" label
		// and the list selection set below.
		h7_1_e.setText(months_ok[19]);
			
		h8_1 = (TextView) findViewById(R.id.h8_1);
		String hosp_site =personnel_pref.getPreferences("hosp_site");
		String [] site =hosp_site.split("-");
		// Only the text before the first "-" is shown; a value without "-" is shown whole.
		h8_1.setText(site[0]);
		h9_1 = (TextView) findViewById(R.id.h9_1);
		h9_1.setText ( personnel_pref.getPreferences("hosp_office"));
		h9_2 = (TextView) findViewById(R.id.h9_2);
		
		h10_1 = (TextView) findViewById(R.id.h10_1);
		if (bundle != null) {
			h10_1.setText( bundle.getString("cost")+"元");
			// The "cost" extra must be an integer string or parseInt throws; totalCost is only
			// assigned here when the launching intent carries extras.
			totalCost = Integer.parseInt(bundle.getString("cost"));
		}
		
		h10_2 = (TextView) findViewById(R.id.h10_2);
		h10_2.setText("20天");
		
		h11_1 = (TextView) findViewById(R.id.h11_1);
		// Initial total is daily cost × 20, e.g. a cost of 150 gives "3000元".
		h11_1.setText(totalCost *  20+"元");
		
		//加护提示文本
		h12_1 = (TextView) findViewById(R.id.h12_1);
		// Html.fromHtml renders an orange bold asterisk before the surcharge hint, which quotes
		// the addprice preference.
		h12_1.setText(Html.fromHtml("<font color=#F27F4F><b>*</b></font>重症陪护价格增加"+ personnel_pref.getPreferences("addprice")+"元")); 
		
		time_sotp = (LinearLayout) findViewById(R.id.time_sotp);
		bill_id = (ImageView) findViewById(R.id.bill_id);
		h12_img = (ImageView) findViewById(R.id.h12_img);
		select_time_sotp = (ListView) findViewById(R.id.select_time_sotp);
		selecttime_sotp = new Selecttime(context, months_ok);
		select_time_sotp.setAdapter(selecttime_sotp);
		select_time_sotp.setSelection(19);
		sanjiao_shang = (ImageView) findViewById(R.id.sanjiao_shang);
		sex = (LinearLayout) findViewById(R.id.sex);
		man = (TextView) findViewById(R.id.man);
		woman = (TextView) findViewById(R.id.woman);
		sex_select = (ImageView) findViewById(R.id.sex_select);
		xa_click = (ImageView) findViewById(R.id.xa_click);
		h5_urgency_phone = (TextView) findViewById(R.id.h5_urgency_phone);
		layou_12 = (LinearLayout) findViewById(R.id.layou_12);//加护一级展开层题
		linsite = (LinearLayout)findViewById(R.id.linsite);
		h9_number = (TextView) findViewById(R.id.h9_number);//病号显示
		h8_host= (TextView) findViewById(R.id.h8_host);//医院
		h9_1_sort = (TextView) findViewById(R.id.h9_1_sort);//科室字样
		// In hospital mode the address row is hidden and h4_1_e is cleared; otherwise the bed
		// number is hidden and preset to "1" so the bed-number check at submit still passes.
		if ("1".equals(select_buscode)) {
			linsite.setVisibility(View.GONE);
			h9_number.setVisibility(View.VISIBLE);
			h9_2.setVisibility(View.VISIBLE);
			h8_host.setText("医院:");
			h9_1_sort.setText("科室:");
			h4_1_e.setText("");
			
		} else {
			h9_number.setVisibility(View.GONE);
			h9_2.setVisibility(View.GONE);
			linsite.setVisibility(View.VISIBLE);
			h8_host.setText("项目:");
			h9_1_sort.setText("种类:");
			h9_2.setText("1");
		}
		//重症陪护
		if ("0".equals(personnel_pref.getPreferences("addprice"))) {
			layou_12.setVisibility(View.GONE);
			
		}else {
			layou_12.setVisibility(View.VISIBLE);
		}
		
		// With num starting at 1 this takes the else branch: unselected image, num becomes 0.
		if (num == 0) {
			h12_img.setImageResource(R.drawable.yixz);
			num = 1;
		}else{
			h12_img.setImageResource(R.drawable.weixz);
			num = 0;
		}
		
		layou_12.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				if (num == 0) {//未选中

					// The day count is recovered by splitting the days label at 天, so the
					// surcharge applies to whatever count the stop-date picker last set; e.g. cost
					// 150, addprice 50, "20天" gives 200元 per day and 4000元 total.
					String [] days = h10_2.getText().toString().split("天");
					h12_img.setImageResource(R.drawable.yixz);
					int cost = Integer.valueOf(bundle.getString("cost"));
					int addprice = Integer.valueOf(personnel_pref.getPreferences("addprice"));
					h10_1.setText((cost+addprice) +"元");
					h11_1.setText((cost+addprice)*Integer.valueOf(days[0])+"元");
					totalCost =  cost+addprice;
					h12_img.setImageResource(R.drawable.yixz);
					num=1;
				}else{
					// Deselecting restores the base cost alone, e.g. 150 × 20 = 3000元.
					String[] days = h10_2.getText().toString().split("天");
					int cost = Integer.valueOf(bundle.getString("cost"));
					int addprice = Integer.valueOf(personnel_pref.getPreferences("addprice"));
					h10_1.setText(cost +"元");
					h11_1.setText((cost)*Integer.valueOf(days[0])+"元");
					totalCost =  cost;
					h12_img.setImageResource(R.drawable.weixz);
					num = 0;
				}
					
			}

			
		});
		
		// The ok button on the out_line overlay saves assign "3", opens FragmentMainActivity and
		// closes this screen.
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				personnel_pref.savePreferences("assign", "3");
				Intent intt = new Intent(getApplicationContext(), FragmentMainActivity.class);
				startActivity(intt);
				finish();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cancel and a tap on the overlay itself both just hide it.
				out_line.setVisibility(View.GONE);

			}
		});
		out_line.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				out_line.setVisibility(View.GONE);

			}
		});

		h5_urgency_phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});
		bill_id.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();
			}
		});

		// The handler is created in onCreate on the main thread, so handleMessage runs on the UI
		// thread; it is assigned before any click can reach the submit listener that passes it on.
		messageHandler = new Handler() {
			@Override
			public void handleMessage(Message arg0) {
				// Only messages with what 291 are handled; obj carries the reply JSON text with
				// its state code.
				if (arg0.what == 291) {
					String json = arg0.obj.toString();
					JSONTokener jsonParser = new JSONTokener(json);
					String orderno = null,deposit=null;
					String state = null;
					try {
						// orderno and deposit are read only for state 2. If parsing fails, state
						// stays null, no branch below matches and no toast is shown.
						JSONObject allobj = (JSONObject) jsonParser.nextValue();
						
						state = allobj.getString("state").toString();
						if ("2".equals(state)) {
							orderno = allobj.getString("orderno").toString();
							deposit = allobj.getString("deposit").toString();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// State codes: 1 is an expired login, 2 leads to payment, 3 a failed order, 8
					// shows the out_line overlay, 9 a processing error; any other code is ignored.
					if ("1".equals(state)) {
						showm("登录过期，请重新登录");
					}else if ("2".equals(state)) {
						// pay is started with an empty bundle and request code 1; this local
						// bundle shadows the field. deposit and orderno go to preferences right
						// after the launch call.
						Intent intent = new Intent(context, pay.class);
						Bundle bundle = new Bundle();
						intent.putExtras(bundle);
						startActivityForResult(intent, 1);
						personnel_pref.savePreferences("deposit",deposit); //存定金
						personnel_pref.savePreferences("orderno", orderno);
						
					}else if ("3".equals(state)) {
						showm("下单失败，请重新下单");
						
					}else if ("8".equals(state)) {
						out_line.setVisibility(View.VISIBLE);
					}else if ("9".equals(state)) {
						showm("处理出错，请联系我们");
					}
				} 
			}
			
		};
		xa_click.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				User user = new User();
				// The checks are nested in a fixed order; the first failing one shows a toast and
				// nothing is sent. The name is trimmed only for the emptiness test and stored
				// untrimmed.
				if ("".equals(h1_1_e.getText().toString().trim())) {
					showm("未填写名字");
				}else {
					user.setUserName(h1_1_e.getText().toString());
					// The phone must pass isMobileNO, so 11 digits starting with 1.
					if (isMobileNO(h2_2_e.getText().toString())) {
						user.setUserPhone(h2_2_e.getText().toString());
						// Contacts/address is optional in hospital mode and required otherwise;
						// that check does not trim, and its return leaves the listener.
						if("1".equals(select_buscode)){
							user.setUserContacts(h4_1_e.getText().toString());
						}else{
							if("".equals(h4_1_e.getText().toString())){
							showm("未填写住址");
							return;
						}else{
							user.setUserContacts(h4_1_e.getText().toString());
						}
						}
						
						if ("".equals(h6_1_e.getText().toString().trim())) {
							showm("未填写开始时间");
						}else {
							user.setUserBeginTime(h6_1_e.getText().toString());
							if ("".equals(h7_1_e.getText().toString().trim())) {
								showm("未填写停止时间");
							}else {
								user.setUserSotpTime(h7_1_e.getText().toString());
								if ("".equals(h8_1.getText().toString().trim())) {
									showm("未填写医院地址");
								}else {
									user.setUserSite(h8_1.getText().toString());
									if ("".equals(h9_1.getText().toString().trim())) {
										showm("未填写科室");
									}else {
										user.setUserCategory(h9_1.getText().toString());
										
										// In project mode this passes because h9_2 was preset to
										// "1" in onCreate.
										if ("".equals(h9_2.getText().toString().trim())) {
											showm("未填写病床号");
										}else {
											user.setUserNumber(h9_2.getText().toString());
											if ("".equals(h10_1.getText().toString().trim())) {
												showm("未填写日费用");
											}else {
												user.setUserSkyCost(h10_1.getText().toString());
												if ("".equals(h10_2.getText().toString().trim())) {
													showm("未填写病床号");
												}else {
													user.setUserChaperonage(h10_2.getText().toString());
													if ("".equals(h11_1.getText().toString().trim())) {
														showm("未填写病床号");
													}else {
														user.setUserOverallCost(h11_1.getText().toString());
														// Units are stripped by splitting at 元 and 天, e.g.
														// "200元" → "200" and "20天" → "20"; these bare
														// numbers go into price, days and totalprice.
														String [] daycost_money = h10_1.getText().toString().split("元");
														String [] days = h10_2.getText().toString().split("天");
														String [] sum_money = h11_1.getText().toString().split("元");
														loginno = personnel_pref.getPreferences("login_mobile");
														token = personnel_pref.getPreferences("login_token");
							String json;
							try {
								// The JSON is built by concatenation. Name, city, hospital,
								// department, worker and linkman text are URL-encoded in GBK,
								// while codes, phone, dates and numbers go in raw. ID, birthday,
								// gender and linkman phone are sent as a single space.
								json = 	"{\"ptname\":\""+URLEncoder.encode(user.getUserName(),"GBK")+
										"\",\"ptmobileno\":\""+user.getUserPhone()+
										"\",\"ptchinaid\":\" \",\"birthday\":\" \",\"gender\":\" \",\"cityno\":\""+personnel_pref.getPreferences("select_citycode")+
										"\",\"cityname\":\""+URLEncoder.encode(personnel_pref.getPreferences("select_cityname"),"GBK")+
										"\",\"hospitalno\":\""+personnel_pref.getPreferences("select_hospitalcode")+
										"\",\"hospitalname\":\""+URLEncoder.encode(personnel_pref.getPreferences("select_hospitalname"),"GBK")+
										"\",\"partno\":\""+personnel_pref.getPreferences("select_partcode")+
										"\",\"partname\":\""+URLEncoder.encode(user.getUserCategory(),"GBK")+
										"\",\"workerno\":\""+personnel_pref.getPreferences("select_workerno")+
										"\",\"workername\":\""+URLEncoder.encode((personnel_pref.getPreferences("select_workername")),"GBK")+
										"\",\"bedcode\":\""+user.getUserNumber()+
										"\",\"linkman\":\""+URLEncoder.encode(user.getUserContacts(),"GBK")+
										"\",\"linkmanphone\":\" \",\"startdate\":\""+user.getUserBeginTime()+
										"\",\"enddate\":\""+user.getUserSotpTime()+
										"\",\"price\":\""+daycost_money[0]+
										"\",\"days\":\""+days[0]+
										"\",\"totalprice\":\""+sum_money[0]+
										"\"}";
								// sum_money is saved before the request starts, whatever the reply
								// turns out to be.
								personnel_pref.savePreferences("sum_money", sum_money[0]);
								// The request runs on a new thread; token and login number are
								// URL-encoded into the query, and the JSON is sent as the form
								// field "order".
								new Thread(
										new AccessNetwork(
												"POST",UnionService.url_base+"systemAction.do?method=saveOder"+"&token="+URLEncoder.encode(token,"GBK")+"&loginno="+URLEncoder.encode(loginno,"GBK"),
												"order="+json, messageHandler)).start();
							} catch (UnsupportedEncodingException e) {
								// If GBK is unsupported, nothing is sent and the user sees no
								// toast.
								e.printStackTrace();
							}
														
													}
												}
											}
										}
									}
								}
							}
							
						}
						
					}else {
						showm("未填写手机或手机号码错误");
					}
				}
				
				
			}
		});
		
		// Stop-date overlay toggles: the arrow shows riqi_xia when closed and riqi_shang when
		// open.
		time_sotp_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				time_sotp_back.setVisibility(View.GONE);
				sanjiao_shang.setImageResource(R.drawable.riqi_xia);
			}
		});

		h7_1_e.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				time_sotp_back.setVisibility(View.VISIBLE);
				sanjiao_shang.setImageResource(R.drawable.riqi_shang);

			}
		});
		sanjiao_shang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				time_sotp_back.setVisibility(View.VISIBLE);
				sanjiao_shang.setImageResource(R.drawable.riqi_shang);
			}
		});
		
		sex_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sex_back.setVisibility(View.GONE);
				sex_select.setImageResource(R.drawable.riqi_xia);
			}
		});
		
		// The gender chooser follows the same open/close pattern; the picked option is shaded
		// #F7F7F7 and copied into h2_1_T.
		h2_1_T.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sex_back.setVisibility(View.VISIBLE);
				sex_select.setImageResource(R.drawable.riqi_shang);
			}
		});
		
		man.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sex_back.setVisibility(View.GONE);
				sex_select.setImageResource(R.drawable.riqi_xia);
				h2_1_T.setText(man.getText());
				man.setBackgroundColor(Color.parseColor("#F7F7F7"));
				woman.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
		});
		
		woman.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sex_back.setVisibility(View.GONE);
				sex_select.setImageResource(R.drawable.riqi_xia);
				h2_1_T.setText(woman.getText());
				woman.setBackgroundColor(Color.parseColor("#F7F7F7"));
				man.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
		});
		sex_select.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sex_back.setVisibility(View.VISIBLE);
				sex_select.setImageResource(R.drawable.riqi_shang);
			}
		});
		

		select_time_sotp.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// position indexes months_ok directly because the adapter wraps that same array.
				String time = months_ok[position];
				h7_1_e.setText(time);
				String day_ok = h6_1_e.getText().toString();
				String day_sotp = h7_1_e.getText().toString();
				String ok_day[] = day_ok.split("-");
				String sotp_day[] = day_sotp.split("-");
				int day_days = getDaysByYearMonth(
						Integer.parseInt(day_sotp.split("-")[0]),
						Integer.parseInt(sotp_day[1]));
				
				java.util.Date myDate = null;
				java.util.Date myDate1 = null;
				SimpleDateFormat formater = new SimpleDateFormat();
				formater.applyPattern("yyyy-MM-dd");
				try
				{
				    // Both dates parse with yyyy-MM-dd; the day count is 1 + gap, e.g. start and
				    // stop on the same day give "1天", and stop 19 days later gives "20天".
				    myDate = formater.parse(h6_1_e.getText().toString());
				    myDate1 = formater.parse(h7_1_e.getText().toString());
				}
				catch(ParseException e)    
				{
				    e.printStackTrace();
				}

				h10_2.setText(1 + getGapCount(myDate, myDate1) + "天");
				String [] days = h10_2.getText().toString().split("天");
				// A count of 0 occurs only when the stop date is one day before the start; the
				// total then falls back to one day's cost.
				if(Integer.parseInt(days[0])==0){
					h11_1.setText(String.valueOf(totalCost)+"元");
				}else{
				h11_1.setText(totalCost * Integer.parseInt(days[0])+"元");
				}
				sanjiao_shang.setImageResource(R.drawable.riqi_xia);
				time_sotp_back.setVisibility(View.GONE);
			}
		});

	}
	
	 /**
	  * Whole days between two dates: the millisecond difference divided by 86,400,000 and
	  * truncated toward zero, so 19 days plus some hours gives 19.
	  */
	 public static int getGapCount(java.util.Date startDate, java.util.Date endDate)   
		{	   
		        Calendar fromCalendar = Calendar.getInstance();  
		        fromCalendar.setTime(startDate);  
		        Calendar toCalendar = Calendar.getInstance();  
		        toCalendar.setTime(endDate);  
		       int  count = (int) ((toCalendar.getTime().getTime()-fromCalendar.getTime().getTime())/(1000 * 60 * 60 * 24)); 
		       return count;  
		}  

	// 提示框
	private void showm(String str) {
		Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
	}

	// 身份验证
	public boolean personIdValidation(String text) {
		// Accepts 15 digits, 18 digits, or 17 digits followed by a lowercase x.
		String regx = "[0-9]{17}x";
		String reg1 = "[0-9]{15}";
		String regex = "[0-9]{18}";
		return text.matches(regx) || text.matches(reg1) || text.matches(regex);
	}

	// 对手机号码进行验证
	public static boolean isMobileNO(String mobiles) {
		String telRegex = "[1][123456789]\\d{9}";//"[1]"代表第1位为数字1，"[123456789]"代表第二位可以为1～9中的一个，\\d{9}代表后面是可以是0～9的数字，有9位。
		// Null or empty input returns false before the regex runs.
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

	private Handler messageHandler;
	private PreferencesService personnel_pref;


	// 得到某一年月中 最大的天数
	public static int getDaysByYearMonth(int year, int month) {

		// Setting day 1 and then rolling the date by -1 wraps inside the month to its last day
		// without changing the month, e.g. month 2 of a leap year gives 29.
		Calendar a = Calendar.getInstance();
		a.set(Calendar.YEAR, year);
		a.set(Calendar.MONTH, month - 1);
		a.set(Calendar.DATE, 1);
		a.roll(Calendar.DATE, -1);
		int maxDate = a.get(Calendar.DATE);
		return maxDate;
	}

	/**
	 * Adapter over a string array held by reference; each row shows one entry in selec_time_text.
	 */
	class Selecttime extends BaseAdapter {
		String[] selecttime;
		Context context;

		Selecttime(Context context, String[] selecttime) {
			this.context = context;
			this.selecttime = selecttime;
		}

		@Override
		public int getCount() {

			return selecttime.length;
		}

		@Override
		public Object getItem(int position) {

			return selecttime[position];
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and only new rows are inflated; each row's text is then
			// reset for its position.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.select_time_list, null);

			}
			TextView se_time = (TextView) convertView
					.findViewById(R.id.selec_time_text);
			se_time.setText(selecttime[position]);
			return convertView;
		}

	}

}
