// Stand-in for the Baidu map SDK's com.baidu.mapapi.utils.route.RouteParaOption.
package com.baidu.mapapi.utils.route;

public class RouteParaOption {

	public enum EBusStrategyType {
		bus_recommend_way
	}

	private String startName;

	public RouteParaOption startName(String startName) {
		this.startName = startName;
		return this;
	}

	/**
	 * Dropped, like busStrategyType; the Baidu SDK keeps both.
	 */
	public RouteParaOption endName(String endName) {
		return this;
	}

	public RouteParaOption busStrategyType(EBusStrategyType busStrategyType) {
		return this;
	}

	public String getStartName() {
		return startName;
	}
}
