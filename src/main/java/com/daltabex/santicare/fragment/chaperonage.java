/*
 * Shows a pageable list of care workers for the hospital and department stored in preferences.
 * Each list comes from UnionService.selectPersonnel, which receives the current sort type, filter
 * condition, page number, page size, department code and name keyword. onCreate loads the first
 * page synchronously and then wires the listeners. The search button and clearing the search box
 * reload the first page, the sort and filter panels reload with a new pxtype or condition, and
 * pull-up load-more runs GetDataTask to append the next page. A separate call button asks a
 * service for a state and shows an overlay, whose OK button either opens the login screen or
 * closes the overlay.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.cache.ImageLoader;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.SelectPersonnelDetails;
import com.daltabex.santicare.service.StphMessageBean;
import com.daltabex.santicare.service.UnionService;
import com.daltabex.santicare.widget.PullToRefreshListView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity that ends itself through jieshu, returning result code 4.
 */
public class chaperonage extends Activity {

	//用于搜索结果加载更多
	private PullToRefreshListView list1;

	// 预定义适配器
	private AppAdaptertype adapter;
	
	// 预定义上下文
	private Context context;
	
	//星
	private String xing="★";


	// 搜索的护工姓名
	private String workername="";
	// 预定义选中的级次
	private Integer select_item = 0;

	
	
	private SharedPreferences preferences;
	//偏好设置
	private PreferencesService personnel_pref;
	
	//省市
	private TextView city;
	//医院
	private TextView hossite;
	//科室
	private TextView office;	
	
	private TextView dd;
	
	public String county;
	
	public Integer xx;
	
	//用于是否开通心意护工判断后的综合状态提示
	private LinearLayout chaperonage_line;
	//开通状态
	private TextView chaperonage_marked;
	/**
	 * Tick icon in the overlay, shown only when the call state is not "1".
	 */
	private ImageView chaperonage_crook;
	//用于提示内容
	private TextView chaperonage_text;
	/**
	 * Second overlay text line, hidden for the not-logged-in state and filled with a follow-up
	 * message otherwise.
	 */
	private TextView chaperonage_text1;
	//取消
	private TextView chaperonage_cancel;
	//确定
	private TextView chaperonage_ok;
	
	//用于from页面跳到本页面关闭本页面
	private ImageView chaperonage_id;
	
	//用于请护工图标
	private ImageView chaperonage_img;
	//文本提示
	public Integer ok_or_no;
	
	//排序和筛选布局
	private LinearLayout paixu;
	private LinearLayout shuaixuan;

	//排序和筛选布局列表
	private ListView paixu_list;
	private ListView shuaixuan_list;
	
	//排序和筛选文本
	private TextView px;
	private TextView sx;
	//排序和筛选图标
	private ImageView px_img;
	private ImageView sx_img;
	
	//排序和筛选适配器
	private paixu paixu_1;
	
	//内容列表
	private LinkedList<SelectPersonnelDetails> personnellist;
	
	public String select_hospitalcode="HP00000001";
	
	
	//每页查询的记录数
	public  String recordnum="10";
	//传到查询界面的排序类型
	public String pxtype="1";
	//传到查询界面的类型为全部-0
	public String condition ="0";
	//判断进入这个界面第几次搜索，是否进行递增，从0开始，显示第一次重新加载也是将该值=0，最后一次是加载更多的次数
	public int pagenum = 0;
	
	/**
	 * Fills each row's avatar from img_url followed by the worker's photo name.
	 */
	private ImageLoader imageLoader;
	//头像路径
	private String img_url;
	private Bitmap bmImg;
	private String img_url1;
	
	//排序和筛选内容
	
		//排序
		private String[] px1 ={"护工状态",
							   "陪护价格从低到高",
							   "陪护价格从高到低",
							   "评价排序",
							   "学历排序",
							   "工龄排序"
							  };
		
