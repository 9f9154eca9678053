/*
 * Holds the outcome of locking a ticket with AliPayParaEntry payment parameters, together with the
 * order number, transaction id and total price. Each value is set and read through plain accessors
 * with no checks or conversion.
 */
package response_data;

import model.AliPayParaEntry;

public class LockTicketData_AliPay {
	private AliPayParaEntry Paydata;
	private String OrderNo;
	private String TransID;
	private String TotalPrice;
	
	/**
	 * Order number, transaction id and total price all stay strings, so callers parse the price
	 * themselves.
	 */
	public String getOrderNo() {
		return OrderNo;
	}
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	public String getTransID() {
		return TransID;
	}
	public void setTransID(String transID) {
		TransID = transID;
	}
	public String getTotalPrice() {
		return TotalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		TotalPrice = totalPrice;
	}
	
	public AliPayParaEntry getPaydata() {
		return Paydata;
	}
	public void setPaydata(AliPayParaEntry paydata) {
		Paydata = paydata;
	}
	/**
	 * Builds the text by concatenation, so any field left unset prints as "null".
	 */
	@Override
	public String toString() {
		return "LockTicketData_AliPay [Paydata=" + Paydata + ", OrderNo=" + OrderNo + ", TransID=" + TransID
				+ ", TotalPrice=" + TotalPrice + "]";
	}
}
