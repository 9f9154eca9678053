package net_request;

import base.BaseNetRequest;

// 订单查询请求
public class OrderqeryRequest extends BaseNetRequest {

	// 请求方法
	public static final String requestMethod = "POST";

}
