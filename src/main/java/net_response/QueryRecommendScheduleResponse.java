/*
 * Response envelope that pairs a QueryRecommendData payload for recommended schedules with the
 * inherited BaseJsonResponse status fields.
 */
package net_response;

import base.BaseJsonResponse;

import response_data.QueryRecommendData;

/**
 * 查询推荐车次
 * 
 */
public class QueryRecommendScheduleResponse extends BaseJsonResponse {
	private QueryRecommendData data;

	public QueryRecommendData getData() {
		return data;
	}

	public void setData(QueryRecommendData data) {
		this.data = data;
	}

}
