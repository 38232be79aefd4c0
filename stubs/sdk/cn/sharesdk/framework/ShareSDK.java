// Stand-in for ShareSDK's entry class: only records that it was initialised.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static boolean initialized = false;

	/**
	 * The context is ignored; unlike ShareSDK, nothing is set up.
	 */
	public static void initSDK(Context context) {
		initialized = true;
	}
}