		//筛选
		private String[] sx1=
				new String[]{"全部",
							   "产妇陪护",
							   "能自理客户陪护",
							   "半自理客户陪护",
							   "不能自理客户陪护",

								  };
	    private String select_buscode;
	    private ImageView sousuo_img;
	    private EditText edit_seek;
	    private LinearLayout drop_down;
	    /**
	     * Filter codes parallel to sx1: sign[i] becomes condition when row i of the filter list is
	     * tapped, and index 0 is "0". It stays null until the filter panel has been opened once.
	     */
	    private String[] sign;
	    //用于接收筛选返回的值
		private List<SelectPersonnelDetails> selectpersonnel=new ArrayList<SelectPersonnelDetails>();
		//筛选字符的解释
		private List<StphMessageBean> screen=new ArrayList<StphMessageBean>();
		/**
		 * Department code read from preferences in onCreate and passed as the sixth argument of
		 * every selectPersonnel call.
		 */
		private String partno; 
		/**
		 * Builds the screen, fills the header from preferences, loads the first page and registers
		 * every listener; all later queries reuse pxtype, condition, recordnum, partno and
		 * workername as left by these listeners.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// requestWindowFeature must be called before setContentView adds content, so this has
			// to stay ahead of it.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			SysApplication.getInstance().addActivity(this); 
			super.onCreate(savedInstanceState);
			setContentView(R.layout.chaperonage);
			context = getApplicationContext();
			// Lifts all StrictMode checks on the main thread, where onCreate and the click
			// listeners call UnionService directly instead of through a background task.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			imageLoader=new ImageLoader(context);
			// Base folder for worker photos; the adapter appends each worker's photo name to it.
			img_url=UnionService.url_base+"images/workerimgs/";
			
			personnel_pref =new PreferencesService(context);
			select_buscode=personnel_pref.getPreferences("select_buscode");
			
			
			chaperonage_line=(LinearLayout)this.findViewById(R.id.chaperonage_line);
			chaperonage_line.getBackground().setAlpha(200);//0~255透明度值
			//用于是否开通心意护工判断后的综合状态提示
			chaperonage_marked=(TextView)this.findViewById(R.id.chaperonage_marked);
			//用于是否开通心意护工判断后给用户的提示图标
			chaperonage_crook=(ImageView)this.findViewById(R.id.chaperonage_crook);
			//用于是否开通心意护工判断后给用户的提示内容
			chaperonage_text=(TextView)this.findViewById(R.id.chaperonage_text);
			chaperonage_text1=(TextView)this.findViewById(R.id.chaperonage_text1);
			//取消弹出框
			chaperonage_cancel=(TextView)this.findViewById(R.id.chaperonage_cancel);
			//确定
			chaperonage_ok=(TextView)this.findViewById(R.id.chaperonage_ok);
			
			
			//用于from页面跳到本页面关闭本页面返回上界面
			chaperonage_id=(ImageView)this.findViewById(R.id.chaperonage_id);	
			
			//请护工图标
			chaperonage_img=(ImageView)this.findViewById(R.id.chaperonage_img);
			
			list1=(PullToRefreshListView)this.findViewById(R.id.list1);
			paixu=(LinearLayout)this.findViewById(R.id.paixu);
			shuaixuan=(LinearLayout)this.findViewById(R.id.shuaixuan);
			//显示排序的数据
			paixu_list=(ListView)this.findViewById(R.id.paixu_list);
			shuaixuan_list=(ListView)this.findViewById(R.id.shuaixuan_list);
			//排序
			px=(TextView)this.findViewById(R.id.px);
			//筛选
			sx =(TextView)this.findViewById(R.id.sx);
			//排序图标
			px_img=(ImageView)this.findViewById(R.id.px_img);
			//筛选图标
			sx_img=(ImageView)this.findViewById(R.id.sx_img);
			//卷上去时候的图标
			drop_down=(LinearLayout)this.findViewById(R.id.drop_down);
			
			//省
			city=(TextView)this.findViewById(R.id.hop_city);
			city.setText(personnel_pref.getPreferences("select_cityname"));
			//医院
			hossite=(TextView)this.findViewById(R.id.hossite);
			// The hospital label gets a trailing "-", and that suffixed text is what the following
			// line saves under "hosp_site".
			hossite.setText(personnel_pref.getPreferences("select_hospitalname")+"-");
			//科室
			office=(TextView)this.findViewById(R.id.office);
			office.setText(personnel_pref.getPreferences("select_partname"));
			partno=personnel_pref.getPreferences("select_partcode");
			//个人信息
			personnel_pref.savePreferences("hosp_site", hossite.getText().toString());
			personnel_pref.savePreferences("hosp_office",office.getText().toString() );
			
			//输入搜索内容
			edit_seek=(EditText)this.findViewById(R.id.edit_seek);
			//搜索键
			sousuo_img=(ImageView)this.findViewById(R.id.sousuo_img);
			// First page: pagenum is 0 here, so page "1" is requested. If the call throws,
			// selectpersonnel keeps its empty ArrayList initializer and the empty branch below
			// runs.
			try {
				selectpersonnel= UnionService.selectPersonnel(personnel_pref.getPreferences("select_hospitalcode"), pxtype, condition, String.valueOf(pagenum+1), recordnum,partno,workername);
				
			} catch (Exception e) {

			}
			// On the empty path personnellist and adapter are never created, and list1 is hidden
			// behind the marker text.
			if(selectpersonnel.size()==0 || "".equals(selectpersonnel)){
				
												//若为空则提示文字
												chaperonage_marked.setVisibility(View.VISIBLE);
												//隐藏列表
												list1.setVisibility(View.GONE);
				
			}else{
				
								// pagenum now counts pages already shown; with one page loaded it
								// is 1, so load-more asks for page 2.
								pagenum=pagenum+1;
								// The adapter holds this same LinkedList, so later addAll calls on
								// personnellist change what the list shows.
								personnellist = new LinkedList<SelectPersonnelDetails>();
			
								personnellist.addAll(selectpersonnel);
								adapter = new AppAdaptertype(context,personnellist);
								
								list1.setAdapter(adapter);	
			}
			//按关键字搜索监听
			sousuo_img.setOnClickListener(new View.OnClickListener() {
				
				// Runs a fresh name search. It resets pagenum to 0 so the query asks for page 1,
				// and treats a missing first workername as no data. It then rebuilds personnellist
				// and the adapter and hides the keyboard.
				@Override
				public void onClick(View arg0) {
					
					pagenum=0;
					workername=edit_seek.getText().toString();
					// This empties only the previous result object. personnellist holds its own
					// copy of the elements, so rows on screen stay until the new adapter is set.
					selectpersonnel.clear();
					try {
						selectpersonnel= UnionService.selectPersonnel(personnel_pref.getPreferences("select_hospitalcode"), pxtype, condition, String.valueOf(pagenum+1), recordnum,partno,workername);
					} catch (Exception e) {
		
					}
					//照顾家数据为空
					if(selectpersonnel.size()==0 || selectpersonnel.get(0).getworkername()==null|| "".equals(selectpersonnel)){
						
							//若为空则提示文字
							chaperonage_marked.setText("无护工数据");
							//若为空则提示文字
							chaperonage_marked.setVisibility(View.VISIBLE);
							//隐藏列表
							list1.setVisibility(View.GONE);
		
		      	   }else{
		
		      		 pagenum=pagenum+1;
		      		 //将提示文本隐藏
		      		 chaperonage_marked.setVisibility(View.GONE);
		     	   //显示列表
		      		 list1.setVisibility(View.VISIBLE);
		      		 
		      		personnellist = new LinkedList<SelectPersonnelDetails>();
		
		      		personnellist.addAll(selectpersonnel);
		
		      		adapter = new AppAdaptertype(context,personnellist);
		      		
		      		list1.setAdapter(adapter);
		
		     	    }
		   			
		   			
		   			//消失键盘		   			
		   			input();		   
				}
			});
			
			// Only the emptied-text case triggers a query, so typing alone never searches; the
			// search button does.
			edit_seek.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
		
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				// When the box becomes empty, workername is set to "" and the first unfiltered
				// page is reloaded, which restores the full list after a search.
				if(edit_seek.getText().toString()==null||edit_seek.getText().toString().length()==0){
		   			
							pagenum=0;
							workername=edit_seek.getText().toString();
							selectpersonnel.clear();
							try {
								selectpersonnel= UnionService.selectPersonnel(personnel_pref.getPreferences("select_hospitalcode"), pxtype, condition, String.valueOf(pagenum+1), recordnum,partno,workername);
							} catch (Exception e) {
				
							}
							//照顾家数据为空
							if(selectpersonnel.size()==0 || "".equals(selectpersonnel)){
								
									//若为空则提示文字
									chaperonage_marked.setText("无护工数据");
									//若为空则提示文字
									chaperonage_marked.setVisibility(View.VISIBLE);
									//隐藏列表
									list1.setVisibility(View.GONE);
				
				      	   }else{
				
				      		 pagenum=pagenum+1;
				      		 //将提示文本隐藏
				      		 chaperonage_marked.setVisibility(View.GONE);
				     	   //显示列表
				      		 list1.setVisibility(View.VISIBLE);
				      		 
				      		personnellist = new LinkedList<SelectPersonnelDetails>();
				
				      		personnellist.addAll(selectpersonnel);
				
				      		adapter = new AppAdaptertype(context,personnellist);
				      		
				      		list1.setAdapter(adapter);
				
				     	    }
				   			
				   			//消失键盘
				   	   	   			input();		   
				}
				
				}
			});
			
			//排序监听
			px.setOnClickListener(new View.OnClickListener() {
				
				// Opens the sort panel and closes the filter panel. drop_down is shown with it so
				// a tap outside closes the panel. The adapter is rebuilt over the fixed px1
				// entries on every open.
				@Override
				public void onClick(View arg0) {
					sx_img.setVisibility(View.GONE);	
					shuaixuan.setVisibility(View.GONE);
					px_img.setVisibility(View.VISIBLE);
					paixu.setVisibility(View.VISIBLE);
					drop_down.setVisibility(View.VISIBLE);
			    	paixu_1=new paixu(context,px1);
					paixu_list.setAdapter(paixu_1);
					
				}
			});	
			//筛选监听
			sx.setOnClickListener(new View.OnClickListener() {
				
				// Opens the filter panel and rebuilds its entries from the "serviceRange"
				// dictionary on every open. Slot 0 is "全部" with code "0", and dictionary item x
				// goes to slot x+1. For example, three dictionary items give arrays of length 4,
				// and tapping row 2 selects the code of item 1. If the call throws, screen keeps
				// its previous content; at first that is empty, which leaves only slot 0.
				@Override
				public void onClick(View arg0) {
					
					px_img.setVisibility(View.GONE);	
					paixu.setVisibility(View.GONE);
					sx_img.setVisibility(View.VISIBLE);		
					shuaixuan.setVisibility(View.VISIBLE);
					drop_down.setVisibility(View.VISIBLE);
					
					
					//筛选服务类型解析，用于字典表数据提取
					try {
						screen= UnionService.getOneDefineDicList("serviceRange");
						
					} catch (Exception e) {
					}
		        	sx1=new String[screen.size()+1];
		        	  //用于筛选类型
			        sign= new String[screen.size()+1];
			        sx1[0]="全部";
			        sign[0]="0";  
		        	for(int x=0;x<screen.size();x++){
            		
		        		sx1[x+1]=	screen.get(x).getscreencontant().toString();
		        		sign[x+1]=	screen.get(x).getscreencode().toString();
            	}
		        
					//筛选适配器
			    	paixu_1=new paixu(context,sx1);
					shuaixuan_list.setAdapter(paixu_1);
					
				}
			});
			
			
			//关闭这个页面
			chaperonage_id.setOnClickListener(new View.OnClickListener() {
					
					// Closes this screen through jieshu.
					@Override
					public void onClick(View arg0) {	
						jieshu();
					}
				});
			//点击这个按钮的时，查询心意护工是否开通，提示文字显示出来的函数
				chaperonage_img.setOnClickListener(new View.OnClickListener() {
					
					// Asks the service for a state using the stored login mobile, token, hospital
					// code and department code. A null or empty state shows a toast and returns
					// without showing the overlay. "1" shows a login prompt and sets ok_or_no to
					// 0. Any other value shows the success texts, hides the cancel button and sets
					// ok_or_no to 1.
					@Override
					public void onClick(View arg0) {
						String state = null;
						
						try {
							state = UnionService.callSantiHelpVisor(
									personnel_pref.getPreferences("login_mobile"),
									personnel_pref.getPreferences("login_token"), 
									personnel_pref.getPreferences("select_hospitalcode"), 
									personnel_pref.getPreferences("select_partcode"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(state == null || state.length() <= 0){
								Toast.makeText(getApplicationContext(), R.string.interface_notrun_word, Toast.LENGTH_SHORT).show();
								return;
							}
						
						//1是未登陆
						if(state.equals("1")){
							//用于是否开通心意护工判断后的综合状态提示
							chaperonage_line.setVisibility(View.VISIBLE);
							//用于是否开通心意护工判断后给用户的提示图标
							chaperonage_crook.setVisibility(View.GONE);
							
							chaperonage_text1.setVisibility(View.GONE);
							//提示互动
							chaperonage_text.setText("您还未登陆，请登陆");
							//一个状态
							ok_or_no=0;
						}else{
							chaperonage_line.setVisibility(View.VISIBLE);
							//用于是否开通心意护工判断后给用户的提示图标
							chaperonage_crook.setVisibility(View.VISIBLE);
							chaperonage_text1.setVisibility(View.VISIBLE);
							//判断后提示互动
							chaperonage_text.setText("呼叫成功!");
							chaperonage_text.setTextColor(Color.parseColor("#00BDE6"));
							chaperonage_ok.setTextColor(Color.parseColor("#00BDE6"));
							chaperonage_text1.setText("我们稍后与您联系!");
							//关闭取消按钮
							chaperonage_cancel.setVisibility(View.GONE);
							//另一个状态
							ok_or_no=1;
						}
						
					}
				});
				//拦截提示界面的点击
				chaperonage_line.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
					

					}
					
				});
				
				//取消按钮
				chaperonage_cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						//关闭取关的弹出界面
						chaperonage_line.setVisibility(View.GONE);
					}
					
				});
				//ok按钮
				chaperonage_ok.setOnClickListener(new View.OnClickListener() {
					
					// ok_or_no is set by the call button before the overlay becomes visible. 0
					// opens the login screen and leaves the overlay up; onRestart hides it on
					// return. Any other value just hides the overlay.
					@Override
					public void onClick(View arg0) {
						
						if (ok_or_no==0) {
							//是这个就是跳至登陆
							Intent intent = new Intent();
							intent.setClass(context, UserInfoLoginActivity.class);
							startActivity(intent);
							
						}else{
							//隐藏提示界面
							chaperonage_line.setVisibility(View.GONE);
						}
						
					}
					
				});	
  
				//下拉
				list1.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

					// Index 0 fetches nothing: the task waits one second and onPostExecute only
					// calls super, so the rows stay as they are.
					@Override
					public void onRefresh() {
						new GetDataTask(context, 0).execute();

					}

					@Override
					public void onLoadMore() {

						// Index 1 appends the next page in GetDataTask.
						new GetDataTask(context, 1).execute();

					}
				});
				
				
				//监控内容列表点击事件
				list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		           	public void onItemClick(AdapterView<?> parent, View view,
		           			int position, long id) {
		           		// The row position is also saved under "dianji" below. It indexes
		           		// personnellist, the list the adapter currently shows.
		           		select_item=position;
		           		
		           		 Intent intent = new Intent(context,personnel.class);
		           		 startActivity(intent);
		           	
		           		// Number and name come from the same personnellist position as the tapped
		           		// row, so both refer to one worker.
		           		personnel_pref.saveWorkerno("select_workerno", 
		   						personnellist.get(position).getworkerno());
		           		personnel_pref.saveWorkername("select_workername",personnellist.get(position).getworkername());
		           		
		           		personnel_pref.saveWorkername("dianji",position+"");
		           		
		           	}

		               });  
				

				//点击这个按钮可以改排序类型
				   paixu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			           	// Applies a sort entry. pxtype is position+1, so the first entry sends "1"
			           	// (the default) and the sixth sends "6". pagenum is set straight to 1
			           	// because this query requests page pagenum itself, not pagenum+1; the next
			           	// load-more then requests page 2.
			           	public void onItemClick(AdapterView<?> parent, View view,
			           			int position, long id) {
			           		sx_img.setVisibility(View.GONE);
							shuaixuan.setVisibility(View.GONE);
			           		px_img.setVisibility(View.GONE);
							paixu.setVisibility(View.GONE);
							drop_down.setVisibility(View.GONE);
			           		pxtype=String.valueOf(position+1);
			           		pagenum=1;
			           		personnellist = new LinkedList<SelectPersonnelDetails>();
			           		try {
			           			// If the call throws, selectpersonnel keeps whatever the previous
			           			// query left in it.
			           			selectpersonnel= UnionService.selectPersonnel(personnel_pref.getPreferences("select_hospitalcode"),pxtype,condition, String.valueOf(pagenum), recordnum,partno,workername);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							
							// An empty result hides the list and shows a toast instead of the
							// marker text used by the search paths.
							if(selectpersonnel.size()==0 || "".equals(selectpersonnel)){
				            		showm("请选择筛中有数据列");
				            		//隐藏列表
				            		list1.setVisibility(View.GONE);
				            		
				    }else{
				    	
				    				list1.setVisibility(View.VISIBLE);
				    				personnellist.addAll(selectpersonnel);
				    				adapter = new AppAdaptertype(context,personnellist);
				    				list1.setAdapter(adapter);
				    				
				    		}
					
			           	}

			               });  
				//用于点击在医院里面，推出排序
				drop_down.setOnClickListener(new View.OnClickListener() {
					
					// Tapping the shaded area hides both panels, both arrow icons and itself.
					@Override
					public void onClick(View arg0) {
						sx_img.setVisibility(View.GONE);
						shuaixuan.setVisibility(View.GONE);
		           		px_img.setVisibility(View.GONE);
						paixu.setVisibility(View.GONE);
						drop_down.setVisibility(View.GONE);
					}
				});
				
				//筛选点击监控
				shuaixuan_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		           	// Applies a filter entry: condition comes from sign at the tapped row. As with
		           	// sorting, pagenum is 1 and page 1 is requested directly.
		           	public void onItemClick(AdapterView<?> parent, View view,
		           			int position, long id) {
		           		pagenum=1;
		           		sx_img.setVisibility(View.GONE);
						shuaixuan.setVisibility(View.GONE);
		           		px_img.setVisibility(View.GONE);
						paixu.setVisibility(View.GONE);
						drop_down.setVisibility(View.GONE);
						condition=sign[position];
						personnellist = new LinkedList<SelectPersonnelDetails>();
		           		try {
							selectpersonnel= UnionService.selectPersonnel(personnel_pref.getPreferences("select_hospitalcode"),pxtype,condition, String.valueOf(pagenum), recordnum,partno,workername);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						
						if(selectpersonnel.size()==0 ||  "".equals(selectpersonnel) ){
					            		showm("无数据");
					            		//隐藏列表
					            		list1.setVisibility(View.GONE);
					            		
					    }else{
					    	
					    			//显示列表
						    		list1.setVisibility(View.VISIBLE);
						    		personnellist.addAll(selectpersonnel);
						    		adapter = new AppAdaptertype(context,personnellist);
						    		list1.setAdapter(adapter);
						    				
					    }
		           	}

		               });  	
   }
		
		/**
		 * Runs when returning to this screen, for example from the login screen opened by the OK
		 * button, and hides the overlay that was left up.
		 */
		@Override
		protected void onRestart() {
			super.onRestart();
			//返回时隐藏弹出界面
			chaperonage_line.setVisibility(View.GONE);
		}
		
