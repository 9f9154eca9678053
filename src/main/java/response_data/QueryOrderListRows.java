/*
 * One order summary row from a list response, holding line, schedule, stop and provider fields
 * plus order amount and ticket price. Unlike QueryOrderDetailData, amount and price are float
 * primitives, so they default to 0.0 when absent and are never null. Every other field is a String
 * that stays null until set. Nothing is validated or derived, and toString joins all twenty-four
 * fields.
 */
package response_data;

public class QueryOrderListRows {
	/**
	 * The start, station, destination and end nodes each come as a code and name pair that are set
	 * independently, and nothing checks that they match.
	 */
	private String SchStartNode;
	private String SchStartNodeName;
	private String SchLineCode;
	private String SchLineName;
	private String OrderNo;
	private String OrderStatus;
	/**
	 * A float keeps about seven significant digits in binary, so a decimal amount such as 0.1 is
	 * held as the nearest float and sums over many rows can drift by small fractions.
	 */
	private float OrderAmout;
	/**
	 * Per-ticket price, also a float. This row has no ticket count, and no relation to OrderAmout
	 * is enforced.
	 */
	private float TicketPrice;
	private String SchCode;
	/**
	 * The schedule date and time fields are unparsed strings, so any text is carried as given.
	 */
	private String SchDate;
	private String SchOperType;
	private String SchMode;
	private String SchBusLevel;
	private String SchTime;
	private String SchInterval;
	private String FirstSchTime;
	private String LastSchTime;
	private String SchStationCode;
	private String SchStationName;
	private String SchDstNode;
	private String SchDstNodeName;
	private String SchEndNode;
	private String SchEndNodeName;
	private String ProviderName;
	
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
	
	public String getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		OrderStatus = orderStatus;
	}

	/**
	 * Returns 0.0f when never set, which cannot be told apart from a real zero amount.
	 */
	public float getOrderAmout() {
		return OrderAmout;
	}

	/**
	 * Accepts any float, including negative values, NaN or infinity, with no range check.
	 */
	public void setOrderAmout(float orderAmout) {
		OrderAmout = orderAmout;
	}

	public float getTicketPrice() {
		return TicketPrice;
	}

	public void setTicketPrice(float ticketPrice) {
		TicketPrice = ticketPrice;
	}
	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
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

	public String getSchStationCode() {
		return SchStationCode;
	}

	public void setSchStationCode(String schStationCode) {
		SchStationCode = schStationCode;
	}

	public String getSchStationName() {
		return SchStationName;
	}

	public void setSchStationName(String schStationName) {
		SchStationName = schStationName;
	}

	public String getSchDstNode() {
		return SchDstNode;
	}

	public void setSchDstNode(String schDstNode) {
		SchDstNode = schDstNode;
	}

	public String getSchDstNodeName() {
		return SchDstNodeName;
	}

	public void setSchDstNodeName(String schDstNodeName) {
		SchDstNodeName = schDstNodeName;
	}

	public String getSchEndNode() {
		return SchEndNode;
	}

	public void setSchEndNode(String schEndNode) {
		SchEndNode = schEndNode;
	}

	public String getSchEndNodeName() {
		return SchEndNodeName;
	}

	public void setSchEndNodeName(String schEndNodeName) {
		SchEndNodeName = schEndNodeName;
	}

	public String getSchStartNode() {
		return SchStartNode;
	}

	public void setSchStartNode(String schStartNode) {
		SchStartNode = schStartNode;
	}

	public String getSchStartNodeName() {
		return SchStartNodeName;
	}

	public void setSchStartNodeName(String schStartNodeName) {
		SchStartNodeName = schStartNodeName;
	}

	/**
	 * Float fields print through Float.toString, so 12.5f shows as "12.5" and an unset amount as
	 * "0.0". String fields print "null" when unset.
	 */
	@Override
	public String toString() {
		return "QueryOrderListRows [SchStartNode=" + SchStartNode + ", SchStartNodeName=" + SchStartNodeName
				+ ", SchLineCode=" + SchLineCode + ", SchLineName=" + SchLineName + ", OrderNo=" + OrderNo
				+ ", OrderStatus=" + OrderStatus + ", OrderAmout=" + OrderAmout + ", TicketPrice=" + TicketPrice
				+ ", SchCode=" + SchCode + ", SchDate=" + SchDate + ", SchOperType=" + SchOperType + ", SchMode="
				+ SchMode + ", SchBusLevel=" + SchBusLevel + ", SchTime=" + SchTime + ", SchInterval=" + SchInterval
				+ ", FirstSchTime=" + FirstSchTime + ", LastSchTime=" + LastSchTime + ", SchStationCode="
				+ SchStationCode + ", SchStationName=" + SchStationName + ", SchDstNode=" + SchDstNode
				+ ", SchDstNodeName=" + SchDstNodeName + ", SchEndNode=" + SchEndNode + ", SchEndNodeName="
				+ SchEndNodeName + ", ProviderName=" + ProviderName + "]";
	}

	

}
