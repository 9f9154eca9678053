/*
 * Parameters for locking tickets on a schedule: boarding and alighting station codes, schedule
 * date and code, customer phone and certificate, ticket count and type, a child flag and a
 * transaction id, plus matching return-leg fields. Fields are only stored; nothing checks that
 * codes are present or that counts are positive.
 */
package net_request;

import base.BaseNetRequest;

//锁票请求
public class LockTicketRequest extends BaseNetRequest {
	 
	private String	StartStationCode; // 上车站点代码
	private String	DstStationCode; // 下车站点代码
	private String	SchDate; 		// 班次日期
	private String	SchCode; 		// 班次代码
	/**
	 * Phone and certificate values are stored exactly as given, unformatted.
	 */
	private String	CustTel; 		// 手机号
	private String	CustCerType; 	// 证件类型
	private String	CustCerNo; 		// 证件号码
	/**
	 * Int fields read as 0 until set, so an unset count or type cannot be told apart from an
	 * explicit 0.
	 */
	private int	TicketCount; 		// 购票张/票数
	private int	TicketType; 		// 票类型
	/**
	 * Child is an int rather than a boolean, so any integer is accepted.
	 */
	private int	Child; 				// 是否儿童
	/**
	 * The transaction id is whatever the caller sets; nothing here generates it.
	 */
	private String	CustTransID; 	// 平台生成流水号
	/**
	 * The return group mirrors the outbound codes, date, count and type, but it has no phone,
	 * certificate or child field of its own.
	 */
	private String	 ReturnStartStationCode; 	//返程上车站点代码
	private String	 ReturnDstStationCode; 	// 返程下车站点代码
	private String	 ReturnSchDate; 	// 返程班次日期
	private String	 ReturnSchCode; 	// 返程班次代码
	private int	 ReturnTicketCount; 	// 返程购票张/票数
	private int	 ReturnTicketType; 	// 返程票类型

	// 请求方法
	public static final String requestMethod = "POST";
	
	
	
	public String getStartStationCode() {
		return StartStationCode;
	}
	public void setStartStationCode(String startStationCode) {
		StartStationCode = startStationCode;
	}
	public String getDstStationCode() {
		return DstStationCode;
	}
	public void setDstStationCode(String dstStationCode) {
		DstStationCode = dstStationCode;
	}
	public String getSchDate() {
		return SchDate;
	}
	public void setSchDate(String schDate) {
		SchDate = schDate;
	}
	public String getSchCode() {
		return SchCode;
	}
	public void setSchCode(String schCode) {
		SchCode = schCode;
	}
	public String getCustTel() {
		return CustTel;
	}
	public void setCustTel(String custTel) {
		CustTel = custTel;
	}
	public String getCustCerType() {
		return CustCerType;
	}
	public void setCustCerType(String custCerType) {
		CustCerType = custCerType;
	}
	public String getCustCerNo() {
		return CustCerNo;
	}
	public void setCustCerNo(String custCerNo) {
		CustCerNo = custCerNo;
	}
	public int getTicketCount() {
		return TicketCount;
	}
	public void setTicketCount(int ticketCount) {
		TicketCount = ticketCount;
	}
	public int getTicketType() {
		return TicketType;
	}
	public void setTicketType(int ticketType) {
		TicketType = ticketType;
	}
	public int getChild() {
		return Child;
	}
	public void setChild(int child) {
		Child = child;
	}
	public String getCustTransID() {
		return CustTransID;
	}
	public void setCustTransID(String custTransID) {
		CustTransID = custTransID;
	}
	public String getReturnStartStationCode() {
		return ReturnStartStationCode;
	}
	public void setReturnStartStationCode(String returnStartStationCode) {
		ReturnStartStationCode = returnStartStationCode;
	}
	public String getReturnDstStationCode() {
		return ReturnDstStationCode;
	}
	public void setReturnDstStationCode(String returnDstStationCode) {
		ReturnDstStationCode = returnDstStationCode;
	}
	public String getReturnSchDate() {
		return ReturnSchDate;
	}
	public void setReturnSchDate(String returnSchDate) {
		ReturnSchDate = returnSchDate;
	}
	public String getReturnSchCode() {
		return ReturnSchCode;
	}
	public void setReturnSchCode(String returnSchCode) {
		ReturnSchCode = returnSchCode;
	}
	public int getReturnTicketCount() {
		return ReturnTicketCount;
	}
	public void setReturnTicketCount(int returnTicketCount) {
		ReturnTicketCount = returnTicketCount;
	}
	public int getReturnTicketType() {
		return ReturnTicketType;
	}
	public void setReturnTicketType(int returnTicketType) {
		ReturnTicketType = returnTicketType;
	}
	@Override
	public String toString() {
		// Prints every field, the phone and certificate number included, so any log of it holds
		// them.
		return "LockTicketRequest [StartStationCode=" + StartStationCode
				+ ", DstStationCode=" + DstStationCode + ", SchDate=" + SchDate
				+ ", SchCode=" + SchCode + ", CustTel=" + CustTel
				+ ", CustCerType=" + CustCerType + ", CustCerNo=" + CustCerNo
				+ ", TicketCount=" + TicketCount + ", TicketType=" + TicketType
				+ ", Child=" + Child + ", CustTransID=" + CustTransID
				+ ", ReturnStartStationCode=" + ReturnStartStationCode
				+ ", ReturnDstStationCode=" + ReturnDstStationCode
				+ ", ReturnSchDate=" + ReturnSchDate + ", ReturnSchCode="
				+ ReturnSchCode + ", ReturnTicketCount=" + ReturnTicketCount
				+ ", ReturnTicketType=" + ReturnTicketType + "]";
	}
	
	
	
	
	
	
}
