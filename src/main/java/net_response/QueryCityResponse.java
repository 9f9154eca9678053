/*
 * Response envelope with a QueryCityData payload, which BaseDataNetHelper uses for both the
 * start-city and the end-city queries.
 */
package net_response;

import base.BaseJsonResponse;

import response_data.QueryCityData;

/**
 * 获取出发城市的返回值
 * 
 */
public class QueryCityResponse extends BaseJsonResponse {
	private QueryCityData data;

	public QueryCityData getData() {
		return data;
	}

	public void setData(QueryCityData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// Prints the payload first, then the inherited status fields.
		return "QueryCityResponse [data=" + data + ", count=" + count
				+ ", total=" + total + ", Success=" + Success + ", Errcode="
				+ Errcode + ", Errmsg=" + Errmsg + "]";
	}

}
