// Stand-in for the Baidu map SDK's com.baidu.mapapi.utils.route.BaiduMapRoutePlan. There is no
// Baidu map app here: the route handed over is only kept, for tests to read.
package com.baidu.mapapi.utils.route;

import android.content.Context;

public class BaiduMapRoutePlan {
	private static RouteParaOption lastRoute;

	public static void openBaiduMapTransitRoute(RouteParaOption option, Context context) {
		lastRoute = option;
	}

	/** The route last handed over to the (absent) Baidu map app, or null. */
	public static RouteParaOption getLastRoute() {
		return lastRoute;
	}
}
