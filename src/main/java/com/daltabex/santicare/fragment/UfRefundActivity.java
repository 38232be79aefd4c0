/*
 * Lets the user submit a refund request for one order. onCreate reads orderNo, orderZt,
 * login_mobile and login_token from the Intent extras, shows the order number, the status and the
 * current date, and prepares a reason field capped at 120 characters. onRefund sends that reason
 * through UnionService.saveOrderApprRefund and reacts to the returned state code. If the device is
 * offline at start, nothing is bound, and onRefund detects this through the null editText.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.NetworkService;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.UnionService;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 		     	申请退款页面
 */
public class UfRefundActivity extends Activity {
	
	private PreferencesService prefservice;//保持状态类
	private NetworkService netWorkService;//网络服务类
	
	private ImageView refundLeft;
	private TextView refundNo;		//订单编号
	private TextView refundZt;
	private TextView refundRq;
	private EditText editText;
	private ScrollView sv;
	private String orderNo = "";//订单编号
	private String orderZt = "";//订单状态
	private String login_mobile = "";//用户登陆账号
	private String login_token = "";//用户登陆token
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uf_refund);
		
		// 对象实例化
		netWorkService = new NetworkService(getApplicationContext());
		
		// Starting offline leaves every view field null; onRefund relies on that to refuse
		// submission.
		if (!netWorkService.judgeNetworkLinkStatus()) {	
			Toast.makeText(this, R.string.no_network_word, Toast.LENGTH_LONG).show();
		} else {
			// 设置规则
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			// Lets the synchronous saveOrderApprRefund call in onRefund run on the main thread
			// without the platform's default network check stopping it.
			StrictMode.setThreadPolicy(policy);
			
			prefservice = new PreferencesService(UfRefundActivity.this);//保存、恢复、读取在配置文件中的key_value对
			
			Bundle bun = getIntent().getExtras();//获取订单信息
			orderNo = bun.getString("orderNo");
			orderZt = bun.getString("orderZt");
			login_mobile = bun.getString("login_mobile");
			login_token = bun.getString("login_token");
			
			refundLeft = (ImageView) findViewById(R.id.refundLeft);
			refundLeft.setOnClickListener(new View.OnClickListener() {//返回按钮
				
				@Override
				public void onClick(View v) {
					UfRefundActivity.this.finish();
				}
			});
			
			refundNo = (TextView) findViewById(R.id.refundNo);
			refundNo.setText(orderNo);
			
			refundZt = (TextView) findViewById(R.id.refundZt);
			refundZt.setText(orderZt);
			
			refundRq = (TextView) findViewById(R.id.refundRq);
			
			editText = (EditText) findViewById(R.id.refundTextView);
			// Caps the reason at 120 characters; typed or pasted text beyond that is cut by the
			// filter.
			editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
			editText.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			
			sv = (ScrollView) findViewById(R.id.sv);
	        editText.setOnTouchListener(new View.OnTouchListener() {
	 
	            // While a finger is down or moving, the ScrollView is told not to intercept, so
	            // the reason field can scroll its own text; lifting the finger hands scrolling
	            // back. Returning false leaves the touch for the EditText to handle as usual, for
	            // focus and cursor placement.
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                // 解决scrollview中嵌套EditText导致不能上下滑动的问题
	                if ((event.getAction() == MotionEvent.ACTION_UP)) {
	                    sv.requestDisallowInterceptTouchEvent(false);
	                } else {
	                    sv.requestDisallowInterceptTouchEvent(true);
	                }
	                return false;
	            }
	        });
	        
	        // The pattern gives a four-digit year and a two-digit month and day, each followed by
	        // 年, 月 or 日, using the device's default locale and time zone; the date is fixed when
	        // the page opens, not when the request is submitted.
	        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy年MM月dd日");
	        Date curDate = new Date(System.currentTimeMillis());
	        String formattedDate = formatter.format(curDate);
	        refundRq.setText(formattedDate);
		}
	}
	
	/**
	 * 提交退款申请
	 * @param v	控件
	 */
	public void onRefund(View v) {
		// 打开时无网络，页面未初始化
		if (editText == null) {
			// editText is bound only on the online branch of onCreate, so null here means the page
			// opened offline, and the request is refused with the same offline message.
			Toast.makeText(getApplicationContext(), R.string.no_network_word, Toast.LENGTH_LONG).show();
			return;
		}
		String refundReason = editText.getText().toString();	//退款原因
		// Only an empty reason is rejected; text made only of spaces is still sent.
		if (refundReason == null || "".equals(refundReason)) {
			Toast.makeText(getApplicationContext(), "请填写退款说明", Toast.LENGTH_LONG).show();
		} else {
			String state = "";
			try {
				// The call is synchronous, and onRefund waits for its result before choosing a
				// message.
				state = UnionService.saveOrderApprRefund(login_mobile, login_token, orderNo, refundReason);//提交退款申请
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A null or empty result also covers a thrown exception, since state stays empty then.
			if (state == null || "".equals(state)) {
				Toast.makeText(getApplicationContext(), R.string.interface_notrun_word, Toast.LENGTH_LONG).show();
			} else {
				// Code 1 means the login has expired and the page stays open; 2 means the request
				// was accepted and closes the page; any other non-empty code shows no message.
				if ("1".equals(state)) {
					Toast.makeText(getApplicationContext(), "登录过期，请重新登录", Toast.LENGTH_LONG).show();
				} else if ("2".equals(state)) {
					Toast.makeText(getApplicationContext(), "申请退款成功，请等待处理", Toast.LENGTH_LONG).show();
					this.finish();
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.uf_refund, menu);
		// Returning true makes the inflated menu appear.
		return true;
	}

}
