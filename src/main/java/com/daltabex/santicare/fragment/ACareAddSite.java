/*
 * Lets the user add a service address or edit one, then opens the screen chosen by the site_id
 * preference. onCreate reads the login account and site_id from PreferencesService. A site_id of
 * "2" switches to edit mode and pre-fills the fields from the stored Name, Phone and site
 * preferences. The save click checks the phone with isMobileNO and calls UnionService to add or
 * update. Only a result of "1" opens the next activity and finishes. The back icon and the back
 * key route by the same site_id rules, so every exit reaches the same screen as a successful save.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.UnionService;

public class ACareAddSite extends Activity{

	private TextView addtext1,sitet1;
	private EditText addPhone,addsite,addName;
	/**
	 * Name, Phone and site are filled from the inputs at click time. site_id selects the mode and
	 * the return screen for the whole activity.
	 */
	private String  accountno,Name,Phone,site,site_id,addressno;
	private PreferencesService personnel_pref;
	private ImageView add_img,shoppinga_help;
	private ListView shop_site;
	
	@Override
protected void onCreate(Bundle savedInstanceState){
		
		  // Must run before setContentView, because Android requires window features to be
		  // requested first.
		  requestWindowFeature(Window.FEATURE_NO_TITLE); 
		  SysApplication.getInstance().addActivity(this);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.add_site);
			personnel_pref = new PreferencesService(getApplicationContext());
			add_img = (ImageView) findViewById(R.id.add_img);
			addName = (EditText) findViewById(R.id.addName);
			addPhone = (EditText) findViewById(R.id.addPhone);
			addPhone.setInputType(InputType.TYPE_CLASS_PHONE);
			addsite = (EditText) findViewById(R.id.addsite);
			// Fields start empty; edit mode below overwrites them with the stored values.
			addsite.setText("");
			addPhone.setText("");
			addName.setText("");
			addsite.setHint("请输入地址");
			addPhone.setHint("请输入手机");
			addName.setHint("请输入姓名");
			sitet1 = (TextView) findViewById(R.id.sitet1);
			addtext1 = (TextView) findViewById(R.id.addtext1);
			// site_id is read once here. The click handlers and onKeyDown all branch on this
			// cached value.
			accountno = personnel_pref.getPreferences("login_accountno");
			site_id = personnel_pref.getPreferences("site_id");
			// Only "2" is edit mode; any other value, including a missing one, is add mode.
			if("2".equals(site_id)){
				addtext1.setText("修改服务地址");
				addName.setText(personnel_pref.getPreferences("Name").toString());
				addPhone.setText(personnel_pref.getPreferences("Phone").toString());
				addsite.setText(personnel_pref.getPreferences("site").toString());
			}else {
				addtext1.setText("增加服务地址");
			}
			sitet1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Name = addName.getText().toString();
					Phone = addPhone.getText().toString();
					site = addsite.getText().toString();
					// Name and address are not checked. Only the phone must pass isMobileNO before
					// any service call is made.
					if(isMobileNO(Phone)){
						// Stays null if the service call throws, which leads to the failure toast
						// just like any result other than "1".
						String state = null;
						if("1".equals(site_id)){//跳转到购物中的结算界面
							try {
								state = UnionService.addServiceAddress(
										accountno, Name, Phone, site);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if("1".equals(state)){
								Intent intent = new Intent();
								intent.setClass(getApplicationContext(), ACareShoppingOrder.class);
								startActivity(intent);
								finish();
								Toast.makeText(getApplicationContext(), "增加服务地址成功",
										Toast.LENGTH_LONG).show();
							}else{
								Toast.makeText(getApplicationContext(), "增加失败,请稍后再试",
										Toast.LENGTH_LONG).show();
							}
						}else if("2".equals(site_id)){//从地址栏目过来修改界面
							// Edit mode identifies the address by the stored accountno preference,
							// not by the login account used when adding.
							addressno=personnel_pref.getPreferences("accountno").toString();
							try {
								state=UnionService.updateServiceAddress(addressno,Name,Phone,site);
							} catch (Exception e) {
								 e.printStackTrace();
							}
							if("1".equals(state)){
								Intent intent = new Intent();
								intent.setClass(getApplicationContext(), ACareManageSite.class);
								startActivity(intent);
								Toast.makeText(getApplicationContext(), "修改服务地址成功",Toast.LENGTH_LONG).show();
								finish();
							}else{
								Toast.makeText(getApplicationContext(), "修改失败,请稍后再试",Toast.LENGTH_LONG).show();
							}
						}else if("3".equals(site_id)){//跳转到购物中的结算界面
							try {
								state = UnionService.addServiceAddress(
										accountno, Name, Phone, site);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if("1".equals(state)){
								Intent intent = new Intent();
								intent.setClass(getApplicationContext(), ACareShoppingSite.class);
								startActivity(intent);
								finish();
								Toast.makeText(getApplicationContext(), "增加服务地址成功",
										Toast.LENGTH_LONG).show();
							}else{
								Toast.makeText(getApplicationContext(), "增加失败,请稍后再试",
										Toast.LENGTH_LONG).show();
							}
						}else{
							//跳转到地址管理的增加功能。
							try {
								// Any site_id other than "1", "2" or "3" adds the address and
								// returns to the address management screen.
								state = UnionService.addServiceAddress(
										accountno, Name, Phone, site);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if("1".equals(state)){
								Intent intent = new Intent();
								intent.setClass(getApplicationContext(), ACareManageSite.class);
								startActivity(intent);
								finish();
								Toast.makeText(getApplicationContext(), "增加服务地址成功",
										Toast.LENGTH_LONG).show();
							}else{
								Toast.makeText(getApplicationContext(), "增加失败,请稍后再试",
										Toast.LENGTH_LONG).show();
							}
						}
					}else{
						Toast.makeText(getApplicationContext(), "手机号不对", Toast.LENGTH_LONG).show();
					}
				}
			});
			
			// Back icon: leaves without saving, routing to the same screen the save branches use
			// for the same site_id.
			add_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if("1".equals(site_id)){
						Intent intent = new Intent();
						intent.setClass(ACareAddSite.this.getApplicationContext(),
								ACareShoppingOrder.class);
						startActivity(intent);
						finish();
					}else if("2".equals(site_id)){
						Intent intent = new Intent();
						intent.setClass(ACareAddSite.this.getApplicationContext(),
								ACareManageSite.class);
						startActivity(intent);
						finish();
					}else if("3".equals(site_id)){
						Intent intent = new Intent();
						intent.setClass(ACareAddSite.this.getApplicationContext(),
								ACareShoppingSite.class);
						startActivity(intent);
						finish();
					}else{
						Intent intent = new Intent();
						intent.setClass(ACareAddSite.this.getApplicationContext(),
								ACareManageSite.class);
						startActivity(intent);
						finish();
									}					
					}
				});

		}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){     
	    // Mirrors the back icon's routing. The method returns true for every key, so no key press
	    // reaches the default handling, including back's usual finish.
	    if(KeyEvent.KEYCODE_BACK == keyCode){    
	    	if("1".equals(site_id)){
	    		Intent intent = new Intent();
	    		intent.setClass(ACareAddSite.this.getApplicationContext(),
	    				ACareShoppingOrder.class);
	    		startActivity(intent);
	    		finish();
	    	}else if("2".equals(site_id)){
	    		Intent intent = new Intent();
				intent.setClass(ACareAddSite.this.getApplicationContext(),
						ACareManageSite.class);
				startActivity(intent);
				finish();
	    	}else if("3".equals(site_id)){
	    		Intent intent = new Intent();
	    		intent.setClass(ACareAddSite.this.getApplicationContext(),
	    				ACareShoppingSite.class);
	    		startActivity(intent);
	    		finish();
	    	}else{
	    		Intent intent = new Intent();
	    		intent.setClass(ACareAddSite.this.getApplicationContext(),
	    				ACareManageSite.class);
	    		startActivity(intent);
	    		finish();
	    	}	 
	    }    
	    return true;     
	} 
	public static boolean isMobileNO(String mobiles) {
		// Example: an 11-digit string starting with 13 matches. One starting with 10, or one only
		// 10 digits long, does not, because matches needs the whole string to fit the pattern.
		String telRegex = "[1][123456789]\\d{9}";//"[1]"代表第1位为数字1，"[123456789]"代表第二位为1～9中的一个，"\\d{9}"代表后面是0～9的数字，有9位。		
		 // Null or empty input returns false before the regex runs.
		 if (TextUtils.isEmpty(mobiles)) 
		     return false;
		else 
		     return mobiles.matches(telRegex);   
	} 
	
}
