/*
 * Reports whether the device currently has a usable network, asking Android's ConnectivityManager
 * for the active network on each call to judgeNetworkLinkStatus.
 */
package com.daltabex.santicare.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkService {
	private Context context;
	private ConnectivityManager connectivityManager;
	private NetworkInfo network;
	/**
	 * context is kept for the later system-service lookup. A null context makes
	 * judgeNetworkLinkStatus throw NullPointerException.
	 */
	public NetworkService(Context context) {
		super();
		this.context = context;
	}
	/**
	 * Returns true only when an active network exists and reports itself available. When there is
	 * no active network, the null result gives false. The manager and the network info are fetched
	 * again on every call and kept in fields.
	 */
	public boolean judgeNetworkLinkStatus(){//判断网络链接状态
		boolean judge=false;
		connectivityManager = (ConnectivityManager) this.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		network = connectivityManager.getActiveNetworkInfo();
		if(network != null && network.isAvailable()) {
			judge=true;
		}
		return judge;
	}
}
