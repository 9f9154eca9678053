// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.core.RouteLine: the nodes a route runs
// through, start first, terminal last.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.search.route.PlanNode;

import java.util.List;

public class RouteLine {
	private final List<PlanNode> nodes;

	public RouteLine(List<PlanNode> nodes) {
		this.nodes = nodes;
	}

	public List<PlanNode> getNodes() {
		return nodes;
	}
}
