/*
 * Each getLocation call makes a new Baidu LocationClient that asks for a fix with an address,
 * stops after the first result, and passes longitude, latitude, city and street to the single
 * static listener.
 */
package tools;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位：每次 getLocation 定位一次，结果交给最后设置的监听
 */
public class BaiduLocation {

	private static MyLocationListener mListener;

	public interface MyLocationListener {
		void myLocatin(double mylongitude, double mylatitude, String city, String street);
	}

	public static void setMyLocationListener(MyLocationListener listener) {
		mListener = listener;
	}

	public static void getLocation(Context context) {
		final LocationClient client = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		client.setLocOption(option);
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Stopping on the first callback makes each call a single fix; the listener is
				// read at delivery time, so a listener set after the call still gets the result.
				client.stop();
				if (mListener != null) {
					mListener.myLocatin(location.getLongitude(), location.getLatitude(),
							location.getCity(), location.getStreet());
				}
			}
		});
		client.start();
	}
}
