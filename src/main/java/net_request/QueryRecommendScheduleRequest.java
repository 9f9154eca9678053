/*
 * Request body for recommended routes; Gson writes the city name under the JSON key "CityName".
 */
package net_request;

import base.BaseNetRequest;

// 推荐线路请求
public class QueryRecommendScheduleRequest extends BaseNetRequest {

	private String	CityName;

	// 请求方法
	public static final String requestMethod = "POST";

	public void setCityName(String cityName) {
		CityName = cityName;
	}

}
