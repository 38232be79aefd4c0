/*
 * Persists single key/value pairs in the private SharedPreferences file "santiphxmlparam", which
 * is opened through the constructor's Context on every call. Each save method writes one entry and
 * commits it before returning. Each get method reads an entry back, giving "" for a missing string
 * key or the caller's default for the int key. All methods share one key space, so a key written
 * by one save method is overwritten by any other save method given the same key.
 */
package com.daltabex.santicare.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 参数保存
 */
public class PreferencesService {
	private Context context;
	
	public PreferencesService(Context context){
		this.context = context;
	}
	
	/**
	 * 数据添加
	 * @param paramid
	 * @param paramvalue
	 */
	public void savePreferences(String paramid, String paramvalue){
		SharedPreferences preferences = context.getSharedPreferences("santiphxmlparam", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(paramid, paramvalue);
		editor.commit();//一定要提交
	}
	
	public void saveWorkerno(String workerno,String workerphoto){
		SharedPreferences preferences = context.getSharedPreferences("santiphxmlparam", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// The worker number itself is the key and the photo string is the value, so each distinct
		// worker number gets its own entry.
		editor.putString(workerno,workerphoto );
		editor.commit();//一定要提交
	}
	
	public void saveWorkername(String workername,String workerlist){
		SharedPreferences preferences = context.getSharedPreferences("santiphxmlparam", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString(workername,workerlist );
		editor.commit();//一定要提交
	}
	
	public void saveCitycode(String citycode,Integer codeid){
		SharedPreferences preferences = context.getSharedPreferences("santiphxmlparam", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Stored as an int, so this key must be read back with getCitycode; calling getString on
		// it throws ClassCastException.
		editor.putInt(citycode, codeid);
		editor.commit();//一定要提交
	}
	/**
	 * 更具键值查询数据
	 * @param paramid
	 */
	public String getPreferences(String paramid){
		SharedPreferences preferences = context.getSharedPreferences("santiphxmlparam", Context.MODE_PRIVATE);//读取出来
		// A missing key and a stored empty string both come back as "", and callers cannot tell
		// them apart.
		String param = preferences.getString(paramid, "");
		return param;
	}
	
	public String getWorkerno(String workerno){
		SharedPreferences preferences = context.getSharedPreferences("santiphxmlparam", Context.MODE_PRIVATE);//读取出来
		String param = preferences.getString(workerno, "");
        return param;
	}
	
	public String getWorkername(String workername){
		SharedPreferences preferences = context.getSharedPreferences("santiphxmlparam", Context.MODE_PRIVATE);//读取出来
		String param = preferences.getString(workername, "");
        return param;
	}
	
	public Integer getCitycode(String citycode,Integer codeid){
		SharedPreferences preferences = context.getSharedPreferences("santiphxmlparam", Context.MODE_PRIVATE);
		// codeid is returned when the key is absent; it is unboxed to int for getInt, so passing
		// null throws NullPointerException.
		Integer codecityid = preferences.getInt(citycode,codeid);
		return codecityid;
	}
	
	
}
