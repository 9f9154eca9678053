/*
 * Carries one ticket: its bill number, type, status, pickup short code, price, seat, barcode and
 * QR code, plus return-leg details such as boarding station, schedule date and code, waiting area
 * and check gate. Every field is a String with a getter and setter and no checks, so each value
 * stays null until set and is returned exactly as given.
 */
package model;

//车票实体类
public class Ticket  {

	
	/**
	 * Price, seat and codes stay text; nothing here parses the price or checks that a barcode or
	 * QR code is present.
	 */
	private String TKBillNo;//车票单号
	private String TKType;//车票类型
	private String TKStatus;//车票状态
	private String TKShortcode;// 车票取票号
	private String TKPrice;// 车票价格
	private String TKSeat;// 座位号
	private String TKBarcode;//条形码
	private String TKQRcode;// 二维码
	
	/**
	 * The return fields are independent of the TK fields above, and each stays null unless a
	 * caller sets it.
	 */
	private String ReturnStartStation;//返程上车站点
	private String ReturnStartStationName;//返程上车站点名称
	/**
	 * The date is kept as a string in whatever form the caller supplies.
	 */
	private String ReturnSchDate;//返程班次日期
	private String ReturnSchCode;	//返程班次代码
	private String ReturnTKWaitingRoom;//返程等候区
	private String ReturnTKCheckGate;//返程入站闸机号

	
	
	public String getTKBillNo() {
		return TKBillNo;
	}
	public void setTKBillNo(String tKBillNo) {
		TKBillNo = tKBillNo;
	}
	public String getTKType() {
		return TKType;
	}
	public void setTKType(String tKType) {
		TKType = tKType;
	}
	public String getTKPrice() {
		return TKPrice;
	}
	public void setTKPrice(String tKPrice) {
		TKPrice = tKPrice;
	}
	public String getTKSeat() {
		return TKSeat;
	}
	public void setTKSeat(String tKSeat) {
		TKSeat = tKSeat;
	}
	public String getTKBarcode() {
		return TKBarcode;
	}
	public void setTKBarcode(String tKBarcode) {
		TKBarcode = tKBarcode;
	}
	public String getTKQRcode() {
		return TKQRcode;
	}
	public void setTKQRcode(String tKQRcode) {
		TKQRcode = tKQRcode;
	}
	public String getReturnStartStation() {
		return ReturnStartStation;
	}
	public void setReturnStartStation(String returnStartStation) {
		ReturnStartStation = returnStartStation;
	}
	public String getReturnStartStationName() {
		return ReturnStartStationName;
	}
	public void setReturnStartStationName(String returnStartStationName) {
		ReturnStartStationName = returnStartStationName;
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
	public String getReturnTKWaitingRoom() {
		return ReturnTKWaitingRoom;
	}
	public void setReturnTKWaitingRoom(String returnTKWaitingRoom) {
		ReturnTKWaitingRoom = returnTKWaitingRoom;
	}
	public String getReturnTKCheckGate() {
		return ReturnTKCheckGate;
	}
	public void setReturnTKCheckGate(String returnTKCheckGate) {
		ReturnTKCheckGate = returnTKCheckGate;
	}
	public String getTKStatus() {
		return TKStatus;
	}
	public void setTKStatus(String tKStatus) {
		TKStatus = tKStatus;
	}
	public String getTKShortcode() {
		return TKShortcode;
	}
	public void setTKShortcode(String tKShortcode) {
		TKShortcode = tKShortcode;
	}
	@Override
	public String toString() {
		// Lists all fourteen fields, the eight TK ones first and then the six return ones, so both
		// groups appear on one line.
		return "Ticket [TKBillNo=" + TKBillNo + ", TKType=" + TKType
				+ ", TKStatus=" + TKStatus + ", TKShortcode=" + TKShortcode
				+ ", TKPrice=" + TKPrice + ", TKSeat=" + TKSeat
				+ ", TKBarcode=" + TKBarcode + ", TKQRcode=" + TKQRcode
				+ ", ReturnStartStation=" + ReturnStartStation
				+ ", ReturnStartStationName=" + ReturnStartStationName
				+ ", ReturnSchDate=" + ReturnSchDate + ", ReturnSchCode="
				+ ReturnSchCode + ", ReturnTKWaitingRoom="
				+ ReturnTKWaitingRoom + ", ReturnTKCheckGate="
				+ ReturnTKCheckGate + "]";
	}
	
	
	
	
	
	
}
