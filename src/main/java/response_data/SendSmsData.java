/*
 * Carries the SMS identifier returned for a verification-code request, on top of BaseResponseData.
 */
package response_data;

import base.BaseResponseData;

/**
 *      获取手机验证码 回执数据
 *
 */
public class SendSmsData extends BaseResponseData {

	/** 短信编号 */
	private String SmsId;


	public String getSmsId() {
		return SmsId;
	}

	public void setSmsId(String smsId) {
		SmsId = smsId;
	}

	@Override
	public String toString() {
		return "SendSmsData [SmsId=" + SmsId + "]";
	}

}
