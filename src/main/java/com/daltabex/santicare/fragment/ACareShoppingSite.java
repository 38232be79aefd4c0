/*
 * Shows the account's service addresses in a list and lets the user pick one as the default before
 * moving on to the order screen. onCreate first opens a local SQLite database and loads its site
 * rows into site_list through openSpl and select. It then asks UnionService for the account's
 * address list and, when the returned map is non-empty, replaces site_list with its addresslist
 * entry and binds it through the inner ShoppingAdap adapter. Tapping a row sends that row's
 * addressno to UnionService.defaultServiceAddress, and a reply of "1" opens ACareShoppingOrder.
 * Other controls open the manage-site and add-site screens, and Back returns to the order screen.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.ShoppingJson;
import com.daltabex.santicare.service.UnionService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ACareShoppingSite extends Activity{

	private ImageView shoppinga_help;
	private ImageView site_img;
	private ImageView site_img1;
	/** 服务地址列表 */
	private List<ShoppingJson> site_list = new ArrayList<ShoppingJson>();
	private ListView shop_site;
	private String[] str = { "1", "2", "3", "4" };
	private TextView site_text2;
	private TextView sitet1;
	private ShoppingAdap shoppingAdap;
	private PreferencesService personnel_pref;
	private String accountno;
	private String addressno;
	private SQLiteDatabase db;
	
	private int siteid = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SysApplication.getInstance().addActivity(this);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.shopping_site);
		
		// The database must be opened before select() reads from it; if opening fails, db stays
		// null and select() reports the resulting exception in a toast instead of crashing.
		openSpl();
		select();
		
		personnel_pref = new PreferencesService(getApplicationContext());
		shop_site = (ListView) findViewById(R.id.shop_site);
		site_text2 = (TextView) findViewById(R.id.site_text2);
		sitet1 = (TextView) findViewById(R.id.sitet1);
		site_img1 = (ImageView) findViewById(R.id.site_img1);
		site_img = (ImageView) findViewById(R.id.site_img);

		accountno = personnel_pref.getPreferences("login_accountno");
		Map<String, Object> object = new HashMap<String, Object>();
		try {
			// If this call throws, object stays the empty map created above, so the code takes the
			// no-address toast branch; a null return takes the same branch.
			object = UnionService.getManServiceAddressList(accountno);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (object != null && object.size() != 0) {
			// The server's list replaces the rows select() loaded; when this branch is skipped,
			// site_list keeps the local rows and no adapter is set on the ListView.
			site_list = (List<ShoppingJson>) object.get("addresslist");
			shoppingAdap = new ShoppingAdap(getApplicationContext(), site_list);
			shop_site.setAdapter(shoppingAdap);
		} else {
			Toast.makeText(getApplicationContext(), "没有服务地址,请添加服务地址", Toast.LENGTH_LONG).show();
		}
		
		// With an empty list the ListView is hidden and site_img1 is shown in its place.
		if(site_list.size() == 0){
			shop_site.setVisibility(View.GONE);
			site_img1.setVisibility(View.VISIBLE);
		}else{
			shop_site.setVisibility(View.VISIBLE);
			site_img1.setVisibility(View.GONE);
		}

		shop_site.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the clicked position and indexes the same site_list the adapter
				// displays; addressno is kept in a field so showAlertDialog can send it again.
				addressno = site_list.get(arg2).getAddressno();
				String state = null;
				try {
					state = UnionService.defaultServiceAddress(accountno, addressno);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Only the string "1" counts as success; a null state left by a thrown exception
				// shows the failure toast.
				if("1".equals(state)){
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(),
							ACareShoppingOrder.class);
					startActivity(intent);
				}else{
					Toast.makeText(getApplicationContext(), "选择服务地址失败", Toast.LENGTH_LONG).show();
				}
			}
		});

		site_text2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Stores manageSite as "1" in preferences before ACareManageSite opens; this
				// screen stays on the back stack.
				personnel_pref.savePreferences("manageSite", "1");
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ACareManageSite.class);
				startActivity(intent);

			}
		});

		sitet1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Stores site_id as "3" before ACareAddSite starts, and finish() then removes this
				// screen from the back stack.
				personnel_pref.savePreferences("site_id", "3");
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ACareAddSite.class);
				startActivity(intent);
				finish();
			}
		});

		site_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						ACareShoppingOrder.class);
				startActivity(intent);
				finish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), ACareShoppingOrder.class);
			startActivity(intent);
			finish();

		}
		// Because true is returned for every key, each key event is reported as handled here, not
		// only Back, so the default Back handling never runs.
		return true;
	}

	/**
	 * Shows a confirmation dialog that sends the current addressno field as the new default, so a
	 * row must already have been clicked to set it. A "1" reply opens the order screen, and any
	 * other result shows a try-again-later toast.
	 */
	public void showAlertDialog(View view) {
		com.dyr.custom.CustomDialog.Builder builder = new com.dyr.custom.CustomDialog.Builder(this);
		builder.setMessage("确定为默认地址吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						String state = null;
						try {
							state = UnionService.defaultServiceAddress(accountno, addressno);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if("1".equals(state)){
							Intent intent = new Intent();
							intent.setClass(getApplicationContext(), ACareShoppingOrder.class);
							startActivity(intent);
						}else{
							Toast.makeText(getApplicationContext(), "设置失败,请稍后再试", Toast.LENGTH_LONG).show();
						}
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();
	}

	class ShoppingAdap extends BaseAdapter {
		Context context;
		List<ShoppingJson> array;

		ShoppingAdap(Context context, List<ShoppingJson> array) {
			this.context = context;
			this.array = array;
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
			// The position doubles as the id, so an id only identifies a row for the list as it is
			// now.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a null convertView is inflated once, and a reused one is refilled
			// below, which is why both visibility branches set every view they touch.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_shoppingsite, null);
			}
			TextView site_t1 = (TextView) convertView.findViewById(R.id.site_t1);
			TextView site_t2 = (TextView) convertView.findViewById(R.id.site_t2);
			TextView site_t3 = (TextView) convertView.findViewById(R.id.site_t3);
			TextView site_t4 = (TextView) convertView.findViewById(R.id.site_t4);
			ImageView site_itm = (ImageView) convertView.findViewById(R.id.site_itm);
			for(int x = 0;x<array.size();x++){
				// A default address has getDefaultaddress() equal to "1", which shows the marker
				// icon and site_t3; any other value hides them. A null value would make equals
				// throw.
				if(array.get(position).getDefaultaddress().equals("1")){
					site_itm.setVisibility(View.VISIBLE);
					site_t3.setVisibility(View.VISIBLE);
				}else{
					// INVISIBLE rather than GONE, so the row keeps the icon's space when the
					// address is not the default.
					site_itm.setVisibility(View.INVISIBLE);
					site_t3.setVisibility(View.GONE);
				}
			}

			site_t1.setText("客户姓名:" + array.get(position).getCustomname());
			site_t2.setText("客户电话:" + array.get(position).getCustommobile());
			site_t4.setText("服务地址:" + array.get(position).getServiceaddress());
			return convertView;
		}

	}
	
	/**
	 * Runs createdb and then createtable and turns the outcome into a status string, which
	 * onCreate does not use.
	 */
	private String openSpl() {
		try {
			createdb();
			createtable();

			return "数据库打开成功";
		} catch (Exception e) {
			return "失败" + e.getMessage();
		}
	}

	private String createdb() {
		try {
			// 创建数据库
			File file = getExternalFilesDir("santi/db");
			// getExternalFilesDir returns null when shared storage is unavailable; the resulting
			// NullPointerException is caught and returned as a failure string, and db is left
			// null.
			if (!file.exists()) {// 如果文件夹不存在
				file.mkdirs();// 创建文件夹
			}
			db = openOrCreateDatabase(file.toString() + "/" + "testak.db", MODE_PRIVATE, null);
			
			return "数据库打开成功";
		} catch (Exception e) {
			return "失败" + e.getMessage();
		}
	}

	private String createtable() {
		String msgString = "创建失败";
		// IF NOT EXISTS lets later launches reuse the existing site table; any failure is
		// swallowed and shows up only in the returned message.
		try {
			// 创建表格
			db.execSQL("CREATE TABLE IF NOT EXISTS site (id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "customname text,"
					+ "custommobile text,"
					+ "serviceaddress text)");
			msgString = "创建成功";
		} catch (Exception e) {
		}
		return msgString;

	}
	
	private void select() {
		site_list.clear();
		try {
			// Each row of site becomes one ShoppingJson holding name, mobile and address; the id
			// column is not read.
			Cursor mCursor = db.rawQuery("select * from site",
					null);
			if (mCursor.moveToFirst()) {
				// moveToFirst positions on row 0, and the loop calls moveToNext exactly getCount()
				// times, so with 3 rows it reads rows 0, 1 and 2.
				for (int i = 0; i < mCursor.getCount(); i++) {
					ShoppingJson shop = new ShoppingJson();
					shop.setSitecustomname(mCursor
							.getString(mCursor.getColumnIndex("customname")));
					shop.setSitecustommobile(mCursor
							.getString(mCursor.getColumnIndex("custommobile")));
					shop.setSiteserviceaddress(mCursor
							.getString(mCursor.getColumnIndex("serviceaddress")));
					
					site_list.add(shop);
					
					mCursor.moveToNext();
				}
			}
			mCursor.close();
		} catch (Exception e) {
			// Any failure, including a null db, is shown to the user as the exception message
			// instead of propagating.
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Adds a column named by alter with the SQL type genre to table test, and reports the outcome
	 * as a string that includes the exception message on failure.
	 */
	private String alter(String alter, String genre) {

		try {
			db.execSQL("alter table test add column " + alter + " " + genre);
			return "更新成功";
		} catch (Exception e) {
			return "更新失败" + e.getMessage();
		}
	}

}
