/*
 * Search criteria for schedules between a start city and an end city on a date, plus a start
 * station. It exposes the POST constant through a static accessor.
 */
package net_request;

import base.BaseNetRequest;

//班次查询
public class QueryScheduleRequest extends BaseNetRequest {
	
	private String	StartCityCode; // 上车城市代码
	private String	EndCityCode; // 下车城市代码

	private String	SchDate; // 查询日期

	private String	StartStation;	//始发站点

	public String getStartCityCode() {
		return StartCityCode;
	}

	public void setStartCityCode(String startCityCode) {
		StartCityCode = startCityCode;
	}

	public String getEndCityCode() {
		return EndCityCode;
	}

	public String getSchDate() {
		return SchDate;
	}

	public void setSchDate(String schDate) {
		SchDate = schDate;
	}

	public void setEndCityCode(String endCityCode) {
		EndCityCode = endCityCode;
	}

	public String getStartStation() {
		return StartStation;
	}

	public void setStartStation(String startStation) {
		StartStation = startStation;
	}

	/**
	 * This reads the constant declared below; the later position is fine because the constant is a
	 * compile-time static final.
	 */
	public static String getRequestmethod() {
		return requestMethod;
	}

	// 请求方法
	public static final String requestMethod = "POST";

	@Override
	public String toString() {
		// Omits SchDate, so a printed request does not show the date being queried.
		return "QueryScheduleRequest [StartCityCode=" + StartCityCode
				+ ", EndCityCode=" + EndCityCode + ", StartStation="
				+ StartStation + "]";
	}

	

	
}
