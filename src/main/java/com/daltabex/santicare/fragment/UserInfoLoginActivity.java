/*
 * Logs a customer in by mobile number and password and stores the resulting session in
 * PreferencesService, where the VIP screens later read their mobile and token. onLogining
 * validates the input and calls UnionService.loginCust. On success it saves every login field,
 * starts Baidu push and routes by the stored interface_price flag. The title image instead writes
 * a logged-out session and opens FragmentMainActivity, while onBackPressed only returns logged-out
 * extras as result code 4. onBtnPw and onBtnRegister open the reset and registration screens when
 * the network is up.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.daltabex.santicare.R;
import com.daltabex.santicare.service.NetworkService;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.UnionService;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserInfoLoginActivity extends Activity {
	
	private ImageButton imgBtnPw;
	private ImageButton imgBtnRegister;
	private Button btnLogin;
	private EditText editTextName;
	private EditText editTextPasswd;
	private ImageView imgView;
	private TextView textView;

	private NetworkService netWorkService;
	private PreferencesService prefservice;

	private LinearLayout login_linear;
	private Dialog dialog;
	
	private ImageView title_of_01;
	private TextView title_of_02;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_login);
		
		this.title_of_01 = (ImageView)findViewById(R.id.title_of_01);
		this.title_of_02 = (TextView)findViewById(R.id.title_of_02);
		this.title_of_02.setText("用户登录");
		
		

		netWorkService = new NetworkService(getApplicationContext());
		// Lets the loginCust call in onLogining run on the UI thread without StrictMode rejecting
		// it.
		StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();    
        StrictMode.setThreadPolicy(policy);

		login_linear = (LinearLayout) findViewById(R.id.login_linear);
		textView = (TextView) findViewById(R.id.textView);
		imgView = (ImageView) findViewById(R.id.imgView);
		editTextName = (EditText) findViewById(R.id.editTextName);
		editTextPasswd = (EditText) findViewById(R.id.editTextPasswd);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		imgBtnPw = (ImageButton) findViewById(R.id.btnPw);
		imgBtnRegister = (ImageButton) findViewById(R.id.btnRegister);

		prefservice = new PreferencesService(getApplicationContext());
		// Pressing the title image clears the session: every login key is blanked and login_state
		// is set to "1", and the same logged-out values are passed as extras to
		// FragmentMainActivity.
		this.title_of_01.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				prefservice.savePreferences("login_state", "1");
				prefservice.savePreferences("login_mobile", "");
				prefservice.savePreferences("login_token", "");
				prefservice.savePreferences("login_accounttype", "");
				prefservice.savePreferences("login_accountno", "");
				prefservice.savePreferences("login_customlevel", "");
				prefservice.savePreferences("login_customname", "");
				prefservice.savePreferences("assign", "3");
				Intent intent = new Intent(UserInfoLoginActivity.this,FragmentMainActivity.class);
				Bundle b = new Bundle();
				b.putString("login_state", "1");
				b.putString("login_mobile", "");
				b.putString("login_token", "");
				intent.putExtras(b);
				// Result code 4 reaches a caller only if this activity was started for a result;
				// the explicit start below opens the main screen either way.
				setResult(4, intent);
				UserInfoLoginActivity.this.startActivity(intent);
				UserInfoLoginActivity.this.finish();
			}
		});
	}

	/**
	 * Checks run in order and stop at the first failure: network, empty mobile, length 11,
	 * isMobile, empty password, then a password of at least 6 characters.
	 */
	public void onLogining(View view) {
		if(!netWorkService.judgeNetworkLinkStatus()){
			Toast.makeText(this, R.string.no_network_word, Toast.LENGTH_LONG).show();
			return;
		}
		String inputmobile = editTextName.getText().toString();
		String inputpasswd = editTextPasswd.getText().toString();
		if (inputmobile == null || "".equals(inputmobile)) {
			Toast.makeText(getApplicationContext(), "手机号码不能为空",
					Toast.LENGTH_LONG).show();
			return;
		}
		if (inputmobile.length() != 11) {
			Toast.makeText(getApplicationContext(), "请输入11位手机号码",
					Toast.LENGTH_LONG).show();
			return;
		}
		if (!isMobile(inputmobile)) {
			Toast.makeText(getApplicationContext(), "请输入正确的手机号码",
					Toast.LENGTH_LONG).show();
			return;
		}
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

		// Any exception from loginCust is swallowed, leaving datamap null so that the generic
		// failure toast below is shown.
		Map datamap = null;
		try {
			datamap = UnionService.loginCust(inputmobile, inputpasswd);
		} catch (Exception e) {
			
		}
		String state,loginno,token,accounttype,accountno,customlevel,customname;
		// A reply without a state key counts as a failure. With one, "1" is unregistered, "2" is a
		// wrong password and "3" is success, while other values show nothing.
		if(datamap!=null&&datamap.containsKey("state")){
			state=(String) datamap.get("state");
			loginno=(String) datamap.get("loginno");
			token=(String) datamap.get("token");
			accounttype=(String) datamap.get("accounttype");
			accountno=(String) datamap.get("accountno");
			customlevel=(String) datamap.get("customlevel");
			customname=(String) datamap.get("customname");
			
			if("1".equals(state)){
				Toast.makeText(getApplicationContext(), "您还没有注册，请注册", Toast.LENGTH_LONG)
						.show();
			}else if("2".equals(state)){
				Toast.makeText(getApplicationContext(), "密码不正确", Toast.LENGTH_LONG)
						.show();
			}else if("3".equals(state)){
				// The session is saved before the push start and the routing below, so every
				// branch that follows already has login_state "2" and the new token stored.
				this.prefservice
				.savePreferences("login_state", "2");
				this.prefservice.savePreferences("login_mobile", loginno);
				this.prefservice.savePreferences("login_token", token);
				this.prefservice.savePreferences("login_accounttype", accounttype);
				this.prefservice.savePreferences("login_accountno", accountno);
				this.prefservice.savePreferences("login_customlevel", customlevel);
				this.prefservice.savePreferences("login_customname", customname);
				// A failure to start push is ignored and does not undo the login.
				try{
					PushManager.startWork(getApplicationContext(),
							0,
							"YOUR_BAIDU_PUSH_API_KEY"); 
				}catch(Exception e){}
				
				// interface_price selects where to go after login. "1" just finishes back to the
				// caller, "3" opens ACareMessageShopping, and both of these reset the flag to "2".
				// Any other value opens FragmentMainActivity with the session as extras.
				String  interface_price =this.prefservice.getPreferences("interface_price");
				if("1".equals(interface_price)){
					this.prefservice.savePreferences("interface_price", "2");
					UserInfoLoginActivity.this.finish();
				}else if("3".equals(interface_price)){
					this.prefservice.savePreferences("interface_price", "2");
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), ACareMessageShopping.class);
					startActivity(intent);
					UserInfoLoginActivity.this.finish();
				}else{
					Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG)
							.show();
					prefservice.savePreferences("assign", "3");
					Intent intent = new Intent(UserInfoLoginActivity.this,FragmentMainActivity.class);
					Bundle b = new Bundle();
					b.putString("login_state", "2");
					b.putString("login_mobile", loginno);
					b.putString("login_token", token);
					intent.putExtras(b);
					setResult(4, intent);
					UserInfoLoginActivity.this.startActivity(intent);
					UserInfoLoginActivity.this.finish();
				}
				
				
			}
			
			
		}else{
			Toast.makeText(getApplicationContext(), R.string.interface_notrun_word, Toast.LENGTH_LONG)
			.show();
			return;
		}
		
		
	

	}

	// 密码找回
	public void onBtnPw(View v) {
		if(!netWorkService.judgeNetworkLinkStatus()){
			Toast.makeText(this, R.string.no_network_word, Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(UserInfoLoginActivity.this,UserInfoResetpwActivity.class);
		UserInfoLoginActivity.this.startActivity(intent);
	}

	// 用户注册
	public void onBtnRegister(View v) {
		if(!netWorkService.judgeNetworkLinkStatus()){
			Toast.makeText(this, R.string.no_network_word, Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(UserInfoLoginActivity.this,UserInfoRegisterActivity.class);
		UserInfoLoginActivity.this.startActivity(intent);

	}	

	/**
	 * Unlike the title image, this does not call super, clear stored preferences or start the main
	 * screen; it only sets result 4 with logged-out extras and finishes.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(UserInfoLoginActivity.this,FragmentMainActivity.class);
		Bundle b = new Bundle();
		b.putString("login_state", "1");
		b.putString("login_mobile", "");
		b.putString("login_token", "");
		intent.putExtras(b);
		setResult(4, intent);
		UserInfoLoginActivity.this.finish();
	}	
	
	/**
	 * Accepts exactly 11 characters: a leading 1, one character from the second bracket class,
	 * then nine digits. Example: 13800138000 matches, while 11000000000 fails at the second
	 * character.
	 */
	public boolean isMobile(String mobiles) {
		Pattern p = Pattern.compile("^[1][2,3,4,5,6,7,8,9][0-9]{9}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

}
