/*
 * Resets the password for a phone number. The phone watcher enables the countdown button for a
 * valid 11-digit number. A click requests a check code through UnionService.getRepasswdCheckcode
 * and keeps it only when state is "3". onResetPw checks the typed code against that value before
 * calling UnionService.updateCustPassword with the number, code and new password. There is a
 * single password field and no agreement flag.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.UnionService;
import com.daltabex.santicare.widget.TimeButton;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 重置密码（修改密码）
 */
public class UserInfoResetpwActivity extends Activity implements OnClickListener {
	private ImageView title_of_01;
	private TextView title_of_02;
	// 获取验证码的button
	private TimeButton timeButton;
	
	// 手机号码
	private EditText editTextPhoneReset;
	// 密码
	private EditText editTextPasswdReset;
	// 验证码
	private EditText editTextYzmReset;
	// 确定按钮
	private Button btnRegisterReset;
	// 服务器校验码
	private String serverCheckcode;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_resetpw);
		title_of_01 = (ImageView) findViewById(R.id.title_of_01);
		title_of_02 = (TextView) findViewById(R.id.title_of_02);
		title_of_02.setText("密码重置");
		title_of_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UserInfoResetpwActivity.this.finish();
			}
		});
		// Allows the blocking UnionService calls in the click handlers to run on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// 取页面控件引用
		editTextPhoneReset = (EditText) findViewById(R.id.editTextPhoneReset);
		editTextPasswdReset = (EditText) findViewById(R.id.editTextPasswdReset);
		editTextYzmReset = (EditText) findViewById(R.id.editYzmReset);
		btnRegisterReset = (Button) findViewById(R.id.btnRegisterReset);
		timeButton = (TimeButton) findViewById(R.id.timebutton1);
		timeButton.onCreate(savedInstanceState);
		// 设置获取验证码默认显示文字
		timeButton.setTextAfter("秒").setTextBefore("获取验证码")
				.setLenght(60 * 1000);
		timeButton.setOnClickListener(this); // 监听处理点击事件
		timeButton.setEnabled(false);
		timeButton.setBackgroundColor(Color.parseColor("#D0D0D0"));
		// 为手机号码编辑框，添加文本变化监听器
		editTextPhoneReset.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// The length test runs before isMobile, so a short or long input never reaches the
				// regex, and both failing branches leave the button disabled and grey.
				String phoneinput = editTextPhoneReset.getText().toString();
				// 判断是否合法的手机，如果合法设置获取验证码按钮可点击
				if (phoneinput != null && !"".equals(phoneinput)
						&& phoneinput.length() == 11) {
					if (isMobile(phoneinput)) {

						timeButton.setEnabled(true);
						timeButton
								.setBackgroundColor(Color.parseColor("#00BCE4"));

					} else {
						timeButton.setEnabled(false);
						timeButton
								.setBackgroundColor(Color.parseColor("#D0D0D0"));
					}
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

	}

	/**
	 * 获取验证码按钮的点击事件
	 */
	@Override
	public void onClick(View view) {
		String telephone = editTextPhoneReset.getText()
				.toString();
		// The watcher's three phone checks are repeated here, each ending with its own toast.
		if (telephone == null || "".equals(telephone)) {
			Toast.makeText(getApplicationContext(), "手机号码不能为空",
					Toast.LENGTH_LONG).show();
			return;
		} else {
			if (telephone.length() != 11) {
				Toast.makeText(getApplicationContext(),
						"请输入11位手机号码", Toast.LENGTH_LONG).show();
				return;
			}
			if (!isMobile(telephone)) {
				Toast.makeText(getApplicationContext(),
						"请输入正确的手机号码", Toast.LENGTH_LONG).show();
				return;
			} else {
				timeButton.setBackgroundColor(Color.parseColor("#D0D0D0")); // 弄一个颜色表示点击后的状态

				// 发送验证请求
				Map<String, String> datamap = null;
				// An exception leaves datamap null, and that is reported as the interface not
				// running.
				try {
					datamap = UnionService.getRepasswdCheckcode(telephone);

				} catch (Exception e) {
				}
				if (datamap == null) {
					Toast.makeText(getApplicationContext(), R.string.interface_notrun_word,
							Toast.LENGTH_LONG).show();
					return;
				}
				String state = datamap.get("state");
				String code = datamap.get("checkcode");

				// States "1" and "2" give the same not-registered toast, and only "3" stores the
				// code, so after either of them a reset attempt fails the code comparison.
				if ("1".equals(state)) {
					Toast.makeText(getApplicationContext(),
							"用户还未注册，请注册", Toast.LENGTH_LONG).show();
				} else if ("2".equals(state)) {
					Toast.makeText(getApplicationContext(),
							"用户还未注册，请注册", Toast.LENGTH_LONG).show();
				} else if ("3".equals(state)) {
					serverCheckcode = code;
				}
				return;
			}
		}

	}

	/**
	 * Restores the button to its enabled blue state with the default label.
	 */
	public void initTimeButton() {
		timeButton.setEnabled(true);
		timeButton.setBackgroundColor(Color.parseColor("#00BCE4"));
		timeButton.setText("获取验证码");
	}

	@Override
	protected void onDestroy() {
		// Releases the TimeButton that onCreate initialised with the saved state.
		timeButton.onDestroy();
		super.onDestroy();
	}

	/**
	 * 密码重置
	 */
	public void onResetPw(View v) {
		Context context = getApplicationContext();	
		// 手机号码
		String inputmobile = editTextPhoneReset.getText().toString();
		
		// 验证码
		String inputcode = editTextYzmReset.getText().toString();
		// 密码
		String inputpasswd = editTextPasswdReset.getText().toString();
		

		// Checks stop at the first failure: phone presence, length and pattern, then code presence
		// and match, then password presence and a minimum of six characters.
		if (inputmobile == null || "".equals(inputmobile)) {
			Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_LONG)
					.show();
			return;
		} else {
			if (inputmobile.length() != 11) {
				Toast.makeText(getApplicationContext(), "请输入11位手机号码",
						Toast.LENGTH_LONG).show();
				return;
			}

			if (!isMobile(inputmobile)) {
				Toast.makeText(getApplicationContext(), "请输入有效的手机号码",
						Toast.LENGTH_LONG).show();
				return;
			} 
			
		
			if (inputcode==null || "".equals(inputcode)) {

				Toast.makeText(getApplicationContext(), "手机验证码不能为空",
						Toast.LENGTH_LONG).show();
				return;
			}
			else {

				// 尚未获取验证码时 serverCheckcode 为 null
				if (!inputcode.equals(serverCheckcode)) {

					Toast.makeText(getApplicationContext(), "验证码错误",
							Toast.LENGTH_LONG).show();
					return;
				}

				else {

					if (inputpasswd == null || "".equals(inputpasswd)) {
						Toast.makeText(getApplicationContext(), "密码不能为空",
								Toast.LENGTH_LONG).show();
						return;
					}

					if (inputpasswd.length() < 6) {

						Toast.makeText(getApplicationContext(), "密码不能少于6位",
								Toast.LENGTH_LONG).show();
						return;

					}
					// 调云端用户重置密码接口
					String status = "";
					// Any exception becomes null and so falls to the interface-not-running toast.
					try {

						status = UnionService.updateCustPassword(inputmobile,
								inputcode, inputpasswd);

					} catch (Exception e) {
						status = null;
					}
					// Both "1" and "2" close the screen: "1" says the user is not registered and
					// "2" reports success. Other non-null values leave the screen open with no
					// message.
					if ("1".equals(status)) {
						Toast.makeText(getApplicationContext(), "用户未注册,请先注册用户",
								Toast.LENGTH_LONG).show();
						finish();
					} else if ("2".equals(status)) {
						Toast.makeText(getApplicationContext(), "修改密码成功，请登录",
								Toast.LENGTH_LONG).show();
						finish();
					} else if (status == null) {
						Toast.makeText(getApplicationContext(), R.string.interface_notrun_word,
								Toast.LENGTH_LONG).show();
					}

				}
			}
		}
	}

	/**
	 * 判断是否为合法的电话
	 */
	public boolean isMobile(String mobiles) {
		// Same pattern as registration: exactly 11 digits starting with 1, for example
		// 15912345678.
		Pattern p = Pattern.compile("^[1][3,4,5,6,7,8,9][0-9]{9}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
}
