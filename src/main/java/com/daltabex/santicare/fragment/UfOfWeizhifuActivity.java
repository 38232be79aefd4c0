/*
 * Shows the detail page for one care order and colours its progress bar by the order status.
 * onCreate checks connectivity, binds the views, reads login_mobile, login_token and orderno from
 * the launching Intent, and fetches the order synchronously through UnionService.getOrderDetail.
 * If no order comes back, the detail layout is hidden and the failure prompt is shown. Otherwise
 * XiangQing first fills the text fields through orderFormDetail and then lights the progress steps
 * for the status. The views and the fetched order live in fields, so orderFormDetail and XiangQing
 * depend on onCreate having bound the views and set order first.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.NetworkService;
import com.daltabex.santicare.service.OrderInfo;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.UnionService;

public class UfOfWeizhifuActivity extends Activity{
	//网络服务类
	private NetworkService netWorkService;
	//用户保持类
	private PreferencesService pre;
	//标题返回按钮
	private ImageView title_of_01;
	//订单编号、订单状态、下单时间
	private TextView mess_mess_id_01,mess_mess_id_02,mess_mess_id_03,mess_person_02;
	//联系人
	private TextView mess_mess_01;
	private ImageView mess_img_01;
	//电话打开、订单信息、订单布局、提示界面
	private LinearLayout ll_phone,orderDetail,linearlayout_dingdan,ts_orderdetail;
	//订单进度图片
	private ImageView of_xq_img_01,of_xq_img03,of_xq_img_04,of_xq_img06,of_xq_img_07,of_xq_img09,
	of_xq_img_10,of_xq_img12,of_xq_img_13;
	//订单进度说明
	private TextView title_of_02,of_xq_tv_02,of_xq_tv_05,of_xq_tv_08,of_xq_tv_11,of_xq_tv_14;
	//联系人、联系电话、联系地址
	private TextView mess_person_01,mess_person_04,mess_person_10,mess_person_21,mess_person_23,
	mess_person_25,mess_person_03,mess_person_05,mess_person_11,mess_person_13,mess_person_15,
	mess_person_07,mess_person_09,
	mess_person_22,mess_person_24,mess_person_26,mess_person_adress22;
	//付款概览及数据
	private TextView mess_worker_02,mess_worker_04,mess_worker_06,mess_worker_08,
	mess_worker_10,mess_worker_12,mess_worker_14,mess_worker_16,mess_worker_18,mess_worker_20;
	//护工信息
	private TextView mess_person_08,mess_person_06,mess_person_12,mess_person_14,mess_person_16;
	//订单信息
	private OrderInfo order=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_orderform_weizhifu);
		netWorkService = new NetworkService(getApplicationContext());
		pre = new PreferencesService(getApplicationContext());
		// 设置规则
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		// Permitting everything on this thread lets the blocking getOrderDetail call below run
		// inside onCreate, where the platform's default policy would raise
		// NetworkOnMainThreadException.
		StrictMode.setThreadPolicy(policy);
		
		// When offline, only the toast appears: no view is looked up, the title back image gets no
		// listener and nothing is fetched.
		if (!netWorkService.judgeNetworkLinkStatus()) {
			Toast.makeText(this, R.string.no_network_word, Toast.LENGTH_LONG).show();
		}else {
		
			/*
			 * 加载失败时显示的提示布局
			 */
			
			ts_orderdetail=(LinearLayout)findViewById(R.id.ts_orderDetail);
			// orderDetail and ts_orderdetail swap visibility when the fetch below returns no
			// order.
			orderDetail=(LinearLayout)findViewById(R.id.orderDetail);
			
			//订单编号
			mess_mess_id_02=(TextView)findViewById(R.id.mess_mess_id_02);
			//订单状态
			mess_mess_id_03=(TextView)findViewById(R.id.mess_mess_id_03);
			//返回按钮
			title_of_01=(ImageView)findViewById(R.id.title_of_01);
			//标题
			title_of_02=(TextView)findViewById(R.id.title_of_02);
			//订单进度1--3
			of_xq_img_01=(ImageView)findViewById(R.id.of_xq_img_01);
			of_xq_tv_02=(TextView)findViewById(R.id.of_xq_tv_02);
			of_xq_img03=(ImageView)findViewById(R.id.of_xq_img03);
			//订单进度4--6
			of_xq_img_04=(ImageView)findViewById(R.id.of_xq_img_04);
			of_xq_tv_05=(TextView)findViewById(R.id.of_xq_tv_05);
			of_xq_img06=(ImageView)findViewById(R.id.of_xq_img06);
			//订单进度7--9
			of_xq_img_07=(ImageView)findViewById(R.id.of_xq_img_07);
			of_xq_tv_08=(TextView)findViewById(R.id.of_xq_tv_08);
			of_xq_img09=(ImageView)findViewById(R.id.of_xq_img09);
			//订单进度10--12
			of_xq_img_10=(ImageView)findViewById(R.id.of_xq_img_10);
			of_xq_tv_11=(TextView)findViewById(R.id.of_xq_tv_11);
			of_xq_img12=(ImageView)findViewById(R.id.of_xq_img12);
			//订单进度13--14
			of_xq_img_13=(ImageView)findViewById(R.id.of_xq_img_13);
			of_xq_tv_14=(TextView)findViewById(R.id.of_xq_tv_14);
			
			//联系人
			mess_mess_01=(TextView)findViewById(R.id.mess_mess_01);
			mess_img_01=(ImageView)findViewById(R.id.mess_img_01);
			mess_person_02=(TextView)findViewById(R.id.mess_person_02);
			//联系人信息（联系方式、地址）
			mess_person_04=(TextView)findViewById(R.id.mess_person_04);
			mess_person_06=(TextView)findViewById(R.id.mess_person_06);
			mess_person_08=(TextView)findViewById(R.id.mess_person_08);
			mess_person_10=(TextView)findViewById(R.id.mess_person_10);
			mess_person_12=(TextView)findViewById(R.id.mess_person_12);
			mess_person_14=(TextView)findViewById(R.id.mess_person_14);
			mess_person_16=(TextView)findViewById(R.id.mess_person_16);
			mess_person_22=(TextView)findViewById(R.id.mess_person_22);
			mess_person_24=(TextView)findViewById(R.id.mess_person_24);
			mess_person_26=(TextView)findViewById(R.id.mess_person_26);
			mess_person_adress22=(TextView)findViewById(R.id.mess_person_adress22);

			
			
			
			//订单布局
			linearlayout_dingdan=(LinearLayout)findViewById(R.id.linearlayout_dingdan);
			
			//信息布局（隐藏）
			ll_phone=(LinearLayout)findViewById(R.id.ll_phone);
			// Kept hidden for every status; nothing later in this class makes it visible again.
			ll_phone.setVisibility(View.GONE);
			
			//护工基本信息
			mess_worker_02=(TextView)findViewById(R.id.mess_worker_02);
			
			//护工信息
			mess_worker_04=(TextView)findViewById(R.id.mess_worker_04);
			mess_worker_06=(TextView)findViewById(R.id.mess_worker_06);
			mess_worker_08=(TextView)findViewById(R.id.mess_worker_08);
			mess_worker_10=(TextView)findViewById(R.id.mess_worker_10);
			mess_worker_12=(TextView)findViewById(R.id.mess_worker_12);
			mess_worker_16=(TextView)findViewById(R.id.mess_worker_16);
			mess_worker_18=(TextView)findViewById(R.id.mess_worker_18);
			mess_worker_20=(TextView)findViewById(R.id.mess_worker_20);
			
			
			//标题返回按钮
			title_of_01.setOnClickListener(new NextButtonClickListener());
			
			//执行接口所需参数
			String login_mobile="";
			String login_token="";
			String orderno = "";
			Intent intent = getIntent();
			Bundle bun = intent.getExtras();
			// Missing extras leave all three arguments as empty strings, and the request is still
			// sent with them.
			if (bun != null) {
			 login_mobile = bun.getString("login_mobile");
			 login_token = bun.getString("login_token");
			 orderno=bun.getString("orderno");
			}
			// Any exception from the request is only logged, which leaves order null so the check
			// below shows the failure prompt.
			try {
				order=UnionService.getOrderDetail(login_mobile, login_token, orderno, "9");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (order==null) {
				orderDetail.setVisibility(View.GONE);
				ts_orderdetail.setVisibility(View.VISIBLE);
			}else {			
				// order is non-null on this branch, which orderFormDetail relies on when it reads
				// every field.
				XiangQing(order.getOrderStatus());
			}
		}
	
	}

	/**
	 * Fills the detail fields, then lights the progress steps reached by orderStatus; a lit step
	 * has its icon set to of_xq_a_02, its label tinted #00bce4 and, except for the last step, its
	 * connector set to of_xq_b_02. The if blocks are independent but test distinct strings, so at
	 * most one runs; a status matching none, such as 未开始, leaves every step unlit and keeps the
	 * status text written by orderFormDetail. orderStatus must not be null, since equals is called
	 * on it.
	 */
	public void XiangQing(String orderStatus){
		orderFormDetail();
		//未付款、已申请代付、三替代付
		if (orderStatus.equals("未支付")||orderStatus.equals("三替代付")||orderStatus.equals("已申请代付")) {
			// The unpaid group (未支付, 三替代付, 已申请代付) lights steps one and two.
			mess_mess_id_03.setText(orderStatus);
			of_xq_img_01.setBackgroundResource(R.drawable.of_xq_a_02);
			of_xq_tv_02.setTextColor(Color.parseColor("#00bce4"));
			of_xq_img03.setBackgroundResource(R.drawable.of_xq_b_02);
			of_xq_img_04.setBackgroundResource(R.drawable.of_xq_a_02);
			of_xq_tv_05.setTextColor(Color.parseColor("#00bce4"));
			of_xq_img06.setBackgroundResource(R.drawable.of_xq_b_02);
		}if (orderStatus.equals("已下单")) {
			// 已下单 lights three steps, one more than the unpaid group.
			mess_mess_id_03.setText(orderStatus);
			of_xq_img_01.setBackgroundResource(R.drawable.of_xq_a_02);
			of_xq_tv_02.setTextColor(Color.parseColor("#00bce4"));
			of_xq_img03.setBackgroundResource(R.drawable.of_xq_b_02);
			of_xq_img_04.setBackgroundResource(R.drawable.of_xq_a_02);
			of_xq_tv_05.setTextColor(Color.parseColor("#00bce4"));
			of_xq_img06.setBackgroundResource(R.drawable.of_xq_b_02);
			of_xq_img_07.setBackgroundResource(R.drawable.of_xq_a_02);
			of_xq_tv_08.setTextColor(Color.parseColor("#00bce4"));
			of_xq_img09.setBackgroundResource(R.drawable.of_xq_b_02);
		}
			//护工已入场（陪护中）
		if (orderStatus.equals("陪护中")) {
			// 陪护中 lights four steps.
			mess_mess_id_03.setText(orderStatus);
			of_xq_img_01.setBackgroundResource(R.drawable.of_xq_a_02);
			of_xq_tv_02.setTextColor(Color.parseColor("#00bce4"));
			of_xq_img03.setBackgroundResource(R.drawable.of_xq_b_02);
			of_xq_img_04.setBackgroundResource(R.drawable.of_xq_a_02);
			of_xq_tv_05.setTextColor(Color.parseColor("#00bce4"));
			of_xq_img06.setBackgroundResource(R.drawable.of_xq_b_02);
			of_xq_img_07.setBackgroundResource(R.drawable.of_xq_a_02);
			of_xq_tv_08.setTextColor(Color.parseColor("#00bce4"));
			of_xq_img09.setBackgroundResource(R.drawable.of_xq_b_02);
			of_xq_img_10.setBackgroundResource(R.drawable.of_xq_a_02);
			of_xq_tv_11.setTextColor(Color.parseColor("#00bce4"));
			of_xq_img12.setBackgroundResource(R.drawable.of_xq_b_02);
		}if (orderStatus.equals("已完成")) {
			// 已完成 lights all five; step five has no connector image, so only its icon and label
			// change.
			mess_mess_id_03.setText(orderStatus);
			of_xq_img_01.setBackgroundResource(R.drawable.of_xq_a_02);
			of_xq_tv_02.setTextColor(Color.parseColor("#00bce4"));
			of_xq_img03.setBackgroundResource(R.drawable.of_xq_b_02);
			of_xq_img_04.setBackgroundResource(R.drawable.of_xq_a_02);
			of_xq_tv_05.setTextColor(Color.parseColor("#00bce4"));
			of_xq_img06.setBackgroundResource(R.drawable.of_xq_b_02);
			of_xq_img_07.setBackgroundResource(R.drawable.of_xq_a_02);
			of_xq_tv_08.setTextColor(Color.parseColor("#00bce4"));
			of_xq_img09.setBackgroundResource(R.drawable.of_xq_b_02);
			of_xq_img_10.setBackgroundResource(R.drawable.of_xq_a_02);
			of_xq_tv_11.setTextColor(Color.parseColor("#00bce4"));
			of_xq_img12.setBackgroundResource(R.drawable.of_xq_b_02);
			of_xq_img_13.setBackgroundResource(R.drawable.of_xq_a_02);
			of_xq_tv_14.setTextColor(Color.parseColor("#00bce4"));
			
		}if (orderStatus.equals("已支付")) {
			// 已支付 lights the same three steps as 已下单.
			mess_mess_id_03.setText(orderStatus);
			of_xq_img_01.setBackgroundResource(R.drawable.of_xq_a_02);
			of_xq_tv_02.setTextColor(Color.parseColor("#00bce4"));
			of_xq_img03.setBackgroundResource(R.drawable.of_xq_b_02);
			of_xq_img_04.setBackgroundResource(R.drawable.of_xq_a_02);
			of_xq_tv_05.setTextColor(Color.parseColor("#00bce4"));
			of_xq_img06.setBackgroundResource(R.drawable.of_xq_b_02);
			of_xq_img_07.setBackgroundResource(R.drawable.of_xq_a_02);
			of_xq_tv_08.setTextColor(Color.parseColor("#00bce4"));
			of_xq_img09.setBackgroundResource(R.drawable.of_xq_b_02);
			
		}if (orderStatus.equals("已取消")) {
			// A cancelled order hides the order block and every progress view instead of colouring
			// them.
			mess_mess_id_03.setText(orderStatus);
			linearlayout_dingdan.setVisibility(View.GONE);
			of_xq_img_01.setVisibility(View.GONE);
			of_xq_tv_02.setVisibility(View.GONE);
			of_xq_img03.setVisibility(View.GONE);
			of_xq_img_04.setVisibility(View.GONE);
			of_xq_tv_05.setVisibility(View.GONE);
			of_xq_img06.setVisibility(View.GONE);
			of_xq_img_07.setVisibility(View.GONE);
			of_xq_tv_08.setVisibility(View.GONE);
			of_xq_img09.setVisibility(View.GONE);
			of_xq_img_10.setVisibility(View.GONE);
			of_xq_tv_11.setVisibility(View.GONE);
			of_xq_img12.setVisibility(View.GONE);
			of_xq_img_13.setVisibility(View.GONE);
			of_xq_tv_14.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Copies the fields of order into the bound views; order must already be set, as onCreate
	 * ensures before calling XiangQing. The status 未开始 is shown as 未支付, and since XiangQing has no
	 * branch for 未开始 that text stays; any other status is written here and again by its matching
	 * branch.
	 */
	public void orderFormDetail() {

		// 订单账号
				mess_mess_id_02.setText(order.getContractno());
				// 订单状态
				if (order.getOrderStatus().equals("未开始")) {
					mess_mess_id_03.setText("未支付");
				}else {
					mess_mess_id_03.setText(order.getOrderStatus());
				}
				
				// 联系人
				mess_person_04.setText(order.getName());
				// Rows 06, 08, 12, 14 and 16 are hidden rather than filled; of the rows in this
				// group, only 04 and 10 receive data.
				mess_person_06.setVisibility(View.GONE);
				
				mess_person_08.setVisibility(View.GONE);
				
				mess_person_10.setText(order.getMobileno());
				
				mess_person_12.setVisibility(View.GONE);
				
				
				mess_person_14.setVisibility(View.GONE);
				
				mess_person_16.setVisibility(View.GONE);
				
				// 联系方式
				mess_person_22.setText(order.getHospitalName());
				mess_person_24.setText(order.getPartName());
				// Unit suffixes are appended to the raw value, so a bed code of 12 shows as 12号.
				mess_person_26.setText(order.getBedCode()+"号");
				mess_person_adress22.setText(order.getLinkMan());
				
				// 护工基本信息
				mess_worker_02.setText(order.getWorkerName());
				
				// 护工信息
				mess_worker_04.setText(order.getPfGender());
				// An age of 35 shows as 35岁.
				mess_worker_06.setText(order.getPfAge()+"岁");
				mess_worker_08.setText(order.getCityName());
				mess_worker_10.setText(order.getPftype());
				mess_person_02.setText(order.getOrderTime());
				mess_worker_12.setText(order.getPfDays());
				// Price 200 shows as 200/天, days 7 as 7天 and a total of 1400 as 1400元; the total
				// is taken from the order as given, not computed from price and days here.
				mess_worker_16.setText(order.getPrice()+"/天");
				mess_worker_18.setText(order.getDays()+"天");
				mess_worker_20.setText(order.getTotalPrice()+"元");
	}
			
	/** 返回按钮监听：关闭当前页面 */
	private final class NextButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

}
