/*
 * Shows the stored VIP details of the logged-in customer, fetched once in onCreate through
 * UnionService.VipMatter with the mobile and token kept in PreferencesService. The reply's
 * "worker" entry, a PersonnelDetails, decides what the screen shows. No entry gives a failure
 * toast. State "1" reveals a panel whose confirm button opens UserInfoLoginActivity and whose
 * cancel button hides it. Any other state fills in the customer name, Alipay account, account name
 * and total reward, and the back image finishes the activity.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.NetworkService;
import com.daltabex.santicare.service.PersonnelDetails;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.UnionService;

import java.util.HashMap;
import java.util.Map;

public class UfVipMatterActivity extends Activity {

	private TextView vipP;
	private TextView vipN;
	private TextView vipZ;
	private TextView vipH;
	private TextView vipJ;
	
	private TextView vip_cancel;
	private TextView vip_ok;
	private ImageView vip_img;
	private LinearLayout vip_line; 
	
	private String login_mobile = "";
	private String login_token = "";
	private String login_state = "";
	
	private Context context;
	private PreferencesService preService;
	private NetworkService netWorkService;
	private EditText userName;
	private EditText userZhiNum;
	private String loginPhone;
	private String loginName;
	private TextView userPhone;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uf_vipmatter);
		netWorkService = new NetworkService(getApplicationContext());
		// The check comes after setContentView, so with no network the bare layout stays up with
		// no text filled in and no click listener set, not even on the back image.
		if(!netWorkService.judgeNetworkLinkStatus()){
			Toast.makeText(this, R.string.no_network_word, Toast.LENGTH_LONG).show();
			return;
		}
		context = getApplicationContext();
		preService = new PreferencesService(context); 
		// Lets the blocking VipMatter call below run on the UI thread without StrictMode rejecting
		// it.
		StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();    
        StrictMode.setThreadPolicy(policy);
        
      
		vip_line = (LinearLayout)findViewById(R.id.vip_line);
		vip_cancel = (TextView)findViewById(R.id.vip_cancel);
		vip_ok = (TextView)findViewById(R.id.vip_ok);
		vip_img = (ImageView)findViewById(R.id.vip_img);
        
		vipP = (TextView)findViewById(R.id.vipP);
		// Both lines show stored values first; vipN is replaced by the server's name only in the
		// details branch.
		vipP.setText("手机号码:   "+preService.getPreferences("login_mobile"));
		vipN = (TextView)findViewById(R.id.vipN);
		vipN.setText("客户姓名:   "+preService.getPreferences("login_customname"));
		vipZ = (TextView)findViewById(R.id.vipZ);
		vipH = (TextView)findViewById(R.id.vipH);
		vipJ = (TextView)findViewById(R.id.vipJ);
		
		
		// Starts empty so a failed call still leaves a map (a non-200 reply leaves null); vip is
		// then null and the failure toast is shown in place of the details.
		Map<String,Object> map = new HashMap<String,Object>();
		try {
			 map = UnionService.VipMatter(preService.getPreferences("login_mobile"),preService.getPreferences("login_token"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		PersonnelDetails vip = map == null ? null : (PersonnelDetails) map.get("worker");
		
		
		if(vip == null){
			Toast.makeText(this, R.string.interface_notrun_word, Toast.LENGTH_LONG).show();
		}else if(vip.getstate().toString().equals("1")){
			vip_line.setVisibility(View.VISIBLE);

		}else{
			vipN.setText("客户姓名:   "+vip.getvipcustomname().toString());
			vipZ.setText("支付宝账户:   "+vip.getalipayno().toString());
			vipH.setText("支付宝户名:   "+vip.getalipayname().toString());
			vipJ.setText("累计获得奖励:   "+vip.getalipaytotalamt().toString()+"元");
		}
		
		login_state = preService.getPreferences("login_state");
		login_mobile = preService.getPreferences("login_mobile");
		login_token = preService.getPreferences("login_token");
		
		
		  vip_img.setOnClickListener(new View.OnClickListener(){
		    	 @Override
		    	 public void onClick(View arg0) {
		    		 UfVipMatterActivity.this.finish();
		    	 }
		     });
		     
    	
    	  vip_ok.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// Uses the application context kept in context; the login screen is started on
				// top, so this activity stays beneath it in the back stack.
				intent.setClass(UfVipMatterActivity.this.context, UserInfoLoginActivity.class);
				UfVipMatterActivity.this.startActivity(intent);
				
			}
    	  });
    	  
    	  vip_cancel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				vip_line.setVisibility(View.GONE);
			}
    		  
    	  });
    	  
    	  
    	  
    	  
	}
	
	
	private void showm(String str){
		Toast.makeText(getApplicationContext(),str,Toast.LENGTH_SHORT).show();
	}
}
