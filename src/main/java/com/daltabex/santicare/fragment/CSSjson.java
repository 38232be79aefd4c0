/*
 * Gathers named fields from a JSON array into a map and fetches a page body over HTTP. The class
 * extends TextView so it can show toasts through its own context. analyjson joins each requested
 * field across every array element. GetHtml reads the response through readStream.
 */
package com.daltabex.santicare.fragment;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CSSjson extends TextView {

	public CSSjson(Context context) {
		super(context);
	}

	public Map<String, String> analyjson(String strjson, String arrkey, String[] jsonvalue, String flag) {
		Map<String, String> jsonmap = new HashMap<String, String>();
		String[] nullarr = null;
		JSONArray arrjson;
		JSONObject objjson;
		Integer jsonvaluecount = jsonvalue.length;
		nullarr = new String[jsonvaluecount];
		int z = 0;

		// Every slot starts as an empty string so the first element's value is stored without a
		// leading separator.
		for (z = 0; z < jsonvaluecount; z++) {
			nullarr[z] = "";
		}
		try {
			JSONTokener jsonParser = new JSONTokener(strjson);
			JSONObject newstype = (JSONObject) jsonParser.nextValue();
			arrjson = newstype.getJSONArray(arrkey);
			Integer arrcount = arrjson.length();
			// Example: for {"list":[{"a":"x"},{"a":"y"}]} with arrkey "list", jsonvalue {"a"} and
			// flag ",", the slot for "a" becomes "x,y"; a slot that is still empty takes the next
			// value without a separator.
			for (int i = 0; i < arrcount; i++) {
				objjson = (JSONObject) arrjson.opt(i);
				for (z = 0; z < jsonvaluecount; z++) {
					if (nullarr[z].equals("")) {
						nullarr[z] = objjson.getString(jsonvalue[z]).toString();
					} else {
						nullarr[z] = nullarr[z] + flag
								+ objjson.getString(jsonvalue[z]).toString();
					}
				}

			}
			// The map is filled only after every element is read, so any exception during parsing
			// returns an empty map.
			for (z = 0; z < jsonvaluecount; z++) {
				jsonmap.put(jsonvalue[z], nullarr[z]);
			}

		} catch (Exception e) {
			Toast.makeText(getContext(),
					"\u7eeb\u8bf2\u7d13\u752f\u9769\u7d30" + e.getMessage().toLowerCase(),
					Toast.LENGTH_LONG).show();
		}
		return jsonmap;
	}

	public String GetHtml(String istr) throws Exception {

		URL url = new URL(istr);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Waits at most 6000 ms to connect; a status other than 200 returns null without reading
		// the body.
		conn.setConnectTimeout(6 * 1000);
		conn.setRequestMethod("GET");
		String data = null;
		if (conn.getResponseCode() == 200) {
			InputStream inputStream = conn.getInputStream();
			byte[] data2 = readStream(inputStream);
			// The bytes are decoded with the platform default charset.
			data = new String(data2);
		}
		return data;
	}

	public byte[] readStream(InputStream inputStream) throws Exception {
		byte[] buffer = new byte[1024];
		int len = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Copies 1024-byte chunks until read returns -1, then closes the input stream.
		while ((len = inputStream.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		inputStream.close();
		bos.close();
		return bos.toByteArray();
	}

}
