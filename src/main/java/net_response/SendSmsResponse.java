/*
 * Response envelope that LoginNetHelper.sendSms names as the target type, carrying a SendSmsData
 * payload.
 */
package net_response;

import base.BaseJsonResponse;

import response_data.SendSmsData;

/**
 * 登录验证
 * 
 */
public class SendSmsResponse extends BaseJsonResponse {
	private SendSmsData data;

	public SendSmsData getData() {
		return data;
	}

	public void setData(SendSmsData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// Prints the payload followed by the inherited status fields.
		return "SendSmsResponse [data=" + data + ", count=" + count
				+ ", total=" + total + ", Success=" + Success + ", Errcode="
				+ Errcode + ", Errmsg=" + Errmsg + "]";
	}

}
