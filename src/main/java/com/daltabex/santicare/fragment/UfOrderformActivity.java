/*
 * Shows the signed-in user's orders in a list and sends each row's buttons to payment,
 * cancellation, refund, complaint, rating, renewal, help and detail flows. onCreate reads the
 * login from preferences, fetches the orders through UnionService, copies them into the cust array
 * and binds that array to OfAdapter; onRestart repeats the fetch and rebinding when the screen
 * comes back. OfAdapter.getView picks which row buttons are visible from the row's status text and
 * attaches click handlers to them. Those handlers find the order id by position in orderList and
 * store it in shared fields such as rowOrderNo, which dialogs, itemClick and started activities
 * then read along with the stored login mobile and token. Every UnionService call here runs
 * synchronously on the main thread, which onCreate permits by relaxing StrictMode.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.cache.ImageLoader;
import com.daltabex.santicare.service.CustOrderList;
import com.daltabex.santicare.service.NetworkService;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.UnionService;
import com.daltabex.santicare.utils.ReturnBitMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UfOrderformActivity extends Activity {
	private ImageView orderformImgBtnLeft; //返回
	private ImageView imgBtnSanTi;
	private LinearLayout linear_order;//无订单提示框
	/**
	 * Its judgeNetworkLinkStatus check gates itemClick, both help methods and every row button
	 * handler, each of which shows the no-network toast instead of acting.
	 */
	private NetworkService netWorkService; //网络连接服务
	/**
	 * Created only on the networked path of onCreate. It supplies the login fields and also
	 * carries orderno, sum_money and deposit from the row handlers to the pay and renewal screens.
	 */
	private PreferencesService prefservice;

	/**
	 * Stays null when onCreate finds no network, and onRestart uses that as its sign that the
	 * screen was never set up.
	 */
	private ListView list;
    /**
     * Replaced by a new OfAdapter on each successful load instead of being updated in place.
     */
    private OfAdapter ad;
    /**
     * Array copy of orderList that the adapter renders. It stays null when the first reply is
     * missing, has a non-"2" state or has no orders, and OfAdapter.getCount then reports zero
     * rows.
     */
    private CustOrderList[] cust;
   
    private ImageLoader imgLoad;//本地存储图片
    /**
     * A single holder for the whole activity, not one per row: getView refills all of its fields
     * from the row view it is binding, so it only refers to the views of the row bound most
     * recently.
     */
    private ViewHolder holder;
    
    private Context context;  
    /**
     * getView uses it to load worker photos by URL into the row's picture view.
     */
    private ImageLoader imageLoader; //缓存本地地址
	/**
	 * Scratch value holding the photo file name of the row being bound.
	 */
	private String imageName = "";
	private ReturnBitMap bitMap = new ReturnBitMap();
	private TextView dialog_ok; //对话框
	/**
	 * Looked up in the activity's own layout, not in a dialog. The dismiss listeners attached to
	 * it read the dialog field when tapped, so they close whichever dialog that field refers to at
	 * that moment.
	 */
	private LinearLayout linear_dialog_dd;
	
	/**
	 * Starts as "1", which makes onCreate read the stored login. It becomes "2" only when the
	 * stored state is "2".
	 */
	private String login_state = "1";
	/**
	 * Stays empty unless the stored login state is "2". It is passed, with login_token, to every
	 * UnionService call in this class and to several started activities.
	 */
	private String login_mobile = "";  //当前登陆用户号码
	private String login_token = ""; //当前登陆用户token
	/**
	 * Holds the dialog created most recently. Every confirm, cancel and backdrop listener
	 * dismisses through this field instead of through a captured reference.
	 */
	private Dialog dialog;// 对话框
	
	/**
	 * Set by the pay handler and saved under the preference key "orderno" for the payment screen.
	 */
	private String orderno = ""; //订单编号
	
	/**
	 * Total price text of the row being paid, copied from cust and saved to preferences.
	 */
	private String sum_money = ""; //金额
	/**
	 * Taken from the "deposit" entry of the pay reply and saved to preferences next to sum_money.
	 */
	private String deposit = ""; 
	
	/**
	 * Order id that the row-body listener and the detail icon pass to itemClick.
	 */
	private String orderStr = "";
	/**
	 * Sent as orderNo or orderno to the refund, complaint, rating, renewal and help flows, and as
	 * the order argument of cancelOrder and cancelOrderApprRefund.
	 */
	private String rowOrderNo = "";
	/**
	 * A fixed label chosen by the refund button that was used: "已支付" from of_imgbtn_a and "陪护中"
	 * from of_imgbtn_08. UfRefundActivity receives it as orderZt.
	 */
	private String rowOrderStatus = "";
	private String clickedOrderStatus = "";
	/**
	 * Period text of the "陪护中" row being bound, written as start and end joined by "至", which
	 * isBeforeEnd splits.
	 */
	private String date;
	/**
	 * Order list from the latest reply. The handlers index it by adapter position, so it has to
	 * match cust in length and order. It starts empty, so before any reply arrives the position
	 * loops in the handlers run zero times.
	 */
	private List<CustOrderList> orderList = new ArrayList<>();
	/**
	 * Server date text from "sysnowdate". isBeforeEnd and isNotAfterEnd compare it with the period
	 * end as plain strings, and that ordering matches date order only when both values share one
	 * zero-padded, most-significant-first layout.
	 */
	private String nowdate = "";
	/**
	 * Registers with SysApplication and sets the layout. Without a network it stops after a toast,
	 * leaving list, holder, prefservice and the login fields unset. Otherwise it wires the header
	 * buttons, loads the login, fetches the orders and binds the adapter. A reply lacking state,
	 * sysnowdate or list, or carrying a state other than "2", shows the no-order panel with the
	 * interface message.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_userinfo_orderform);
		context=getApplicationContext();
		imageLoader=new ImageLoader(context);
		// Created before the network test so that it exists on both paths of onCreate.
		netWorkService = new NetworkService(getApplicationContext());
		// 判断网络
		if (!netWorkService.judgeNetworkLinkStatus()) {
			// Nothing further is set up on this path; list stays null, and onRestart checks that
			// before doing anything.
			Toast.makeText(UfOrderformActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();	
		} else {
			// Looked up in the activity layout. The dialogs further down find their own dialog_ok
			// inside their content views instead.
			dialog_ok=(TextView) findViewById(R.id.dialog_ok);
			linear_dialog_dd = (LinearLayout) findViewById(R.id.linear_dialog_dd);   

			//返回主界面按钮
			orderformImgBtnLeft = (ImageView) findViewById(R.id.orderformImgBtnLeft);
			
			// This header button runs the general help request in SanTiBangNin, which does not
			// name any order.
			imgBtnSanTi=(ImageView) findViewById(R.id.imgBtnSanTi);
			imgBtnSanTi.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					SanTiBangNin();
				}
			});
			
			// 实现监听
			orderformImgBtnLeft.setOnClickListener(new NextButtonClickListener());
	
			//允许在主线程访问网络
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build(); 
			// Lifts all thread-policy checks for the main thread, where the UnionService calls in
			// this class run one at a time and block until they return.
			StrictMode.setThreadPolicy(policy); 
	        // new初始化
			holder=new ViewHolder();
			prefservice = new PreferencesService(UfOrderformActivity.this);
			// 获取登录信息文件
			String sd_login_state = "";
			String sd_login_mobile = "";
			String sd_login_token = "";
			// On a fresh activity login_state is still "1" here, so the stored login values are
			// read.
			if ("1".equals(login_state)) {
				sd_login_state = prefservice.getPreferences("login_state");
				sd_login_mobile = prefservice.getPreferences("login_mobile");
				sd_login_token = prefservice.getPreferences("login_token");
			}
	
			// 判断是否为空
			if (sd_login_state != null && !"".equals(sd_login_state)) {
				// 判断是否为已登录状态
				if ("2".equals(sd_login_state)) {
					// 赋值
					login_state = sd_login_state;
					// Only a stored state of "2" copies mobile and token. A missing, empty or
					// different state leaves both empty, and the order request below is then sent
					// with empty credentials.
					login_mobile = sd_login_mobile;
					login_token = sd_login_token;
				}
			}
		
			//无订单提示框
			linear_order = (LinearLayout) findViewById(R.id.linear_order);
			
		    //订单内容listview
			list = (ListView) findViewById(R.id.oflist); 
			imgLoad= new ImageLoader(getApplicationContext());
			// Starts as an empty map, so if the service throws, the contains checks below fail and
			// the no-data branch runs. A null return from the service leads to the same branch.
			Map map=new HashMap<>();
			try {
				map=UnionService.getCustOrderList(login_mobile, login_token);
			} catch (Exception e1) {
				e1.printStackTrace();
			} 
			// The list is shown only when the reply has all three keys. onRestart does not require
			// "sysnowdate", so there nowdate keeps the value read here, which isBeforeEnd
			// compares against.
			if(map!=null&&map.containsKey("state")&&map.containsKey("sysnowdate")&&map.containsKey("list")){
				// The value under "state" is cast to String and "list" to a list of CustOrderList;
				// a value of another type throws here, outside the try block.
				String state=(String) map.get("state");
				orderList = (List<CustOrderList>) map.get("list");
				if ("2".equals(state)) {
					// nowdate is taken only when state is "2"; for any other state it keeps its
					// empty initial value.
					nowdate=(String) map.get("sysnowdate");
					if(orderList!=null&&orderList.size()>0){
						// Hides the no-order panel so that the list shows through.
						linear_order.setVisibility(View.GONE);
						// cust and orderList are filled from the same list in the same order. The row
						// handlers rely on this when they look up orderList by the adapter position.
						cust = new CustOrderList[orderList.size()];
						for (int i = 0; i < orderList.size(); i++) {
							cust[i] = orderList.get(i);
						}
					}else{
						// The return leaves the ListView with no adapter and no item listener,
						// showing only the panel with the no-orders text.
						linear_order.setVisibility(View.VISIBLE);
						((TextView)linear_order.findViewById(R.id.orderTv)).setText("您目前还没有订单");
						return;
					}
					
				}else{
					// The panel is shown, but setup continues below, so an adapter over a null
					// cust (zero rows) and the item listener are still installed.
					linear_order.setVisibility(View.VISIBLE);
					((TextView)linear_order.findViewById(R.id.orderTv)).setText(R.string.interface_notrun_word);
				}
			    //订单内容listview
				ad = new OfAdapter(UfOrderformActivity.this, cust);
			    list.setAdapter(ad);
			    
		        // A tap on a row body opens that order's detail screen through itemClick.
		        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		            	
		               	for(int i=0; i< orderList.size(); i++){     	   		
		            		// orderStr is overwritten on every pass and the loop stops at the
		            		// clicked position, so it ends as that row's order id. If position
		            		// were past the end of orderList, no click would be dispatched and
		            		// orderStr would hold the last id.
		            		orderStr = orderList.get(i).getOrderId();
		               		if(i==position){
		               			itemClick(orderStr);
		               			break;
		               		}
		               	}
		            }
		        });
			}else{
				// Covers a null map, a thrown exception and a reply without one of the three keys.
				linear_order.setVisibility(View.VISIBLE);
				((TextView)linear_order.findViewById(R.id.orderTv)).setText(R.string.interface_notrun_word);
			}
		}
		
		
	}
		
	/**
	 * Opens UfOfWeizhifuActivity for the given order id. The extras are login_mobile, login_token
	 * and orderno. With no network it only shows the toast.
	 */
	public void itemClick(String orderStr) {
		// 判断网络
		if (!netWorkService.judgeNetworkLinkStatus()) {
			Toast.makeText(UfOrderformActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();	
		} else {
			Intent intent = new Intent(UfOrderformActivity.this,UfOfWeizhifuActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("login_mobile", login_mobile);
			mBundle.putString("login_token", login_token);
			mBundle.putString("orderno", orderStr);
			intent.putExtras(mBundle);
			startActivity(intent);
		}
	}
	
	//点击三替帮你
	public void SanTiBangNin(){
		// 判断网络
		if (!netWorkService.judgeNetworkLinkStatus()) {
			Toast.makeText(UfOrderformActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();	
		} else {
			// If the service throws, state keeps this "1", so a failed call follows the same path
			// as an expired login and opens the login prompt.
			String state="1";
			try {
				state=UnionService.callSantiHelpService(login_mobile, login_token);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if(state!=null&&!"".equals(state)){
				if("1".equals(state)){//登录过期
					//弹出对话框
					QueryDenglu();
				}
				if("2".equals(state)){
					//弹出对话框
					dialog =new Dialog(UfOrderformActivity.this, R.style.MyDialog);
					dialog.setContentView(R.layout.item_dialog);
					dialog.setCancelable(true);  
					dialog.show();  

					// Lets a tap on the activity's backdrop layout close the dialog just shown.
					linear_dialog_dd.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {                
							dialog.dismiss();  
						}             
					});                        
					// Declared final so the listener below can change its background. It shadows
					// the dialog_ok field and refers to the button inside the dialog.
					final TextView dialog_ok = (TextView) dialog.findViewById(R.id.dialog_ok);
					dialog_ok.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog_ok.setBackgroundResource(R.drawable.ts_btn_press);
							dialog.dismiss();  
						}
					});
				}
			}else{
				Toast.makeText(UfOrderformActivity.this, R.string.interface_notrun_word, Toast.LENGTH_LONG).show();
			}
		}
	}
	//申诉投诉里面的三替帮你（作为按钮提交三替）
	public void SanTiBangNinM(String orderno){
		// 判断网络
		if (!netWorkService.judgeNetworkLinkStatus()) {
			Toast.makeText(UfOrderformActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();	
		} else {
			// As in SanTiBangNin, a thrown exception leaves state at "1", which this method
			// reports with the login-expired toast instead of a dialog.
			String state="1";
			try {
				// Unlike SanTiBangNin, the request names the order, and the outcome is reported
				// only by toasts.
				state=UnionService.callOrderHelp(login_mobile, login_token, orderno);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if(state!=null&&!"".equals(state)){
				if("1".equals(state)){//登录过期
					Toast.makeText(UfOrderformActivity.this, "登录过期，请从新登录", Toast.LENGTH_LONG).show();
				}
				if("2".equals(state)){
					Toast.makeText(UfOrderformActivity.this, "呼叫成功，我们稍后与您联系", Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(UfOrderformActivity.this, R.string.interface_notrun_word, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 监听--返回主界面按钮
	 */
	private final class NextButtonClickListener implements OnClickListener {

		/**
		 * Finishes this activity and goes back to the screen below it in the task.
		 */
		@Override
		public void onClick(View v) {
			finish();
		}

	}
	//弹出对话框
	public void QueryDenglu(){
		//弹出对话框
		dialog =new Dialog(UfOrderformActivity.this, R.style.MyDialog);
		 dialog.setContentView(R.layout.item_dialog_register);
		 dialog.setCancelable(true);  
		 dialog.show();  
		          

	        linear_dialog_dd.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {                
					dialog.dismiss();  
				}             
	        });                        
	        TextView register_TextView =(TextView) dialog.findViewById(R.id.register_TextView);
	        // Sets the prompt text explicitly, because the same layout's register_TextView is
	        // filled from this string here rather than from the layout.
	        register_TextView.setText(R.string.no_login_word);
	        final TextView dialog_ok_register = (TextView) dialog.findViewById(R.id.dialog_ok_register);
	        dialog_ok_register.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog_ok_register.setBackgroundResource(R.drawable.ts_btn_press);
					Intent intent = new Intent(UfOrderformActivity.this, UserInfoLoginActivity.class);
					UfOrderformActivity.this.startActivity(intent);
				}
			});
	}
	
	/**
	 * Splits the period on "至" and returns true only when nowdate sorts strictly before the part
	 * after the first separator; the start part is ignored. Example: with period "a至c", nowdate
	 * "b" gives a negative compareTo and true, while nowdate "c" gives false. A period with no
	 * "至", or with nothing after it, splits to one element, and strArr[1] throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Boolean isBeforeEnd(String strDate){
		Boolean ff=false;
		String[] strArr=strDate.split("至");
		
		if(nowdate.compareTo(strArr[1])<0){
			ff=true;
		}
		return ff;
	}
	/**
	 * Same as isBeforeEnd, except that equality with the end also counts, so the last day itself
	 * still yields true.
	 */
	public Boolean isNotAfterEnd(String strDate){
		Boolean ff=false;
		String[] strArr=strDate.split("至");
		// With period "a至c" and nowdate "c", compareTo returns 0, so this method yields true where
		// isBeforeEnd yields false.
		if(nowdate.compareTo(strArr[1])<=0){
			ff=true;
		}
		return ff;
	}
	
	/**
	 * Fetches the orders again when the screen comes back into view. Unlike onCreate, it does not
	 * reread the login from preferences, does not reattach the row-body listener and does not
	 * change nowdate, so the date checks still use the value read at creation.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// 打开时无网络，页面未初始化
		if (list == null) {
			return;
		}
		Map map=new HashMap<>();
		try {
			map=UnionService.getCustOrderList(login_mobile, login_token);
		} catch (Exception e1) {
			e1.printStackTrace();
		} 
		// Only state and list are required. With a state other than "2" the copy below is skipped,
		// so the new adapter is built over the cust array left from the previous load.
		if(map!=null&&map.containsKey("state")&&map.containsKey("list")){
			String state=(String) map.get("state");
			orderList = (List<CustOrderList>) map.get("list");
			if ("2".equals(state)) {
				if(orderList!=null&&orderList.size()>0){
					linear_order.setVisibility(View.GONE);
					cust = new CustOrderList[orderList.size()];
					for (int i = 0; i < orderList.size(); i++) {
						cust[i] = orderList.get(i);
					}
				}else{
					linear_order.setVisibility(View.VISIBLE);
					((TextView)linear_order.findViewById(R.id.orderTv)).setText("您目前还没有订单");
					return;
				}
				
			}
			
		    //订单内容listview
			ad = new OfAdapter(UfOrderformActivity.this, cust);
		    list.setAdapter(ad);
		}else{
			linear_order.setVisibility(View.VISIBLE);
			((TextView)linear_order.findViewById(R.id.orderTv)).setText(R.string.interface_notrun_word);
		}
	}
	
	/**
	 * Renders the array it was built with into item_orderform rows. Its click handlers reach back
	 * into the activity for orderList, the shared holder, the login fields, the dialog field and
	 * the row fields such as rowOrderNo.
	 */
	class OfAdapter extends BaseAdapter{
		
        /**
         * The activity itself, so inflation and the UfCommentActivity and ADelayBill intents below
         * use an activity context.
         */
        private Context context;
        private CustOrderList[] cust;
		public OfAdapter(UfOrderformActivity ofoderformActivity, CustOrderList[] cust1) {
			 context = ofoderformActivity;
              this.cust = cust1;
		}
		@Override
		public int getCount() {
			// 接口未返回订单时没有数据
			return cust == null ? 0 : cust.length;
		}
		@Override
		public Object getItem(int position) {
			// Not guarded like getCount; the ListView asks only for positions below getCount,
			// which is zero while cust is null.
			return cust[position];
		}
		@Override
		public long getItemId(int position) {
			// The position is used as the id, because CustOrderList offers no numeric key here.
			return position;
		}
		/**
		 * Reuses convertView when given, refills the shared holder from it, fills the texts and
		 * photo, applies the visibility table for the row's status and attaches new listeners. The
		 * listeners set below replace those a recycled view carried for its earlier position, so
		 * each click acts on the position bound last.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if(convertView == null)
			{
				// Inflated without a parent, so the ListView supplies the layout parameters for
				// the root of item_orderform.
				convertView = LayoutInflater.from(context).inflate(R.layout.item_orderform, null);
			}

			//订单编号数据
			holder.of_tv_a_02=(TextView) convertView.findViewById(R.id.of_tv_a_02);
			holder.of_tv_a_03=(TextView) convertView.findViewById(R.id.of_tv_a_03);
			holder.of_img_a_04=(ImageView) convertView.findViewById(R.id.of_img_a_04);
			
			//续单图标
			holder.ofImg1=(ImageView) convertView.findViewById(R.id.of_img_01);
			//取消支付
			holder.ofImg2=(ImageView) convertView.findViewById(R.id.of_img_02);
	
			//二级界面
			holder.of_tv_01_02=(TextView) convertView.findViewById(R.id.of_tv_01_02);//护工姓名
			holder.of_tv_01_04=(TextView) convertView.findViewById(R.id.of_tv_01_04);//下单时间
			holder.of_tv_01_06=(TextView) convertView.findViewById(R.id.of_tv_01_06);//护理天数
			holder.of_tv_01_08=(TextView) convertView.findViewById(R.id.of_tv_01_08);//金额
			
			//退款申请日期，退款状态
			holder.of_img_refund=(ImageView) convertView.findViewById(R.id.of_img_refund);
			holder.of_tv_refundDate=(TextView) convertView.findViewById(R.id.of_tv_refundDate);//退款申请日期
			holder.of_tv_refundStatus=(TextView) convertView.findViewById(R.id.of_tv_refundStatus);//退款状态
			
			holder.item_days=(TextView) convertView.findViewById(R.id.item_days);
			holder.item_pic=(ImgView) convertView.findViewById(R.id.item_pic);
			//判断是否有头像Workerphoto
			if(cust[position].getWorkerphoto()!=null&&!"".equals(cust[position].getWorkerphoto().trim())){
				String imgPath = UnionService.url_base+ "images/workerimgs/";
				imageName = cust[position].getWorkerphoto();
				imageLoader.DisplayImage(imgPath+imageName, holder.item_pic);
			}else{
				holder.item_pic.setImageResource(R.drawable.workerdef);
			}
			holder.item_type=(TextView) convertView.findViewById(R.id.item_type);
			
			//二级界面图标
			holder.of_imgbtn=(ImageView) convertView.findViewById(R.id.of_imgbtn);
	        holder.of_imgbtn_01=(ImageView) convertView.findViewById(R.id.of_imgbtn_01);
	        holder.of_imgbtn_02=(ImageView) convertView.findViewById(R.id.of_imgbtn_02);
	        holder.of_imgbtn_03=(ImageView) convertView.findViewById(R.id.of_imgbtn_03);
	        holder.of_imgbtn_04=(ImageView) convertView.findViewById(R.id.of_imgbtn_04);
	        holder.of_imgbtn_05=(ImageView) convertView.findViewById(R.id.of_imgbtn_05);
	        
	        holder.of_imgbtn_a=(ImageView) convertView.findViewById(R.id.of_imgbtn_a);
	        holder.of_imgbtn_b=(ImageView) convertView.findViewById(R.id.of_imgbtn_b);
	        
	        holder.of_imgbtn_06=(ImageView) convertView.findViewById(R.id.of_imgbtn_06);
	        holder.of_imgbtn_07=(ImageView) convertView.findViewById(R.id.of_imgbtn_07);
	        holder.of_imgbtn_08=(ImageView) convertView.findViewById(R.id.of_imgbtn_08);
	        holder.of_imgbtn_09=(ImageView) convertView.findViewById(R.id.of_imgbtn_09);
	        holder.of_imgbtn_10=(ImageView) convertView.findViewById(R.id.of_imgbtn_10);
	        holder.of_imgbtn_11=(ImageView) convertView.findViewById(R.id.of_imgbtn_11);
	        holder.of_imgbtn_12=(ImageView) convertView.findViewById(R.id.of_imgbtn_12);
	        
			
			//显示数据
			holder.item_days.setText("陪护时间段:"+cust[position].getTime());
			holder.item_type.setText(cust[position].getPhtype());
			
			holder.of_tv_a_02.setText(cust[position].getOrderId());
			
			holder.of_tv_01_02.setText(cust[position].getWorkerName());
			holder.of_tv_01_04.setText(cust[position].getOrderTime()+"下单");
			// The unit text is appended as is, so a total price of "120" is shown as "120元".
			holder.of_tv_01_06.setText("总共"+cust[position].getDays()+"天");
			holder.of_tv_01_08.setText(cust[position].getTotalprice()+"元");
			holder.of_tv_a_03.setText(cust[position].getOrderstatus());
			
			//表示状态
			String strzt=holder.of_tv_a_03.getText().toString();
			// getRefundStatus must not return null, since equals is called on it. Any value other
			// than "未申请" shows the refund date and status lines and hides the refund icon.
			if(!cust[position].getRefundStatus().equals("未申请")){
				holder.of_img_refund.setVisibility(View.GONE);
				holder.of_tv_refundDate.setVisibility(View.VISIBLE);
				holder.of_tv_refundStatus.setVisibility(View.VISIBLE);
				holder.of_tv_refundDate.setText("退款申请日期:"+cust[position].getRefundDate());
				holder.of_tv_refundStatus.setText("退款状态:"+cust[position].getRefundStatus());
			}else{
				holder.of_img_refund.setVisibility(View.VISIBLE);
				holder.of_tv_refundDate.setVisibility(View.GONE);
				holder.of_tv_refundStatus.setVisibility(View.GONE);
			}
			
			//未支付  图标显示
			if(strzt.equals("未支付")||strzt.equals("三替代付")||strzt.equals("已申请代付")){
				holder.of_imgbtn.setVisibility(View.INVISIBLE);
				holder.of_imgbtn_01.setVisibility(View.GONE);//评价服务
				holder.of_imgbtn_02.setVisibility(View.GONE);//评价服务
				holder.of_imgbtn_03.setVisibility(View.GONE);//评价服务
				holder.of_imgbtn_04.setVisibility(View.VISIBLE);//支付按钮
				holder.of_imgbtn_05.setVisibility(View.VISIBLE);//取消支付按钮
				holder.of_imgbtn_a.setVisibility(View.GONE);//申请退款
				holder.of_imgbtn_b.setVisibility(View.GONE);//取消退款
				holder.of_imgbtn_06.setVisibility(View.VISIBLE);//三替帮你
				
				//新增续单/提交退款
				holder.of_imgbtn_07.setVisibility(View.GONE);//续单
				holder.of_imgbtn_08.setVisibility(View.GONE);//申请退款			
				holder.of_imgbtn_09.setVisibility(View.GONE);//投诉建议		
				holder.of_imgbtn_10.setVisibility(View.GONE);//撤销退款，按钮状态2
				holder.of_imgbtn_11.setVisibility(View.GONE);//撤销退款，按钮状态1
				holder.of_imgbtn_12.setVisibility(View.GONE);//投诉
			}
			//已支付
			if(strzt.equals("已支付")){
				holder.of_imgbtn.setVisibility(View.INVISIBLE);
				holder.of_imgbtn_01.setVisibility(View.GONE);//评价服务
				holder.of_imgbtn_02.setVisibility(View.GONE);//评价服务
				holder.of_imgbtn_03.setVisibility(View.GONE);//评价服务
				holder.of_imgbtn_04.setVisibility(View.GONE);//支付按钮
				holder.of_imgbtn_05.setVisibility(View.INVISIBLE);//取消支付按钮
				holder.of_imgbtn_a.setVisibility(View.INVISIBLE);//申请退款
				holder.of_imgbtn_06.setVisibility(View.VISIBLE);//三替帮你
				
				//新增续单/提交退款
				holder.of_imgbtn_07.setVisibility(View.GONE);//续单
				holder.of_imgbtn_08.setVisibility(View.GONE);//申请退款			
				holder.of_imgbtn_09.setVisibility(View.GONE);//投诉建议		
				holder.of_imgbtn_10.setVisibility(View.GONE);//撤销退款，按钮状态2
				holder.of_imgbtn_11.setVisibility(View.GONE);//撤销退款，按钮状态1
				holder.of_imgbtn_12.setVisibility(View.GONE);//投诉
				
				// A refund already requested swaps the apply button a for the cancel-refund button
				// b; ofImg2 is shown in both cases.
				if(!cust[position].getRefundStatus().equals("未申请")){
					holder.of_imgbtn_a.setVisibility(View.GONE);//申请退款
					holder.of_imgbtn_b.setVisibility(View.VISIBLE);//取消退款
					holder.ofImg2.setVisibility(View.VISIBLE);
				}else{
					holder.of_imgbtn_a.setVisibility(View.VISIBLE);//申请退款
					holder.of_imgbtn_b.setVisibility(View.GONE);//取消退款
					holder.ofImg2.setVisibility(View.VISIBLE);
				}
			}
			//已取消
			if(strzt.equals("已取消")){
				holder.of_imgbtn.setVisibility(View.GONE);
				holder.of_imgbtn_01.setVisibility(View.GONE);//评价服务
				holder.of_imgbtn_02.setVisibility(View.GONE);//评价服务
				holder.of_imgbtn_03.setVisibility(View.GONE);//评价服务
				holder.of_imgbtn_04.setVisibility(View.GONE);//支付按钮
				holder.of_imgbtn_05.setVisibility(View.GONE);//取消支付按钮
				holder.of_imgbtn_a.setVisibility(View.GONE);//申请退款
				holder.of_imgbtn_b.setVisibility(View.GONE);//取消退款
				holder.of_imgbtn_06.setVisibility(View.GONE);//三替帮你
				holder.ofImg1.setVisibility(View.GONE);
				holder.ofImg2.setVisibility(View.GONE);
				holder.of_img_refund.setVisibility(View.GONE);

				//新增续单/提交退款
				holder.of_imgbtn_07.setVisibility(View.GONE);//续单
				holder.of_imgbtn_08.setVisibility(View.GONE);//申请退款			
				holder.of_imgbtn_09.setVisibility(View.GONE);//投诉建议		
				holder.of_imgbtn_10.setVisibility(View.GONE);//撤销退款，按钮状态2
				holder.of_imgbtn_11.setVisibility(View.GONE);//撤销退款，按钮状态1
				holder.of_imgbtn_12.setVisibility(View.GONE);//投诉
			}
			//陪护中
			if(strzt.equals("陪护中")){
				holder.of_imgbtn.setVisibility(View.GONE);
				//评价服务
				holder.of_imgbtn_01.setVisibility(View.VISIBLE);
				holder.of_imgbtn_02.setVisibility(View.VISIBLE);
				holder.of_imgbtn_03.setVisibility(View.VISIBLE);
				
				holder.of_imgbtn_04.setVisibility(View.GONE);
				holder.of_imgbtn_05.setVisibility(View.GONE);
				holder.of_imgbtn_a.setVisibility(View.GONE);//申请退款
				holder.of_imgbtn_b.setVisibility(View.GONE);//取消退款
				holder.of_imgbtn_06.setVisibility(View.VISIBLE);//三替帮你
				
				boolean beforeEnd=false;
				// Every pass assigns the same value, so date ends as this row's period. If orderList
				// is empty, date keeps the value from an earlier row.
				for(int i=0;i<orderList.size();i++){
					date=cust[position].getTime();
				}
				// Uses this row's period. An end strictly after nowdate keeps refund (08)
				// available; a period ending on or before nowdate hides 08 and leaves 12 invisible
				// but space-holding.
				beforeEnd=isBeforeEnd(date);
				isNotAfterEnd(date);
				holder.of_imgbtn_07.setVisibility(View.VISIBLE);//续单
				holder.of_imgbtn_08.setVisibility(View.VISIBLE);//申请退款			
				holder.of_imgbtn_09.setVisibility(View.VISIBLE);//投诉建议		
				holder.of_imgbtn_11.setVisibility(View.GONE);//撤销退款，按钮状态1
					
				// When a refund is under way, the revoke button 10 replaces apply-refund 08 and
				// complaint 12 is hidden.
				if(!cust[position].getRefundStatus().equals("未申请")){
					holder.of_imgbtn_08.setVisibility(View.GONE);//申请退款	
					holder.of_imgbtn_10.setVisibility(View.VISIBLE);//撤销退款，按钮状态2
					holder.of_imgbtn_11.setVisibility(View.INVISIBLE);//撤销退款，按钮状态1
					holder.ofImg2.setVisibility(View.VISIBLE);
					
					holder.of_imgbtn_07.setVisibility(View.VISIBLE);//续单
					holder.of_imgbtn_12.setVisibility(View.GONE);//投诉
				}else{
					// 10 is made INVISIBLE rather than GONE here, so the row keeps its space.
					holder.of_imgbtn_10.setVisibility(View.INVISIBLE);
					if(beforeEnd){
						holder.of_imgbtn_07.setVisibility(View.VISIBLE);//续单
						holder.of_imgbtn_11.setVisibility(View.GONE);//撤销退款，按钮状态1
						holder.of_imgbtn_12.setVisibility(View.GONE);//投诉
						holder.of_imgbtn_08.setVisibility(View.VISIBLE);//申请退款
						holder.ofImg2.setVisibility(View.VISIBLE);
					}else{
						holder.of_imgbtn_07.setVisibility(View.VISIBLE);//续单
						holder.of_imgbtn_08.setVisibility(View.GONE);//申请退款
						holder.of_imgbtn_11.setVisibility(View.GONE);//撤销退款，按钮状态1
						holder.of_imgbtn_12.setVisibility(View.INVISIBLE);//投诉
						holder.ofImg2.setVisibility(View.VISIBLE);
					}	
				}
			}
			//已完成
			if(strzt.equals("已完成")){
				holder.of_imgbtn.setVisibility(View.VISIBLE);
				
				//评价服务
				holder.of_imgbtn_01.setVisibility(View.VISIBLE);
				holder.of_imgbtn_02.setVisibility(View.VISIBLE);
				holder.of_imgbtn_03.setVisibility(View.VISIBLE);
				
				holder.of_imgbtn_04.setVisibility(View.GONE);
				holder.of_imgbtn_05.setVisibility(View.GONE);
				holder.of_imgbtn_a.setVisibility(View.GONE);//申请退款
				holder.of_imgbtn_b.setVisibility(View.GONE);//取消退款
				holder.of_imgbtn_06.setVisibility(View.GONE);//三替帮你
				
				holder.of_imgbtn_07.setVisibility(View.GONE);//续单
				holder.of_imgbtn_08.setVisibility(View.GONE);//申请退款			
				holder.of_imgbtn_09.setVisibility(View.GONE);//投诉建议		
				holder.of_imgbtn_10.setVisibility(View.GONE);//撤销退款，按钮状态2
				holder.of_imgbtn_11.setVisibility(View.GONE);//撤销退款，按钮状态1
				holder.of_imgbtn_12.setVisibility(View.GONE);//投诉
			}
			
			// Revoke-refund confirmation. On confirm it calls cancelOrderApprRefund for
			// rowOrderNo: "2" toasts success and finishes the activity, "1" toasts the
			// expired-login message, and null or empty, including a thrown exception that leaves
			// state as "", shows the interface message.
			holder.of_imgbtn_10.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 判断网络
					if (!netWorkService.judgeNetworkLinkStatus()) {
						Toast.makeText(UfOrderformActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();	
					} else {
						// rowOrderNo is a shared field. Every row handler sets it before use, and
						// the dialog callbacks read it at confirm time, so the latest row tapped
						// wins.
						for(int i=0; i< orderList.size(); i++){     	   		
							if(i==position){
		    	   				rowOrderNo = orderList.get(i).getOrderId();
		    	   				break;
							}
		               	}
						
						
						//弹出对话框
						dialog =new Dialog(UfOrderformActivity.this, R.style.MyDialog);
						dialog.setContentView(R.layout.item_dialog_cancel_ok);
						dialog.setCancelable(true);  
						dialog.show();  
						linear_dialog_dd.setOnClickListener(new OnClickListener() {
				            @Override
				            public void onClick(View v) {                
				                dialog.dismiss();  
				            }             
				        });                        

				        final TextView dialog_ok =(TextView) dialog.findViewById(R.id.dialog_ok);
				        dialog_ok.setTextColor(Color.parseColor("#ff5b5b"));
				        final TextView dialog_query_textview =(TextView) dialog.findViewById(R.id.dialog_query_textview);
				        dialog_query_textview.setText("确定撤销退款?");
				        dialog_ok.setOnClickListener(new OnClickListener() {
				            @Override
				            public void onClick(View v) {
				            	dialog_ok.setBackgroundResource(R.drawable.ts_btn_press);
				                dialog.dismiss();
				                
				          		String state="";
				          		try {
				          			state=UnionService.cancelOrderApprRefund(login_mobile, login_token, rowOrderNo);
				          		} catch (Exception e1) {
				        			e1.printStackTrace();
				        		}
				          		Toast.makeText(UfOrderformActivity.this, rowOrderNo+",,,,"+state, Toast.LENGTH_LONG).show();
				          		if(state==null||"".equals(state)){
				          			Toast.makeText(UfOrderformActivity.this, R.string.interface_notrun_word, Toast.LENGTH_LONG).show();
				          		}else{
				          			if(state.equals("1")){
				          				//登录过期
				          				Toast.makeText(UfOrderformActivity.this, "登录过期，请从新登录", Toast.LENGTH_LONG).show();
				          				return;
				          			}
				          			if(state.equals("2")){
				          				//取消退款成功
				          				Toast.makeText(UfOrderformActivity.this, "撤销退款申请成功", Toast.LENGTH_LONG).show();
				          				// Finishing closes this list instead of reloading it, so
				          				// the screen below is shown again.
				          				finish();
				          			}
				          		}
				        		
				            }
				        });
						final TextView dialog_cancel =(TextView)dialog.findViewById(R.id.dialog_cancel);
				        dialog_cancel.setTextColor(Color.parseColor("#474747"));
				        dialog_cancel.setOnClickListener(new OnClickListener() {
				            @Override
				            public void onClick(View v) {
				            	dialog_cancel.setBackgroundResource(R.drawable.ts_btn_press);
				            	dialog.dismiss(); 
				            }
				        });
					}
				}
			});
			// Runs the same revoke-refund flow as of_imgbtn_10, for paid rows where b is visible.
			holder.of_imgbtn_b.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 判断网络
					if (!netWorkService.judgeNetworkLinkStatus()) {
						Toast.makeText(UfOrderformActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();	
					} else {
						for(int i=0; i< orderList.size(); i++){     	   		
							if(i==position){
		    	   				rowOrderNo = orderList.get(i).getOrderId();
		    	   				break;
							}
		               	}
						
						
						//弹出对话框
						dialog =new Dialog(UfOrderformActivity.this, R.style.MyDialog);
						dialog.setContentView(R.layout.item_dialog_cancel_ok);
						dialog.setCancelable(true);  
						dialog.show();  
						linear_dialog_dd.setOnClickListener(new OnClickListener() {
				            @Override
				            public void onClick(View v) {
				                dialog.dismiss();  
				            }             
				        });                        

				        final TextView dialog_ok =(TextView) dialog.findViewById(R.id.dialog_ok);
				        dialog_ok.setTextColor(Color.parseColor("#ff5b5b"));
				        final TextView dialog_query_textview =(TextView) dialog.findViewById(R.id.dialog_query_textview);
				        dialog_query_textview.setText("确定撤销退款?");
				        dialog_ok.setOnClickListener(new OnClickListener() {
				            @Override
				            public void onClick(View v) {
				            	dialog_ok.setBackgroundResource(R.drawable.ts_btn_press);
				                dialog.dismiss();  
				                
				          		String state="";
				          		try {
				          			state=UnionService.cancelOrderApprRefund(login_mobile, login_token, rowOrderNo);
				          		} catch (Exception e1) {
				        			e1.printStackTrace();
				        		}
				          		Toast.makeText(UfOrderformActivity.this, rowOrderNo+",,,,"+state, Toast.LENGTH_LONG).show();
				          		if(state==null||"".equals(state)){
				          			Toast.makeText(UfOrderformActivity.this, R.string.interface_notrun_word, Toast.LENGTH_LONG).show();
				          		}else{
				          			if(state.equals("1")){
				          				//登录过期
				          				Toast.makeText(UfOrderformActivity.this, "登录过期，请从新登录", Toast.LENGTH_LONG).show();
				          				return;
				          			}
				          			if(state.equals("2")){
				          				//取消退款成功
				          				Toast.makeText(UfOrderformActivity.this, "撤销退款申请成功", Toast.LENGTH_LONG).show();
				          				finish();
				          			}
				          		}
				            }
				        });
						final TextView dialog_cancel =(TextView)dialog.findViewById(R.id.dialog_cancel);
				        dialog_cancel.setTextColor(Color.parseColor("#474747"));
				        dialog_cancel.setOnClickListener(new OnClickListener() {
				            @Override
				            public void onClick(View v) {
				            	dialog_cancel.setBackgroundResource(R.drawable.ts_btn_press);
				            	dialog.dismiss(); 
				            }
				        });
					}
				}
			});
			//投诉建议
			holder.of_imgbtn.setOnClickListener(new OnClickListener() {
				
				// Complaint confirmation for completed rows. Confirming opens AComplain with the
				// order id under orderNo and makes no UnionService call.
				@Override
				public void onClick(View v) {
					// 判断网络
					if (!netWorkService.judgeNetworkLinkStatus()) {
						Toast.makeText(UfOrderformActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();	
					} else {
						for(int i=0; i< orderList.size(); i++){     	   		
							if(i==position){
		    	   				rowOrderNo = orderList.get(i).getOrderId();
		    	   				break;
							}
		               	}
						
						
						//弹出对话框
						dialog =new Dialog(UfOrderformActivity.this, R.style.MyDialog);
						dialog.setContentView(R.layout.item_dialog_cancel_ok);
						dialog.setCancelable(true);  
						dialog.show();  
						linear_dialog_dd.setOnClickListener(new OnClickListener() {
				            @Override
				            public void onClick(View v) {                
				                dialog.dismiss();  
				            }             
				        });                        

				        final TextView dialog_ok =(TextView) dialog.findViewById(R.id.dialog_ok);
				        dialog_ok.setTextColor(Color.parseColor("#ff5b5b"));
				        final TextView dialog_query_textview =(TextView) dialog.findViewById(R.id.dialog_query_textview);
				        dialog_query_textview.setText("确定投诉建议?");
				        dialog_ok.setOnClickListener(new OnClickListener() {
				            @Override
				            public void onClick(View v) {
				            	dialog_ok.setBackgroundResource(R.drawable.ts_btn_press);
				                dialog.dismiss();  
				                //投诉建议
				        		Intent intent = new Intent(UfOrderformActivity.this, AComplain.class);
				    			Bundle bun = new Bundle();
				    			bun.putString("orderNo", rowOrderNo);
				    			intent.putExtras(bun);
				    			UfOrderformActivity.this.startActivity(intent);
				            }
				        });
						final TextView dialog_cancel =(TextView)dialog.findViewById(R.id.dialog_cancel);
				        dialog_cancel.setTextColor(Color.parseColor("#474747"));
				        dialog_cancel.setOnClickListener(new OnClickListener() {
				            @Override
				            public void onClick(View v) {
				            	dialog_cancel.setBackgroundResource(R.drawable.ts_btn_press);
				            	dialog.dismiss(); 
				            }
				        });
					}
				}
			});
			
			
			//评价护工
			holder.of_imgbtn_01.setOnClickListener(new OnClickListener() {
				// Opens UfOfJudgmentActivity with strzzz set to "评价护工". of_imgbtn_02 below opens
				// the same screen with "评价主管", so strzzz is the only thing that tells the two
				// apart.
				@Override
				public void onClick(View v) {
					// 判断网络
					if (!netWorkService.judgeNetworkLinkStatus()) {
						Toast.makeText(UfOrderformActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();	
					} else {
						for(int i=0; i< orderList.size(); i++){     	   		
							if(i==position){
		    	   				rowOrderNo = orderList.get(i).getOrderId();
		    	   				break;
							}
		               	}
						Intent intent = new Intent(UfOrderformActivity.this,UfOfJudgmentActivity.class); 
						Bundle mBundle = new Bundle();  
						mBundle.putString("orderno", rowOrderNo); 
						mBundle.putString("strzzz", "评价护工"); 
						intent.putExtras(mBundle);  
						startActivity(intent); 
					}
				}
			});
			holder.of_imgbtn_02.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 判断网络
					if (!netWorkService.judgeNetworkLinkStatus()) {
						Toast.makeText(UfOrderformActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();	
					} else {
						for(int i=0; i< orderList.size(); i++){     	   		
							if(i==position){
		    	   				rowOrderNo = orderList.get(i).getOrderId();
		    	   				break;
							}
		               	}
						
						Intent intent = new Intent(UfOrderformActivity.this,UfOfJudgmentActivity.class); 
						Bundle mBundle = new Bundle();  
						mBundle.putString("orderno", rowOrderNo); 
						mBundle.putString("strzzz", "评价主管"); 
						intent.putExtras(mBundle);  
						startActivity(intent); 
					}
				}
			});
			
			//判断配送评价
			holder.of_imgbtn_03.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 判断网络
					if (!netWorkService.judgeNetworkLinkStatus()) {
						Toast.makeText(UfOrderformActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();	
					} else {
						for(int i=0; i< orderList.size(); i++){     	   		
							if(i==position){
		    	   				rowOrderNo = orderList.get(i).getOrderId();
		    	   				break;
							}
		               	}
						
						//判断配送评价
						Intent intent = new Intent(context,UfCommentActivity.class); 
						Bundle mBundle = new Bundle();  
						mBundle.putString("orderno", rowOrderNo); 
						intent.putExtras(mBundle);  
						startActivity(intent);
					}
				}
			});
			
			//支付按钮
			holder.of_imgbtn_04.setOnClickListener(new OnClickListener() {
				
				// Pay flow. It calls payOderInOrderlist with the login only, and on state "2"
				// stores orderno, sum_money and deposit in preferences and opens the pay activity,
				// passing them through preferences rather than intent extras. State "1" shows the
				// no-login toast.
				@Override
				public void onClick(View v) {
					// 判断网络
					if (!netWorkService.judgeNetworkLinkStatus()) {
						Toast.makeText(UfOrderformActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();	
					} else {
						//订单号
						for(int i=0; i< orderList.size(); i++){     	   		
							if(i==position){
		    	   				rowOrderNo = orderList.get(i).getOrderId();
		    	   				break;
							}
		               	}
						 orderno = rowOrderNo;
						 // The total price is read from cust at the same position as orderList, which
						 // the parallel fill in onCreate and onRestart guarantees.
						 sum_money =cust[position].getTotalprice();
						
						Map map=new HashMap<>();
						try {
							map=UnionService.payOderInOrderlist(login_mobile, login_token);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						// After an exception the map is the empty one created above; its state is
						// then null, which leads to the interface message below.
						if(map!=null&&!"".equals(map)){
							String state=(String) map.get("state");//验证登录时间及是否有这个订单
							if(state!=null&&!"".equals(state)){
								if("1".equals(state)){//登录过期
									Toast.makeText(UfOrderformActivity.this, R.string.no_login_word, Toast.LENGTH_LONG).show();
									return;
								}
								if("2".equals(state)){//到达付款界面
									deposit=(String) map.get("deposit");
									// 跳入付款界面			
									prefservice.savePreferences("orderno", orderno);
									prefservice.savePreferences("sum_money", sum_money);
									prefservice.savePreferences("deposit", deposit);
									Intent intent = new Intent(UfOrderformActivity.this, pay.class);
									startActivity(intent);
								}
							}else{
								Toast.makeText(UfOrderformActivity.this, R.string.interface_notrun_word, Toast.LENGTH_LONG).show();	
							}
						}
						else{
								Toast.makeText(UfOrderformActivity.this, R.string.interface_notrun_word, Toast.LENGTH_LONG).show();	
						}
					}
				}
			});
			
			//取消支付按钮
			holder.of_imgbtn_05.setOnClickListener(new OnClickListener() {
				// Cancel-order confirmation. On confirm, cancelOrder runs for rowOrderNo. "1"
				// opens the login prompt and "2" toasts success. A null or empty result shows the
				// interface message.
				@Override
				public void onClick(View v) {
					// 判断网络
					if (!netWorkService.judgeNetworkLinkStatus()) {
						Toast.makeText(UfOrderformActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();	
					} else {
						for(int i=0; i< orderList.size(); i++){     	   		
							if(i==position){
		    	   				rowOrderNo = orderList.get(i).getOrderId();
		    	   				break;
							}
		               	}
						
						//弹出对话框
						dialog =new Dialog(UfOrderformActivity.this, R.style.MyDialog);
						dialog.setContentView(R.layout.item_dialog_cancel_ok);
						dialog.setCancelable(true);  
						dialog.show();  
						linear_dialog_dd.setOnClickListener(new OnClickListener() {
				            @Override
				            public void onClick(View v) {                
				                dialog.dismiss();  
				            }             
				        });                        
				        final TextView dialog_ok =(TextView) dialog.findViewById(R.id.dialog_ok);
				        dialog_ok.setTextColor(Color.parseColor("#ff5b5b"));
				        dialog_ok.setOnClickListener(new OnClickListener() {
				            @Override
				            public void onClick(View v) {  
				            	dialog_ok.setBackgroundResource(R.drawable.ts_btn_press);
				                dialog.dismiss();  
				                
				        		String cancel="";
				        		try {
				        			cancel=UnionService.cancelOrder(login_mobile, login_token, rowOrderNo);
				        		} catch (Exception e1) {
				        			e1.printStackTrace();
				        		}
				        		if(cancel!=null&&!"".equals(cancel)){
				        			if("1".equals(cancel)){
				        				QueryDenglu();
				        			}
				        			if("2".equals(cancel)){
				        				Toast.makeText(UfOrderformActivity.this, "取消订单成功", Toast.LENGTH_LONG).show();
				        			}
				        			// Reached for any non-empty result, not only "2", so the
				        			// activity also finishes after the "1" branch.
				        			finish();
				        		}else{
				        			Toast.makeText(UfOrderformActivity.this, R.string.interface_notrun_word, Toast.LENGTH_LONG).show();	
				        		}
				            }
				        });
						final TextView dialog_cancel =(TextView)dialog.findViewById(R.id.dialog_cancel);
				        dialog_cancel.setTextColor(Color.parseColor("#474747"));
				        dialog_cancel.setOnClickListener(new OnClickListener() {
				            @Override
				            public void onClick(View v) {  
				            	dialog_cancel.setBackgroundResource(R.drawable.ts_btn_press);
				            	dialog.dismiss(); 
				            }
				        });
					}
				}
			});
			
			//申请退款，状态2
			holder.of_imgbtn_a.setOnClickListener(new OnClickListener() {
				// Apply-refund flow for paid rows. It sets rowOrderStatus to "已支付" and on confirm
				// opens UfRefundActivity with orderNo, orderZt, login_mobile and login_token.
				@Override
				public void onClick(View v) {
					// 判断网络
					if (!netWorkService.judgeNetworkLinkStatus()) {
						Toast.makeText(UfOrderformActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();	
					} else {
						for(int i=0; i< orderList.size(); i++){     	   		
							if(i==position){
		    	   				rowOrderNo = orderList.get(i).getOrderId();
		    	   				// The label is fixed by the button that was tapped, not read from
		    	   				// the order itself.
		    	   				rowOrderStatus="已支付";
		    	   				break;
							}
		               	}
						//弹出对话框
						dialog =new Dialog(UfOrderformActivity.this, R.style.MyDialog);
						dialog.setContentView(R.layout.item_dialog_cancel_ok);
						dialog.setCancelable(true);  
						dialog.show();  
						linear_dialog_dd.setOnClickListener(new OnClickListener() {
				            @Override
				            public void onClick(View v) {                
				                dialog.dismiss();  
				            }             
				        });                        

				        final TextView dialog_ok =(TextView) dialog.findViewById(R.id.dialog_ok);
				        dialog_ok.setTextColor(Color.parseColor("#ff5b5b"));
				        final TextView dialog_query_textview =(TextView) dialog.findViewById(R.id.dialog_query_textview);
				        dialog_query_textview.setText("确定申请退款?");
				        dialog_ok.setOnClickListener(new OnClickListener() {
				            @Override
				            public void onClick(View v) {
				            	dialog_ok.setBackgroundResource(R.drawable.ts_btn_press);
				                dialog.dismiss();  
				                
				                //跳入申请退款页面
				                Intent intent = new Intent(UfOrderformActivity.this, UfRefundActivity.class);
				    			Bundle bun = new Bundle();
				    			bun.putString("orderNo", rowOrderNo);
				    			bun.putString("orderZt", rowOrderStatus);
				    			bun.putString("login_mobile", login_mobile);
				    			bun.putString("login_token", login_token);
				    			intent.putExtras(bun);
				    			UfOrderformActivity.this.startActivity(intent);
				            }
				        });
						final TextView dialog_cancel =(TextView)dialog.findViewById(R.id.dialog_cancel);
				        dialog_cancel.setTextColor(Color.parseColor("#474747"));
				        dialog_cancel.setOnClickListener(new OnClickListener() {
				            @Override
				            public void onClick(View v) {  
				            	dialog_cancel.setBackgroundResource(R.drawable.ts_btn_press);
				            	dialog.dismiss(); 
				            }
				        });
					}
				}
			});
			
			
			//三替帮你
			holder.of_imgbtn_06.setOnClickListener(new OnClickListener() {
				// Hands the row's order id to SanTiBangNinM, which makes the order-specific help
				// request and reports by toast.
				@Override
				public void onClick(View v) {
					// 判断网络
					if (!netWorkService.judgeNetworkLinkStatus()) {
						Toast.makeText(UfOrderformActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();	
					} else {
						for(int i=0; i< orderList.size(); i++){     	   		
							if(i==position){
		    	   				rowOrderNo = orderList.get(i).getOrderId();
		    	   				break;
							}
		               	}
						
						SanTiBangNinM(rowOrderNo);
						return;
					}
				}
			});
			//续单
			holder.of_imgbtn_07.setOnClickListener(new OnClickListener() {
				// Passes the order id to ADelayBill through the "orderno" preference, the same key
				// the pay handler writes, so the handler that ran last decides the stored value.
				@Override
				public void onClick(View v) {
					// 判断网络
					if (!netWorkService.judgeNetworkLinkStatus()) {
						Toast.makeText(UfOrderformActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();	
					} else {
						for(int i=0; i< orderList.size(); i++){     	   		
							if(i==position){
		    	   				rowOrderNo = orderList.get(i).getOrderId();
		    	   				break;
							}
		               	}
						
						prefservice.savePreferences("orderno",rowOrderNo);
						Intent intent = new Intent(context, ADelayBill.class);
						startActivity(intent);
					}
				}
			});
			//退款
			holder.of_imgbtn_08.setOnClickListener(new OnClickListener() {
				// Same refund flow as of_imgbtn_a, but it labels the order "陪护中", and
				// UfRefundActivity receives that label as orderZt.
				@Override
				public void onClick(View v) {
					// 判断网络
					if (!netWorkService.judgeNetworkLinkStatus()) {
						Toast.makeText(UfOrderformActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();	
					} else {
						for(int i=0; i< orderList.size(); i++){     	   		
							if(i==position){
		    	   				rowOrderNo = orderList.get(i).getOrderId();
		    	   				rowOrderStatus="陪护中";
		    	   				break;
							}
		               	}
						//弹出对话框
						dialog =new Dialog(UfOrderformActivity.this, R.style.MyDialog);
						dialog.setContentView(R.layout.item_dialog_cancel_ok);
						dialog.setCancelable(true);  
						dialog.show();  
						linear_dialog_dd.setOnClickListener(new OnClickListener() {
				            @Override
				            public void onClick(View v) {                
				                dialog.dismiss();  
				            }             
				        });                        

				        final TextView dialog_ok =(TextView) dialog.findViewById(R.id.dialog_ok);
				        dialog_ok.setTextColor(Color.parseColor("#ff5b5b"));
				        final TextView dialog_query_textview =(TextView) dialog.findViewById(R.id.dialog_query_textview);
				        dialog_query_textview.setText("确定申请退款?");
				        dialog_ok.setOnClickListener(new OnClickListener() {
				            @Override
				            public void onClick(View v) {
				            	dialog_ok.setBackgroundResource(R.drawable.ts_btn_press);
				                dialog.dismiss();  
				                
				              //退款页面
		        				Intent intent = new Intent(UfOrderformActivity.this, UfRefundActivity.class);
				    			Bundle bun = new Bundle();
				    			bun.putString("orderNo", rowOrderNo);
				    			bun.putString("orderZt", rowOrderStatus);
				    			bun.putString("login_mobile", login_mobile);
				    			bun.putString("login_token", login_token);
				    			intent.putExtras(bun);
				    			UfOrderformActivity.this.startActivity(intent);
				            }
				        });
						final TextView dialog_cancel =(TextView)dialog.findViewById(R.id.dialog_cancel);
				        dialog_cancel.setTextColor(Color.parseColor("#474747"));
				        dialog_cancel.setOnClickListener(new OnClickListener() {
				            @Override
				            public void onClick(View v) {  
				            	dialog_cancel.setBackgroundResource(R.drawable.ts_btn_press);
				            	dialog.dismiss(); 
				            }
				        });
					}
				}
			});
			
			//投诉建议
			holder.of_imgbtn_09.setOnClickListener(new OnClickListener() {
				// Same complaint confirmation as of_imgbtn, for in-service rows, opening AComplain
				// with orderNo.
				@Override
				public void onClick(View v) {
					// 判断网络
					if (!netWorkService.judgeNetworkLinkStatus()) {
						Toast.makeText(UfOrderformActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();	
					} else {
						
						for(int i=0; i< orderList.size(); i++){     	   		
							if(i==position){
		    	   				rowOrderNo = orderList.get(i).getOrderId();
		    	   				break;
							}
		               	}
						
						//弹出对话框
						dialog =new Dialog(UfOrderformActivity.this, R.style.MyDialog);
						dialog.setContentView(R.layout.item_dialog_cancel_ok);
						dialog.setCancelable(true);  
						dialog.show();  
						linear_dialog_dd.setOnClickListener(new OnClickListener() {
				            @Override
				            public void onClick(View v) {                
				                dialog.dismiss();  
				            }             
				        });                        

				        final TextView dialog_ok =(TextView) dialog.findViewById(R.id.dialog_ok);
				        dialog_ok.setTextColor(Color.parseColor("#ff5b5b"));
				        final TextView dialog_query_textview =(TextView) dialog.findViewById(R.id.dialog_query_textview);
				        dialog_query_textview.setText("确定投诉建议?");
				        dialog_ok.setOnClickListener(new OnClickListener() {
				            @Override
				            public void onClick(View v) {
				            	dialog_ok.setBackgroundResource(R.drawable.ts_btn_press);
				                dialog.dismiss();  
				                //投诉建议
				        		Intent intent = new Intent(UfOrderformActivity.this, AComplain.class);
				    			Bundle bun = new Bundle();
				    			bun.putString("orderNo", rowOrderNo);
				    			intent.putExtras(bun);
				    			UfOrderformActivity.this.startActivity(intent);
				            }
				        });
						final TextView dialog_cancel =(TextView)dialog.findViewById(R.id.dialog_cancel);
				        dialog_cancel.setTextColor(Color.parseColor("#474747"));
				        dialog_cancel.setOnClickListener(new OnClickListener() {
				            @Override
				            public void onClick(View v) {  
				            	dialog_cancel.setBackgroundResource(R.drawable.ts_btn_press);
				            	dialog.dismiss(); 
				            }
				        });
					}
				}
			});
			
			//查看订单详情
			holder.of_img_a_04.setOnClickListener(new OnClickListener() {
				// Opens the order's detail screen just as a tap on the row body does. The loop
				// also leaves clickedOrderStatus holding the tapped row's status before itemClick
				// runs.
				@Override
				public void onClick(View v) {
					// 判断网络
					if (!netWorkService.judgeNetworkLinkStatus()) {
						Toast.makeText(UfOrderformActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();	
					} else {
						for(int i=0; i< orderList.size(); i++){
							orderStr = orderList.get(i).getOrderId();
							clickedOrderStatus = orderList.get(i).getOrderstatus();
							if(i==position){
								itemClick(orderStr);
								return;
							}
						}
					}
				}
			});
	       
			return convertView;
		}
	}
	
	/**
	 * No instance is attached to a row view with setTag; getView looks every view up again in
	 * convertView and stores it in the single shared instance.
	 */
	static class ViewHolder {
		private TextView of_tv_a_02;//订单编号
		private TextView of_tv_a_03;//查看订单状态
		private ImageView of_img_a_04;//查看二级图标
		
		//续单图标
		private ImageView ofImg1;
		//取消支付
		private ImageView ofImg2;
		
		//二级界面
		private TextView of_tv_01_02;//护工姓名
		private TextView of_tv_01_04;//下单时间
		private TextView of_tv_01_06;//护理天数
		private TextView of_tv_01_08;//金额
		
		//退款申请日期，退款状态
		private ImageView of_img_refund;//申请退款的图标
		private TextView of_tv_refundDate;//退款申请日期
		private TextView of_tv_refundStatus;//退款状态

		//列表上的护工数据
		private TextView item_days;
		private ImageView item_pic;
		private TextView item_type;
		
	
		//图标
		private ImageView of_imgbtn;//投诉建议
		private ImageView of_imgbtn_01;//评价护工
		private ImageView of_imgbtn_02;//评价主管
		private ImageView of_imgbtn_03;//评价配送服务
		private ImageView of_imgbtn_04;//支付按钮
		private ImageView of_imgbtn_05;//取消支付按钮
		
		private ImageView of_imgbtn_a;//申请退款按钮(状态2)
		private ImageView of_imgbtn_b;//取消退款按钮(状态1)
		
		private ImageView of_imgbtn_06;//三替帮你
		
		//申请退款列表
		private ImageView of_imgbtn_07;//续单
		private ImageView of_imgbtn_08;//申请退款
		private ImageView of_imgbtn_09;//投诉建议
		private ImageView of_imgbtn_10;//撤销退款,状态2
		private ImageView of_imgbtn_11;//撤销退款，按钮状态1
		private ImageView of_imgbtn_12;//投诉
	}

}
