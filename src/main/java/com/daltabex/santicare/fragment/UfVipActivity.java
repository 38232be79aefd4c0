/*
 * Collects a logged-in user's customer name, Alipay account number and Alipay account name, and
 * submits them as a VIP application through UnionService. onCreate fills the phone and name from
 * the launching intent's extras and loads the stored mobile and token from PreferencesService.
 * onJoinVip checks the network, validates the three fields and sends them together with that
 * mobile and token. Its public (View) signature is the form a layout's android:onClick attribute
 * binds to. On success it records the new customer level and returns to FragmentMainActivity.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.NetworkService;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.UnionService;

public class UfVipActivity extends Activity {

	
	
	private ImageView title_of_01;
	private TextView title_of_02;
	
	private PreferencesService preService;
	private NetworkService netWorkService;
	private UnionService unionService;
	private TextView userPhone;
	private EditText userName;
	private EditText userZhiNum;
	private EditText userZhiName;
	private String loginPhone;
	private String loginName;
	private String login_mobile = "";
	private String login_token = "";
	private String login_state = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uf_vip);
		netWorkService = new NetworkService(getApplicationContext());
		unionService = new UnionService();
		
		// Lifting the thread policy lets onJoinVip run the UnionService call directly on the UI
		// thread without StrictMode's checks rejecting it.
		StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();    
        StrictMode.setThreadPolicy(policy);

		
		// Extras are optional; without them loginPhone and loginName stay null, so the phone view
		// and the name field start out showing nothing.
		Bundle bun = this.getIntent().getExtras();
		if(bun!=null){
			loginPhone = bun.getString("loginNum");
			loginName = bun.getString("loginName");
			
		}
		
		title_of_01 = (ImageView)findViewById(R.id.title_of_01);
		title_of_02 = (TextView)findViewById(R.id.title_of_02);
		title_of_02.setText("申请VIP客户");
		
		userPhone = (TextView)findViewById(R.id.userPhone);
		userPhone.setText(loginPhone);
		userName = (EditText)findViewById(R.id.userName);
		userName.setText(loginName);
		
		userZhiNum = (EditText)findViewById(R.id.userZhiNum);
		userZhiName = (EditText)findViewById(R.id.userZhiName);
		
		preService = new PreferencesService(getApplicationContext());
		// These stored preference values, not the intent extras, are what onJoinVip sends as
		// credentials.
		login_state = preService.getPreferences("login_state");
		login_mobile = preService.getPreferences("login_mobile");
		login_token = preService.getPreferences("login_token");
		title_of_01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
	}
	
	public void onJoinVip(View v){
		if(!netWorkService.judgeNetworkLinkStatus()){
			Toast.makeText(this, R.string.no_network_word, Toast.LENGTH_LONG).show();
			return;
		}
		
		String name = this.userName.getText().toString();
		String zhiNum = this.userZhiNum.getText().toString();
		String zhiName = this.userZhiName.getText().toString();
		
		// Only an empty string is rejected; a field holding only spaces passes and is sent as is.
		if(name==null||"".equals(name)){
			Toast.makeText(this, "请输入您的客户姓名", Toast.LENGTH_LONG).show();
			return;
		}else if(zhiNum==null||"".equals(zhiNum)){
			Toast.makeText(this, "请输入您的支付宝账户", Toast.LENGTH_LONG).show();
			return;
		}else if(zhiName==null||"".equals(zhiName)){
			Toast.makeText(this, "请输入您的支付宝户名", Toast.LENGTH_LONG).show();
			return;
		}
		
		String state = "";
		
		// A thrown exception leaves state as the empty string, so it is reported the same way as
		// an empty reply.
		try {
			state = UnionService.apprSantiVIP(login_mobile,login_token,name,zhiNum,zhiName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Replies are handled as follows: empty is a failed call, "1" is not logged in, and "2" is
		// accepted. Any other value shows nothing, and the form stays open.
		if("".equals(state)){
			Toast.makeText(this, R.string.interface_notrun_word, Toast.LENGTH_LONG).show();
		}else if("1".equals(state)){
			Toast.makeText(this, "您还没有登录，请登录", Toast.LENGTH_LONG).show();
		}else if("2".equals(state)){
			Toast.makeText(this, "申请VIP客户成功", Toast.LENGTH_LONG).show();
			// Stores customer level "2" and assign "3" before opening FragmentMainActivity, then
			// finishes so Back does not return to the submitted form.
			preService.savePreferences("login_customlevel", "2");
			preService.savePreferences("assign", "3");
			Intent intent = new Intent(this, FragmentMainActivity.class);
			startActivity(intent);
			finish();
		}
	}

}
