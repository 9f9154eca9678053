// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient. start() reports one
// position, on the main thread, from the Java system properties location.lat, location.lng,
// location.city and location.street (defaults: the centre of 北京市, no street).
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
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		double lat = Double.parseDouble(System.getProperty("location.lat", "39.904200"));
		double lng = Double.parseDouble(System.getProperty("location.lng", "116.407400"));
		String city = null;
		String street = null;
		if (option.isNeedAddress) {
			city = System.getProperty("location.city", "北京市");
			street = System.getProperty("location.street");
		}
		final BDLocation location = new BDLocation(lat, lng, city, street);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
