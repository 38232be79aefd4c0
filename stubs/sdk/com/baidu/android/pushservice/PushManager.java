// Stand-in for the Baidu push SDK's PushManager: records that push was started and with which key.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	/** The api key of the last startWork call; null until push is started. */
	public static String startedApiKey = null;

	/**
	 * Starts no push service, unlike Baidu's; context and loginType are ignored.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		startedApiKey = apiKey;
	}
}
