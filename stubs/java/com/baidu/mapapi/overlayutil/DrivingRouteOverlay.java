// Stand-in for DrivingRouteOverlay, sample code shipped with the Baidu map SDK
// (com.baidu.mapapi.overlayutil): a start marker, a marker per located pass-by node, a terminal
// marker and a line through the located nodes of a route.
package com.baidu.mapapi.overlayutil;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.PlanNode;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {
	private RouteLine mRouteLine;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(RouteLine line) {
		mRouteLine = line;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		if (mRouteLine == null) {
			return options;
		}
		List<PlanNode> nodes = mRouteLine.getNodes();
		List<LatLng> points = new ArrayList<LatLng>();
		for (int i = 0; i < nodes.size(); i++) {
			LatLng location = nodes.get(i).getLocation();
			// A node given only by name has no position here.
			if (location == null) {
				continue;
			}
			points.add(location);
			BitmapDescriptor icon = null;
			if (i == 0) {
				icon = getStartMarker();
			} else if (i == nodes.size() - 1) {
				icon = getTerminalMarker();
			}
			options.add(new MarkerOptions().position(location).icon(icon).zIndex(10));
		}
		if (points.size() >= 2) {
			int color = getLineColor() != 0 ? getLineColor() : Color.argb(178, 0, 78, 255);
			options.add(new PolylineOptions().points(points).color(color)
					.customTextureList(getCustomTextureList()));
		}
		return options;
	}

	/** Start icon; null keeps the default pin. */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/** Terminal icon; null keeps the default pin. */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	/** Line colour; 0 keeps the default colour. */
	public int getLineColor() {
		return 0;
	}

	public List<BitmapDescriptor> getCustomTextureList() {
		return null;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return mOverlayList.contains(marker);
	}
}
