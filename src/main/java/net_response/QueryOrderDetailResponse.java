/*
 * Response envelope that carries a QueryOrderDetailData payload in data together with the status
 * fields inherited from BaseJsonResponse.
 */
package net_response;

import base.BaseJsonResponse;

import response_data.QueryOrderDetailData;

/** 查询订单详情的返回参数 */
public class QueryOrderDetailResponse extends BaseJsonResponse {
	private QueryOrderDetailData data;

	public QueryOrderDetailData getData() {
		return data;
	}

	public void setData(QueryOrderDetailData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// Prints data followed by count, total, Success, Errcode and Errmsg.
		return "QueryOrderDetailResponse [data=" + data + ", count=" + count
				+ ", total=" + total + ", Success=" + Success + ", Errcode="
				+ Errcode + ", Errmsg=" + Errmsg + "]";
	}

	
}
