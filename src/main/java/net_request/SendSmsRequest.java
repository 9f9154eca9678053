/*
 * Request body for an SMS code; Gson sends Mobile and Type as JSON keys spelled exactly like the
 * fields.
 */
package net_request;

import base.BaseNetRequest;

// 获取短信验证码请求
public class SendSmsRequest extends BaseNetRequest {

	private String	Mobile;
	private String	Type;

	// 请求方法
	public static final String requestMethod = "POST";

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public void setType(String type) {
		Type = type;
	}

}
