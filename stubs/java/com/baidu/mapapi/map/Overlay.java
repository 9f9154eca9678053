// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Overlay (something added to a BaiduMap).
package com.baidu.mapapi.map;

public abstract class Overlay {
	int zIndex;

	public int getZIndex() {
		return zIndex;
	}

	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
	}
}
