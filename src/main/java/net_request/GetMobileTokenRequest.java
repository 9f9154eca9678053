/*
 * Request body for obtaining a mobile token: an SMS id and an SMS code, each a plain string, sent
 * using the POST method constant.
 */
package net_request;

import base.BaseNetRequest;

// 手机令牌请求 post
public class GetMobileTokenRequest extends BaseNetRequest {

	private String	SmsId;
	private String	SmsCode;

	// 请求方法
	public static final String requestMethod = "POST";

	public String getSmsId() {
		return SmsId;
	}

	public void setSmsId(String smsId) {
		SmsId = smsId;
	}

	public String getSmsCode() {
		return SmsCode;
	}

	public void setSmsCode(String smsCode) {
		SmsCode = smsCode;
	}

	@Override
	public String toString() {
		return "GetMobileTokenRequest [SmsId=" + SmsId + ", SmsCode="
				+ SmsCode + "]";
	}


		
	
}
