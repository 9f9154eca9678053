package net_request;

import base.BaseNetRequest;

// 车辆GPS查询请求
public class QueryOrderGPSRequest extends BaseNetRequest {

	// 请求方法
	public static final String requestMethod = "POST";

}
