/*
 * Refund request carrying only the ticket's QR code, using the POST method constant.
 */
package net_request;

import base.BaseNetRequest;

// 退票请求
public class RefoundTicketRequest extends BaseNetRequest {

	private String	Qrcode;	//车票二维码

	// 请求方法
	public static final String requestMethod = "POST";

	public String getQrcode() {
		return Qrcode;
	}

	public void setQrcode(String qrcode) {
		Qrcode = qrcode;
	}

	@Override
	public String toString() {
		return "RefoundTicketRequest [Qrcode=" + Qrcode + "]";
	}
	
}
