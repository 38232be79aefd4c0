/*
 * Manages the logged-in account's service addresses: it lists them, deletes one after
 * confirmation, marks one as default, and opens ACareAddSite to add or edit. Every server call
 * runs synchronously on the main thread. After each successful change the code refetches the whole
 * list and installs a new ShoppingAdap. addressno is shared between the row handlers and the
 * dialog. Before ACareAddSite opens, the choice of add or edit is passed through the "site_id"
 * preference. Leaving goes to ACareShoppingSite or simply finishes, depending on the "manageSite"
 * preference.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dyr.custom.CustomDialog;
import com.daltabex.santicare.R;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.ShoppingJson;
import com.daltabex.santicare.service.UnionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ACareManageSite extends Activity{
	private ImageView manage_img;
	/**
	 * Values written to the "site_id" preference before ACareAddSite opens: the add path writes
	 * codes[3] ("4") and the edit path writes codes[1] ("2").
	 */
	private String [] codes = {"1","2","3","4"};
	private PreferencesService personnel_pref;
	private List<ShoppingJson> site_list = new ArrayList<ShoppingJson>();
	private ShoppingAdap shoppingAdap;
	private ListView manage_site;
	private TextView managet1;
	private LinearLayout lysite,lysite1;
	private ImageView shoppinga_help;
	/**
	 * addressno is set by a row's delete or default click just before it is used; the delete
	 * dialog reads this field.
	 */
	private String accountno, addressno;
	private ImageView managesite_ckb;
	private int x=0;
	
	protected void onCreate(Bundle savedInstanceState) {
		// The Android framework requires requestWindowFeature to be called before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_site);
		
		// permitAll lets the UnionService calls in onCreate and in the click handlers run on the
		// main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		lysite=(LinearLayout) findViewById(R.id.lysite);
		lysite1=(LinearLayout) findViewById(R.id.lysite1);
		managet1=(TextView) findViewById(R.id.managet1);
		manage_site=(ListView) findViewById(R.id.manage_site);
		manage_img=(ImageView) findViewById(R.id.manage_img);
		
		personnel_pref = new PreferencesService(getApplicationContext());
		accountno = personnel_pref.getPreferences("login_accountno");
		Map map = new HashMap<String, Object>();
		try {
			// If the fetch throws, map stays the empty HashMap, and the check below shows the
			// empty-state layout.
			map = UnionService.getManServiceAddressList(accountno);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A non-empty reply shows the list layout lysite1 and fills it from "addresslist";
		// otherwise lysite is shown instead.
		if(map.size()!=0 && map != null){
			lysite.setVisibility(View.GONE);
			lysite1.setVisibility(View.VISIBLE);
			site_list = (List<ShoppingJson>) map.get("addresslist");
			shoppingAdap=new ShoppingAdap(getApplicationContext(), site_list);
			manage_site.setAdapter(shoppingAdap);
		}else{
			lysite.setVisibility(View.VISIBLE);
			lysite1.setVisibility(View.GONE);
		}
		
		managet1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// The add path writes "4" to "site_id" before opening ACareAddSite.
				personnel_pref.savePreferences("site_id", codes[3]);
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ACareAddSite.class);
				startActivity(intent);
				finish();
			}
			
		});
		
		manage_img.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// A "manageSite" value of "1" returns to ACareShoppingSite; any other value,
				// including null, just finishes.
				String managesite=personnel_pref.getPreferences("manageSite");
				if("1".equals(managesite)){
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), ACareShoppingSite.class);
					startActivity(intent);
					finish();
				}else{
					finish();
				}
			}
		});
	}
	
	/**
	 * Back behaves exactly like the back image. The method returns true for every key, so the
	 * default handling of all keys is consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String managesite=personnel_pref.getPreferences("manageSite");
			if("1".equals(managesite)){
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ACareShoppingSite.class);
				startActivity(intent);
				finish();
			}else{
				finish();
			}
		}
		return true;
	}
	
	/**
	 * The delete confirmation. Its confirm handler deletes the address in the addressno field
	 * rather than the addno argument, which the row click sets to the same value just before.
	 */
	public void showAlertDialog(View view, String addno){
		CustomDialog.Builder builder = new CustomDialog.Builder(ACareManageSite.this);		
		builder.setMessage("确定删除该地址吗？");
		builder.setTitle("提示");
			
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				String state=null;
				try {
					// If the call throws, state stays null and the failure toast below is shown.
					state=UnionService.deleteServiceAddress(addressno);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Only the reply "1" counts as success, and the list is then reloaded from the
				// server.
				if("1".equals(state)){
					Map map = new HashMap<String, Object>();
					try {
						map = UnionService.getManServiceAddressList(accountno);
					} catch (Exception e) {
						e.printStackTrace();
						// The old list stays; a null list would crash the new adapter.
						Toast.makeText(getApplicationContext(), R.string.no_network_word, Toast.LENGTH_LONG).show();
						return;
					}
					site_list = (List<ShoppingJson>) map.get("addresslist");
					shoppingAdap=new ShoppingAdap(getApplicationContext(), site_list);
					manage_site.setAdapter(shoppingAdap);
				}else{
					Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_LONG).show();
				}
			}
		});
		// Cancel only dismisses, so the list and addressno are left as they are.
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	/**
	 * Adapter over one address list. Listeners are rebuilt on every getView, and each captures the
	 * row's final position.
	 */
	class ShoppingAdap extends BaseAdapter{
		Context context;
		List<ShoppingJson> array;
		
		ShoppingAdap(Context context, List<ShoppingJson> array){
			this.context=context;
			this.array=array;
		}
		@Override
		public int getCount() {
			return array.size();
		}

		@Override
		public Object getItem(int position) {
			return array.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				LayoutInflater layout=LayoutInflater.from(context);
				convertView=layout.inflate(R.layout.list_managesite, null);
			}
			
			managesite_ckb=(ImageView) convertView.findViewById(R.id.managesite_ckb);
			final TextView site_text1=(TextView) convertView.findViewById(R.id.site_text1);
			final TextView site_text=(TextView) convertView.findViewById(R.id.site_text);
			final TextView site_t1=(TextView) convertView.findViewById(R.id.site_t1);
			final TextView site_t2=(TextView) convertView.findViewById(R.id.site_t2);
			final TextView site_t3=(TextView) convertView.findViewById(R.id.site_t3);
			final TextView site_t4=(TextView) convertView.findViewById(R.id.site_t4);
			site_t1.setText("客户姓名:"+array.get(position).getCustomname());
			site_t2.setText("客户电话:"+array.get(position).getCustommobile());
			site_t4.setText("服务地址:"+array.get(position).getServiceaddress());
			
			// A defaultaddress value of "1" marks the default address and gets the checked image.
			if(array.get(position).getDefaultaddress().equals("1")){
				managesite_ckb.setImageResource(R.drawable.checkbox_pressed1);
			}else{
				managesite_ckb.setImageResource(R.drawable.checkbox_normal1);
			}
			
			site_text1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The address number is stored in the field before the dialog opens, because
					// the confirm handler reads it from there.
					addressno = array.get(position).getAddressno();
					showAlertDialog(site_text1, addressno);
				}
			});
			
			site_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The edit path writes "2" plus the row's data for ACareAddSite; the address
					// number goes under the key "accountno".
					personnel_pref.savePreferences("site_id", codes[1]);
					personnel_pref.savePreferences("accountno",array.get(position).getAddressno());
					personnel_pref.savePreferences("Name",array.get(position).getCustomname());
					personnel_pref.savePreferences("Phone",array.get(position).getCustommobile());
					personnel_pref.savePreferences("site",array.get(position).getServiceaddress());
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), ACareAddSite.class);
					startActivity(intent);
					finish();
				}
			});
			
			managesite_ckb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// When the row is already the default, no change is sent; the list is only
					// refetched and rebound.
					if(array.get(position).getDefaultaddress().equals("1")){
						managesite_ckb.setImageResource(R.drawable.checkbox_pressed1);
						Map map = new HashMap<String, Object>();
						try {
							map = UnionService.getManServiceAddressList(accountno);
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), R.string.no_network_word, Toast.LENGTH_LONG).show();
							return;
						}
						// Empties the list object the old adapter holds, then points site_list at
						// the list from the new reply.
						site_list.clear();
						site_list = (List<ShoppingJson>) map.get("addresslist");
						shoppingAdap=new ShoppingAdap(getApplicationContext(), site_list);
						manage_site.setAdapter(shoppingAdap);
					}else{
						managesite_ckb.setImageResource(R.drawable.checkbox_pressed1);
						addressno = array.get(position).getAddressno();
						String state=null;
						try {
							// Sends the new default. Any state other than "1", including null
							// after an exception, leaves the list as it was with no message.
							state=UnionService.defaultServiceAddress(accountno, addressno);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if("1".equals(state)){
							Map map = new HashMap<String, Object>();
							try {
								map = UnionService.getManServiceAddressList(accountno);
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(), R.string.no_network_word, Toast.LENGTH_LONG).show();
								return;
							}
							site_list.clear();
							site_list = (List<ShoppingJson>) map.get("addresslist");
							shoppingAdap=new ShoppingAdap(getApplicationContext(), site_list);
							manage_site.setAdapter(shoppingAdap);
						}
					}
				}
			});
			
			// Does the same as the checkbox click, so tapping this text also sets the row as the
			// default.
			site_t3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(array.get(position).getDefaultaddress().equals("1")){
						managesite_ckb.setImageResource(R.drawable.checkbox_pressed1);
						Map map = new HashMap<String, Object>();
						try {
							map = UnionService.getManServiceAddressList(accountno);
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), R.string.no_network_word, Toast.LENGTH_LONG).show();
							return;
						}
						site_list.clear();
						site_list = (List<ShoppingJson>) map.get("addresslist");
						shoppingAdap=new ShoppingAdap(getApplicationContext(), site_list);
						manage_site.setAdapter(shoppingAdap);
					}else{
						managesite_ckb.setImageResource(R.drawable.checkbox_pressed1);
						addressno = array.get(position).getAddressno();
						String state=null;
						try {
							state=UnionService.defaultServiceAddress(accountno, addressno);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if("1".equals(state)){
							Map map = new HashMap<String, Object>();
							try {
								map = UnionService.getManServiceAddressList(accountno);
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(), R.string.no_network_word, Toast.LENGTH_LONG).show();
								return;
							}
							site_list.clear();
							site_list = (List<ShoppingJson>) map.get("addresslist");
							shoppingAdap=new ShoppingAdap(getApplicationContext(), site_list);
							manage_site.setAdapter(shoppingAdap);
						}
					}
				}
			});
			
			return convertView;
		}
		
	}
}
