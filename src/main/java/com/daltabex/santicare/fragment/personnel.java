/*
 * An activity that shows one worker's profile. In onCreate it reads the selected worker, part and
 * hospital codes from preferences, fetches the worker's detail map with a blocking call, and fills
 * the text views, a star-rating string, two photos and up to two comments. The comments are shown
 * through AppAdaptertype. If the map has no "worker" entry, only the personnel_marked view is
 * shown and the scroll view is hidden. The order button checks the displayed status and the login
 * values stored in preferences, then either shows the login overlay `line` or opens bill.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.cache.ImageLoader;
import com.daltabex.santicare.service.PersonnelDetails;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.UnionService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 护工详情
 */
public class personnel extends Activity {	
	private Context context;
	private AppAdaptertype adapter;
	private ImgView toux_da;
	private ImgView toux_xiao;
	private ImageLoader imageLoader;
	/**
	 * Bitmap holder; nothing in this class assigns it.
	 */
	private Bitmap bmImg;
	private TextView t_name;
	private TextView t_age;
	private TextView t_sex;
	private TextView t_education;
	private TextView t_jy;
	private TextView t_site;
	private TextView t_cost;
	private TextView pj_fs;
	private TextView pj_pjan;
	private TextView pj_reference;
	private TextView pj_phfw;
	private TextView pj_zt;
	private TextView pj_intro_nr;
	private TextView pl_name;
	private TextView pl_time;
	private TextView pl_plnr;
	private TextView pl_name1;
	private TextView pl_time1;
	private TextView pl_plnr1;	
	private TextView t_zannum;
	private TextView t_pj;
	private String partno;
	private String img_url1;
	private String img_url;
	private String img_path;
	private LinearLayout line;
	private TextView landing_cancel;// 取消登录
	private TextView landing_ok;//登录
	private TextView personnel_marked;
	private ScrollView mScrollView;
	private ScrollView sv;
	private ListView personnellist;
	private String loginno;
	private ImageView xd;// 下单按钮
	private String token;
	private LinkedList<PersonnelDetails>  commetlist;
	/**
	 * Starts as one star, but onCreate rebuilds it from the rating before display.
	 */
	private String xing = "\u2605";
	private TextView pj_gdpl;
	/**
	 * These three arrays have two slots, one per comment. They are passed by reference to
	 * AppAdaptertype, so its rows read these same arrays.
	 */
	private String[] content = new String[2];
	private String[] name = new String[2];
	private String[] date = new String[2];
	private LinearLayout evaluate;
	private ListView pj_list;
	private ImageView t_pjs;
	private PreferencesService personnel_pref;
	private ImageView personnel_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SysApplication.getInstance().addActivity(this);	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personnel);
		context = getApplicationContext();
		personnel_pref = new PreferencesService(context);
	    // 允许在主线程中访问网络
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		// Lifts StrictMode thread checks so that blocking work on the UI thread, such as the
		// detail fetch below, is not flagged.
		StrictMode.setThreadPolicy(policy);
		imageLoader=new ImageLoader(context);
		personnel_id = (ImageView) findViewById(R.id.personnel_id);//返回按钮
		line = (LinearLayout) findViewById(R.id.line);// 最外层控件  
		// Alpha 200 of 255 makes the overlay background partly see-through.
		line.getBackground().setAlpha(200);// 0~255透明度值
		landing_cancel = (TextView) findViewById(R.id.landing_cancel);// 取消登录
		landing_ok = (TextView) findViewById(R.id.landing_ok);//登录
		t_name = (TextView) findViewById(R.id.t_name);// 名字
		t_age = (TextView) findViewById(R.id.t_age);// 年龄
		t_sex = (TextView) findViewById(R.id.t_sex);// 性别
		t_education = (TextView) findViewById(R.id.t_education);// 学历
		t_jy = (TextView) findViewById(R.id.t_jy);// 工作经验
		t_site = (TextView) findViewById(R.id.t_site);// 地址
		t_cost = (TextView) findViewById(R.id.t_cost);// 价格 
		t_pj = (TextView) findViewById(R.id.t_pj);// 评价
		pj_fs = (TextView) findViewById(R.id.pj_fs);// 赞
		pj_pjan = (TextView) findViewById(R.id.pj_pjan);// 评论
		pj_reference = (TextView) findViewById(R.id.pj_reference);// 介绍
		pj_phfw = (TextView) findViewById(R.id.pj_phfw);// 服务范围
		pj_zt = (TextView) findViewById(R.id.pj_zt);// 状态
		pj_intro_nr = (TextView) findViewById(R.id.pj_intro_nr);// 介绍内容
		
		pl_name = (TextView) findViewById(R.id.pl_name);// 评论人姓名
		pl_time = (TextView) findViewById(R.id.pl_time);// 评论时间
		pl_plnr = (TextView) findViewById(R.id.pl_plnr);// 评论内容
	
		pl_name1 = (TextView) findViewById(R.id.pl_name1);// 评论人姓名
		pl_time1 = (TextView) findViewById(R.id.pl_time1);// 评论时间
		pl_plnr1 = (TextView) findViewById(R.id.pl_plnr1);// 评论内容
		t_name = (TextView) findViewById(R.id.t_name);// 名字
		t_zannum = (TextView) findViewById(R.id.t_zannum);
		evaluate = (LinearLayout) findViewById(R.id.evaluate);//判断是否有评论
		personnel_marked = (TextView) findViewById(R.id.personnel_marked);
		pj_gdpl = (TextView) findViewById(R.id.pj_gdpl);//更多评论
		pj_list=(ListView) findViewById(R.id.pj_list);
		t_pjs =(ImageView) findViewById(R.id.t_pjs);//评论按钮
		toux_da = (ImgView) findViewById(R.id.toux_da);// 护工头像大的
		toux_xiao = (ImgView) findViewById(R.id.toux_xiao);// 护工头像小的
		
		sv = (ScrollView) findViewById(R.id.scro);
		// The scroll view sits inside another scrollable parent. On ACTION_DOWN it asks the parent
		// not to intercept, so the inner view keeps the drag. On ACTION_UP it hands control back.
		sv.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:

					v.getParent().requestDisallowInterceptTouchEvent(true);

					break;
				case MotionEvent.ACTION_UP:

					v.getParent().requestDisallowInterceptTouchEvent(false);

					break;
				}

				// The event is forwarded to the view's own handler. Returning true marks it
				// consumed, so no other listener sees it.
				v.onTouchEvent(event);

				return true;
			}
		});
		personnel_id.setOnClickListener(new View.OnClickListener() {//返回上一页
			public void onClick(View v) {
				personnel.this.finish();
			}
		});
		
		partno = personnel_pref.getPreferences("select_partcode");
		Map<String, Object> getworker = new HashMap<String, Object>();
		// If the fetch throws, getworker stays the empty map, which falls through to the "not
		// found" branch.
		try {
			getworker = UnionService.getWorkerDetail(personnel_pref.getPreferences("select_workerno"), this.partno,personnel_pref.getPreferences("select_hospitalcode"));//获取护工
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (getworker != null && getworker.containsKey("worker")){
			personnel_marked.setVisibility(View.GONE);
			sv.setVisibility(View.VISIBLE);
			final PersonnelDetails custinfo = (PersonnelDetails) getworker.get("worker");				
			// Stored for later screens. Like the other values below, it assumes the detail
			// object's getters return non-null.
			personnel_pref.savePreferences("addprice", custinfo.getAddprice().toString());//保存护工加价
			
			img_url = UnionService.url_base + "images/workerimgs/";
			img_url1 = custinfo.getworkerphotourl().toString();
			// The large photo is derived from the stored file name. For example, "abc.jpg" splits
			// on the dot to "abc", giving img_url + "abc_320.jpg". The small photo uses the full
			// name unchanged.
			String[] spStr = img_url1.split("\\.");				
			img_path = img_url + spStr[0] + "_320.jpg";// 大图路径
			 // A note value of "0" hides the comment block. Otherwise slot 0 is always filled, and
			 // slot 1 only when the first comment's name is non-empty.
			 if (custinfo.getnote().toString().equals("0")) {// 0代表没评论
				 evaluate.setVisibility(View.GONE);
			 } else {
				 evaluate.setVisibility(View.VISIBLE);
				 name[0]=custinfo.getcustomname().toString();
				 content[0]=custinfo.getcommentcontent().toString();
				 date[0]=custinfo.getcommentdate().toString();
			 if(!custinfo.getcustomname().toString().equals("")){	
				 
				 name[1]=custinfo.getcustomname1().toString();
				 content[1]=custinfo.getcommentcontent1().toString();
				 date[1]=custinfo.getcommentdate1().toString();
			 }
				// The adapter always reports two rows (the array length). An unfilled slot 1 stays
				// null.
				adapter = new AppAdaptertype(context, name, content,date);
				pj_list.setAdapter(adapter);
			}
			t_name.setText(custinfo.getworkername());//名字
			// Age uses only the first four characters of birthday as the year and ignores month
			// and day. A birth year 30 below the current year displays 30.
			String ageyear = custinfo.getbirthday().substring(0, 4);//birthday取年份
			
			Calendar time = Calendar.getInstance();
			int this_year = time.get(Calendar.YEAR);
			int birth_year = Integer.parseInt(ageyear);
			int text_ageyear = this_year - birth_year;
			
			t_age.setText(Integer.toString(text_ageyear) + "\u5c81");//年龄
			t_sex.setText(custinfo.getgender());
			t_education.setText(custinfo.getdegree());
			t_jy.setText(custinfo.getworkyear() + "\u5e74\u5de5\u4f5c\u7ecf\u9a8c");
			t_site.setText(custinfo.getbirthplace());
			t_cost.setText(custinfo.getprice() + "\u8d77/\u5929");
			t_zannum.setText(custinfo.getEndordernum());//显示服务次数
            String dj = custinfo.getjudgepoint();
			
			int z;
			int stars;
			// The rating rounds to whole stars. When longer than one character, it is expected to
			// read digit, dot, digit, and only the first digit and the first decimal count. "4.6"
			// gives 4 + 1 = 5 stars, "3.2" gives 3, and a single "4" gives 4.
			if(dj.length() > 1){
				String  d = dj.substring(2,3);
				z = Integer.parseInt(d);
				if(z >= 5){//判断小数点后一位是否大于5   大于等于5进上一位  小于5舍去
					String  xx = dj.substring(0,1);
					z = Integer.parseInt(xx);
					stars = z + 1;				
				}
				else{
					String  xx = dj.substring(0,1);
					z = Integer.parseInt(xx);
					stars = z;				
				}
			}			
			else{
					String  xx = dj.substring(0,1);
					z = Integer.parseInt(xx);
					stars = z;			
			}
			xing = "";
			for (z = 0; z < stars; z++) {
				xing += "\u2605";
			}
			// A zero rating still shows one star rather than an empty string.
			if (stars == 0) {// 0分时显示一颗星
				xing += "\u2605";
			}		
			t_pj.setText(xing);//评论
			pj_fs.setText(custinfo.getzannum());
			pj_pjan.setText(custinfo.getcommentnum());
			pj_phfw.setText(custinfo.getservicerange());
			pj_zt.setText(custinfo.getworkerstatus());
			pj_intro_nr.setText(custinfo.getworkerdes());				
					
			// With a photo name, both images load through ImageLoader. Without one, both fall back
			// to the bundled default drawable.
			if (custinfo.getworkerphotourl() != null && custinfo.getworkerphotourl().length() != 0) {//判断护工图片是否为空				
				imageLoader.DisplayImage(img_path, toux_da);//cache
				imageLoader.DisplayImage(img_url+custinfo.getworkerphotourl().toString(), toux_xiao);//cache
			} else {
				toux_da.setImageResource(R.drawable.workerdef);// 默认头像
				toux_xiao.setImageResource(R.drawable.workerdef);
		    }
				xd = (ImageView) findViewById(R.id.pj_order);// 个人详情下单
				xd.setOnClickListener(new View.OnClickListener() {// 个人详情下单
					// Login values are re-read on every click, so a login completed after this
					// screen opened is picked up without rebuilding it.
					public void onClick(View v) {						
							// 当用户登陆之后 登陆信息保存到本地 之后进入下单界面了
							loginno = personnel_pref.getPreferences("login_mobile");
							token = personnel_pref.getPreferences("login_token");
							// This compares the status text currently shown in pj_zt, not the
							// value from the detail object. A match only shows a toast and stops.
							if (pj_zt.getText().equals("\u966a\u62a4\u4e2d")) {
								showm("\u8be5\u540d\u62a4\u5de5\u6b63\u5728\u5de5\u4f5c\u4e2d\uff0c\u8bf7\u9009\u62e9\u5176\u4ed6\u62a4\u5de5\u8fdb\u884c\u966a\u62a4");
							} else if (loginno == null || loginno.equals("") || token == null|| token.equals("")) {
								line.setVisibility(View.VISIBLE);// 中间登录框显示
							} else {
								// passstr is the status text for one status value and the current
								// order's due date for the other. For any other status it stays
								// empty, and it is saved under "state" after bill is launched.
								String passstr = "";
								if ("\u6709\u7a7a".equals(custinfo.getworkerstatus())) {
									passstr = custinfo.getworkerstatus();
								} else if ("\u966a\u62a4\u4e2d".equals(custinfo.getworkerstatus())) {
									passstr = custinfo.getNoworderduedate();
								}
								Intent intent = new Intent(context, bill.class);
								Bundle bundle = new Bundle();
								bundle.putString("cost", custinfo.getprice());
								intent.putExtras(bundle);
								// Request code 9 is passed, but onActivityResult below takes no
								// action on any result.
								startActivityForResult(intent, 9);
								personnel_pref.savePreferences("state",passstr);

							}

						}
			});
				landing_cancel.setOnClickListener(new View.OnClickListener() {// 取消
						public void onClick(View v) {
							line.setVisibility(View.GONE);
						}
					});
					// Opens the login screen and sets "interface_price" to "1" in preferences. The
					// overlay stays visible until onRestart hides it.
					landing_ok.setOnClickListener(new View.OnClickListener() {// 登录
						public void onClick(View v) {
							Intent intent = new Intent();
			                intent.setClass(context, UserInfoLoginActivity.class);
			                startActivity(intent);
			                personnel_pref.savePreferences("interface_price","1");
						}
					});
					// Opens the full comment list only when the comment count is not "0". The
					// "more comments" link below opens the list without that check.
					t_pjs.setOnClickListener(new View.OnClickListener() {// 评论
						public void onClick(View v) {
							if(!custinfo.getcommentnum().toString().equals("0")){
								Intent inte = new Intent(context, WorkerCommentActivity.class);
								startActivity(inte);
							}
							

						}

					});
				pj_gdpl.setOnClickListener(new View.OnClickListener() {// 更多评论
							public void onClick(View v) {
									Intent inte = new Intent(context, WorkerCommentActivity.class);
									startActivity(inte);	
							}
				});
		} else {
			// Shown when the fetch failed or returned no worker entry. No click listeners are
			// attached in this case.
			personnel_marked.setVisibility(View.VISIBLE);
			sv.setVisibility(View.GONE);
		}

	}

	/** 网络图片 */
	public Bitmap returnBitMap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;

		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	@Override
	protected void onRestart() {
		// Hides the login overlay on return, so coming back from the login screen shows the
		// profile without it.
		super.onRestart();
		line.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);


	}
	/**
	 * Shows a short toast using the application context.
	 */
	private void showm(String str) {
		Toast.makeText(this.getApplicationContext(), str, Toast.LENGTH_SHORT).show();
	}
	/**
	 * List adapter over three parallel arrays. A row at index i shows name[i], date[i] and
	 * content[i], so all three arrays must be at least as long as name.
	 */
	class AppAdaptertype extends BaseAdapter {
		Context context;
		String[] name;
		String[] content;
		String[] date;

		AppAdaptertype(Context c, String[] name1, String[] content1, String[] date1) {
			context = c;		
			name = name1;
			content = content1;
			date = date1;
		}

		@Override
		public int getCount() {
			// The row count comes from name alone, so content and date must not be shorter.
			return name.length;
		}

		@Override
		public Object getItem(int position) {
			return name[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled row views are reused and only inflated when none is supplied. Every field
			// is then rewritten, so no old text carries over.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.pj_list, null);
			}
			TextView t_name = (TextView) convertView.findViewById(R.id.pl_name1);
			TextView t_time = (TextView) convertView.findViewById(R.id.time);
			TextView t_content = (TextView) convertView.findViewById(R.id.content);
		 
			t_name.setText(name[position]);
			t_time.setText(date[position]);
			t_content.setText(content[position]);
			return convertView;
		}

	}
}
