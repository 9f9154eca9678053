/*
 * Response envelope whose data field carries a GetMobileTokenData payload next to the status
 * fields inherited from BaseJsonResponse.
 */
package net_response;

import base.BaseJsonResponse;

import response_data.GetMobileTokenData;

/**
 * 短信验证
 * 
 */
public class GetMobileTokenResponse extends BaseJsonResponse {
	private GetMobileTokenData data;

	public GetMobileTokenData getData() {
		return data;
	}

	public void setData(GetMobileTokenData data) {
		this.data = data;
	}

}
