/*
 * Lets the user renew an existing care order by picking a new date range and submitting it.
 * onCreate fetches the current order from UnionService.DelayBill using the stored mobile, token
 * and orderno, fills the form from the returned map, and builds the start- and end-date choices
 * from the order's enddate, defaulting to 5 days at the daily price. One ListView is shared by
 * both date pickers; tag records which array it is showing, and the item listener then recomputes
 * days and sum_price. Submit posts the order as JSON on a background thread. handler takes the
 * reply on the main thread, stores deposit and orderno, and opens the pay screen.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.os.StrictMode.ThreadPolicy;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ADelayBill extends Activity {////续费下单
	
	private ImageView adelaybill_id;//返回按钮 
	
	private LinearLayout time_go,time_sotp;//开始时间和结束时间布局
	private ListView select_time_sotp;//选择时间下拉框
	private LinearLayout time_sotp_back;//选择时间的背景
	
	private TextView time_text;//开始时间
	private Selecttime selecttime;//加载适配器
	
	private TextView del_h6_serve_time;//开始时间
	private TextView del_h7_1_e;//结束时间
	private ImageView del_xa_click;//提交按钮 
	
	private TextView del_h10_1;//每天金额
	private TextView del_h10_2;//入住时间
	private TextView del_h11_1;//总金额
	
	
	private EditText del_h1_1_e;//看护对象
	private EditText del_h1_2_e;//出生年月
	private EditText del_h2_2_e;//常用手机号
	private TextView del_h8_1;//就诊医院
	private TextView del_h9_1;//科室
	private EditText del_h9_2;//床位号
	
	private Context context;
	private PreferencesService personnel_pref;//数据缓存
	
	private String[] delarray;
	private Date date;
	private String tag;//判断点击的是开始时间还是结束时间
	/**
	 * Kept as text because the submit JSON sends it as a string. It is parsed back to int whenever
	 * the total is recomputed.
	 */
	private String  days ;//续费天数
	private String  one_price ;//每天价钱
	/**
	 * Integer form of one_price. The total is always dayPrice times days, in int arithmetic.
	 */
	private int dayPrice;
	private String sum_price;//总共价钱
	
	private LinearLayout del_line;//弹出框布局
	private TextView del_cancel;//框取消按钮
	private TextView del_confirm;//框确定按钮
	
	/**
	 * Order details keyed by field name (ptname, enddate, price, state, cityno and others).
	 * onCreate replaces it, and the submit JSON reads from it. A null here ends the activity
	 * before any view is set up.
	 */
	private Map map=new HashMap();
    /**
     * Receives the reply to the submit request from the background thread.
     */
    private Handler handler;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adelaybill);
		
		context=getApplicationContext();
		personnel_pref=new PreferencesService(context);
		
		 // setThreadPolicy applies to the main thread from here on, so it also covers later
		 // screens that run on that thread.
		 ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder()
		 .permitAll().build();  
		 StrictMode.setThreadPolicy(policy);
		try {
			 // Network call on the UI thread, allowed only by the permit-all policy set just
			 // above. On failure the screen says so and closes.
			 map=UnionService.DelayBill(personnel_pref.getPreferences("login_mobile"),personnel_pref.getPreferences("login_token"),personnel_pref.getPreferences("orderno"));
             
		} catch (Exception e1) {
			// Any failure is handled the same way as a null reply.
			map=null;
		}
		if (map == null) {
			showm(getString(R.string.interface_notrun_word));
			finish();
			return;
		}
		 
		time_go=(LinearLayout)findViewById(R.id.time_go);
		time_sotp=(LinearLayout)findViewById(R.id.time_sotp);
		time_text =(TextView)findViewById(R.id.time_text);
		del_xa_click=(ImageView)findViewById(R.id.del_xa_click);
		del_h1_1_e=(EditText)findViewById(R.id.del_h1_1_e);
		// Map values are cast to CharSequence, so each of these keys must hold a string or be
		// absent.
		del_h1_1_e.setText((CharSequence) map.get("ptname"));
		del_h2_2_e=(EditText)findViewById(R.id.del_h2_2_e);
		del_h2_2_e.setText((CharSequence) map.get("ptmobileno"));
		select_time_sotp =(ListView)findViewById(R.id.select_time_sotp);
		time_sotp_back=(LinearLayout)findViewById(R.id.time_sotp_back);
		del_line=(LinearLayout)findViewById(R.id.del_line);
		del_cancel=(TextView)findViewById(R.id.del_cancel);
		// Because cancel is hidden, the popup shown for state "1" offers only the confirm path.
		del_cancel.setVisibility(View.GONE);
		del_confirm=(TextView)findViewById(R.id.del_confirm);
		
		// enddate is expected as yyyy-MM-dd and is read twice: it is parsed into b, and split into
		// year, month and day for c.
		String go_time=  map.get("enddate").toString();
		String go_day[]= go_time.split("-");
    	// The 60 end-date choices and 5 start-date choices are both laid out from the day after
    	// enddate, so start_dates and end_dates line up on their first five entries.
    	final String end_dates[]=new String[60];
    	final String start_dates[]=new String[5];

		Calendar c=Calendar.getInstance();
		c.add(c.DATE, -3);
		Calendar b =Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// If parsing fails, b keeps the current time, so the start choices then begin
			// tomorrow.
			b.setTime(sdf.parse(go_time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// b is now the day after enddate, the default start. For enddate 2024-03-10 that is 03-11,
		// and start_dates becomes 03-11 to 03-15.
		b.add(Calendar.DATE,1);
		// Reuses c for the end-date list: day enddate+1, so end_dates[0] is the first renewal
		// day. If enddate is 2024-03-10, the list runs 03-11 to 05-09 across 60 days.
		c.set(Integer.parseInt(go_day[0]),Integer.parseInt(go_day[1])-1,Integer.parseInt(go_day[2])+1);
		// Formatted before the loop moves b, so it always equals start_dates[0].
		String default_start =new SimpleDateFormat("yyyy-MM-dd").format(new Date(b.getTimeInMillis())).toString();
		
		// Each pass formats b first and then moves it on a day, so entry i is enddate + 1 + i.
		for (int i = 0; i <start_dates.length; i++) {
			start_dates[i]=new SimpleDateFormat("yyyy-MM-dd").format(new Date(b.getTimeInMillis())).toString();
			b.add(Calendar.DATE,1);
		}
		for (int i = 0; i <end_dates.length; i++) {
			end_dates[i]=new SimpleDateFormat("yyyy-MM-dd").format(new Date(c.getTimeInMillis())).toString();
			c.add(Calendar.DATE,1);
		}
		
		del_h6_serve_time=(TextView)findViewById(R.id.h6_1_e);
		del_h6_serve_time.setText(default_start);
		del_h7_1_e=(TextView)findViewById(R.id.del_h7_1_e);
		// Index 4 is the fifth end-date choice, matching the default start (start_dates[0]) and the
		// preset 5 days. Index 4 stays valid while the list has at least 5 entries.
		del_h7_1_e.setText(end_dates[4]);
		
		del_h8_1=(TextView)findViewById(R.id.del_h8_1);
		del_h8_1.setText((CharSequence) map.get("hospitalname"));
		del_h9_1=(TextView)findViewById(R.id.del_h9_1);
		del_h9_1.setText((CharSequence) map.get("partname"));
		del_h9_2=(EditText)findViewById(R.id.del_h9_2);
		del_h9_2.setText((CharSequence) map.get("bedcode"));
		
		del_h10_1=(TextView)findViewById(R.id.del_h10_1);
		// Keeps only the part before the decimal point, so "128.50" becomes "128". This truncates
		// and does not round, and price must be a String.
		one_price=((String) map.get("price")).split("\\.")[0];
		del_h10_1.setText(one_price+"元");
		del_h10_2=(TextView)findViewById(R.id.del_h10_2);
		del_h10_2.setText("5天");
		// Must agree with the "5天" text and the default range start_dates[0] to end_dates[4],
		// which counts 5 days inclusive.
		days="5";
		del_h11_1=(TextView)findViewById(R.id.del_h11_1);
		dayPrice=Integer.parseInt(one_price);
		// For example, a daily price of 128 gives 640.
		sum_price=Integer.toString(dayPrice*5);
		del_h11_1.setText(sum_price+"元");
		
		
		
		
		adelaybill_id=(ImageView)findViewById(R.id.adelaybill_id);
		// State "1" shows the popup as soon as the screen opens.
		if(map.get("state").equals("1")){
			del_line.setVisibility(View.VISIBLE);
		}
		adelaybill_id.setOnClickListener(new OnClickListener() {//返回按钮
			@Override
			public void onClick(View view) {
				ADelayBill.this.finish();
			}
		});
		/* 结束时间 */		
		time_sotp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// "1" tells the item listener that positions index end_dates.
				tag="1";
				selecttime=new Selecttime(context, end_dates);
				select_time_sotp.setAdapter(selecttime);
				// Scrolls to index 4, the default end date.
				select_time_sotp.setSelection(4);
				time_sotp_back.setVisibility(View.VISIBLE);	
			}
		});
		/* 开始时间 */
		time_go.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Any tag other than "1" makes the item listener treat the pick as a start date.
				tag="2";
				selecttime=new Selecttime(context, start_dates);
				select_time_sotp.setAdapter(selecttime);
				select_time_sotp.setSelection(0);
				time_sotp_back.setVisibility(View.VISIBLE);							
			}
		});		
		// Tapping the backdrop closes the list without changing either date.
		time_sotp_back.setOnClickListener(new OnClickListener() {//选择关闭时间下拉框
			
			@Override
			public void onClick(View view) {
				time_sotp_back.setVisibility(View.GONE);
			}
		});
				
		del_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				del_line.setVisibility(View.GONE);
				
			}
		});
		// Opens the login screen. This activity is not finished.
		del_confirm.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
		        Intent intent2 = new Intent(context, UserInfoLoginActivity.class);				
			 
				startActivity(intent2);
				
			}
		});
		/*下拉框数据点击监听*/
		select_time_sotp.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position is valid for the array chosen here only because the adapter and tag are
				// always set together in the two click handlers.
				if ("1".equals(tag)) {
					del_h7_1_e.setText(end_dates[position]);
					SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");            						
					Calendar c1 = Calendar.getInstance();            						
					Calendar c2 = Calendar.getInstance();
					try {	            						
							// If a parse fails, that calendar keeps the current time.
							c1.setTime(df.parse(del_h6_serve_time.getText().toString())) ;	            						
							c2.setTime(df.parse(del_h7_1_e.getText().toString())) ;	            					
						} catch (ParseException e) {
				};
				    // result is positive only when the start is after the end. Equal dates pass
				    // and count as a 1-day renewal. A reversed range resets the end to the start,
				    // which also gives 1 day.
				    int result=c1.compareTo(c2);
	        		if(result!=0&&result>=0)	        			
	        		{	        			
	        			showm("服务结束时间不能小于服务开始时间");	        			
	        			del_h7_1_e.setText(del_h6_serve_time.getText().toString());
	        			try {	            						
							c2.setTime(df.parse(del_h7_1_e.getText().toString()));	            					
						} catch (ParseException e) {
							e.printStackTrace();
						}	        			
	        		}	           						
	        		// The day count is inclusive: the whole days between the two midnights, plus
	        		// 1. For 03-11 to 03-15, that is 4 days of milliseconds divided by 86400000,
	        		// giving 4, plus 1, giving 5.
	        		del_h10_2.setText((c2.getTime().getTime()-c1.getTime().getTime())/(1000*3600*24)+1+"天");
	        		// days and sum_price are what the submit button sends, so they must be updated
	        		// together with the displayed text.
	        		days=Integer.toString((int)((c2.getTime().getTime()-c1.getTime().getTime())/(1000*3600*24)+1));
	        		// For example, 128 × 5 gives 640. The shown total and sum_price use the same
	        		// product.
	        		dayPrice=Integer.parseInt(one_price);
	        		del_h11_1.setText(dayPrice*Integer.parseInt(days)+"元");
	        		sum_price=Integer.toString(dayPrice*Integer.parseInt(days));
					}else {						
						// The end date is kept as it was, so moving the start past it triggers the
						// same reset to a 1-day range.
						del_h6_serve_time.setText(start_dates[position]);						
						 SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");           						
						 Calendar c1 = Calendar.getInstance();           						
						 Calendar c2 = Calendar.getInstance();
						 try {
	            						c1.setTime(df.parse(del_h6_serve_time.getText().toString()));
	            						c2.setTime(df.parse(del_h7_1_e.getText().toString()));
	            					} catch (ParseException e) {	};
				    int result=c1.compareTo(c2);
	        		if(result!=0&&result>=0)
	        		{
	        				showm( "服务结束时间不能小于服务开始时间");
	        				del_h7_1_e.setText(del_h6_serve_time.getText().toString());
	        			try {
	            							c2.setTime(df.parse(del_h7_1_e.getText().toString()));
	            						} catch (ParseException e) {
	            							e.printStackTrace();
	            						}
	        			
	        		}
					del_h10_2.setText((c2.getTime().getTime()-c1.getTime().getTime())/(1000*3600*24)+1+"天");
					days=Integer.toString((int)((c2.getTime().getTime()-c1.getTime().getTime())/(1000*3600*24)+1));
					dayPrice=Integer.parseInt(one_price);
					del_h11_1.setText(dayPrice*Integer.parseInt(days)+"元");
					sum_price=Integer.toString(dayPrice*Integer.parseInt(days));
					}
					
	        		// The list closes after every pick, whichever array it was showing.
	        		time_sotp_back.setVisibility(View.GONE);
				}		
		     });
		
		
		// Created on the main thread with no Looper argument, so it binds to the main Looper.
		// Messages posted from the network thread are therefore handled where views can be
		// touched.
		handler = new Handler() {// 处理UI
			@Override
			public void handleMessage(Message msg) {
		// Messages with any other what code are ignored.
		if (msg.what == 291) {
			
			String orderno=null;
			String deposit=null;
			
			
			String json = msg.obj.toString();
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject allobj;
			try {
				// A reply that is not JSON or has no order number opens no pay screen.
				allobj = (JSONObject) jsonParser.nextValue();
				 orderno = allobj.getString("orderno").toString();
				 deposit = allobj.getString("deposit").toString();
             } catch (Exception e) {
				e.printStackTrace();
				showm("下单失败，请重新下单");
				return;
			}
        	
					
					// The bundle is empty. The pay screen is opened with request code 1.
					Intent intent = new Intent(context,pay.class);
					Bundle bundle = new Bundle();
		            intent.putExtras(bundle);
		            startActivityForResult(intent,1);
				
				personnel_pref.savePreferences("deposit",deposit);//占位费金额
				// This overwrites the orderno key that onCreate used to fetch the order, so it now
				// holds the new renewal order.
				personnel_pref.savePreferences("orderno",orderno);//订单号码
				
				}
									
			

				
			}
		};
			

		
		/*提交点击监听*/
		del_xa_click.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				try {	
					
					// Name fields are URL-encoded as GBK before they go in. Codes, phone, dates
					// and amounts are inserted as they are, and fields this screen does not
					// collect are sent as a single space. Patient name, phone and bed code come
					// from map, not from the editable fields, so edits in those fields are not
					// sent. Dates come from the displayed texts.
					String json="{\"ptname\":\""+URLEncoder.encode(map.get("ptname").toString(),"GBK")
							+"\",\"ptmobileno\":\""+map.get("ptmobileno").toString()
							+"\",\"ptchinaid\":\" \",\"birthday\":\" \",\"gender\":\" \",\"cityno\":\""
							+map.get("cityno").toString()
							+"\",\"cityname\":\""+URLEncoder.encode(map.get("cityname").toString(),"GBK")
							+"\",\"hospitalno\":\""+map.get("hospitalno").toString()
							+"\",\"hospitalname\":\""+URLEncoder.encode(map.get("hospitalname").toString(),"GBK")
							+"\",\"partno\":\""+map.get("partno").toString()
							+"\",\"partname\":\""+URLEncoder.encode(map.get("partname").toString(),"GBK")
							+"\",\"workerno\":\""+map.get("workerno").toString()
							+"\",\"workername\":\""+URLEncoder.encode(map.get("workername").toString(),"GBK")
							+"\",\"bedcode\":\""+map.get("bedcode").toString()
							+"\",\"linkman\":\" \",\"linkmanphone\":\" \",\"startdate\":\""
							+del_h6_serve_time.getText().toString()
							+"\",\"enddate\":\""+del_h7_1_e.getText().toString()
							+"\",\"price\":\""+one_price
							+"\",\"days\":\""+days
							+"\",\"totalprice\":\""+sum_price+"\"}";
					
					
					
					// Saved before the request is sent, so it holds this total even if the order
					// then fails.
					personnel_pref.savePreferences("sum_money",sum_price );
					// Runs on a background thread. The reply comes back through handler so the UI is
					// touched only on the main thread.
					new Thread(new AccessNetwork("POST",
							UnionService.url_base + "systemAction.do?method=saveOder"
									+ "&token=" 
									+ URLEncoder.encode(personnel_pref.getPreferences("login_token"),
											"GBK")
									+ "&loginno="
									+ URLEncoder.encode(
											personnel_pref.getPreferences("login_mobile"),
											"GBK")
									, "order="+json, handler)).start();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace(); 
				}
					
					
				
			}
		});
		
	}
	
	
	
	
	
	
	
	/*加载下拉框*/
	class Selecttime extends	BaseAdapter{
		Context context;
		String selecttime[];
		/**
		 * Keeps the array passed in. Row i shows entry i, so a list position is an index into that
		 * array.
		 */
		Selecttime(Context context,String selecttime[]){
			this.context=context;
			this.selecttime=selecttime;
		}
		
		public int getCount() {
			return selecttime.length;
		}
		public Object getItem(int position) {
			return selecttime[position];
		}
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Reuses convertView when one is given and inflates only otherwise. The text is set on
		 * every call so a recycled row shows its own date.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.a_select_time_list, null);
			}
			TextView se_time=(TextView)convertView.findViewById(R.id.selec_time_text);
			se_time.setText(selecttime[position]);
			
			return convertView;
		}
		
		
	}
	
	
	/**
	 * Uses the application context so the toast does not depend on this activity's window.
	 */
	private void showm(String string) {
		Toast.makeText(getApplicationContext(), string, Toast.LENGTH_LONG)
				.show();
		
	}

}
