/*
 * Shows the care service agreement page in a WebView with JavaScript enabled. Links to the
 * agreement's own host over https open inside the WebView. Any other link is passed to the system
 * with ACTION_VIEW. The back image closes the screen.
 */
package com.daltabex.santicare.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.StrictMode.ThreadPolicy;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.daltabex.santicare.R;

public class AGreement extends Activity {//护理服务协议
	private WebView web;//服务协议
	private ImageView ag_img;//返回
	private static final String AGREEMENT_URL = "https://www.careprovider.example/download/serviceAgreement.html";
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement);
		 // Lets network work run on the main thread for as long as this policy stays set.
		 ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder()
		 .permitAll().build();  
		 StrictMode.setThreadPolicy(policy);
		 
		 web=(WebView)findViewById(R.id.web);
		 web.getSettings().setJavaScriptEnabled(true);
		 web.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading (WebView view, String url){
			Uri uri = Uri.parse(url);
			// The scheme and host are compared without regard to case. Plain http on the same host
			// is sent outside the WebView.
			String agreementHost = Uri.parse(AGREEMENT_URL).getHost();
			if ("https".equalsIgnoreCase(uri.getScheme())
					&& agreementHost != null
					&& agreementHost.equalsIgnoreCase(uri.getHost())) {
				return false;
			}
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			return true;
			}
		});
		 web.loadUrl(AGREEMENT_URL);
		 
		 
		 ag_img=(ImageView)findViewById(R.id.ag_img);
		 ag_img.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View view) {
				AGreement.this.finish();
			}
		});
		 
		 
	}
	private void showm(String string) {
		Toast.makeText(getApplicationContext(), string, Toast.LENGTH_LONG)
				.show();
  }

}
