/*
 * Shows a dialog asking whether to switch to the located city. onCreate loads the supported city
 * list and reads the located name from preferences, then shortens it. If the list is empty it
 * shows a toast and finishes. If the short name is not a supported city, it stops ServiceLocation
 * and finishes. Confirming saves the matching city's code and name; both buttons stop
 * ServiceLocation and open FragmentMainActivity before finishing.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.StphMessageBean;
import com.daltabex.santicare.service.UnionService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CityDialog extends Activity{

	private String cityname;                       //定位城市
	private LinkedList<StphMessageBean> citychart;           //全部记录
	private List<StphMessageBean> city = new ArrayList<StphMessageBean>();            //全部记录
	private String cityShortName;              
	private PreferencesService city_pref;   //SP操作对象
	private String sqlcityname;                   //数据中查询到的城市
	/**
	 * Holds "1" until the short name matches a supported city, then "2".
	 */
	private String servicestop = "1";
    private TextView city_out_text ,city_cancel,city_ok;
    private LinearLayout out_line;                             //弹出框背景
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		    // requestWindowFeature must be called before setContentView, or the platform throws.
		    requestWindowFeature(Window.FEATURE_NO_TITLE);
		    SysApplication.getInstance().addActivity(this);
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.dialog);
		    //屏蔽系统检测
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    // Permits all operations on this thread, so strict mode does not stop main-thread work
		    // such as the getCityList call below.
		    StrictMode.setThreadPolicy(policy);
		    // If the fetch throws, city stays the empty list it was initialised with, and the size
		    // check below treats that the same as no network.
		    try {
				city = UnionService.getCityList();        //获取支持的城市列表
				} catch (Exception e) {
				e.printStackTrace();
			}
		    city_pref = new PreferencesService(getApplicationContext());    //SP对象
		    
		    out_line= (LinearLayout) findViewById(R.id.out_line);
		    // setAlpha takes 0 to 255, so 70 leaves the background about 27% opaque.
		    out_line.getBackground().setAlpha(70);//设置背景透明度
		    cityname = city_pref.getPreferences("cityswitchover");                //取定位城市名称
		    city_out_text=(TextView) findViewById(R.id.city_out_text);
		    city_cancel=(TextView) findViewById(R.id.city_cancel);
		    city_ok=(TextView) findViewById(R.id.city_ok);
		    
		    // Keeps the text before the first "市"; for example, "杭州市" gives "杭州". A name without
		    // "市" is kept whole, as ServiceLocation does.
		    cityShortName = cityname.indexOf("市") >= 0 ? cityname.substring(0, cityname.indexOf("市")) : cityname;
		    city_out_text.setText("定位显示您当前城市是'"+cityShortName+"',"+"是否需要切换城市");  //显示提示语句
		     
		    if (city == null || city.size() < 1 ) {        									// 是否连接网络
				Toast.makeText(getApplicationContext(), "无网络连接，请检查网络设置",
				   Toast.LENGTH_LONG).show();
				finish();
				return;
				}
		    // Saved as "2" only after the list check passes, so a dialog that closed for lack of a
		    // list leaves this flag unchanged.
		    city_pref.savePreferences("dialogid", "2"); 					              //是否显示弹出框
			// The match must be exact: for a located "杭州市", a supported entry has to read "杭州".
			for (int x = 0; x < city.size(); x++) {
				if (cityShortName.equals(city.get(x).getcityname())) {                //判断是否在支持城市内
					servicestop = "2";
					break;
					}
				}
			if("1".equals(servicestop)){                                              //不在支持城市内
				getApplicationContext().stopService(new Intent(
				getApplicationContext(), ServiceLocation.class));                     //终止服务
			    finish();
				}
            city_ok.setOnClickListener(new View.OnClickListener() {                        //切换按钮
				public void onClick(View v) {
					if (city != null) {
					citychart = new LinkedList<StphMessageBean>();
					citychart.addAll(city);
					// Every entry whose name equals the short name is saved in turn, so with
					// duplicates the last match's code and name remain.
					for (int x = 0; x < citychart.size(); x++) {
					    if (cityShortName.equals(citychart.get(x).getcityname())) {           //相同 
						     city_pref.savePreferences("select_citycode",citychart.get(x).getcode());
						     city_pref.savePreferences("select_cityname",citychart.get(x).getcityname());
					      }
						}
					
					getApplicationContext().stopService(                                 //停止执行服务
							new Intent(getApplicationContext(),ServiceLocation.class));
					
					Intent intent = new Intent();                                        //重新打开
					intent.setClass(getApplicationContext(),
							FragmentMainActivity.class);
					startActivity(intent);
					finish();
			   }
			}
           });
            // Cancel saves nothing, so any city selected earlier stays in preferences.
            city_cancel.setOnClickListener(new View.OnClickListener() {           //取消按钮
				
				@Override
				public void onClick(View v) {
					getApplicationContext().stopService(
							new Intent(getApplicationContext(),ServiceLocation.class));
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), FragmentMainActivity.class);
					startActivity(intent);
					finish();
				}
			}); 
	}
}
