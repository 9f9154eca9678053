// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.PlanNode.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class PlanNode {
	private final LatLng location;

	private PlanNode(LatLng location) {
		this.location = location;
	}

	public static PlanNode withLocation(LatLng location) {
		return new PlanNode(location);
	}

	public static PlanNode withCityNameAndPlaceName(String city, String name) {
		return new PlanNode(null);
	}

	/** null for a node given by city and place name (the stand-in has no geocoder). */
	public LatLng getLocation() {
		return location;
	}
}
