/*
 * Shows the locally stored shopping cart, lets the user change quantities, tick rows and go to
 * checkout, and keeps the total of the ticked rows in shoppingtxt3. Rows live in table test of a
 * SQLite file under the app's external files directory. onCreate opens that file with createdb(),
 * and select() reloads cart_list from it. Each row change is written to the table first, then
 * select() runs and the adapter is notified; the adapter holds the same cart_list object, so the
 * refill shows without a new adapter. A checkboxid of "0" means a row is ticked and "1" means it
 * is not; money, chkb and the "cheid" preference follow that state across the handlers.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dyr.custom.CustomDialog;
import com.daltabex.santicare.R;
import com.daltabex.santicare.cache.ImageLoader;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.ShoppingJson;
import com.daltabex.santicare.service.UnionService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ACareShoppingCart extends Activity{
	

	private ShoppingAdap shoppingAdap;
	/**
	 * Filled in onCreate with the goodsno of each cart row, in list order.
	 */
	private String cheitme[];
	private String chestr[];   //选中的
	private String[] str = new String[]{"1","2","3","4"};
	private ListView shoppinglist;
	private TextView look,shoppingtxt1,shoppingtxt3;
	private ImageView shoppingimg,che;
	private LinearLayout cart_null,box_lin;
	
	private List<ShoppingJson> cart_list = new ArrayList<ShoppingJson>();//购物车列表
	private List<ShoppingJson> chebox = new ArrayList<ShoppingJson>();
	private PreferencesService personnel_pref;
	private ImageLoader imageLoader;
	/**
	 * Prefix for goods pictures; each row's goodsphoto value is appended to it in getView.
	 */
	private String img_url = UnionService.url_base+"goodsimgs/"; 

	private String loginno,token,accountrole,accountno;
	private SQLiteDatabase db;
	private Context context;
	private String summoney;
	
	/**
	 * money is the total of the ticked rows shown in shoppingtxt3. The plus, minus and checkbox
	 * handlers change it step by step, while select-all, delete and chebox() recompute it. chkb is
	 * 1 while the select-all box shows as ticked. number and univalence hold the quantity and unit
	 * price of the row last clicked.
	 */
	private int money=0,number=0,univalence=0,chkb=0,num=0,sum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//隐藏标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_cart);
		
		context= getApplicationContext();
		// The database must be open before select() reads from it, and select() must fill
		// cart_list before the adapter, the cheitme array and the empty check use it.
		createdb();
		select();
		
		personnel_pref = new PreferencesService(getApplicationContext());
		imageLoader=new ImageLoader(getApplicationContext());
		
		look = (TextView)findViewById(R.id.look);
		shoppingtxt1 = (TextView)findViewById(R.id.shoppingtxt1);
		shoppingtxt3 = (TextView)findViewById(R.id.shoppingtxt3);
		cart_null=(LinearLayout)findViewById(R.id.cart_null);
		shoppinglist = (ListView)findViewById(R.id.shoppinglist);
		shoppingimg = (ImageView)findViewById(R.id.shoppingimg);
		che=(ImageView)findViewById(R.id.che);
		box_lin=(LinearLayout)findViewById(R.id.box_lin);
		
		shoppingAdap = new ShoppingAdap(getApplicationContext(),cart_list);
		shoppinglist.setAdapter(shoppingAdap);
		
		sum=cart_list.size();
		cheitme= new String[cart_list.size()];
		for(int x=0;x<cart_list.size();x++){
			 cheitme[x]=cart_list.get(x).getGoodsno();
		}
		// With no rows, the empty-cart layout replaces the list.
		if(cart_list.size()==0){
			cart_null.setVisibility(View.VISIBLE);
			shoppinglist.setVisibility(View.GONE);
		}else{
			cart_null.setVisibility(View.GONE);
			shoppinglist.setVisibility(View.VISIBLE);
		}
		// Runs after the views are found, because it writes the total and the select-all image.
		chebox();
	     box_lin.setOnClickListener(new OnClickListener() {
	    	    
	    	    @Override
				public void onClick(View v) {
	    	    	ShoppingJson shop = new ShoppingJson();
		    		// Select-all toggle. When chkb is 0, every row is marked ticked and money
		    		// becomes the sum of price times quantity. For example, rows at 10 x 2 and 5 x
		    		// 3 give 20 + 15 = 35. Otherwise every row is marked unticked and the total
		    		// drops to 0.
		    		if(chkb==0){
		    			chestr= new String[cart_list.size()];
		    			money=0;
		    			shoppingtxt3.setText("0");
		    			for(int i=0;i<cart_list.size();i++){
		    				// Each row is matched by its own id from the current cart_list, so a deleted
		    				// row or the same goods in another city's cart cannot take its place.
		    				String[] selectionArgs = new String[]{String.valueOf(cart_list.get(i).getGoodsid())};
		    				// The select only confirms that the row still exists before the update
		    				// uses its id.
		    				Cursor cursor = db.rawQuery("select id from test where id=?", selectionArgs);
		    			
		    			if (cursor.getCount() > 0) {
							if (cursor.moveToFirst()) {
								int id = cursor.getInt(0); 
								//更新 
								db.execSQL("update test set checkboxid=0 where id="+ id);
							}
						}
		    			}
		    			 for(int x=0;x<cart_list.size();x++){
					        	//金额=单价*数量
		    		    	money=money+Integer.parseInt(cart_list.get(x).getPrice())*Integer.parseInt(cart_list.get(x).getBuyNum());
		    				shoppingtxt3.setText(String.valueOf(money));
					        }
		    			chkb=1;
		    			personnel_pref.savePreferences("cheid", "1");
		    			che.setImageResource(R.drawable.checkbox_pressed1);
		    		}else{
		    			chestr= new String[cart_list.size()];
		    			for(int i=0;i<cart_list.size();i++){
		    			
		    			 String[] selectionArgs = new String[]{String.valueOf(cart_list.get(i).getGoodsid())};
		    			
		    				Cursor cursor = db.rawQuery("select id from test where id=?", selectionArgs);
		    			
		    			if (cursor.getCount() > 0) {
							if (cursor.moveToFirst()) {
								int id = cursor.getInt(0); 
								//更新 
								db.execSQL("update test set checkboxid=1 where id="+ id);
							}
						}
		    			}
		    			money=0;
		    			shoppingtxt3.setText("0");
		    			che.setImageResource(R.drawable.checkbox_normal1);
		    			chkb=0;
		    			personnel_pref.savePreferences("cheid","0");
		    		}
	    	    	// Reloads the changed checkboxid values so the rows' checkboxes are redrawn to
	    	    	// match.
	    	    	select();
	    	    	shoppingAdap.notifyDataSetChanged();
				}
			});
		shoppinglist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The detail screen reads the chosen goods from this preference rather than from
				// the intent.
				personnel_pref.savePreferences("goodsno", cart_list.get(arg2).getGoodsno());
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ACareMessageParticulars.class);
				startActivity(intent);
				finish();
				
			}
		});
		shoppingimg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ACareMessageShopping.class);
				startActivity(intent);
				finish();
				
			}
		});
		
		look.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ACareMessageShopping.class);
				startActivity(intent);
				finish();
				
			}
		});
		shoppingtxt1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//判断有没有选择商品
				num=0;
				// Counts the ticked rows; checkout needs at least one.
				for (int x = 0; x < cart_list.size(); x++) {
					if(cart_list.get(x).getCheckboxid().equals("0")){	
						num=num+1;
					}else{
						num=num+0;
					}
				}
		    	//判断是否登录
		    	   if(num==0||cart_list.size()==0){
		    	    	Toast.makeText(getApplicationContext(), "请选择商品", Toast.LENGTH_LONG).show();
		    	    	personnel_pref.savePreferences("cheid", "0");
		    	    }else{
		    	    	String userid =personnel_pref.getPreferences("login_state"); 
		           	 	// A login_state of "2" is taken as logged in. Only then is the server
		           	 	// asked, through calcCarGoods, whether the session is still valid.
		           	 	if("2".equals(userid))//userid==2
		    	    	{
		           			//登录成功  判断当前登录是否过期 
		           			loginno = personnel_pref.getPreferences("login_mobile");//获取 保存的账号mobile
		           			token =  personnel_pref.getPreferences("login_token");
		           			accountrole = personnel_pref.getPreferences("login_accounttype");
		           			accountno  = personnel_pref.getPreferences("login_accountno");
		           			Map<String, String> map = new HashMap<String, String>();
		           			try {
		           				map = UnionService.calcCarGoods(loginno, token, accountrole, accountno);
		           			} catch (Exception e) {
		           				e.printStackTrace();
		           				// A failed request stops here, so the user stays in the cart.
		           				Toast.makeText(getApplicationContext(), R.string.no_network_word, Toast.LENGTH_LONG).show();
		           				return;
		           			}
		           			// A state of "1" means the login has expired; any other state goes on
		           			// to the order screen with "cheid" set to "1".
		           			if(map.get("state").equals("1")){
		           				//过期
		           				String showinfo="登录已过期，确定转到登录界面吗？";
		           				showDialog(shoppingtxt1 ,showinfo);
		           			}else{
		           				//没过期
		           				personnel_pref.savePreferences("cheid", "1");
		           				Intent intent = new Intent();
		    					intent.setClass(getApplicationContext(), ACareShoppingOrder.class);
		    					startActivity(intent);
		    					finish();
		           			}
		    	    	}else{
		    	    		String showinfo="您还未登录，确定转到登录界面吗？";
		    	    		showDialog(shoppingtxt1 ,showinfo);
		    	    	}
		    	    }		
			}
		});
	}
	/**
	 * Asks whether to go to the login screen. Confirming stores "3" under "interface_price", opens
	 * UserInfoLoginActivity and closes the cart; cancelling only closes the dialog.
	 */
	public void showDialog(View v,String info) {
		CustomDialog.Builder builder = new CustomDialog.Builder(ACareShoppingCart.this);
		builder.setMessage(info);
		builder.setTitle("提示");
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						personnel_pref.savePreferences("interface_price", "3");
						Intent intent = new Intent();
						intent.setClass(context, UserInfoLoginActivity.class);
						startActivity(intent);
						finish();
					}
				});
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		// 使用builder创建出对话框对象并显示
		builder.create().show();
	}

	/**
	 * Confirms the deletion of the row whose id is in ids. On confirmation it deletes the row and
	 * reloads cart_list. It then sets a fresh adapter on the list, recomputes money over the
	 * ticked rows only, and switches between the list and the empty-cart layout.
	 */
	public void showAlertDialog(View v,final String[] ids) {
		// 构造器
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		// 设置参数
		builder.setMessage("确定删除该商品吗？");//内容
		builder.setTitle("提示");
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						//点击之后关闭对话框
						dialog.dismiss();
						
						// ids is used as the argument for the placeholder, so it must hold exactly
						// one id.
						db.delete("test","id=?",ids);
						select();
						shoppingAdap = new ShoppingAdap(getApplicationContext(),cart_list);
						shoppinglist.setAdapter(shoppingAdap);
						Toast.makeText(getApplicationContext(), "删除商品成功", Toast.LENGTH_LONG).show();
						money=0;
						for(int x=0;x<cart_list.size();x++){
							if(cart_list.get(x).getCheckboxid().equals("0")){
					        	//金额=单价*数量
					    		money=money+Integer.parseInt(cart_list.get(x).getPrice())*Integer.parseInt(cart_list.get(x).getBuyNum());
							}
						}
						shoppingtxt3.setText(String.valueOf(money));
						if(cart_list.size()==0){
							cart_null.setVisibility(View.VISIBLE);
							shoppinglist.setVisibility(View.GONE);
						}else{
							cart_null.setVisibility(View.GONE);
							shoppinglist.setVisibility(View.VISIBLE);
						}
						 }
				});
		builder.setNegativeButton("取消",

		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		// 使用builder创建出对话框对象并显示
		builder.create().show();

	}
    
	
	/**
	 * Works out the first total and the state of the select-all box from the loaded rows. num
	 * rises by one for each ticked row and goes back to 0 at each unticked row. It can only equal
	 * the row count when every row is ticked. For example, the pattern ticked, unticked, ticked
	 * gives num 1, 0, 1, and 1 is not 3, so chkb stays 0.
	 */
	private void chebox(){
		int checkedCount=0;
		if(cart_list.size()==0){
			money=0;
			shoppingtxt3.setText(String.valueOf(money));
			// With an empty cart, -1 keeps num from matching a size of 0, so an empty cart does
			// not show as all selected.
			num=-1;
		}else{
			for(int x=0;x<cart_list.size();x++){
				if(cart_list.get(x).getCheckboxid().equals("0")){
		    		num=num+1;
					//金额=单价*数量
					money=money+Integer.parseInt(cart_list.get(x).getPrice())*Integer.parseInt(cart_list.get(x).getBuyNum());
					shoppingtxt3.setText(String.valueOf(money));
					checkedCount++;
				}
				else{
					num=0;
				}
			}
		}
		
		if(num==cart_list.size()){
			chkb=1;
			che.setImageResource(R.drawable.checkbox_pressed1);
			String cheid=personnel_pref.getPreferences("cheid");
			if(cheid.equals("1")){
				
			}
		}else{
			chkb=0;
			che.setImageResource(R.drawable.checkbox_normal1);
			String cheid=personnel_pref.getPreferences("cheid");
			if(cheid.equals("0")){
				
			}
		}
		// With no ticked rows, the total is set to 0 explicitly, since the loop never wrote the
		// label.
		if(checkedCount==0){
			money=0;
			shoppingtxt3.setText(String.valueOf(money));
		}
	}
	
	/**
	 * Creates the santi/db folder under the app's external files directory if needed, then opens
	 * or creates testak.db there and keeps it in db. It returns a status string: the success text,
	 * or the failure text followed by the exception message.
	 */
	private String createdb(){
		String result="数据库打开成功";
		try{
			File ext = getExternalFilesDir("santi/db");
            if(!ext.exists()){
                ext.mkdirs();
            }
			db=openOrCreateDatabase(ext.toString()+"/"+"testak.db", Context.MODE_PRIVATE, null);
				
		}catch(Exception e){
			result="失败"+e.getMessage();
		}
		return result;
	}
	/**
	 * Rebuilds cart_list from every row of test, in place, so that the adapter's shared reference
	 * sees the new rows. The quantity comes from the goodsposition column and the row id is stored
	 * as goodsid. If the read throws, the message is shown in a toast and cart_list keeps whatever
	 * rows were added before the error.
	 */
	private void select(){
		cart_list.clear();
			try{
				
				Cursor cursor=db.rawQuery("select * from test",null);
				if(cursor.moveToFirst()){
					for(int x=0;x<cursor.getCount();x++){	
						ShoppingJson sho = new ShoppingJson();
					    	sho.setGoodsdes(cursor.getString(cursor.getColumnIndex("goodsdes")));
					    	sho.setGoodsname(cursor.getString(cursor.getColumnIndex("goodsname")));
					    	sho.setGoodsno(cursor.getString(cursor.getColumnIndex("goodsno")));
					    	sho.setGoodsphoto(cursor.getString(cursor.getColumnIndex("goodsphoto")));
					    	sho.setGoodstype(cursor.getString(cursor.getColumnIndex("goodstype")));
					    	sho.setPrice(cursor.getString(cursor.getColumnIndex("price")));
					    	sho.setBuyNum(cursor.getString(cursor.getColumnIndex("goodsposition")));
					    	sho.setGoodstime(cursor.getString(cursor.getColumnIndex("goodstime")));
					    	sho.setGoodsid(cursor.getString(cursor.getColumnIndex("id")));
					    	sho.setCheckboxid(cursor.getString(cursor.getColumnIndex("checkboxid")));
					    	cart_list.add(sho);
					    	cursor.moveToNext();
					}
				}
					cursor.close();
				}catch(Exception e){
				Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
				}
	}
	
	
	/**
	 * Binds cart_list rows to list_shoppingcart views. Its click handlers write to the database,
	 * adjust the activity's money and chkb fields, then reload through select().
	 */
	class ShoppingAdap extends BaseAdapter{
		
		Context context;
		List<ShoppingJson> array;
		
		ShoppingAdap(Context context,List<ShoppingJson> array){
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
			// The position is used as the id, so ids change when rows are deleted.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, 
				ViewGroup parent) {
			if(convertView == null)
				convertView = LayoutInflater.from(context).inflate(R.layout.list_shoppingcart, null);
			
			ViewHolder holder = new ViewHolder();
				holder.shop_img = (ImageView) convertView.findViewById(R.id.shop_img);
				holder.shop_text_cart = (TextView) convertView.findViewById(R.id.shop_text_cart);//标题
				holder.shop_text_cart1 = (TextView) convertView.findViewById(R.id.shop_text_cart1);//价格
				holder.shop_text_cart2 = (TextView) convertView.findViewById(R.id.shop_text_cart2);//减号
				holder.shop_text_cart3 = (TextView) convertView.findViewById(R.id.shop_text_cart3);//数量
				holder.shop_text_cart4 = (TextView) convertView.findViewById(R.id.shop_text_cart4);//加号
				holder.cart_checkbox=(CheckBox) convertView.findViewById(R.id.cart_checkbox);		
				
				    // The checkbox is drawn from the stored flag: "1" is unticked, and any other
				    // value is ticked.
				    if(array.get(position).getCheckboxid().equals("1")){
			    		holder.cart_checkbox.setChecked(false);
			    	}else{
			    		holder.cart_checkbox.setChecked(true);
			    	}
				
				holder.shop_text_cart.setText(array.get(position).getGoodsname());
				holder.shop_text_cart1.setText("¥ "+array.get(position).getPrice());
				holder.shop_text_cart3.setText(array.get(position).getBuyNum());//数量
			    
				imageLoader.DisplayImage(img_url+array.get(position).getGoodsphoto(), holder.shop_img);
				
				holder.shop_text_cart2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Minus button. A quantity of 1 would become 0, so the user is asked to
						// delete the row instead, and the quantity in the database is left alone.
						// Otherwise the unit price is taken off money if the row is ticked, and
						// goodsposition goes down by one. For example, a ticked row at 20 x 3
						// lowers the total by 20 and leaves a quantity of 2.
						number = Integer.parseInt(array.get(position).getBuyNum());
						number=number-1;
						final String[] ids = new String[]{String.valueOf(array.get(position).getGoodsid())};
						if(number==0){	
							showAlertDialog(v,ids);
							personnel_pref.savePreferences("cheid", "1");
						}else{	
							univalence = Integer.parseInt(array.get(position).getPrice());  //单价
							if(array.get(position).getCheckboxid().toString().equals("0")){
								money=money-univalence;		
								shoppingtxt3.setText(String.valueOf(money));
							}
							db.execSQL("update test set goodsposition=goodsposition-1 where id="+array.get(position).getGoodsid());
						}
						// Runs at once, before the user answers any delete dialog, so a row
						// waiting for confirmation stays listed.
						select();
						shoppingAdap.notifyDataSetChanged();
					}
				});
				holder.shop_text_cart4.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Plus button: adds one unit price to money if the row is ticked, then
						// raises goodsposition by one.
						univalence  = Integer.parseInt(array.get(position).getPrice());
						number = Integer.parseInt(array.get(position).getBuyNum());
						if(array.get(position).getCheckboxid().toString().equals("0")){
							money=money + univalence;	
							shoppingtxt3.setText(String.valueOf(money));
						}
						
						String[] selectionArgs = new String[]{String.valueOf(array.get(position).getGoodsid())};
	    				// The row is found again by its own id, so the same goods in another city's
	    				// cart is left as it is.
	    				Cursor cursor = db.rawQuery("select id from test where id=?", selectionArgs);
	    			
		    			if (cursor.getCount() > 0) {
							if (cursor.moveToFirst()) {
								int id = cursor.getInt(0); 
								//更新 
								db.execSQL("update test set goodsposition=goodsposition+1 where id="+ id);
							}
						}
		    			select();
						shoppingAdap.notifyDataSetChanged(); 
		    		  
					}
				});	
				holder.cart_checkbox.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {

		    	        // Ticking a row adds its price times quantity to money. If every row is
		    	        // now ticked, the select-all box turns on as well. Unticking takes the
		    	        // same amount off and always turns select-all off. array and cart_list are
		    	        // the same list, so either one gives the clicked row.
		    	        if(array.get(position).getCheckboxid().equals("1")){
		    	        	array.get(position).setCheckboxid("0");
		    	        	db.execSQL("update test set checkboxid=0 where id="+array.get(position).getGoodsid());
		    	        	//金额=单价*数量
				    		money=money+Integer.parseInt(cart_list.get(position).getPrice())*Integer.parseInt(cart_list.get(position).getBuyNum());
							shoppingtxt3.setText(String.valueOf(money));
							int checkedCount=0;
				            for(int x=0;x<array.size();x++){
				            	if(array.get(x).getCheckboxid().toString().equals("0")){
				            		checkedCount=checkedCount+1;
				            	}else{
				            		checkedCount=checkedCount+0;
				            	}
				            }
				            if(checkedCount== array.size()){
				            	chkb=1;
				            	che.setImageResource(R.drawable.checkbox_pressed1);
				            	personnel_pref.savePreferences("cheid", "1");
				            }
		    	        }else{
		    	        	array.get(position).setCheckboxid("1");
		    	        	db.execSQL("update test set checkboxid=1 where id="+array.get(position).getGoodsid());
		    	        	money=money-Integer.parseInt(cart_list.get(position).getPrice())*Integer.parseInt(cart_list.get(position).getBuyNum());
							shoppingtxt3.setText(String.valueOf(money));
							personnel_pref.savePreferences("cheid", "0");
							chkb=0;
			            	che.setImageResource(R.drawable.checkbox_normal1);
		    	        }
					}
				});
			return convertView;
		}
		
	}
	
	/**
	 * Holds the views of one cart row while getView fills them.
	 */
	static class ViewHolder {
		public CheckBox cart_checkbox;
		public TextView shop_text_cart,shop_text_cart1,shop_text_cart2,shop_text_cart3,shop_text_cart4;
		public ImageView shop_img;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The back key returns to the goods list and closes the cart. Since true is returned
			// for any key, this activity handles every key press itself.
			if(keyCode == KeyEvent.KEYCODE_BACK ){
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ACareMessageShopping.class);
				startActivity(intent);
				finish();
			}
		return true;
	}
	
}
