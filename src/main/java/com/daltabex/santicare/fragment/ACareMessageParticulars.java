/*
 * Shows one goods item fetched from the server by the goods number saved in preferences, lets the
 * user add it to a cart kept in a local SQLite table, and returns to the shopping list. onCreate
 * opens the database first, then reads preferences, fetches the detail map, fills the views and
 * wires the click handlers. The map, cityno and strposition it reads are shared with the
 * add-to-cart handler. When the fetch fails or reports no goods, onCreate leaves through onKeyDown
 * before any handler is set.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dyr.custom.CustomDialog;
import com.daltabex.santicare.R;
import com.daltabex.santicare.cache.ImageLoader;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.ShoppingJson;
import com.daltabex.santicare.service.UnionService;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ACareMessageParticulars extends Activity{

	/**
	 * Filled by UnionService.getGoodsDetail. The string "null" under "goods" or "commetlist" marks
	 * absent data; otherwise keys such as goodsname, price and goodsphoto hold the fields shown
	 * and stored.
	 */
	private Map map = new HashMap();//存储商品非图片信息对象
	private List<ShoppingJson> list_details = new ArrayList<ShoppingJson>();
	private String[] choices = {"1","2"};
	private String cityno;

	private TextView part_t1;//标题1
	private TextView part_t2;//标题2
	private TextView part_t3;//标题3
	private TextView part_t4;//商品评价消息
	private TextView part_t5;//查看全部评论
	private TextView part_t6;//服务地区
	private ImageView particulars_img;//返回
	private ImageView part_img;//显示图片
	private ImageView part_img1;//添加购物车
	private ImageLoader imageLoader;
	private PreferencesService personnel_pref;
	private LinearLayout partlayou;
	private SQLiteDatabase db;
	private ListView part_list;//评论集合
	private ShoppingAdap detailsAdap;
	private String img_url;//商品图片目录地址
	private String img_photo;//商品800尺寸图片地址
	private String img_url1;//原图
	private String goodsno ;//传进来的商品编号
	private String strposition; //位置分类
	private ScrollView shop_scroll;
	private int height;
	private Handler handler = new Handler();
	private Runnable runnable = new Runnable() {
		public void run() {
			shop_scroll.fullScroll(View.FOCUS_DOWN);
		}
	};
	
	protected void onCreate(Bundle savedInstanceState){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.particulars_shop);
		// Opened before anything else so that db is set before any click can reach it; the
		// returned status string is ignored, so if opening throws, db stays unset.
		createdb();
		img_url = UnionService.url_base + "goodsimgs/";
		imageLoader = new ImageLoader(getApplicationContext());
		personnel_pref = new PreferencesService(getApplicationContext());
		goodsno = personnel_pref.getPreferences("goodsno");
		strposition = personnel_pref.getPreferences("strposition"); 
		cityno = personnel_pref.getPreferences("select_citycode").toString();
		// Lets the synchronous getGoodsDetail call further down run on the UI thread without a
		// StrictMode violation.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build(); //获得傀儡策略,允许一切 
		StrictMode.setThreadPolicy(policy); //设置傀儡策略 
		partlayou = (LinearLayout) findViewById(R.id.partlayou);
		partlayou.setFocusable(false);
		
		WindowManager   wm   =   (WindowManager)   getApplicationContext().getSystemService(Context.WINDOW_SERVICE);   
		  height  =   wm.getDefaultDisplay().getHeight(); 
		part_list = (ListView) findViewById(R.id.part_list);
		part_list.setFocusable(false);
		particulars_img = (ImageView) findViewById(R.id.particulars_img);
		part_img = (ImageView) findViewById(R.id.part_img);
		part_img1 = (ImageView) findViewById(R.id.part_img1);
		part_t1 = (TextView) findViewById(R.id.part_t1);
		part_t2 = (TextView) findViewById(R.id.part_t2);
		part_t3 = (TextView) findViewById(R.id.part_t3);
		part_t4 = (TextView) findViewById(R.id.part_t4);
		part_t5 = (TextView) findViewById(R.id.part_t5);
		part_t6 = (TextView) findViewById(R.id.part_t6);
		shop_scroll = (ScrollView) findViewById(R.id.shop_scroll);
		shop_scroll.setOnTouchListener(new View.OnTouchListener() {
			
			// On press the parent is asked not to intercept, so this scroll view keeps the gesture
			// until release; the event is then passed to the view itself and true is returned, so
			// nothing else consumes it.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				
				case MotionEvent.ACTION_DOWN:
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;
				
				case MotionEvent.ACTION_UP:
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;	
				}
				v.onTouchEvent(event);
				return true;
			}
		});
		
		// Posted so it runs after layout, when the content height is known; y 1000 is clamped to
		// the scrollable range.
		shop_scroll.post(new Runnable() {
			 public void run() {
			     shop_scroll.scrollTo(0,1000);
			 }
    	});
		
		try {
			map = UnionService.getGoodsDetail(goodsno);
		} catch (Exception e) {
			e.printStackTrace();
			// Without the goods there is nothing to show or add, so the page goes back to the
			// list as Back does. So does a goods that the server no longer has.
			Toast.makeText(getApplicationContext(), "商品详情显示出错,请稍后再试", Toast.LENGTH_LONG).show();
			onKeyDown(KeyEvent.KEYCODE_BACK, null);
			return;
		}
		if("null".equals(map.get("goods"))){
			Toast.makeText(getApplicationContext(), "商品详情显示出错,请稍后再试", Toast.LENGTH_LONG).show();
			onKeyDown(KeyEvent.KEYCODE_BACK, null);
			return;
		}else{
			
			img_url1 = map.get("goodsphoto").toString();//所需图片地址
			// Only the text before the first dot is kept, e.g. "abc.png" gives img_url +
			// "abc_800.jpg"; a name like "a.b.png" keeps just "a".
			String[] photoParts = img_url1.split("\\.");
			img_photo = img_url+photoParts[0]+"_800.jpg";
			/**
			 * 网络加载800尺寸图片
			 */
			imageLoader.DisplayImage(img_photo, part_img);
			part_t1.setText(map.get("goodsname").toString());
			part_t2.setText(map.get("goodsdes").toString());
			// The fraction is cut off, not rounded: "128.50" shows as "¥ 128".
			String[] priceParts = map.get("price").toString().split("\\.");
			part_t3.setText("¥ "+priceParts[0]);
			part_t6.setText(map.get("servicearea").toString());
		}
		// Without comments the adapter is never set, so the list stays empty and only the zero
		// count is shown.
		if("null".equals(map.get("commetlist"))){
			part_t4.setText("评价消息(共0条)");
		}else{
			part_t4.setText("评价消息(共"+map.get("totalnum").toString()+"条)");
			list_details = (List<ShoppingJson>) map.get("commetlist");
			detailsAdap = new ShoppingAdap(getApplicationContext(),list_details);
			part_list.setAdapter(detailsAdap);
			// The list sits inside a ScrollView, so its height is fixed to the sum of all rows
			// plus dividers, leaving the scrolling to the outer view. Each row is inflated with a
			// null convertView and measured unconstrained. Example: 3 rows of 80 px with 2 px
			// dividers give 240 + 2·2 = 244.
			int totalHeight = 0;   
	        int len = detailsAdap.getCount(); 
	        for (int i = 0; i < len; i++) {  
	        View listItem = detailsAdap.getView(i, null, part_list);  
	        listItem.measure(0, 0);   //计算子项view 的宽高  
	        totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度  
	        }  
	        ViewGroup.LayoutParams params = part_list.getLayoutParams();  
	        params.height= totalHeight+ (part_list.getDividerHeight() * (detailsAdap.getCount() - 1)); //listView.getDividerHeight()获取子项间分隔符的高度  
	        // params.height设置ListView完整显示需要的高度  
	        part_list.setLayoutParams(params);  
		}
		
		/**
		 * 保存到数据库 Table=test
		 * Item 1 goodsdes
		 * Item 2 goodsname
		 * Item 3 goodsno
		 * Item 4 goodsphoto
		 * Item 5 goodstype
		 * Item 6 price
		 * Item 7 goodsposition
		 * Item 8 goodstime
		 * Item 9 positionid
		 * Item 10 checkboxid
		 * Item 11 remark
		 * Item 12 cityid
		 */
		
		part_img1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Stored as goodstime; with milliseconds, each add gets a distinct stamp, and a
				// repeat add overwrites the old one.
				SimpleDateFormat    formatter    =    new    SimpleDateFormat    ("yyyy年MM月dd日    HH:mm:ss:SSS"); 
				Date    curDate    =    new    Date(System.currentTimeMillis());//获取当前时间     
				String    time    =    formatter.format(curDate);
				
				String[] priceParts = map.get("price").toString().split("\\.");//价格
				String goodsdes = map.get("goodsdes").toString();//描述
				String goodsname = map.get("goodsname").toString();//名字
				// This local shadows the goodsno field, so the cart row uses the number the server
				// returned rather than the one from preferences.
				String goodsno = map.get("goodsno").toString();//商品编号
				String goodsphoto = map.get("goodsphoto").toString();//图片地址
				String goodstype = map.get("goodstype").toString();//商品分类
				String price = priceParts[0];
				List<String> selectionArgs = new ArrayList<String>();
				selectionArgs.add(goodsno);
				selectionArgs.add(cityno);
				// The two arguments (goods number, city) fill the two placeholders; the size-1
				// array passed in is replaced by a size-2 one.
				String[] args = selectionArgs.toArray(new String[1]);
				
				// Cart rows are keyed by goods number and city together, so the same goods added
				// in two cities makes two rows.
				Cursor cursor = db.rawQuery("select id from test where goodsno=? and cityid=?", args);//查询购物车中是否已有该城市的该商品
				// A repeat add raises goodsposition by one and refreshes the time. A first add
				// inserts goodsposition 1, checkboxid "1", an empty remark and the saved
				// strposition.
				if(cursor.getCount()>0){
					if (cursor.moveToFirst()) {
						int id = cursor.getInt(0);
						db.execSQL("update test set goodsposition=goodsposition+1,goodstime='"+ time +"'"+ "where id="+ id);
					}		
				}else{
					ContentValues splmap = new ContentValues();
					splmap.clear();
					splmap.put("goodsdes", goodsdes);splmap.put("goodsname", goodsname);
					splmap.put("goodsno", goodsno);splmap.put("goodsphoto", goodsphoto);
					splmap.put("goodstype", goodstype);splmap.put("price", price);
					splmap.put("goodsposition", 1);splmap.put("goodstime", time);
					splmap.put("positionid", String.valueOf(strposition));splmap.put("checkboxid", "1");
					splmap.put("remark", "");splmap.put("cityid", cityno);
					db.insert("test", null, splmap);
				}
				// Shown after either path; its OK button is what moves on to the shopping list.
				showDialog(part_img1, "加入购物车成功");
			}
		});
		
		// Does the same as the hardware Back handling in onKeyDown.
		particulars_img.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ACareMessageShopping.class);
				startActivity(intent);
				ACareMessageParticulars.this.finish();
			}
		});
		
		part_t5.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// With no comments the tap does nothing; otherwise the goods number is saved under
				// "goodsnolist" for the comment screen to read.
				if("null".equals(map.get("commetlist"))){
					
				}else{
					personnel_pref.savePreferences("goodsnolist", goodsno);//商品编号
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), ACareGoodsWorkerComment.class);
					startActivity(intent);
					ACareMessageParticulars.this.finish();	
				}
				
			}
			
		});
		
		
	}
	
	/**
	 * v is not used. OK sets preference "interface_price" to "3" before opening the shopping list
	 * and finishing this screen.
	 */
	public void showDialog(View v,String msg){
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				personnel_pref.savePreferences("interface_price", "3");
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ACareMessageShopping.class);
				startActivity(intent);
				ACareMessageParticulars.this.finish();
			}
		});
		builder.create().show();
	}
	
	
	/**
	 * Serves the comment list; each item's id is simply its position.
	 */
	class ShoppingAdap extends BaseAdapter{
		Context context;
		List<ShoppingJson> array;
		
		ShoppingAdap(Context context,List<ShoppingJson> array){
			this.context = context;
			this.array = array;
		}

		public int getCount() {
			return array.size();
		}

		public Object getItem(int position) {
			return array.get(position);
		}

		public long getItemId(int position) {
            return position;
		}

		public View getView(int position, View convertView, ViewGroup parent){
			// Text is bound only when a row is inflated, and a passed-in convertView is returned
			// unchanged; the height loop above passes null, so each measured row carries its own
			// text.
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.list_particulars, null);
				TextView particulars_text = (TextView) convertView.findViewById(R.id.particulars_text);
				TextView particulars_text1 = (TextView) convertView.findViewById(R.id.particulars_text1);
				particulars_text.setText(array.get(position).getCustomname()+"  "+array.get(position).getStrcommentdate());
				particulars_text1.setText(array.get(position).getCommentcontent());
			}

			return convertView;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns true, so keys other than Back are consumed without default handling.
		// onCreate also calls this with a null event, which works because event is never read.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), ACareMessageShopping.class);
			startActivity(intent);
			ACareMessageParticulars.this.finish();
		}
		return true;
	}
	
	/**
	 * Opens or creates testak.db in the app's external files directory under "santi/db", making
	 * the directory if needed. It returns a success text, or "失败" plus the exception message;
	 * getExternalFilesDir can return null when storage is unavailable, and that case lands in the
	 * catch.
	 */
	private String createdb() {
		String path;
		try {
			File sdDir = getExternalFilesDir("santi/db");
			if (!sdDir.exists()) {
				sdDir.mkdirs();
			}
			String path1 = sdDir.toString() + "/";
			String dbfilename = "testak.db";
			path = path1 + dbfilename;
			db = openOrCreateDatabase(path, MODE_PRIVATE, null);
			path = "数据库打开成功";
		} catch (Exception e) {
			String errorMsg = e.getMessage();
			path = "失败" + errorMsg;
		}
		return path;
	}
	/**
	 * Reads goodsno from the first row of test into a local ShoppingJson; any error is shown as a
	 * toast.
	 */
	private void select(){
		ShoppingJson shop = new ShoppingJson();
		try{
			Cursor cursor = db.rawQuery("select * from test",null);
			if (cursor.moveToFirst()) {
				String gg = cursor.getString(cursor.getColumnIndex("goodsno"));
				shop.setGoodsno(gg);
			}
			cursor.close();
		}catch(Exception e){
			Toast.makeText(getApplicationContext(), e.getMessage(),  Toast.LENGTH_LONG).show();
		}
	}
}
