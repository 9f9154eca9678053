/*
 * Response envelope for the order list query that wraps a QueryOrderListData payload beside the
 * inherited status fields.
 */
package net_response;

import base.BaseJsonResponse;

import response_data.QueryOrderListData;

/** 支付后查询订单列表 */
public class QueryOrderListResponse extends BaseJsonResponse {

	private QueryOrderListData data;


	public QueryOrderListData getData() {
		return data;
	}

	public void setData(QueryOrderListData data) {
		this.data = data;
	}
}
