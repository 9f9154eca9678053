/*
 * Holds one row of a not-yet-checked-in ticket list: order, boarding and alighting stations,
 * schedule, line and ticket details, all kept as String fields. Each field has a plain getter and
 * setter that store or return the reference unchanged. toString joins every field into one
 * bracketed line for logging.
 */
package data_rows;

/**
 * A mutable bean with no constructor logic, validation or defaults; every field is null until its
 * setter runs, and any field may be read at any time.
 */
public class QueryUnCheckinTicketListRows {
	private String OrderNo;// 订单号 令牌、订单凭证
	private String StartStation;// 上车站客运编码
	private String StartStationName;// 上车站名称
	private String EndStation;// 下车站客运编码
	private String EndStationName;//下车站名称
	/**
	 * The geton/getoff pair repeat the journey ends with network codes, beside the passenger codes
	 * in StartStation and EndStation; the two sets are stored independently and nothing here keeps
	 * them consistent.
	 */
	private String GetonStation;//上车站网络编码
	private String GetonStationName;//上车站名称
	private String GetoffStation;//下车站网络编码
	private String GetoffStationName;//下车站名称
	/**
	 * Dates and times are free-form strings; nothing here parses them or checks their format, so
	 * callers must agree on the layout.
	 */
	private String SchDate;//班次日期
	private String SchCode;//班次号
	private String TKWaitingRoom;//候车地点
	private String TKCheckGate;//检票口
	private String TKBillNo;//取票号
	private String TKType;//票种
	/**
	 * Price is a String too, so no rounding or numeric conversion happens here; a caller summing
	 * prices has to parse it itself.
	 */
	private String TKPrice;//票价
	private String TKSeat;//座位
	/**
	 * Both code fields hold whatever text was set; this class does not render or check it.
	 */
	private String TKBarcode;//一维码
	private String TKQRcode;//二维码
	private String SchTime;//班次时间
	private String OrderStatus;//订单状态
	private String SchLineCode;//线路编码
	private String SchLineName;//线路名称
	private String SchOperType;//班次运营类型
	private String SchMode;//班次运行方式
	private String SchBusLevel;//班次车型
	/**
	 * Interval, first and last run times describe the line, yet each ticket row carries its own
	 * copy.
	 */
	private String SchInterval;//班次间隔时间
	private String FirstSchTime;//线路首班时间
	private String LastSchTime;//线路末班时间
	/**
	 * Order status and ticket status are separate fields; their values are opaque strings here,
	 * and this class maps them to no states.
	 */
	private String TKStatus;//车票状态
	private String ProviderName;//供应商
	private String TKShortcode;//验证码
	/**
	 * Getters and setters below all follow one pattern: the setter assigns its argument, null
	 * included, and the getter returns it as stored, with no copying or trimming.
	 */
	public String getOrderNo() {
		return OrderNo;
	}
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	public String getStartStation() {
		return StartStation;
	}
	public void setStartStation(String startStation) {
		StartStation = startStation;
	}
	public String getStartStationName() {
		return StartStationName;
	}
	public void setStartStationName(String startStationName) {
		StartStationName = startStationName;
	}
	public String getEndStation() {
		return EndStation;
	}
	public void setEndStation(String endStation) {
		EndStation = endStation;
	}
	public String getEndStationName() {
		return EndStationName;
	}
	public void setEndStationName(String endStationName) {
		EndStationName = endStationName;
	}
	public String getGetonStation() {
		return GetonStation;
	}
	public void setGetonStation(String getonStation) {
		GetonStation = getonStation;
	}
	public String getGetonStationName() {
		return GetonStationName;
	}
	public void setGetonStationName(String getonStationName) {
		GetonStationName = getonStationName;
	}
	public String getGetoffStation() {
		return GetoffStation;
	}
	public void setGetoffStation(String getoffStation) {
		GetoffStation = getoffStation;
	}
	public String getGetoffStationName() {
		return GetoffStationName;
	}
	public void setGetoffStationName(String getoffStationName) {
		GetoffStationName = getoffStationName;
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
	public String getTKWaitingRoom() {
		return TKWaitingRoom;
	}
	public void setTKWaitingRoom(String tKWaitingRoom) {
		TKWaitingRoom = tKWaitingRoom;
	}
	public String getTKCheckGate() {
		return TKCheckGate;
	}
	public void setTKCheckGate(String tKCheckGate) {
		TKCheckGate = tKCheckGate;
	}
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
	public String getSchTime() {
		return SchTime;
	}
	public void setSchTime(String schTime) {
		SchTime = schTime;
	}
	public String getOrderStatus() {
		return OrderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		OrderStatus = orderStatus;
	}
	public String getSchLineCode() {
		return SchLineCode;
	}
	public void setSchLineCode(String schLineCode) {
		SchLineCode = schLineCode;
	}
	public String getSchLineName() {
		return SchLineName;
	}
	public void setSchLineName(String schLineName) {
		SchLineName = schLineName;
	}
	public String getSchOperType() {
		return SchOperType;
	}
	public void setSchOperType(String schOperType) {
		SchOperType = schOperType;
	}
	public String getSchMode() {
		return SchMode;
	}
	public void setSchMode(String schMode) {
		SchMode = schMode;
	}
	public String getSchBusLevel() {
		return SchBusLevel;
	}
	public void setSchBusLevel(String schBusLevel) {
		SchBusLevel = schBusLevel;
	}
	public String getSchInterval() {
		return SchInterval;
	}
	public void setSchInterval(String schInterval) {
		SchInterval = schInterval;
	}
	public String getFirstSchTime() {
		return FirstSchTime;
	}
	public void setFirstSchTime(String firstSchTime) {
		FirstSchTime = firstSchTime;
	}
	public String getLastSchTime() {
		return LastSchTime;
	}
	public void setLastSchTime(String lastSchTime) {
		LastSchTime = lastSchTime;
	}
	public String getTKStatus() {
		return TKStatus;
	}
	public void setTKStatus(String tKStatus) {
		TKStatus = tKStatus;
	}
	public String getProviderName() {
		return ProviderName;
	}
	public void setProviderName(String providerName) {
		ProviderName = providerName;
	}
	public String getTKShortcode() {
		return TKShortcode;
	}
	public void setTKShortcode(String tKShortcode) {
		TKShortcode = tKShortcode;
	}
	/**
	 * Lists the fields in a different order from their declarations, grouping order, route,
	 * schedule and ticket data; a null field prints as the text null, so the result is never null.
	 */
	@Override
	public String toString() {
		return "QueryUnCheckinTicketListRows [OrderNo=" + OrderNo
				+ ", OrderStatus=" + OrderStatus + ", StartStation="
				+ StartStation + ", StartStationName=" + StartStationName
				+ ", SchLineCode=" + SchLineCode + ", SchLineName="
				+ SchLineName + ", SchOperType=" + SchOperType + ", SchMode="
				+ SchMode + ", SchBusLevel=" + SchBusLevel + ", EndStation="
				+ EndStation + ", EndStationName=" + EndStationName
				+ ", GetonStation=" + GetonStation + ", GetonStationName="
				+ GetonStationName + ", GetoffStation=" + GetoffStation
				+ ", GetoffStationName=" + GetoffStationName + ", SchDate="
				+ SchDate + ", SchTime=" + SchTime + ", SchCode=" + SchCode
				+ ", SchInterval=" + SchInterval + ", FirstSchTime="
				+ FirstSchTime + ", LastSchTime=" + LastSchTime
				+ ", TKWaitingRoom=" + TKWaitingRoom + ", TKCheckGate="
				+ TKCheckGate + ", TKBillNo=" + TKBillNo + ", TKType="
				+ TKType + ", TKPrice=" + TKPrice + ", TKSeat=" + TKSeat
				+ ", TKStatus=" + TKStatus + ", TKBarcode=" + TKBarcode
				+ ", TKShortcode=" + TKShortcode + ", TKQRcode=" + TKQRcode
				+ ", ProviderName=" + ProviderName + "]";
	}
	
}
