// Stand-in for the Baidu location SDK's LocationClient (a device): its fix is in the city that the
// system property santicare.city names (default 北京市), delivered on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started = false;

	// Delivers one fix; repeats every scanSpan ms (1000 or more) while started.
	private final Runnable deliver = new Runnable() {
		public void run() {
			if (!started) {
				return;
			}
			String city = option.needAddress ? System.getProperty("santicare.city", "北京市") : null;
			BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation, city);
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		handler.removeCallbacks(deliver);
		handler.post(deliver);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(deliver);
	}
}
