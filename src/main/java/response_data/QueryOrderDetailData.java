/*
 * Carries the full detail of one order: route cities and stations, schedule attributes, amounts
 * and the tickets it contains. Every scalar value, including amount, ticket count, price and
 * EffectiveSec, is kept as a String, so callers parse numbers themselves and no format is enforced
 * here. The accessors only store and return references, and toString flattens all thirty-one
 * fields for logging.
 */
package response_data;

import java.util.List;

import model.Ticket;

public class QueryOrderDetailData {
	private String CompanyCode;
	private String EndCity;
	private String StartCity;
	private String SchLineCode;
	private String SchLineName;
	private String OrderNo;
	private String OrderStatus;
	/**
	 * Kept as text, so an unset value here is null, whereas the float OrderAmout in
	 * QueryOrderListRows defaults to 0.0.
	 */
	private String OrderAmout;
	/**
	 * Nothing ties this count to Tickets.size(), so the two can disagree if they are set
	 * separately.
	 */
	private String TicketCount;
	private String TicketPrice;
	private String SchCode;
	/**
	 * SchDate and SchTime are plain strings, and no date or time format is parsed or enforced, so
	 * an invalid value passes through unchanged.
	 */
	private String SchDate;
	private String SchOperType;
	private String SchMode;
	private String SchBusLevel;
	private String SchTime;
	private String SchInterval;
	private String FirstSchTime;
	private String LastSchTime;
	/**
	 * The start, get-on, get-off and end stations each come as a code and name pair, and setting
	 * one never updates the other.
	 */
	private String StartStation;
	private String StartStationName;
	private String GetonStation;
	private String GetonStationName;
	private String GetoffStation;
	private String GetoffStationName;
	private String EndStation;
	private String EndStationName;
	private String ProviderName;
	private String TransID;
	/**
	 * Stored as text; converting it with Integer.parseInt throws NumberFormatException on null or
	 * non-digit content.
	 */
	private String EffectiveSec;
	/**
	 * Stays null until setTickets is called, so callers iterating it must handle that case.
	 */
	private List<Ticket> Tickets;
	
	public String getCompanyCode() {
		return CompanyCode;
	}

	public void setCompanyCode(String companyCode) {
		CompanyCode = companyCode;
	}

	public String getEndCity() {
		return EndCity;
	}

	public void setEndCity(String endCity) {
		EndCity = endCity;
	}

	public String getStartCity() {
		return StartCity;
	}

	public void setStartCity(String startCity) {
		StartCity = startCity;
	}

	public String getEffectiveSec() {
		return EffectiveSec;
	}

	public void setEffectiveSec(String effectiveSec) {
		EffectiveSec = effectiveSec;
	}

	public String getProviderName() {
		return ProviderName;
	}

	public void setProviderName(String providerName) {
		ProviderName = providerName;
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

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public String getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		// Any string is accepted, and no move from one status to another is checked.
		OrderStatus = orderStatus;
	}

	public String getOrderAmout() {
		return OrderAmout;
	}

	public void setOrderAmout(String orderAmout) {
		OrderAmout = orderAmout;
	}

	public String getTicketCount() {
		return TicketCount;
	}

	public void setTicketCount(String ticketCount) {
		TicketCount = ticketCount;
	}

	public String getTicketPrice() {
		return TicketPrice;
	}

	public void setTicketPrice(String ticketPrice) {
		TicketPrice = ticketPrice;
	}

	public String getSchCode() {
		return SchCode;
	}

	public void setSchCode(String schCode) {
		SchCode = schCode;
	}

	public String getSchDate() {
		return SchDate;
	}

	public void setSchDate(String schDate) {
		SchDate = schDate;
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

	public String getSchTime() {
		return SchTime;
	}

	public void setSchTime(String schTime) {
		SchTime = schTime;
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

	/**
	 * Returns the held list itself, so a caller that adds or removes tickets changes this object's
	 * contents.
	 */
	public List<Ticket> getTickets() {
		return Tickets;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show
	 * through getTickets and toString.
	 */
	public void setTickets(List<Ticket> tickets) {
		Tickets = tickets;
	}

	public String getTransID() {
		return TransID;
	}

	public void setTransID(String transID) {
		TransID = transID;
	}

	/**
	 * Output order differs from declaration order: it starts at SchLineCode and appends
	 * CompanyCode, EndCity, StartCity, EffectiveSec and Tickets last. Tickets renders via the
	 * list's toString, which calls each Ticket's toString.
	 */
	@Override
	public String toString() {
		return "QueryOrderDetailData [SchLineCode=" + SchLineCode + ", SchLineName=" + SchLineName + ", OrderNo="
				+ OrderNo + ", OrderStatus=" + OrderStatus + ", OrderAmout=" + OrderAmout + ", TicketCount="
				+ TicketCount + ", TicketPrice=" + TicketPrice + ", SchCode=" + SchCode + ", SchDate=" + SchDate
				+ ", SchOperType=" + SchOperType + ", SchMode=" + SchMode + ", SchBusLevel=" + SchBusLevel
				+ ", SchTime=" + SchTime + ", SchInterval=" + SchInterval + ", FirstSchTime=" + FirstSchTime
				+ ", LastSchTime=" + LastSchTime + ", StartStation=" + StartStation + ", StartStationName="
				+ StartStationName + ", GetonStation=" + GetonStation + ", GetonStationName=" + GetonStationName
				+ ", GetoffStation=" + GetoffStation + ", GetoffStationName=" + GetoffStationName + ", EndStation="
				+ EndStation + ", EndStationName=" + EndStationName + ", ProviderName=" + ProviderName + ", TransID="
				+ TransID + ", CompanyCode=" + CompanyCode + ", EndCity=" + EndCity + ", StartCity=" + StartCity
				+ ", EffectiveSec=" + EffectiveSec + ", Tickets=" + Tickets + "]";
	}
	

}
