// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MarkerOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

	public enum MarkerAnimateType {
		drop, grow
	}

	private int zIndex;
	// Drawing attributes; kept, though nothing draws them.
	private boolean draggable;
	private boolean perspective = true;
	private float anchorX = 0.5f;
	private float anchorY = 1.0f;
	private float rotate;
	private MarkerAnimateType animateType;

	/**
	 * Dropped here, unlike the Baidu SDK, where it sets the marker's position.
	 */
	public MarkerOptions position(LatLng position) {
		return this;
	}

	/**
	 * Dropped too; the Baidu SDK draws the marker with this icon.
	 */
	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public MarkerOptions perspective(boolean perspective) {
		this.perspective = perspective;
		return this;
	}

	public MarkerOptions anchor(float anchorX, float anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		return this;
	}

	public MarkerOptions rotate(float rotate) {
		this.rotate = rotate;
		return this;
	}

	public MarkerOptions animateType(MarkerAnimateType animateType) {
		this.animateType = animateType;
		return this;
	}

	@Override
	Overlay getOverlay() {
		Marker marker = new Marker();
		marker.zIndex = zIndex;
		return marker;
	}
}
