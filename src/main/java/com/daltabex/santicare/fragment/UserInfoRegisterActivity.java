/*
 * Registers a new account by phone number in two steps. The phone field's watcher enables the
 * countdown button only for an 11-digit number that passes isMobile. A click on that button
 * requests a check code from UnionService and keeps it in serverCheckcode. onRegistering compares
 * the typed code with that value before sending phone, code and password to UnionService.saveCust.
 * The agreed flag gates registration and is mirrored in the checkbox image and the register button
 * background, and a server reply of "2" makes getDialog offer the login screen.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.NetworkService;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.UnionService;
import com.daltabex.santicare.widget.TimeButton;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户注册界面(发送验证码并注册)
 */
public class UserInfoRegisterActivity extends Activity implements OnClickListener {
	// 获取验证码
	private TimeButton timeButton;
	// 返回按钮
	private ImageView title_of_01;
	// 头部
	private TextView title_of_02;
	// 协议同意与否控件
	private ImageView protocol;
	// 手机号
	private EditText editTextPhoner;
	// 密码
	private EditText editTextPasswdr;
	// 确认密码
	private EditText editTextPasswdr2;
	// 验证码
	private EditText editTextYzmr;
	//  协议同意与不同意
	private Integer agreed = 0;
	// 网络服务
	private NetworkService netWorkService;
	// 服务器校验码
	private String serverCheckcode;
	// 注册按钮
	private Button btnRegisterr;
	// 偏好设置服务
	private PreferencesService preService;
	private LinearLayout register_linear;
	/**
	 * Replaced with a new instance on every getDialog call, so the register_linear listener always
	 * dismisses the most recent dialog.
	 */
	private Dialog dialog;
	private TextView dialog_ok;
	private TextView xieyi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_register);
		title_of_01 = (ImageView) findViewById(R.id.title_of_01);
		title_of_02 = (TextView) findViewById(R.id.title_of_02);
		title_of_02.setText("用户注册");
		title_of_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UserInfoRegisterActivity.this.finish();
			}
		});
		netWorkService = new NetworkService(this.getApplicationContext());
		// Relaxing the thread policy lets the synchronous UnionService calls in the click handlers
		// run on the main thread, where the platform's default policy throws
		// NetworkOnMainThreadException.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		preService = new PreferencesService(this.getApplicationContext());
		// 点击后关闭注册对话框
		register_linear = (LinearLayout) findViewById(R.id.register_linear);
		// 阅读协议
		xieyi = (TextView) findViewById(R.id.xieyi);
		xieyi.setText(Html.fromHtml("<font color=#F27F4F>我已阅读并同意</font><font color=#333333><u>安家生活协助服务协议</u></font>"));
		
		xieyi.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				Intent intent=new Intent(UserInfoRegisterActivity.this,AGreement.class);
				startActivity(intent);
				
			}
		});
		// 获取控件
		// 同意协议
		protocol = (ImageView) findViewById(R.id.protocol);
		// 手机号码
		editTextPhoner = (EditText) findViewById(R.id.editTextPhoner);
		// 密码
		editTextPasswdr = (EditText) findViewById(R.id.editTextPasswdr);
		// 确认密码
		editTextPasswdr2 = (EditText) findViewById(R.id.editTextPasswdr2);
		// 验证码
		editTextYzmr = (EditText) findViewById(R.id.editYzmr);
		// 注册按钮
		btnRegisterr = (Button) findViewById(R.id.btnRegisterr);
		timeButton = (TimeButton) findViewById(R.id.timebutton2);
		// TimeButton receives the saved state here and is released in onDestroy, so both calls
		// stay paired with the activity lifecycle.
		timeButton.onCreate(savedInstanceState);
		// 设置获取验证码默认显示文字
		timeButton.setTextAfter("秒").setTextBefore("获取验证码").setLenght(60 * 1000);
		timeButton.setOnClickListener(this); // 监听处理点击事件
		// The button stays disabled and grey until the phone watcher sees a valid number.
		timeButton.setEnabled(false);
		timeButton.setBackgroundColor(Color.parseColor("#D0D0D0"));
		// 为手机号码编辑框，添加文本变化监听器
		editTextPhoner.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// The whole field is re-checked on every change, so deleting one digit from a
				// valid number leaves 10 digits and disables and greys the button again.
				String phoneinput = editTextPhoner.getText().toString();
				// 判断是否合法的手机，如果合法设置获取验证码按钮可点击
				if (phoneinput != null && !"".equals(phoneinput)
						&& phoneinput.length() == 11 && isMobile(phoneinput)) {
					timeButton.setEnabled(true);
					timeButton.setBackgroundColor(Color.parseColor("#00BCE4"));
				} else {
					timeButton.setEnabled(false);
					timeButton.setBackgroundColor(Color.parseColor("#D0D0D0"));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		// 初始默认勾选协议
		if (agreed==0) {
			protocol.setImageResource(R.drawable.yixz);
			btnRegisterr.setBackgroundResource(R.drawable.login_btn);
			agreed=1;
		}else{
			protocol.setImageResource(R.drawable.weixz);
			btnRegisterr.setBackgroundResource(R.drawable.login_btn_hui);
			agreed=0;
		}
		// 协议的点击事件
		protocol.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 未选中改为选中
				if (agreed == 0) {
					protocol.setImageResource(R.drawable.yixz);
					btnRegisterr.setBackgroundResource(R.drawable.login_btn);
					agreed = 1;
				} else {
					// 选中改为未选中
					protocol.setImageResource(R.drawable.weixz);
					btnRegisterr.setBackgroundResource(R.drawable.login_btn_hui);
					agreed = 0;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Without a network link the request is skipped, and the toast is the only feedback.
		if (!netWorkService.judgeNetworkLinkStatus()) {
			Toast.makeText(this, R.string.no_network_word, Toast.LENGTH_LONG)
					.show();
		} else {
			String telephone = editTextPhoner.getText().toString();
			if (telephone == null || "".equals(telephone)) {
				Toast.makeText(getApplicationContext(), "手机号码不能为空",
						Toast.LENGTH_LONG).show();
				return;
			} else {
				if (telephone.length() != 11) {
					Toast.makeText(getApplicationContext(), "请输入11位手机号码",
							Toast.LENGTH_LONG).show();
					return;
				}
				if (!isMobile(telephone)) {
					Toast.makeText(getApplicationContext(), "请输入正确的手机号码",
							Toast.LENGTH_LONG).show();
					return;
				} else {
					// 发送验证请求
					v.setBackgroundColor(Color.parseColor("#D0D0D0")); // 弄一个颜色表示点击后的状态
					
					Map<String, String> dataMap = null;
					// Any exception from the request is swallowed and leaves dataMap null, which
					// the next check reports as the interface not running.
					try {
						// 调云端服务，发送验证码
						dataMap = UnionService.getRegisterCheckcode(telephone);
					} catch (Exception e) {
						
					}
					if (dataMap == null) {
						Toast.makeText(this, R.string.interface_notrun_word, Toast.LENGTH_LONG).show();
						return;
					}
					String state = dataMap.get("state");
					String checkcodestr = dataMap.get("checkcode");
					// States "1" and "3" both store the returned code for onRegistering to
					// compare. State "2" opens the login dialog and leaves serverCheckcode as it
					// was.
					if ("1".equals(state) || "3".equals(state)) {
						serverCheckcode = checkcodestr;
					} else if ("2".equals(state)) {
						// 提示框提示去登录界面
						getDialog();
						
					}
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		timeButton.onDestroy();
		super.onDestroy();
	}

	/**
	 * 判断是否为合法的电话
	 */
	public boolean isMobile(String mobiles) {
		// Matches exactly 11 characters: a 1, a second character from the class, then nine digits.
		// For example 13812345678 matches, while 12812345678 fails on its second digit.
		Pattern p = Pattern.compile("^[1][3,4,5,6,7,8,9][0-9]{9}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 用户注册按钮的点击事件
	 */
	public void onRegistering(View v) {
		// Checks run in a fixed order and stop at the first failure with a toast: network,
		// agreement, phone number, presence and match of the check code, then password length and
		// confirmation.
		if (!netWorkService.judgeNetworkLinkStatus()) {
			Toast.makeText(this, R.string.no_network_word, Toast.LENGTH_LONG)
					.show();
		} else if (agreed == 0) {
			Toast.makeText(this, "请阅读并同意安家生活协助服务协议", Toast.LENGTH_LONG).show();
		} else {
			// 手机号码
			String mobileno = editTextPhoner.getText().toString();
			// 验证码
			String checkno = editTextYzmr.getText().toString();
			// 密码
			String password = editTextPasswdr.getText().toString();
			// 确认密码
			String confirmPwd = editTextPasswdr2.getText().toString();

			if (mobileno == null || "".equals(mobileno)) {
				Toast.makeText(getApplicationContext(), "手机号码不能为空",
						Toast.LENGTH_LONG).show();
				return;
			} else {
				if (mobileno.length() != 11) {
					Toast.makeText(getApplicationContext(), "请输入11位手机号码",
							Toast.LENGTH_LONG).show();
					return;
				}
				if (!isMobile(mobileno)) {
					Toast.makeText(getApplicationContext(), "请输入正确的手机号码",
							Toast.LENGTH_LONG).show();
					return;
				}
			}
			// null means no code has been obtained in this activity instance.
			if (serverCheckcode == null) {
				Toast.makeText(getApplicationContext(), "验证码已过期，请重新获取验证码",
						Toast.LENGTH_LONG).show();
				return;
			}
			// Only the code stored from the latest successful request is accepted, so a code from
			// an earlier request fails once a newer one is stored.
			if (!serverCheckcode.equals(checkno)) {
				Toast.makeText(getApplicationContext(), "验证码错误",
						Toast.LENGTH_LONG).show();
				return;
			} else {
				if (password == null || "".equals(password)) {
					Toast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
					return;
				}

				// Six characters is the minimum: "12345" is refused and "123456" passes.
				if (password.length() < 6) {
					Toast.makeText(this, "密码不能少于6位", Toast.LENGTH_LONG).show();
					return;
				}

				if (confirmPwd == null || "".equals(confirmPwd)) {
					Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_LONG).show();
					return;
				}

				if (!password.equals(confirmPwd)) {
					Toast.makeText(this, "密码不一致，请从新输入", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				// 调云端注册用户接口
				String status = "";
				// A thrown exception is turned into null so it gets the same toast as an
				// unreachable interface.
				try {
					status = UnionService.saveCust(mobileno, checkno, password); 
				} catch (Exception e) {
					status = null;
				}
				// "1" means the account was saved and the screen closes, "2" opens the login
				// dialog, and other non-null values show nothing.
				if ("1".equals(status)) {
					Toast.makeText(this, "用户注册成功，请登录", Toast.LENGTH_SHORT)
							.show();
					finish();
				} else if ("2".equals(status)) {
					getDialog();
				} else if (status == null) {
					Toast.makeText(this, R.string.interface_notrun_word, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Shows a cancellable dialog built from item_dialog_register and wires its confirm view to the
	 * login screen.
	 */
	public void getDialog() {
		dialog = new Dialog(UserInfoRegisterActivity.this, R.style.MyDialog);
		dialog.setContentView(R.layout.item_dialog_register);
		dialog.setCancelable(true);
		dialog.show();
		// Taps on the page's register_linear layout also close the dialog.
		register_linear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		final TextView dialog_ok_register = (TextView) dialog
				.findViewById(R.id.dialog_ok_register);
		dialog_ok_register.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_ok_register
						.setBackgroundResource(R.drawable.ts_btn_press);
				// Saves "3" under the "assign" preference before opening UserInfoLoginActivity,
				// then closes this screen so Back does not return to it.
				preService.savePreferences("assign", "3");
				Intent intent = new Intent(UserInfoRegisterActivity.this,
						UserInfoLoginActivity.class);
				startActivity(intent);
				UserInfoRegisterActivity.this.finish();
			}
		});
	}

}
