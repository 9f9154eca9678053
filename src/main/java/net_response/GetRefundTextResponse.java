/*
 * Response envelope that pairs the inherited BaseJsonResponse status fields with a
 * GetRefundTextData payload in its data field.
 */
package net_response;

import base.BaseJsonResponse;

import response_data.GetRefundTextData;

/**
 * 获取退票文案
 * 
 */
public class GetRefundTextResponse extends BaseJsonResponse {
	private GetRefundTextData data;

	public GetRefundTextData getData() {
		return data;
	}

	public void setData(GetRefundTextData data) {
		this.data = data;
	}

}
