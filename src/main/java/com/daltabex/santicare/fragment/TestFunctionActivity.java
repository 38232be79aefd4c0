/*
 * Lets the stored login mobile number and token be viewed and overwritten by hand. onCreate reads
 * both values from PreferencesService into the two EditTexts. save writes whatever the fields hold
 * back under the same keys and shows a toast.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.PreferencesService;

public class TestFunctionActivity extends Activity {

	//定义控件
	private EditText loginnoText;
	private EditText tokenText;
	
	//配置文件保存对象
	private PreferencesService service;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_function);

		loginnoText = (EditText) findViewById(R.id.loginnoText);
		tokenText = (EditText) findViewById(R.id.tokenText);
		service = new PreferencesService(getApplicationContext());
		String loginno = service.getPreferences("login_mobile");
		String token = service.getPreferences("login_token");
		// Each stored value goes into its field as returned by getPreferences, so after a save the
		// fields show what was last written.
		loginnoText.setText(loginno);
		tokenText.setText(token);
	}
	
	/**
	 * Takes a View, matching the signature Android needs for a method named in a layout's onClick
	 * attribute; the text is saved exactly as typed, including empty strings.
	 */
	public void save(View v){
		String loginno = loginnoText.getText().toString();
		String token = tokenText.getText().toString();
		
		// Saves under the keys read in onCreate, which the rest of the app reads as the login.
		service.savePreferences("login_mobile", loginno);
		service.savePreferences("login_token", token);
		Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_LONG).show();
	}

}
