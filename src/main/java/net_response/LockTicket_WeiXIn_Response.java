/*
 * Response envelope that holds a LockTicketData_WeinXIn payload next to the inherited count,
 * total, Success, Errcode and Errmsg fields.
 */
package net_response;

import base.BaseJsonResponse;

import response_data.LockTicketData_WeinXIn;

/**微信支付 锁票的返回参数 */
public class LockTicket_WeiXIn_Response extends BaseJsonResponse {
	private LockTicketData_WeinXIn data;

	public LockTicketData_WeinXIn getData() {
		return data;
	}

	public void setData(LockTicketData_WeinXIn data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// Uses the same LockTicketResponse label as the AliPay variant, so only the printed
		// payload shows which lock-ticket response produced a log line.
		return "LockTicketResponse [data=" + data + ", count=" + count
				+ ", total=" + total + ", Success=" + Success + ", Errcode="
				+ Errcode + ", Errmsg=" + Errmsg + "]";
	}
	
	
	

}
