/*
 * Response for the order query made after payment, with its four payment fields placed directly on
 * the envelope rather than inside a data object as in the other responses here.
 */
package net_response;

import base.BaseJsonResponse;

/** 支付后查询订单的 返回参数,与支付方式无关 */
public class OrderqeryResponse extends BaseJsonResponse {
	/**
	 * All four payment values are kept as raw Strings, so callers compare or parse them
	 * themselves, and each may be null if the reply omits it.
	 */
	private String PayStatus;
	private String PayType;
	private String PayMsg;
	private String PayTime;

	public String getPayStatus() {
		return PayStatus;
	}

	public void setPayStatus(String payStatus) {
		PayStatus = payStatus;
	}

	public String getPayType() {
		return PayType;
	}

	public void setPayType(String payType) {
		PayType = payType;
	}

	public String getPayMsg() {
		return PayMsg;
	}

	public void setPayMsg(String payMsg) {
		PayMsg = payMsg;
	}

	public String getPayTime() {
		return PayTime;
	}

	public void setPayTime(String payTime) {
		PayTime = payTime;
	}

	@Override
	public String toString() {
		// Prints the four payment fields first, then the inherited count, total, Success, Errcode
		// and Errmsg.
		return "OrderqeryResponse [PayStatus=" + PayStatus + ", PayType="
				+ PayType + ", PayMsg=" + PayMsg + ", PayTime=" + PayTime
				+ ", count=" + count + ", total=" + total + ", Success="
				+ Success + ", Errcode=" + Errcode + ", Errmsg=" + Errmsg
				+ "]";
	}

	

}
