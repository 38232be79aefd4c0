/*
 * Runnable meant for a worker thread: it sends one HTTP request and passes the response body to a
 * Handler. The message is handled on the Handler's own looper, so UI code can read msg.obj as a
 * String there.
 */
package com.daltabex.santicare.fragment;

import android.os.Handler;
import android.os.Message;

import com.daltabex.santicare.utils.StreamTool;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程中访问网络：把参数原样作为请求体发送到 url，应答文本以 what=0x123 交给 handler
 */
public class AccessNetwork implements Runnable {
	private String method;
	private String url;
	private String params;
	private Handler handler;

	public AccessNetwork(String method, String url, String params, Handler handler) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Stays empty when the request throws, so the handler still receives a message with what
		// 0x123 and must treat an empty string as failure.
		String result = "";
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod(method);
			conn.setDoInput(true);
			// With null params no body is written and no Content-Type is set.
			if (params != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(params.getBytes("UTF-8"));
				out.close();
			}
			byte[] data = StreamTool.read(conn.getInputStream());
			// Bytes are decoded with the platform default charset.
			result = new String(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message msg = new Message();
		msg.what = 0x123;
		msg.obj = result;
		handler.sendMessage(msg);
	}
}
