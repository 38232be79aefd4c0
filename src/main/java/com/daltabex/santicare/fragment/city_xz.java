/*
 * Lets the user pick a city from a list fetched through UnionService and stores the choice in
 * preferences. onCreate loads the list, highlights the city whose code matches the stored
 * "select_citycode" (or the first city), and shows either the list or an empty-list marker.
 * Tapping a row moves the highlight, saves that city's code and name under the same keys read at
 * startup, and shows a confirmation bar. The confirm text, the top image and the back key each
 * open FragmentMainActivity. The adapter reads select_item to decide which row is highlighted.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.StphMessageBean;
import com.daltabex.santicare.service.UnionService;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class city_xz extends Activity{
	private Context context;
	private ListView list1;
	private TextView city_cancel,city_ok,city_text,marked,ct_tit;
	private LinearLayout linear,city_line;
	private ImageView city_id;
	public String [] contant,code;
	public String cityid;
	private String select_citycode;
	private SharedPreferences preferences;
	private AppAdaptertype adap;
	/**
	 * Position of the highlighted row; the adapter's getView reads it, so it must be set before
	 * the adapter is notified.
	 */
	private Integer select_item = 0;
	private LinkedList<StphMessageBean>  citychart;
	private String city_name1 ="北京" ;
	private int pagenum = 1;
	private PreferencesService personnel_pref;
	/**
	 * Starts as an empty list, so the lookups and size checks still work when the service call
	 * throws.
	 */
	private List<StphMessageBean> city = new ArrayList<StphMessageBean>();
	/**
	 * Name of the highlighted city; onCreate and row clicks set it.
	 */
	private String fh_zhi;
	private Integer city_position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题	
		SysApplication.getInstance().addActivity(this); 
        super.onCreate(savedInstanceState);
		setContentView(R.layout.city_xz);
		context = getApplicationContext();
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		personnel_pref = new PreferencesService(context);
		city_name1 = personnel_pref.getPreferences("select_cityname");
		select_citycode = personnel_pref.getPreferences("select_citycode");
		
		list1 = (ListView)findViewById(R.id.city_list1);
        linear = (LinearLayout)findViewById(R.id.linear);
        city_line = (LinearLayout)findViewById(R.id.city_line);
        // An alpha of 200 out of 255 makes the confirmation bar slightly see-through.
        city_line.getBackground().setAlpha(200);//0~255透明度值
        city_text  = (TextView)findViewById(R.id.city_text);
        city_cancel  = (TextView)findViewById(R.id.city_cancel);
        city_ok  = (TextView)findViewById(R.id.city_ok);
        marked  = (TextView)findViewById(R.id.marked);
        ct_tit  = (TextView)findViewById(R.id.ct_tit);
		
        try {
        	city= UnionService.getCityList();
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        // If the stored code matches no city, position 0 is used, so the first city is
        // highlighted.
        city_position = getCityCodePosition(select_citycode);
        select_item = city_position;
		
        // citychart holds the same beans as city in the same order, so one position indexes both
        // lists alike.
        citychart = new  LinkedList<StphMessageBean>();
        citychart.addAll(city);
        
        // adap is only created when there are cities; with none there are no rows to tap, so the
        // click listener never reaches it.
        if (city != null && city.size() > 0) {
        	linear.setVisibility(View.VISIBLE);
        	marked.setVisibility(View.GONE);
        	
            adap = new AppAdaptertype(context,citychart);
            list1.setAdapter(adap);	
            
            // select_item is in range here, since getCityCodePosition returns either a matched
            // index or 0, and the list is non-empty.
            fh_zhi = citychart.get(select_item).getcityname();
		}else{
			linear.setVisibility(View.GONE);
        	marked.setVisibility(View.VISIBLE);
		}
        
        city_id = (ImageView)findViewById(R.id.city_id_x);
        city_id.setOnClickListener(new View.OnClickListener() {  
        @Override
		public void onClick(View arg0) {
            	Intent intent = new Intent();
    		    intent.setClass(context, FragmentMainActivity.class);
    		    startActivity(intent);
        }
            });  
        
        //城市列表点击事件
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped row becomes the highlighted one when the rows are redrawn.
				select_item = position;
				adap.notifyDataSetInvalidated();//更新ListView数据
				fh_zhi = citychart.get(position).getcityname();
				
				// Saving under these keys makes the next onCreate start with this city
				// highlighted.
				personnel_pref.savePreferences("select_citycode", citychart.get(position).getcode());
				personnel_pref.savePreferences("select_cityname", fh_zhi);
				
				city_line.setVisibility(View.VISIBLE);
				// After a selection the bar offers only the OK action; the cancel action is
				// hidden.
				city_cancel.setVisibility(View.GONE);
				city_ok.setTextColor(Color.parseColor("#00BBE4"));
				city_text.setText("设置选择城市：" + city.get(position).getcityname() + "成功!");
			}
		});
        
        //点击“取消”隐藏提示栏
        city_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	city_line.setVisibility(View.GONE);
            }
        });
        
        //点击“确认”返回主页面
        city_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
	        		Intent intent = new Intent();
	   		        intent.setClass(context, FragmentMainActivity.class);
	   		        startActivity(intent);
            }
        });
	}
	
	//监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
        	Intent intent = new Intent();
	        intent.setClass(context, FragmentMainActivity.class);
	        startActivity(intent);
		}
		// Returning false reports the key as not handled by this method.
		return false;
	}
	
	class  AppAdaptertype extends BaseAdapter {
		Context context;
		LinkedList<StphMessageBean>  array ;

		AppAdaptertype(Context context, LinkedList<StphMessageBean> array) {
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

		/**
		 * Rows are recycled, so both branches must set the background and the icon visibility;
		 * otherwise a reused row could keep the highlight of the row it last showed.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.city_list_items, null);
			}
			
			TextView t_0 = (TextView) convertView.findViewById(R.id.city_item);

			ImageView xztp = (ImageView) convertView.findViewById(R.id.city_xztpss);

			t_0.setText(array.get(position).getcityname());
			
			// 判断列表项是否为选中城市,是的话设置选中背景色并显示选中图标,否则设置默认背景色
			if (select_item == position) {
				t_0.setBackgroundColor(Color.parseColor("#F6F6F6"));
				xztp.setVisibility(View.VISIBLE);
			} else {
				t_0.setBackgroundColor(Color.parseColor("#ffffff"));
				xztp.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
	
	/**
	 * Opens the file at the given path and decodes it; returns null if the file cannot be opened
	 * or the data does not decode.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap = null;
		try {
			FileInputStream fis;
			fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis); // /把流转化为Bitmap图片
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
    }

	/**
	 * Shows str as a short toast using the application context.
	 */
	private void showm(String str)
	{
		Toast toast=Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	/**
	 * Linear search of city by exact name that returns the first match's code, or "1" when no name
	 * matches, including when the list is empty.
	 */
	public String getCityCode(String cityname)
	{
		String result = "1";
		StphMessageBean c;
		for(int i=0; i<city.size(); i++)
		{
			c = city.get(i);
			if(cityname.equals(c.getcityname()))
			{
				result = c.getcode();
				break;
			}
		}
		return result;
	}
	/**
	 * Linear search by code that returns the first matching index, or 0 when none match; for
	 * example, codes "010" and "021" with input "021" give 1.
	 */
	public int getCityCodePosition(String  citycode)
	{
		int result = 0;
		String memcitycode = "";
		for(int i=0; i<city.size(); i++)
		{
			memcitycode = city.get(i).getcode();
			if(citycode.equals(memcitycode))
			{
				result= i;
				break;
			}
		}
		return result;
	}
	
}
