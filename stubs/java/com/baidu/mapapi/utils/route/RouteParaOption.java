// Stand-in for the Baidu map SDK's com.baidu.mapapi.utils.route.RouteParaOption.
package com.baidu.mapapi.utils.route;

public class RouteParaOption {

	public enum EBusStrategyType {
		bus_recommend_way
	}

	private String startName;
	private String endName;
	private EBusStrategyType busStrategyType;

	public RouteParaOption startName(String startName) {
		this.startName = startName;
		return this;
	}

	public RouteParaOption endName(String endName) {
		this.endName = endName;
		return this;
	}

	public RouteParaOption busStrategyType(EBusStrategyType busStrategyType) {
		this.busStrategyType = busStrategyType;
		return this;
	}

	public String getStartName() {
		return startName;
	}

	public String getEndName() {
		return endName;
	}

	public EBusStrategyType getBusStrategyType() {
		return busStrategyType;
	}
}
