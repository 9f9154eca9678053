// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.RoutePlanSearch: a driving
// search answers on the main thread with one route through the nodes it was given.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.RouteLine;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/**
	 * The Baidu SDK asks its route service; here the route is just from, pass-by nodes, to.
	 */
	public boolean drivingSearch(DrivingRoutePlanOption option) {
		List<PlanNode> nodes = new ArrayList<PlanNode>();
		nodes.add(option.from);
		nodes.addAll(option.passBy);
		nodes.add(option.to);
		List<RouteLine> lines = new ArrayList<RouteLine>();
		lines.add(new RouteLine(nodes));
		final DrivingRouteResult result = new DrivingRouteResult(lines);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetDrivingRouteResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
