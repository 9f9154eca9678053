// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.PolylineOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolylineOptions extends OverlayOptions {
	private List<BitmapDescriptor> customTextureList;

	/**
	 * Dropped, as is color(); the Baidu SDK draws with both.
	 */
	public PolylineOptions points(List<LatLng> points) {
		return this;
	}

	public PolylineOptions color(int color) {
		return this;
	}

	public PolylineOptions customTextureList(List<BitmapDescriptor> customTextureList) {
		this.customTextureList = customTextureList;
		return this;
	}

	@Override
	Overlay getOverlay() {
		Polyline polyline = new Polyline();
		polyline.customTextureList = customTextureList;
		return polyline;
	}
}
