/*
 * Holds one schedule row: thirty-five String fields, each with a getter and a setter, plus a
 * toString that prints every field name and value in declaration order. Every value is kept as a
 * String, including those named as prices, counts, times and discounts, so callers convert the
 * text themselves. Each field is null until its setter runs. Setters store the argument as given,
 * with no check or conversion.
 */
package data_rows;

public class QueryScheduleDataRows{

	private String SchLineCode;
	private String SchLineName;
	private String SchCode;
	/**
	 * The prices are text, so they must be parsed before they are compared or added. As strings,
	 * "10" sorts before "9.5".
	 */
	private String TicketPrice;
	private String DiscPrice;
	private String SchStat;
	/**
	 * Even a count is stored as text, so arithmetic on it needs a parse such as Integer.parseInt,
	 * which throws on null or non-numeric input.
	 */
	private String SchTicketCount;      //车票
	private String SchDate;
	private String SchOperType;
	private String SchMode;
	private String SchBusLevel;
	/**
	 * The class fixes no format for the time fields, so comparing or ordering them depends
	 * entirely on the text that the setter was given.
	 */
	private String SchTime;
	private String SchInterval;
	private String FirstSchTime;
	private String LastSchTime;
	private String StationCount;
	/**
	 * A single String rather than a collection. Any separator between names is whatever the
	 * supplier put there, and this class never splits it.
	 */
	private String SchNodeNameList;
	private String SchDist;
	private String SchSeatCount;
	private String SchType;

	/**
	 * Each code and its matching name are set independently, and nothing here keeps a code
	 * consistent with its name.
	 */
	private String StartCityCode;
	private String SchStationCode;
	private String SchStationName;
	private String SchDstNode;
	private String SchDstNodeName;
	private String SchEndNode;
	private String SchEndNodeName;
	/**
	 * Nothing checks that the minimum is at most the maximum, or that either one parses as a
	 * number.
	 */
	private String MinTicketPrice;
	private String MaxTicketPrice;

	/**
	 * The five discount values are separate strings. This class never combines them or relates
	 * them to DiscPrice or TicketPrice.
	 */
	private String RoundTripDiscount;
	private String ConditionDiscount;
	private String CommonDiscount;
	private String CouponDiscount;
	private String ReductionDiscount;

	private String ProviderName;

	/**
	 * The accessors follow a different order from the fields, starting with ProviderName and three
	 * of the discount fields. The order has no effect on behaviour.
	 */
	public String getProviderName() {
		return ProviderName;
	}

	public void setProviderName(String providerName) {
		ProviderName = providerName;
	}

	public String getCommonDiscount() {
		return CommonDiscount;
	}

	public void setCommonDiscount(String commonDiscount) {
		CommonDiscount = commonDiscount;
	}

	public String getCouponDiscount() {
		return CouponDiscount;
	}

	public void setCouponDiscount(String couponDiscount) {
		CouponDiscount = couponDiscount;
	}

	public String getReductionDiscount() {
		return ReductionDiscount;
	}

	public void setReductionDiscount(String reductionDiscount) {
		ReductionDiscount = reductionDiscount;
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

	public String getSchCode() {
		return SchCode;
	}

	public void setSchCode(String schCode) {
		SchCode = schCode;
	}

	public String getTicketPrice() {
		return TicketPrice;
	}

	public void setTicketPrice(String ticketPrice) {
		TicketPrice = ticketPrice;
	}

	public String getDiscPrice() {
		return DiscPrice;
	}

	public void setDiscPrice(String discPrice) {
		DiscPrice = discPrice;
	}

	public String getSchStat() {
		return SchStat;
	}

	public void setSchStat(String schStat) {
		SchStat = schStat;
	}

	public String getSchTicketCount() {
		return SchTicketCount;
	}

	public void setSchTicketCount(String schTicketCount) {
		SchTicketCount = schTicketCount;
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

	public String getStationCount() {
		return StationCount;
	}

	public void setStationCount(String stationCount) {
		StationCount = stationCount;
	}

	public String getSchNodeNameList() {
		return SchNodeNameList;
	}

	public void setSchNodeNameList(String schNodeNameList) {
		SchNodeNameList = schNodeNameList;
	}

	public String getSchDist() {
		return SchDist;
	}

	public void setSchDist(String schDist) {
		SchDist = schDist;
	}

	public String getSchSeatCount() {
		return SchSeatCount;
	}

	public void setSchSeatCount(String schSeatCount) {
		SchSeatCount = schSeatCount;
	}

	public String getSchType() {
		return SchType;
	}

	public void setSchType(String schType) {
		SchType = schType;
	}

	public String getStartCityCode() {
		return StartCityCode;
	}

	public void setStartCityCode(String startCityCode) {
		StartCityCode = startCityCode;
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

	public String getMinTicketPrice() {
		return MinTicketPrice;
	}

	public void setMinTicketPrice(String minTicketPrice) {
		MinTicketPrice = minTicketPrice;
	}

	public String getMaxTicketPrice() {
		return MaxTicketPrice;
	}

	public void setMaxTicketPrice(String maxTicketPrice) {
		MaxTicketPrice = maxTicketPrice;
	}

	public String getRoundTripDiscount() {
		return RoundTripDiscount;
	}

	public void setRoundTripDiscount(String roundTripDiscount) {
		RoundTripDiscount = roundTripDiscount;
	}

	public String getConditionDiscount() {
		return ConditionDiscount;
	}

	public void setConditionDiscount(String conditionDiscount) {
		ConditionDiscount = conditionDiscount;
	}

	@Override
	public String toString() {
		// An unset field prints as "null"; for example, a fresh instance shows "SchLineCode=null".
		// Values are concatenated without escaping, so a value that contains ", " makes the output
		// impossible to split back into fields reliably.
		return "QueryScheduleDataRows [SchLineCode=" + SchLineCode
				+ ", SchLineName=" + SchLineName + ", SchCode=" + SchCode
				+ ", TicketPrice=" + TicketPrice + ", DiscPrice=" + DiscPrice
				+ ", SchStat=" + SchStat + ", SchTicketCount=" + SchTicketCount
				+ ", SchDate=" + SchDate + ", SchOperType=" + SchOperType
				+ ", SchMode=" + SchMode + ", SchBusLevel=" + SchBusLevel
				+ ", SchTime=" + SchTime + ", SchInterval=" + SchInterval
				+ ", FirstSchTime=" + FirstSchTime + ", LastSchTime="
				+ LastSchTime + ", StationCount=" + StationCount
				+ ", SchNodeNameList=" + SchNodeNameList + ", SchDist="
				+ SchDist + ", SchSeatCount=" + SchSeatCount + ", SchType="
				+ SchType + ", StartCityCode=" + StartCityCode
				+ ", SchStationCode=" + SchStationCode + ", SchStationName="
				+ SchStationName + ", SchDstNode=" + SchDstNode
				+ ", SchDstNodeName=" + SchDstNodeName + ", SchEndNode="
				+ SchEndNode + ", SchEndNodeName=" + SchEndNodeName
				+ ", MinTicketPrice=" + MinTicketPrice + ", MaxTicketPrice="
				+ MaxTicketPrice + ", RoundTripDiscount=" + RoundTripDiscount
				+ ", ConditionDiscount=" + ConditionDiscount
				+ ", CommonDiscount=" + CommonDiscount + ", CouponDiscount="
				+ CouponDiscount + ", ReductionDiscount=" + ReductionDiscount
				+ ", ProviderName=" + ProviderName + "]";
	}


}
