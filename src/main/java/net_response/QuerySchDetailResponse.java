/*
 * Response envelope whose data holds a single QuerySchDetailRows object, not a list, beside the
 * inherited status fields.
 */
package net_response;

import base.BaseJsonResponse;

import response_data.QuerySchDetailRows;

/** 查询班次详情接口的返回参数 */
public class QuerySchDetailResponse extends BaseJsonResponse {
	private QuerySchDetailRows data;

	public QuerySchDetailRows getData() {
		return data;
	}

	public void setData(QuerySchDetailRows data) {
		this.data = data;
	}

}
