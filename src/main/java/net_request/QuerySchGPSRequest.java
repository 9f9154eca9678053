/*
 * Request body for a schedule's bus GPS position; it uses the same three keys as the
 * schedule-detail request, StartCityCode, SchCode and SchDate, written by Gson as spelled.
 */
package net_request;

import base.BaseNetRequest;

// 班次车辆GPS请求
public class QuerySchGPSRequest extends BaseNetRequest {

	private String	StartCityCode;
	private String	SchCode;
	private String	SchDate;

	// 请求方法
	public static final String requestMethod = "POST";

	public void setStartCityCode(String startCityCode) {
		StartCityCode = startCityCode;
	}

	public void setSchCode(String schCode) {
		SchCode = schCode;
	}

	public void setSchDate(String schDate) {
		SchDate = schDate;
	}

}
