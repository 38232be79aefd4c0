/*
 * Shows the details of one order whose number arrives in the launching intent's extras. onCreate
 * inflates the layout, then initView binds every widget and reads the order number, and setView
 * fetches the order through UnionService. setView then fills the text fields, downloads the
 * product image and keeps the customer and worker phone numbers. onClick sends the back button to
 * finish and the two call buttons to callPhone, which dials a kept number. initView must run
 * before setView, because setView reads the order number and writes into the bound views.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.UnionService;
import com.view.LookHomeOrderBeen;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * 查看近期订单详情
 */
public class ManagerHomeOrdDetailActivity extends Activity implements View.OnClickListener {
	private Context context;
	private ImageButton btn_home22;
	private TextView home_order_num;
	private TextView home_state;
	private ImageView home_proimg;
	private TextView home_dis;
	private TextView home_priece;
	private TextView home_total_priece;
	private TextView home_time;
	private TextView home_payState;
	private TextView home_prodetail;
	private TextView home_workname;
	private Bundle mBundle;
	private String orderno;
	private LookHomeOrderBeen mLookHomeOrderBeen;
	private String nums;
	private TextView home_worknum;
	private TextView home_serviceadd;
	private TextView home_workwrite;
	private TextView home_servicename;
	private TextView home_servicenum;
	private Button button1;
	private Button button2;
	private String customerPhone;
	private String servicePhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_service_detail);
		initView();
		setView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		context = getApplicationContext();
		// The launching intent must carry extras with an "orderno" string; with no extras at all,
		// getExtras returns null and the next line throws.
		mBundle = this.getIntent().getExtras();
		orderno = mBundle.getString("orderno");

		home_order_num = (TextView) findViewById(R.id.home_order_num);
		home_state = (TextView) findViewById(R.id.home_state);
		home_proimg = (ImageView) findViewById(R.id.home_proimg);
		home_dis = (TextView) findViewById(R.id.home_dis);
		home_priece = (TextView) findViewById(R.id.home_priece);
		home_total_priece = (TextView) findViewById(R.id.home_total_priece);
		home_time = (TextView) findViewById(R.id.home_time);
		home_payState = (TextView) findViewById(R.id.home_payState);
		home_prodetail = (TextView) findViewById(R.id.home_prodetail);
		home_workname = (TextView) findViewById(R.id.home_workname);
		button1 = (Button) findViewById(R.id.button1);
		// The customer call button is hidden here, and nothing below shows it again.
		button1.setVisibility(View.GONE);
		home_worknum = (TextView) findViewById(R.id.home_worknum);
		home_serviceadd = (TextView) findViewById(R.id.home_serviceadd);
		home_workwrite = (TextView) findViewById(R.id.home_workwrite);
		home_servicename = (TextView) findViewById(R.id.home_servicename);
		home_servicenum = (TextView) findViewById(R.id.home_servicenum);
		button2 = (Button) findViewById(R.id.button2);
		btn_home22 = (ImageButton) findViewById(R.id.btn_home22);
		// This empty bean is replaced by the service result, or by null, as soon as setView runs.
		mLookHomeOrderBeen = new LookHomeOrderBeen();
	}

	/**
	 * 加载网络数据
	 */
	private void setView() {
		btn_home22.setOnClickListener(this);
		try {
			// Runs on the UI thread during onCreate, so the screen stays blank until this network
			// call returns; an exception leaves no order, as a null return does.
			mLookHomeOrderBeen = UnionService.lookHomeOrder(orderno);
		} catch (Exception e) {
			e.printStackTrace();
			mLookHomeOrderBeen = null;
		}
		// A null return or a thrown exception shows the toast instead of an empty order.
		if (mLookHomeOrderBeen == null) {
			Toast.makeText(context, R.string.interface_notrun_word, Toast.LENGTH_LONG).show();
		} else {
			home_order_num.setText(mLookHomeOrderBeen.getGoodsorderno());
			home_state.setText(mLookHomeOrderBeen.getOrderstatus());
			//获取图片
			String imageUrl = UnionService.url_base + "goodsimgs/"
					+ mLookHomeOrderBeen.getGoodsphoto();
			Bitmap bitmap = null;
			// A failed download is only logged, so bitmap stays null and setImageBitmap then
			// leaves the image view empty.
			try {
				bitmap = UnionService.getHttpGetBitmap(imageUrl);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			home_proimg.setImageBitmap(bitmap);

			home_dis.setText(mLookHomeOrderBeen.getGoodsname());
			
			String prices=mLookHomeOrderBeen.getPrice();
			String totalprice=mLookHomeOrderBeen.getTotalprice();
			//取单价
			String[] priceParts=prices.split("\\.");
			//取总价
			String[] totalParts=totalprice.split("\\.");
			nums = mLookHomeOrderBeen.getNums();
			
			home_priece.setText("¥ " + priceParts[0] + " x " + nums);
			home_total_priece.setText("共 ¥ " + totalParts[0]);
			home_time.setText(mLookHomeOrderBeen.getStartdate());
			home_payState.setText(mLookHomeOrderBeen.getPaystatus());
			home_prodetail.setText(mLookHomeOrderBeen.getGoodsdes());
			home_workname.setText(mLookHomeOrderBeen.getCustomname());
			home_worknum.setText(mLookHomeOrderBeen.getCustommobile());
			home_serviceadd.setText(mLookHomeOrderBeen.getServiceaddress());
			home_workwrite.setText(mLookHomeOrderBeen.getOrderdes());
			home_servicename.setText(mLookHomeOrderBeen.getWorkername());
			home_servicenum.setText(mLookHomeOrderBeen.getWorkermobile());

			// These copies feed the call buttons; they stay null when the order could not be
			// loaded.
			customerPhone = mLookHomeOrderBeen.getCustommobile();
			servicePhone = mLookHomeOrderBeen.getWorkermobile();
		}
		// An empty worker number hides the worker call button, since there is no one to dial.
		if("".equals(servicePhone)){
			button2.setVisibility(View.GONE);
		}
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_home22: // 返回键
			ManagerHomeOrdDetailActivity.this.finish();
			break;
		case R.id.button1:
			callPhone(customerPhone);
			break;
		case R.id.button2:
			callPhone(servicePhone);
			break;
		default:
			break;
		}
	}

	// 拨打电话
	public void callPhone(String phoneNumber) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ phoneNumber));
		startActivity(intent);
	}
}
