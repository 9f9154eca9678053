/*
 * Response envelope that holds a QueryUnCheckinTicketListData payload listing tickets not yet
 * checked in, plus the inherited status fields.
 */
package net_response;

import base.BaseJsonResponse;

import response_data.QueryUnCheckinTicketListData;

/** 获取未检票人列表数据的返回参数 */
public class QueryUnCheckinTicketListResponse extends BaseJsonResponse {
	private QueryUnCheckinTicketListData data;

	public QueryUnCheckinTicketListData getData() {
		return data;
	}

	public void setData(QueryUnCheckinTicketListData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// Prints the payload followed by the five inherited status fields.
		return "QueryUnCheckinTicketListResponse [data=" + data + ", count="
				+ count + ", total=" + total + ", Success=" + Success
				+ ", Errcode=" + Errcode + ", Errmsg=" + Errmsg + "]";
	}
	

}
