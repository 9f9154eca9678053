/*
 * Filter for listing orders by a creation-time window and a status, using the POST method
 * constant.
 */
package net_request;

import base.BaseNetRequest;

public class QueryOrderListRequest extends BaseNetRequest {
	// 输入参数
	private String	CreateTimeStart;	//订单起始创建时间

	/**
	 * Both time bounds are strings in whatever format the caller gives; nothing checks that the
	 * start precedes the end.
	 */
	private String	CreateTimeEnd;	//订单结束创建时间

	/**
	 * Null until set, like the two time bounds.
	 */
	private String	Status;		//订单状态

	
	// 请求方法
	public static final String requestMethod = "POST";

	public String getCreateTimeStart() {
		return CreateTimeStart;
	}

	public void setCreateTimeStart(String createTimeStart) {
		CreateTimeStart = createTimeStart;
	}

	public String getCreateTimeEnd() {
		return CreateTimeEnd;
	}

	public void setCreateTimeEnd(String createTimeEnd) {
		CreateTimeEnd = createTimeEnd;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	@Override
	public String toString() {
		return "QueryOrderListRequest [CreateTimeStart=" + CreateTimeStart
				+ ", CreateTimeEnd=" + CreateTimeEnd + ", Status=" + Status
				+ "]";
	}
	

}
