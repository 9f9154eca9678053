// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Polyline.
package com.baidu.mapapi.map;

import java.util.List;

public class Polyline extends Overlay {
	List<BitmapDescriptor> customTextureList;
}
