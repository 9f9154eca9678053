/*
 * Request body for the refund text; Gson writes its one field under the JSON key "OrderNo".
 */
package net_request;

import base.BaseNetRequest;

// 获取退票说明请求
public class GetRefundTextRequest extends BaseNetRequest {

	private String	OrderNo;

	// 请求方法
	public static final String requestMethod = "POST";

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

}
