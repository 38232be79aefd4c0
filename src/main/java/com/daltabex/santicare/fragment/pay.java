/*
 * Shows an order's total, number and account balance from stored preferences, and lets the user
 * settle it by online payment through the Alipay SDK, by balance, or by a pay-on-behalf request.
 * onCreate loads login data, fetches merchant parameters through UnionService into static fields,
 * and then wires the click listeners. The field star holds the chosen mode (2 online, 1
 * pay-on-behalf, 0 balance); setupPaymentSelectors sets it and pay_ok's listener reads it. Online
 * payment builds a signed order string with getOrderInfo, sign and getSignType, runs PayTask on a
 * worker thread, and posts the result to mHandler on the main thread. Server results appear in the
 * pay_line overlay, whose confirm button uses judge to choose the next screen.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.daltabex.santicare.R;
import com.daltabex.santicare.service.PayParam;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.UnionService;
import com.daltabex.santicare.utils.PayResult;
import com.daltabex.santicare.utils.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class pay extends Activity {
	private LinearLayout lin1, lin2, lin3,pay_line;
	private ImageView pay_ok, dj_1, dj_2, dj_3,crook,pay_id;
	private LinearLayout balance, forpay ;
	private EditText pay_password;
	private ImageView paybutton;
	private LinearLayout.LayoutParams cc;
	/**
	 * star starts at 2, so online payment is selected until another row is tapped; judge is set
	 * only by a pay-on-behalf or balance result.
	 */
	private Integer star = 2, judge;//默认switch选中支付宝，渲染成功judge==1
	private Bundle bundle;
	private TextView pay_text, pay_cancel, pay_confirm, zf_number, zf_money;// 弹出STV
	private TextView account_residue, payment;
	private String city_name1, loginno, paypasswd, orderno,paymanno;
	public String county;
	private String fh_zhi, payamt, token, orderpaytype;
	private PreferencesService personnel_pref;
	private Context context;
	
	// 商户PID
	public static String PARTNER = "";
	// 商户收款账号
	public static String SELLER = "";
	// 商户私钥，pkcs8格式  
	public static String RSA_PRIVATE = "";
	
	// 支付宝公钥
	public static String RSA_PUBLIC = "";
	
	/**
	 * These are static, so values loaded by one instance stay for later instances; a later
	 * parameter request that does not return state "2" leaves the earlier values in place.
	 */
	public static String URL = "";

	/**
	 * Values of Message.what that mHandler uses to tell message kinds apart.
	 */
	private static final int SDK_PAY_FLAG = 1;

	private static final int SDK_CHECK_FLAG = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, or Android throws when the
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);
		context = getApplicationContext();
		personnel_pref = new PreferencesService(context);
		// 允许在主线程中进行网络请求
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		// getAlipayParams, ForPay and payment are all called synchronously from onCreate and from
		// click handlers, all on the main thread.
		StrictMode.setThreadPolicy(policy);
		pay_line=(LinearLayout)findViewById(R.id.pay_line);
		// An alpha of 200 out of 255 leaves the overlay background about 78% opaque.
		pay_line.getBackground().setAlpha(200);
		pay_ok = (ImageView) findViewById(R.id.pay_ok);
		pay_id=(ImageView)findViewById(R.id.pay_id);
		dj_1 = (ImageView) findViewById(R.id.dj_1);
		dj_2 = (ImageView) findViewById(R.id.dj_2);
		dj_3 = (ImageView) findViewById(R.id.dj_3);
		lin1 = (LinearLayout) findViewById(R.id.zf_lin1);
		lin2 = (LinearLayout) findViewById(R.id.zf_lin2);
		lin3 = (LinearLayout) findViewById(R.id.zf_lin3);
		balance = (LinearLayout) findViewById(R.id.balance);
		forpay = (LinearLayout) findViewById(R.id.forpay);
		pay_password = (EditText) findViewById(R.id.pay_password);
		account_residue = (TextView) findViewById(R.id.account_residue);
		paybutton = (ImageView) findViewById(R.id.paybutton);
		pay_text = (TextView) findViewById(R.id.pay_text);		
		pay_cancel = (TextView) findViewById(R.id.pay_cancel);
		pay_confirm = (TextView) findViewById(R.id.pay_confirm);
		crook= (ImageView)findViewById(R.id.pay_crook);
		payment = (TextView) findViewById(R.id.payment);//总价格
		zf_number = (TextView) findViewById(R.id.zf_number);//订单号
		zf_money = (TextView) findViewById(R.id.zf_money);
		// These cached values are read again from preferences inside the click handlers before
		// each request.
		orderno = personnel_pref.getPreferences("orderno");
		loginno = personnel_pref.getPreferences("login_mobile");
		token = personnel_pref.getPreferences("login_token");
		paymanno = personnel_pref.getPreferences("login_accountno");
		payment.setText(personnel_pref.getPreferences("sum_money") + "元");
		account_residue.setText(personnel_pref.getPreferences("deposit") + "元");
		zf_money.setText("订单总金额:"
				+ personnel_pref.getPreferences("sum_money") + "元");
		zf_number.setText("单号:" + personnel_pref.getPreferences("orderno").toString());
		
		// The selectors are wired before the parameter request, so the mode rows still respond
		// when onCreate returns early below.
		setupPaymentSelectors();
		
		Map map = null;
		// An exception leaves map null, which falls to the error toast further down.
		try {
			map = UnionService.getAlipayParams(loginno, token, "9");
		} catch (Exception e) {
			e.printStackTrace();
		} 
			 
		// State "2" loads the merchant parameters and state "1" returns after a login toast; any
		// other state, such as "3", matches neither branch, leaves the static fields unchanged and
		// still reaches the listener setup.
		if (map != null && (map.containsKey("state")) && map.containsKey("payp")) {
			String statePay = map.get("state").toString();
			if(statePay.equals("2"))
			{	
				PayParam pp = (PayParam)map.get("payp");
				PARTNER = pp.getAlipaypartner();
				SELLER = pp.getAlipayseller();
				RSA_PRIVATE = pp.getAlipayrsaprivate();
				RSA_PUBLIC = pp.getAlipayrsapublic();
				URL = pp.getAlipaynotifyurl();
			}
			else if(statePay.equals("1"))
			{
				Toast.makeText(this, "您还未登陆", Toast.LENGTH_LONG).show();
				return;
			}
		} 
		else
		{
			Toast.makeText(getApplicationContext(), R.string.interface_notrun_word, Toast.LENGTH_LONG)
			.show();
			// Returning here leaves pay_id, pay_cancel, pay_confirm, paybutton and pay_ok without
			// listeners, so only the mode rows react.
			return;
		}
		
		pay_id.setOnClickListener(new View.OnClickListener() {			
			//销毁本页面，进入首页
			@Override
			public void onClick(View v) {
				// The same "assign" value is saved on the Alipay success path in mHandler before
				// it opens the main screen.
				personnel_pref.savePreferences("assign", "3");
				Intent intt= new Intent(getApplicationContext(),
						FragmentMainActivity.class);
				startActivity(intt);
				finish();								
			}
		});
		
		
		// 详情界面dialog取消确认按钮事件
		pay_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pay_line.setVisibility(View.GONE);
			}
		});
		pay_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// judge is 1 only after a successful pay-on-behalf request or balance payment; any
				// other value, such as 2 after an expired login, opens the login screen.
				if (judge == 1) {
					Intent intent = new Intent(context, FragmentMainActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(context, UserInfoLoginActivity.class);
					startActivity(intent);
				}
			}
		});
		// 详情界面余额支付和第三方支付请求按钮界面支付事件监听
		paybutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String state=null;
				// Credentials and the order number are re-read here so that each request uses the
				// current stored values.
				loginno = personnel_pref.getPreferences("login_mobile");
				token = personnel_pref.getPreferences("login_token");
				orderno = personnel_pref.getPreferences("orderno");
				try {
					state = UnionService.ForPay(loginno, token, orderno);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (state == null)
				{
					// A duration of 0 equals Toast.LENGTH_SHORT.
					Toast.makeText(getApplicationContext(), R.string.interface_notrun_word, 0)
							.show();
					return;
				}
				 // Only "2" counts as success; every other non-null reply is shown as an expired
				 // login, sets judge to 2 and leaves the cancel button visible.
				 if(state.equals("2"))
				{
					pay_line.setVisibility(View.VISIBLE);
					pay_text.setText("请求安福代付成功!\n我们稍后与您联系");
					pay_text.setTextColor(Color.parseColor("#42C6EC")); 
					pay_cancel.setVisibility(View.GONE);
					crook.setVisibility(View.GONE);
					judge = 1;
				} else {
					pay_line.setVisibility(View.VISIBLE);
					pay_text.setText("登录过期，请重新登录");
					judge = 2;
					crook.setVisibility(View.GONE);
				}
			}
		});

		// 2中支付方式选择
		pay_ok.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// For example, orderno "A1" and sum_money "10" give the subject
				// "orderno:A1,payamt:10". getOrderInfo fills out_trade_no from the field orderno,
				// not from this local variable.
				if (star == 2) {					
					String orderno =personnel_pref
							.getPreferences("orderno").toString();
					String sum_money=personnel_pref
							.getPreferences("sum_money").toString();
					//下面的形式类似于String s = String.format("%s+%d",a,b);
					String subject = "orderno:" + orderno + ",payamt:" + sum_money; 
					String body = "1,9,"+paymanno;
					String orderInfo = getOrderInfo(subject, body,sum_money);

					/**
					 * 特别注意，这里的签名逻辑需要放在服务端，切勿将私钥泄露在代码中！
					 */
					String sign = sign(orderInfo);
					try {
						/**
						 * 仅需对sign 做URL编码
						 */
						sign = URLEncoder.encode(sign, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					/**
					 * 完整的符合支付宝参数规范的订单信息
					 */
					final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
							+ getSignType();

					// PayTask.pay blocks until the user finishes in the payment UI, so it runs on
					// its own thread and hands the raw result string to mHandler for the main
					// thread to display.
					Runnable payRunnable = new Runnable() {

						@Override
						public void run() {
							// 构造PayTask 对象
							PayTask alipay = new PayTask(pay.this);
							// 调用支付接口，获取支付结果
							String result = alipay.pay(payInfo);

							Message msg = new Message();
							msg.what = SDK_PAY_FLAG;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}
					};

					// 必须异步调用
					Thread payThread = new Thread(payRunnable);
					payThread.start();
				}
				// orderpaytype is set to "1" only by the balance row, the same tap that sets star
				// to 0, so it is always "1" on this path.
				if (star == 0) { 
					loginno = personnel_pref.getPreferences("login_mobile");
					token = personnel_pref.getPreferences("login_token");
					orderno = personnel_pref.getPreferences("orderno");
					payamt = personnel_pref.getPreferences("sum_money");//返回的是String的类型，需转换
					String state=null;
					// An empty password shows a toast and sends no request.
					if (pay_password.getText().toString() == null
							|| pay_password.getText().toString().length() == 0) {
						showm("请输入密码");
					} 
					else if (Integer.parseInt(personnel_pref
							.getPreferences("deposit")) < Integer
							.parseInt(payamt)) {
						showm("余额不足");
					} else{							
							paypasswd = pay_password.getText().toString();
						    try {
								state= UnionService.payment(loginno, token, orderno, payamt, paypasswd,orderpaytype);
							} catch (Exception e) {
								e.printStackTrace();
							}
							showm(orderpaytype);
							// A null state from an exception fails this check, and any reply other
							// than "2" changes neither the overlay nor judge.
							if("2".equals(state)){
								pay_line.setVisibility(View.VISIBLE);
								pay_text.setText("    支付成功		");			
								pay_text.setTextColor(Color.parseColor("#42C6EC"));
								pay_cancel.setVisibility(View.GONE);
								judge=1;
						}
					}

				}
				// In pay-on-behalf mode pay_ok only prompts; that request is sent from paybutton
				// instead.
				if (star == 1) {
					showm("请选择余额支付选项或支付宝支付");
				}
			}
		});

	}
	/**
	 * Shows a short toast through the application context, so it does not depend on this
	 * activity's window.
	 */
	private void showm(String string) {
		Toast.makeText(getApplicationContext(), string, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Re-reads sum_money, deposit and orderno from preferences and rewrites the same four labels
	 * that onCreate sets.
	 */
	private void refreshPaymentInfo()
	{
		payment.setText(personnel_pref.getPreferences("sum_money") + "元");
		account_residue.setText(personnel_pref.getPreferences("deposit") + "元");
		zf_money.setText("订单总金额:"
				+ personnel_pref.getPreferences("sum_money") + "元");
		zf_number.setText("单号:" + personnel_pref.getPreferences("orderno").toString());
	}	
	
	/**
	 * Each payment row sets star, gives its own indicator the dj_1 image and the other two dj2,
	 * and shows only the panel for its mode: none for online, forpay for pay-on-behalf, balance
	 * for balance payment.
	 */
	private void setupPaymentSelectors(){
		pay_line.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 什么也不写，使点击事件不向外传递
			}
		});
		// 在线支付按钮
		lin1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				star = 2;							
				pay_ok.setImageResource(R.drawable.ok_zf);
				dj_1.setImageResource(R.drawable.dj_1);
				dj_2.setImageResource(R.drawable.dj2);
				dj_3.setImageResource(R.drawable.dj2);
				balance.setVisibility(View.GONE);
				forpay.setVisibility(View.GONE);
			}			
		});
		// 代付按钮
		lin2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				star = 1;
				// The pay-on-behalf row is the only one that switches pay_ok to the ok_zf2 image.
				pay_ok.setImageResource(R.drawable.ok_zf2);
				dj_1.setImageResource(R.drawable.dj2);
				dj_2.setImageResource(R.drawable.dj_1);
				dj_3.setImageResource(R.drawable.dj2);
				balance.setVisibility(View.GONE);
				forpay.setVisibility(View.VISIBLE);
			}
		});
		// 余额支付按钮
		lin3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				star = 0;
				pay_ok.setImageResource(R.drawable.ok_zf);
				dj_1.setImageResource(R.drawable.dj2);
				dj_2.setImageResource(R.drawable.dj2);
				dj_3.setImageResource(R.drawable.dj_1);
				orderpaytype = "1";
				balance.setVisibility(View.VISIBLE);
				forpay.setVisibility(View.GONE);
				}
		});
	}

	/**
	 * A Handler built without a Looper binds to the thread that creates it; this field initializer
	 * runs on the main thread, so handleMessage can update the UI.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();

				// On "9000" the main screen is opened without calling finish, so this screen stays
				// on the back stack; "8000" and every other status only show a toast.
				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(pay.this, "支付成功", Toast.LENGTH_SHORT)
							.show();
					
					personnel_pref.savePreferences("assign", "3");
					Intent intt= new Intent(context,
							FragmentMainActivity.class);
					startActivity(intt);


				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(pay.this, "支付结果确认中", Toast.LENGTH_SHORT)
							.show();

				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					Toast.makeText(pay.this, "支付失败", Toast.LENGTH_SHORT).show();

				}
				break;
			}
			case SDK_CHECK_FLAG: {
				// Shows msg.obj as text.
				Toast.makeText(pay.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;
			}
			default:
				break;
			}
		};
	};


	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String getOrderInfo(String subject, String body, String price) {

		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + orderno + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + URL + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		// 默认30分钟，一旦超时，该笔交易就会自动被关闭。
		// 取值范围：1m～15d。
		// m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
		// 该参数数值不接受小数点，如1.5h，可转换为90m。
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&return_url=\"m.alipay.com\"";

		// Each field is added as key="value" and joined with '&', for example
		// partner="P"&seller_id="S"&out_trade_no="A1"&…; price goes into total_fee unchanged, and
		// the merchant values come from the static fields loaded in onCreate.
		return orderInfo;
	}
	

	/**
	 * get the out_trade_no for an order. 生成商户订单号，该值在商户端应保持唯一（可自定义格式规范）
	 * 
	 */
	public String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		// The ten timestamp digits are followed by nextInt's text, which can be negative; for
		// example "0312154530" + "-184467" gives "0312154530-1844". If the random part is shorter
		// than five characters, substring throws StringIndexOutOfBoundsException.
		key = key.substring(0, 15);

		return key;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 */
	public String sign(String content) {
		// Signs with the static RSA_PRIVATE, so the result depends on what onCreate loaded.
		return SignUtils.sign(content, RSA_PRIVATE);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		// Appended as the last pair of payInfo, after the signature.
		return "sign_type=" + "\"" + "RSA" + "\"";
	}
}
