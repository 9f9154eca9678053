/*
 * Request body for order details; Gson writes its one field under the JSON key "OrderNo".
 */
package net_request;

import base.BaseNetRequest;

// 订单详情请求
public class QueryOrderDetailRequest extends BaseNetRequest {

	private String	OrderNo;

	// 请求方法
	public static final String requestMethod = "POST";

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

}
