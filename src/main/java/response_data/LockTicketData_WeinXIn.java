/*
 * Same shape as the AliPay lock result, but it carries WeiXInParaEntry payment parameters. Order
 * number, transaction id and total price are stored as unchecked strings.
 */
package response_data;

import model.WeiXInParaEntry;

public class LockTicketData_WeinXIn {
	private WeiXInParaEntry Paydata;
	private String OrderNo;
	private String TransID;
	/**
	 * The total price is text, and no numeric format is enforced on it.
	 */
	private String TotalPrice;

	public WeiXInParaEntry getPaydata() {
		return Paydata;
	}

	public void setPaydata(WeiXInParaEntry paydata) {
		Paydata = paydata;
	}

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
	/**
	 * Unset fields show as "null", and the printed label is "LockTicketData".
	 */
	@Override
	public String toString() {
		return "LockTicketData [Paydata=" + Paydata + ", OrderNo=" + OrderNo + ", TransID=" + TransID
				+ ", TotalPrice=" + TotalPrice + "]";
	}
}
