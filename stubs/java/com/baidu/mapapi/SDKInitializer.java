// Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
		// The stand-in has no map engine to load.
	}
}
