// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.BikingRouteResult (never produced
// by the stand-in).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
