/*
 * Response envelope that holds a LockTicketData_AliPay payload next to the inherited count, total,
 * Success, Errcode and Errmsg fields.
 */
package net_response;

import base.BaseJsonResponse;

import response_data.LockTicketData_AliPay;

/** 支付宝支付 锁票的返回参数 */
public class LockTicket_AliPay_Response extends BaseJsonResponse {
	private LockTicketData_AliPay data;

	public LockTicketData_AliPay getData() {
		return data;
	}

	public void setData(LockTicketData_AliPay data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// Prints the LockTicketResponse label, the same one the WeiXin variant uses, so log lines
		// from the two differ only in the payload.
		return "LockTicketResponse [data=" + data + ", count=" + count
				+ ", total=" + total + ", Success=" + Success + ", Errcode="
				+ Errcode + ", Errmsg=" + Errmsg + "]";
	}
	

}
