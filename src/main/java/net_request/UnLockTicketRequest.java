/*
 * Request body for cancelling an order; Gson writes the transaction id under the JSON key
 * "TransID".
 */
package net_request;

import base.BaseNetRequest;

// 解锁车票（取消订单）请求
public class UnLockTicketRequest extends BaseNetRequest {

	private String	TransID;

	// 请求方法
	public static final String requestMethod = "POST";

	public void setTransID(String transID) {
		TransID = transID;
	}

}
