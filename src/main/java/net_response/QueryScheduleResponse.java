/*
 * Response envelope that carries a QueryScheduleData payload for the schedule query alongside the
 * inherited status fields.
 */
package net_response;

import base.BaseJsonResponse;

import response_data.QueryScheduleData;

/**
 * 查询班次的返回参数
 * 
 */
public class QueryScheduleResponse extends BaseJsonResponse {
	private QueryScheduleData data;

	public QueryScheduleData getData() {
		return data;
	}

	public void setData(QueryScheduleData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// Prints data first, then count, total, Success, Errcode and Errmsg.
		return "QueryScheduleResponse [data=" + data + ", count=" + count
				+ ", total=" + total + ", Success=" + Success + ", Errcode="
				+ Errcode + ", Errmsg=" + Errmsg + "]";
	}

}