		/**
		 * Short toast with the given text.
		 */
		private void showm(String str) {
			Toast.makeText(getApplicationContext(),str, Toast.LENGTH_SHORT).show();
		}


		@Override
		public void onDestroy() {
			list1.setAdapter(null);
			super.onDestroy();
		}
		

	// 返回到主界面
	private void jieshu() {
		Intent intent = new Intent(this, FragmentMainActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtras(bundle);
		// Result code 4 goes back with an intent aimed at FragmentMainActivity carrying an empty
		// extras bundle; finish then closes this screen.
		this.setResult(4, intent);
		finish();
	}
	
	
	 /**
	  * Downloads and decodes an image on the calling thread. It returns null when the connection
	  * or read throws IOException, or when BitmapFactory cannot decode the stream.
	  */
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
	 
	//隐藏软键盘
	   private void input() {
		// peekDecorView returns null before the window has a decor view, and in that case there is
		// no token to hide the keyboard from.
		View view = this.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
		/**
		 * Row adapter over the shared personnellist. getItemId is the row position.
		 */
		class AppAdaptertype extends BaseAdapter		
		{
			Context c;
			LinkedList<SelectPersonnelDetails> array;
			/**
			 * Stores the list by reference, so appends to personnellist followed by
			 * notifyDataSetChanged show up without a new adapter.
			 */
			AppAdaptertype(Context c,LinkedList<SelectPersonnelDetails> array)
			{
				this.c=c;
				this.array=array;
			}
			@Override
			public int getCount()
			{

				return array.size();

			}

			@Override
			public Object getItem(int position)
			{

				return array.get(position);

			}

			@Override
			public long getItemId(int position)
			{
				return position;

			}  
			
			/**
			 * Reuses convertView when one is given and inflates list_xz_ph only for new rows.
			 * Every field is then rewritten, so recycled rows show the current worker.
			 */
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				//选择界面主视图
				
				if (convertView == null) {
					LayoutInflater inflater=LayoutInflater.from(c);
					convertView = inflater.inflate(R.layout.list_xz_ph, null);
				}
				
				TextView t_name = (TextView) convertView.findViewById(R.id.name);
				TextView t_xl = (TextView) convertView.findViewById(R.id.xl);
				TextView t_dj = (TextView) convertView.findViewById(R.id.dj);
				TextView t_price = (TextView) convertView.findViewById(R.id.price);
				TextView t_ztai = (TextView) convertView.findViewById(R.id.ztai);
				TextView t_zannum = (TextView) convertView.findViewById(R.id.zannum);
				ImgView tou_1 = (ImgView) convertView.findViewById(R.id.tou_1);
				
				imageLoader.DisplayImage(img_url+array.get(position).getworkerphoto(), tou_1);
				
				// Age is the current year minus the first four characters of birthday, ignoring
				// month and day. birthday needs at least four leading digits, or substring or
				// parseInt throws.
				String birthday=array.get(position).getbirthday();
				String ageyear=birthday.substring(0, 4);
				int text_ageyear,this_year,birth_year;
				Calendar time=Calendar.getInstance(); 
				this_year=time.get(Calendar.YEAR);
				birth_year=Integer.parseInt(ageyear);
				text_ageyear=this_year-birth_year;
				
				t_name.setText(array.get(position).getworkername()+"  "+array.get(position).getgender()+"  "+text_ageyear+"岁");
				t_xl.setText(array.get(position).getdegree()+"  "+array.get(position).getworkyear()+"年工作经验");
				t_price.setText(array.get(position).getprice()+"起/天"+"  "+array.get(position).getbirthplace());
				if(t_ztai.getText().toString().equals("有空")){
				t_ztai.setTextColor(Color.parseColor("#F47F51"));
				}else{
					t_ztai.setTextColor(Color.parseColor("#F47F51"));
					
				}
				t_ztai.setText(array.get(position).getworkerstatus());
				//服务级别数据
				String dj=array.get(position).getjudgepoint();
				//当存在小于一的评价值时
				 int stars,tenths;
				// Rounds judgepoint half up to whole stars from its first digit and, for longer
				// values, the character at index 2. "3.5" gives tenths 5 and 4 stars, "3.4" gives
				// 3, and "4" gives 4. The integer part must be a single digit.
				if(dj.length()>1){
					tenths=Integer.parseInt(dj.substring(2,3));
					//当小于零的评价值大于5时，整数就大于1了
					if(tenths>=5 ){
					stars=Integer.parseInt(dj.substring(0,1))+1;
					}
					else{
					stars=Integer.parseInt(dj.substring(0,1));}
				}else{
	    			stars=Integer.parseInt(dj.substring(0,1));
	    			
	    		}
	    		
	    		// xing is reused as scratch space and reset for each row so stars don't accumulate
	    		// across rows.
	    		xing="";
	    //用于显示等级
	    		for (int i=0;i<stars;i++)
	    		{ 		
	    			
	    			xing=xing+"★";
	    		}
	    		// A score rounding to 0 still shows one star.
	    		if (stars==0)
	    		{  			
	    			xing=xing+"★";
	    		}
	    				
				t_dj.setText(xing);
				//点赞数据
				int zan_num=Integer.parseInt(array.get(position).getEndordernum());
				if(zan_num>999){
					t_zannum.setText("999+");
				}else{
				t_zannum.setText(array.get(position).getEndordernum());
				}
		       return convertView;
			}
		}
		
		
		
		//下拉后加载更多数据或刷新及排序数据
		private class GetDataTask extends AsyncTask<Void, Void, String[]> {

			private Context context;
			/**
			 * 0 for pull-to-refresh, 1 for load-more.
			 */
			private int index;
			// The load-more page, fetched in doInBackground; null when the fetch failed.
			private List<SelectPersonnelDetails> page;

			public GetDataTask(Context context, int index) {
				this.context = context;
				this.index = index;
			}

			/**
			 * Waits one second, then for load-more fetches page pagenum+1 off the UI thread. Any
			 * exception leaves page null. The returned array is always null and is not read.
			 */
			@Override
			protected String[] doInBackground(Void... params) {
				
				try {
					Thread.sleep(1000);
					if (index == 1) {
						page = UnionService.selectPersonnel(personnel_pref.getPreferences("select_hospitalcode"), pxtype, condition, String.valueOf(pagenum+1), recordnum,partno,workername);
					}
				} catch (Exception e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(String[] result) {
					// onPostExecute runs on the UI thread, which is why the list and adapter are
					// changed here and not in doInBackground.
					if(index != 0){
						switch (index) {
	
						//处理加载更多数据
						case 1:
							
							if (page == null) {
								Toast.makeText(getApplicationContext(), R.string.interface_notrun_word, Toast.LENGTH_SHORT).show();
								list1.onLoadMoreComplete();
								return;
							}
							selectpersonnel = page;
							
							// If the first item's getworkerlist is not "1", the page is taken as
							// the end of the data and nothing is appended. Otherwise, including an
							// empty page, pagenum advances and the page is added to personnellist.
							if(selectpersonnel.size()>0 && !selectpersonnel.get(0).getworkerlist().equals("1") && !"".equals(selectpersonnel)){
								
								
								
								showm("没有更多护工");
								list1.onLoadMoreComplete();
								
							}	else{
								
								pagenum=pagenum+1;
							
								personnellist.addAll(selectpersonnel);
								
								adapter.notifyDataSetChanged();
								
								// onLoadMoreComplete is called on every load-more path so the
								// list's loading footer is released.
								list1.onLoadMoreComplete();
							}
							
							break;
	        			}
			}else{
				
			super.onPostExecute(result);
			}
		}
	}
		/**
		 * Single-TextView row adapter used for both the sort and the filter panels. The tapped
		 * position is what the item listeners turn into pxtype or into an index of sign.
		 */
		class paixu extends BaseAdapter		
		{
			Context c;
			String[] name;
			paixu(Context c,String[] name)
			{
				this.c=c;
				this.name=name;
			}
			@Override
			public int getCount()
			{

				return name.length;

			}

			@Override
			public Object getItem(int position)
			{

				return name[position];

			}

			@Override
			public long getItemId(int position)
			{
				return position;

			}  
			
			/**
			 * Inflates paixu_list only when no recycled view is given, then writes the string at
			 * this position.
			 */
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				if (convertView == null) {
					convertView = LayoutInflater
							.from(c)
							.inflate(R.layout.paixu_list, null);
				}
				TextView paixu_name = (TextView) convertView.findViewById(R.id.cha_paixu);
				
				paixu_name.setText(name[position]);
				
		       return convertView;
			}
		}
		
}
