/*
 * Lists the hospitals or home-care services of the city saved in preferences in an
 * ExpandableListView, where each group is one hospital and its children are department names
 * fetched from UnionService when the group is tapped. The lists group, child, hospitallist and
 * hospitalno share one index per hospital; onCreate, the search button and clearing the search
 * text each rebuild them the same way. Tapping a department stores the chosen hospital and
 * department in preferences and opens chaperonage. A help button asks UnionService for a call-back
 * and shows the answer in the hospital_line overlay.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.HospitalName;
import com.daltabex.santicare.service.KindName;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.UnionService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class hospital extends Activity {
	
	private CSSjson analjson;
	private String[] str;
	private ImageView hosp_crook;
	private EditText hosp_seek;
	private ExpandableListView list1 ;
	private String loginno;
	private String token;
	private ImageView hospital_id;
	private ImageView hospital_help;
	private LinearLayout hospital_line;
	private TextView call;
	private TextView hospital_ok;
	private TextView hospital_text;
	private TextView hospital_cancel;
	public TextView text1;
	/**
	 * Set by the help button: 0 when the reply reports an expired login, 1 when a contact request
	 * was accepted.
	 */
	private Integer ok_or_no;
	private ImageView sousuo;
	private String city_name1;
	private String select_buscode;
	private String fh_zhi;
	private PreferencesService personnel_pref;	
	private SharedPreferences preferences; 
	public String[] code;
	public String[] hospjs;
	public String[] hospitalname;
	public String[] hospitalno;
	public String county;
	/**
	 * Group labels the adapter shows, one hospital name per group; child below holds each group's
	 * department names at the same index.
	 */
	List<String> group = new ArrayList<String>();
	List<List<String>> child = new ArrayList<List<String>>();
	private LinkedList<KindName> kindname;
	private LinkedList<HospitalName> hospitallist;
	/**
	 * One shared empty list, added as the placeholder children of every group; a group click swaps
	 * only an empty entry for its own list.
	 */
	private List<String> childitem = new ArrayList<String>();
	private List<HospitalName> hosp = new ArrayList<HospitalName>();
	private List<HospitalName> seek;
	public TextView didian;
	private List<KindName> kind = new ArrayList<KindName>();
	private Context context;
	public TextView text_noe;
	private ContactsInfoAdapter adapter;
	private String[] partno;
	private Integer select_item = 0;
	private Handler handler;
	private Thread mThread;
	private String[] clear=new String[0];
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_ym);
		context=getApplicationContext();
		personnel_pref=new PreferencesService(context);
		// Service type read from preferences; "1" selects the hospital wording further down, and
		// any other value selects the home-care wording.
		select_buscode = personnel_pref.getPreferences("select_buscode").toString();//服务类型
		
		
		// Permits all disk and network access on the main thread, where every UnionService call in
		// this class is made.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// hosp starts as an empty list, so this always loads in onCreate; if parsing throws, hosp
		// stays empty and the "not yet opened" toast is shown instead of the interface error.
		if (hosp==null||hosp.size()==0) {
			try {
				hosp = UnionService.parseHospitalname(personnel_pref.getPreferences("select_citycode"),select_buscode);
				
			} catch (Exception e) {
			}
		} 
		if (hosp==null) {
			Toast.makeText(getApplicationContext(), R.string.interface_notrun_word, Toast.LENGTH_SHORT).show();
		}else{
				if (hosp.size()>0) {
					hospitallist = new LinkedList<HospitalName>();
					hospitallist.addAll(hosp);
					// hospitalno and str stay index-aligned with hospitallist and group, so
					// groupPosition selects the same hospital in all of them.
					hospitalno = new String[hospitallist.size()];
					str = new String[hospitallist.size()];
					for (int x=0;x<hospitallist.size();x++) {
						str[x]=hospitallist.get(x).gethospitalname();
						hospitalno[x] = hospitallist.get(x).gethospitalno();
					}
					// Every hospital becomes a group whose children start as the shared empty
					// placeholder.
					for (int x=0;x<str.length;x++) {
						addInfo(str[x]);
						child.add(childitem);
					}
				}else{
					Toast.makeText(getApplicationContext(), "该城市暂时还未开通服务", Toast.LENGTH_SHORT).show();
				}
		}

		sousuo=(ImageView)findViewById(R.id.sousuo);
		hospital_line = (LinearLayout)findViewById(R.id.hospital_line);
		// Alpha 200 out of 255 leaves the overlay partly see-through.
		hospital_line.getBackground().setAlpha(200);// 设置背景透明度
		hospital_text = (TextView)findViewById(R.id.hospital_text);
		hospital_cancel = (TextView)findViewById(R.id.hospital_cancel);
		hospital_ok = (TextView)findViewById(R.id.hospital_ok);
		call = (TextView)findViewById(R.id.call);
		
		text1 = (TextView)findViewById(R.id.text1);

		hosp_crook=(ImageView)findViewById(R.id.hosp_crook);
		hospital_help =  (ImageView)findViewById(R.id.hospital_help);
		hosp_seek=(EditText)findViewById(R.id.hosp_seek);
	    list1 = (ExpandableListView)findViewById(R.id.E_list1);
	    if ("1".equals(select_buscode)) {
			text1.setText("医院陪护");
			hosp_seek.setHint("搜索医院名称");
		}else{
			text1.setText("居家陪护");
			hosp_seek.setHint("搜索服务名称");
		}
	    
	    // The adapter reads group and child when it draws, so both are already filled at this
	    // point.
	    list1.setAdapter(new ContactsInfoAdapter());
	    list1.setGroupIndicator(null); 
	    list1.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The department is looked up in the departments of the tapped child's own hospital
				// (groupPosition), which need not be the group clicked most recently.
				try {
					// Departments are fetched again instead of being read from child, and
					// childPosition indexes that fresh list, so the server must return them in the
					// order that built the child labels.
					kindname = new LinkedList<KindName>(UnionService.parseKind(hospitalno[groupPosition]));
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), R.string.interface_notrun_word, Toast.LENGTH_SHORT).show();
					return false;
				}
				// The four preference keys are written before the next screen is started, so it
				// can read the selection.
				personnel_pref.savePreferences("select_hospitalname", hospitallist.get(groupPosition).gethospitalname());
				personnel_pref.savePreferences("select_hospitalcode", hospitallist.get(groupPosition).gethospitalno());
				personnel_pref.savePreferences("select_partname", kindname.get(childPosition).getpartname());
				personnel_pref.savePreferences("select_partcode", kindname.get(childPosition).getpartno());
				openChaperonage();
				return false;
			}
		});
	    list1.setOnGroupClickListener(new OnGroupClickListener(){
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// key is a local set to 0, so the test below passes on every group tap and
				// parseKind runs on each expand and collapse.
				int key = 0;
				// The hospital is saved even when its departments fail to load.
				personnel_pref.savePreferences("select_hospitalname", hospitallist.get(groupPosition).gethospitalname());
				personnel_pref.savePreferences("select_hospitalcode", hospitallist.get(groupPosition).gethospitalno());
					if (key!=groupPosition||key==0 ) {
						try {
							kind = UnionService.parseKind(hospitalno[groupPosition]);
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), R.string.interface_notrun_word, Toast.LENGTH_SHORT).show();
							return false;
						}
						
						
					}
				// An empty or null reply shows the toast and leaves the group's children as they are.
				if (kind!=null&&kind.size()>0) {	
				}else{
					Toast.makeText(getApplicationContext(), "无科室", Toast.LENGTH_SHORT).show();
					return false;
				}
				// str is reused here and now holds department names; hospital codes remain in
				// hospitalno, which onChildClick uses.
				kindname = new LinkedList<KindName>();
				kindname.addAll(kind);
				str = new String[kindname.size()];
				partno = new String[kindname.size()];
				for (int z=0;z<kindname.size();z++) {
					str[z]=kindname.get(z).getpartname();
					partno[z]=kindname.get(z).getpartno();
				}
				
				// Only an empty placeholder is replaced, at the same index so later groups keep
				// their positions; for example, the first tap on group 2 removes the shared empty
				// list at 2 and inserts the department names there, while later taps leave the
				// list unchanged. Returning false lets the view run its default expand or
				// collapse.
				if (child.get(groupPosition).size()==0) {
					child.remove(groupPosition);
					List<String> childitem = new ArrayList<String>();
					for (int i=0;i<str.length;i++) {
						childitem.add(str[i]);
					}
					child.add(groupPosition, childitem);
					return false;
				}else{
					return false ;
				}

			}});


	    
		city_name1 = personnel_pref.getPreferences("select_cityname");
		didian = (TextView)findViewById(R.id.didian);
		// Shows the city name saved in preferences; city_name1 keeps the same value.
		didian.setText(personnel_pref.getPreferences("select_cityname"));
		hospital_id = (ImageView)findViewById(R.id.hospital_id);
		// Opens the main screen without finishing this one, unlike the back key.
		hospital_id.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent();
				intent.setClass(context, FragmentMainActivity.class);
				startActivity(intent);
			}
		});
		hospital_help.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// state stays null if the call throws, and null or an empty reply ends with the
				// interface error toast.
				String state = null;
				try {
					loginno=personnel_pref.getPreferences("login_mobile");
					token=personnel_pref.getPreferences("login_token");
					state = UnionService.callSantiHelpService(loginno,token);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (state!=null&&state.length()>0) {
					
				}else{
					Toast.makeText(getApplicationContext(), R.string.interface_notrun_word, Toast.LENGTH_SHORT).show();
					return;
				}
				// Any other non-empty reply is treated as an accepted contact request.
				if (state.equals("1")) {//登录过期
					hospital_line.setVisibility(View.VISIBLE);
					hosp_crook.setVisibility(View.GONE);
					
					call.setVisibility(View.GONE);
					hospital_text.setText("登录过期，请重新登录");
					ok_or_no = 0;//0代表登陆过期
				}else{//联系护工
					hospital_line.setVisibility(View.VISIBLE);
					hosp_crook.setVisibility(View.VISIBLE);
					hospital_text.setText("我们稍后与您联系!");
					// In the contact case only the confirm button stays visible, so the overlay
					// closes through hospital_ok.
					hospital_cancel.setVisibility(View.GONE);
					hospital_ok.setTextColor(Color.parseColor("#00BDE6"));
					ok_or_no = 1;//1代表联系护工
				}
				
			}
		});
		// An empty listener makes the overlay clickable, so taps on it are consumed instead of
		// reaching the list beneath.
		hospital_line.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		hospital_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				hospital_line.setVisibility(View.GONE);
			}
		});
		hospital_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				hospital_line.setVisibility(View.GONE);
			}
		});
		sousuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Both lists are emptied first, so a search that finds nothing leaves no groups.
				group.clear();
				child.clear();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
		        imm.hideSoftInputFromWindow(hosp_seek.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		        //刷新数据
				try {
					// If the search throws, hosp keeps its previous value, and that earlier list
					// is rebuilt below.
					hosp=UnionService.HospitalSeek(personnel_pref.getPreferences("select_citycode"), hosp_seek.getText().toString(), select_buscode);
				} catch (Exception e) {
				}
				// A null or empty result shows the "no such hospital" toast and leaves the list
				// empty.
				if (hosp==null||hosp.size()==0) {
					showm("暂无该医院");
				}else{
					hospitallist = new LinkedList<HospitalName>();
					hospitallist.addAll(hosp);
					// A fresh adapter makes the view drop its old group state; it reads group and
					// child live, so the groups added below appear when the list redraws.
					list1.setAdapter(new ContactsInfoAdapter());//刷新组列表
					hospitalno = new String[hospitallist.size()];
					str = new String[hospitallist.size()];
					for (int x=0;x<hospitallist.size();x++) {
						str[x]=hospitallist.get(x).gethospitalname();
						hospitalno[x] = hospitallist.get(x).gethospitalno();
					}
					for (int x=0;x<str.length;x++) {
						addInfo(str[x]);
						child.add(childitem);
					}
				}
				

			}
		});
		hosp_seek.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Only when the text becomes empty is the full city list reloaded, which undoes an
				// earlier search; typing does not search, only the sousuo button does.
				if(hosp_seek.getText().toString()==null||hosp_seek.getText().toString().length()==0) {
					group.clear();
					child.clear();
					list1.setAdapter(new ContactsInfoAdapter());//刷新组列表
					try {
						hosp = UnionService.parseHospitalname(personnel_pref.getPreferences("select_citycode"),select_buscode);
					} catch (Exception e) {
					}
					// A null reply returns with the list cleared above.
					if (hosp==null) {
						return;
					}
					hospitallist = new LinkedList<HospitalName>();
					hospitallist.addAll(hosp);
					hospitalno = new String[hospitallist.size()];
					str = new String[hospitallist.size()];
					for (int x=0;x<hospitallist.size();x++) {
						str[x]=hospitallist.get(x).gethospitalname();
						hospitalno[x] = hospitallist.get(x).gethospitalno();
					}
					for (int x=0;x<str.length;x++) {
						addInfo(str[x]);
						child.add(childitem);
					}
				}
			}
		});
		
		
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Hides any help overlay left open when the user returns to this screen.
		hospital_line.setVisibility(View.GONE);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the main screen and finishes this one. Returning true for every key also
		// consumes keys other than back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent=new Intent();
			intent.setClass(context, FragmentMainActivity.class);
			startActivity(intent);
			finish();
		}
		return true;
	}
	private void showm(String showtext) {
		Toast.makeText(getApplicationContext(), showtext, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Starts chaperonage after onChildClick has saved the selection.
	 */
	private void openChaperonage() {
		Intent intent=new Intent();
		intent.setClass(context, chaperonage.class);
		startActivity(intent);
	}
	
	//给组列表加item
	private void addInfo(String item) {
		group.add(item);
	}
	
	//给组列表加item
	private void addInfo2(String item) {
		group.add(item);
	}
	
	/**
	 * Draws straight from the group and child fields, so it always shows their current contents;
	 * positions are the only ids.
	 */
	class ContactsInfoAdapter extends BaseExpandableListAdapter{

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Assumes child has an entry for every group index, which each rebuild keeps by adding
			// one child list per group.
			return child.get(groupPosition).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are positions, which change when the lists are rebuilt, so hasStableIds reports
			// false.
			return childPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return child.get(groupPosition).size();
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			String it = child.get(groupPosition).get(childPosition);
			// A recycled convertView is reused, and only its text is replaced.
			if (convertView == null) {
				// 初始化view
				convertView = LayoutInflater.from(context).inflate(
						R.layout.expan_group, null);
			}
			// 显示数据
			TextView my_text = (TextView) convertView.findViewById(R.id.it);
			my_text.setText(it);
			return convertView;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return group.get(groupPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public int getGroupCount() {
			return group.size();
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			String it2 = group.get(groupPosition);
			if (convertView == null) {
				// 初始化view
				convertView = LayoutInflater.from(context).inflate(
						R.layout.expan_child, null);
			}
			// 显示数据
			TextView textparent = (TextView) convertView.findViewById(R.id.it2);
			TextView it3 = (TextView) convertView.findViewById(R.id.it3);
			textparent.setText(it2);
			// An expanded group gets the keshi_bk background and hides it3; a collapsed one
			// returns to white with it3 shown, because recycled views carry over their previous
			// state.
			if (isExpanded) {// true is Expanded or false is not isExpanded
				textparent.setBackgroundResource(R.drawable.keshi_bk);
				it3.setVisibility(View.GONE);
				textparent.setTextColor(Color.parseColor("#454847"));
			} else {
				textparent.setBackgroundColor(Color.parseColor("#ffffff"));
				textparent.setTextColor(Color.parseColor("#000000"));
				it3.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Children must be selectable for onChildClick to fire.
			return true;
		}

	}
	
}
