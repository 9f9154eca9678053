package response_data;

import com.google.gson.Gson;

import model.StationList;

/**
 * 班次详情查询 数据
 * 
 */
public class QuerySchDetailData {

	// 班次路线编码
	private String SchLineCode;
	// 班次路线名称
	private String SchLineName;
	// 班次编码
	private String SchCode;
	// 票价
	private String TicketPrice;
	// 折扣票价
	private String DiscPrice;
	// 班次状态
	private String SchStat;
	// 班次剩余票数
	private String SchTicketCount;
	// 班次日期
	private String SchDate;
	// 班次类型
	private String SchOperType;
	// 班次类别
	private String SchMode;
	// 班次等级
	private String SchBusLevel;
	// 班次时间
	private String SchTime;
	// 班次间隔
	private String SchInterval;
	// 首班车时间
	private String FirstSchTime;
	// 末班车时间
	private String LastSchTime;
	// 站点数目
	private String StationCount;
	// 班次站点名列表
	private String SchNodeNameList;
	// 里程
	private String SchDist;
	// 班次剩余座位数
	private String SchSeatCount;
	// 班次站点类型
	private String SchType;
	// 出发城市编码
	private String StartCityCode;
	// 班次站点code
	private String SchStationCode;
	// 班次站点name
	private String SchStationName;
	// 下一站code
	private String SchDstNode;
	// 下一站name
	private String SchDstNodeName;
	// 终点站code
	private String SchEndNode;
	// 终点站name
	private String SchEndNodeName;
	// 区间内最低票价
	private String MinTicketPrice;
	// 区间最高票价
	private String MaxTicketPrice;

	// 班次营运商名字
	private String ProviderName;
	/**
	 * These three discount values are kept as raw text like the other discounts. Nothing in this
	 * class parses or combines them.
	 */
	private String RoundTripDiscount;
	private String ConditionDiscount;
	private String CommonDiscount;
	// 优惠券信息
	private String CouponDiscount;
	// 减免优惠
	private String ReductionDiscount;
	// 返程班次code
	private String ReturnSchCode;
	// 返程车票可预订的起始日期
	private String ReturnStartDay;
	// 返程车票可预订的截止日期
	private String ReturnEndDay;
	/**
	 * Filled either by setStationsList or by change() from the Stations text. Whichever of the two
	 * runs last wins.
	 */
	private StationList StationsList;
	/**
	 * Holds the station data as raw JSON text. It is only turned into objects when change() runs.
	 */
	private String Stations;

	/**
	 * @return the schLineCode
	 */
	public String getSchLineCode() {
		// Fields keep capitalised names because, with Gson's default naming, each field name is
		// its JSON key. Renaming one changes the key it is read from. Getter and setter names do
		// not affect that mapping.
		return SchLineCode;
	}

	/**
	 * @param schLineCode
	 *            the schLineCode to set
	 */
	public void setSchLineCode(String schLineCode) {
		SchLineCode = schLineCode;
	}

	/**
	 * @return the schLineName
	 */
	public String getSchLineName() {
		return SchLineName;
	}

	/**
	 * @param schLineName
	 *            the schLineName to set
	 */
	public void setSchLineName(String schLineName) {
		SchLineName = schLineName;
	}

	/**
	 * @return the schCode
	 */
	public String getSchCode() {
		return SchCode;
	}

	/**
	 * @param schCode
	 *            the schCode to set
	 */
	public void setSchCode(String schCode) {
		SchCode = schCode;
	}

	/**
	 * @return the ticketPrice
	 */
	public String getTicketPrice() {
		// Prices are kept as the text received. Compare them only after parsing, since as text
		// "9.5" sorts after "12".
		return TicketPrice;
	}

	/**
	 * @param ticketPrice
	 *            the ticketPrice to set
	 */
	public void setTicketPrice(String ticketPrice) {
		TicketPrice = ticketPrice;
	}

	/**
	 * @return the discPrice
	 */
	public String getDiscPrice() {
		return DiscPrice;
	}

	/**
	 * @param discPrice
	 *            the discPrice to set
	 */
	public void setDiscPrice(String discPrice) {
		DiscPrice = discPrice;
	}

	/**
	 * @return the schStat
	 */
	public String getSchStat() {
		return SchStat;
	}

	/**
	 * @param schStat
	 *            the schStat to set
	 */
	public void setSchStat(String schStat) {
		SchStat = schStat;
	}

	/**
	 * @return the schTicketCount
	 */
	public String getSchTicketCount() {
		// Counts are also text. Integer.parseInt on an empty or non-numeric value throws
		// NumberFormatException, so check before parsing.
		return SchTicketCount;
	}

	/**
	 * @param schTicketCount
	 *            the schTicketCount to set
	 */
	public void setSchTicketCount(String schTicketCount) {
		SchTicketCount = schTicketCount;
	}

	/**
	 * @return the schDate
	 */
	public String getSchDate() {
		return SchDate;
	}

	/**
	 * @param schDate
	 *            the schDate to set
	 */
	public void setSchDate(String schDate) {
		SchDate = schDate;
	}

	/**
	 * @return the schOperType
	 */
	public String getSchOperType() {
		return SchOperType;
	}

	/**
	 * @param schOperType
	 *            the schOperType to set
	 */
	public void setSchOperType(String schOperType) {
		SchOperType = schOperType;
	}

	/**
	 * @return the schMode
	 */
	public String getSchMode() {
		return SchMode;
	}

	/**
	 * @param schMode
	 *            the schMode to set
	 */
	public void setSchMode(String schMode) {
		SchMode = schMode;
	}

	/**
	 * @return the schBusLevel
	 */
	public String getSchBusLevel() {
		return SchBusLevel;
	}

	/**
	 * @param schBusLevel
	 *            the schBusLevel to set
	 */
	public void setSchBusLevel(String schBusLevel) {
		SchBusLevel = schBusLevel;
	}

	/**
	 * @return the schTime
	 */
	public String getSchTime() {
		return SchTime;
	}

	/**
	 * @param schTime
	 *            the schTime to set
	 */
	public void setSchTime(String schTime) {
		SchTime = schTime;
	}

	/**
	 * @return the schInterval
	 */
	public String getSchInterval() {
		return SchInterval;
	}

	/**
	 * @param schInterval
	 *            the schInterval to set
	 */
	public void setSchInterval(String schInterval) {
		SchInterval = schInterval;
	}

	/**
	 * @return the firstSchTime
	 */
	public String getFirstSchTime() {
		return FirstSchTime;
	}

	/**
	 * @param firstSchTime
	 *            the firstSchTime to set
	 */
	public void setFirstSchTime(String firstSchTime) {
		FirstSchTime = firstSchTime;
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

	/**
	 * @return the lastSchTime
	 */
	public String getLastSchTime() {
		return LastSchTime;
	}

	/**
	 * @param lastSchTime
	 *            the lastSchTime to set
	 */
	public void setLastSchTime(String lastSchTime) {
		LastSchTime = lastSchTime;
	}

	/**
	 * @return the stationCount
	 */
	public String getStationCount() {
		// StationCount is taken as received and is never checked against the size of StationsList.
		return StationCount;
	}

	/**
	 * @param stationCount
	 *            the stationCount to set
	 */
	public void setStationCount(String stationCount) {
		StationCount = stationCount;
	}

	/**
	 * @return the schNodeNameList
	 */
	public String getSchNodeNameList() {
		return SchNodeNameList;
	}

	/**
	 * @param schNodeNameList
	 *            the schNodeNameList to set
	 */
	public void setSchNodeNameList(String schNodeNameList) {
		SchNodeNameList = schNodeNameList;
	}

	/**
	 * @return the schDist
	 */
	public String getSchDist() {
		return SchDist;
	}

	/**
	 * @param schDist
	 *            the schDist to set
	 */
	public void setSchDist(String schDist) {
		SchDist = schDist;
	}

	/**
	 * @return the schSeatCount
	 */
	public String getSchSeatCount() {
		return SchSeatCount;
	}

	/**
	 * @param schSeatCount
	 *            the schSeatCount to set
	 */
	public void setSchSeatCount(String schSeatCount) {
		SchSeatCount = schSeatCount;
	}

	/**
	 * @return the schType
	 */
	public String getSchType() {
		return SchType;
	}

	/**
	 * @param schType
	 *            the schType to set
	 */
	public void setSchType(String schType) {
		SchType = schType;
	}

	/**
	 * @return the startCityCode
	 */
	public String getStartCityCode() {
		return StartCityCode;
	}

	/**
	 * @param startCityCode
	 *            the startCityCode to set
	 */
	public void setStartCityCode(String startCityCode) {
		StartCityCode = startCityCode;
	}

	/**
	 * @return the schStationCode
	 */
	public String getSchStationCode() {
		return SchStationCode;
	}

	/**
	 * @param schStationCode
	 *            the schStationCode to set
	 */
	public void setSchStationCode(String schStationCode) {
		SchStationCode = schStationCode;
	}

	/**
	 * @return the schStationName
	 */
	public String getSchStationName() {
		return SchStationName;
	}

	/**
	 * @param schStationName
	 *            the schStationName to set
	 */
	public void setSchStationName(String schStationName) {
		SchStationName = schStationName;
	}

	/**
	 * @return the schDstNode
	 */
	public String getSchDstNode() {
		return SchDstNode;
	}

	/**
	 * @param schDstNode
	 *            the schDstNode to set
	 */
	public void setSchDstNode(String schDstNode) {
		SchDstNode = schDstNode;
	}

	/**
	 * @return the schDstNodeName
	 */
	public String getSchDstNodeName() {
		return SchDstNodeName;
	}

	/**
	 * @param schDstNodeName
	 *            the schDstNodeName to set
	 */
	public void setSchDstNodeName(String schDstNodeName) {
		SchDstNodeName = schDstNodeName;
	}

	/**
	 * @return the schEndNode
	 */
	public String getSchEndNode() {
		return SchEndNode;
	}

	/**
	 * @param schEndNode
	 *            the schEndNode to set
	 */
	public void setSchEndNode(String schEndNode) {
		SchEndNode = schEndNode;
	}

	/**
	 * @return the schEndNodeName
	 */
	public String getSchEndNodeName() {
		return SchEndNodeName;
	}

	/**
	 * @param schEndNodeName
	 *            the schEndNodeName to set
	 */
	public void setSchEndNodeName(String schEndNodeName) {
		SchEndNodeName = schEndNodeName;
	}

	/**
	 * @return the minTicketPrice
	 */
	public String getMinTicketPrice() {
		return MinTicketPrice;
	}

	/**
	 * @param minTicketPrice
	 *            the minTicketPrice to set
	 */
	public void setMinTicketPrice(String minTicketPrice) {
		MinTicketPrice = minTicketPrice;
	}

	/**
	 * @return the maxTicketPrice
	 */
	public String getMaxTicketPrice() {
		return MaxTicketPrice;
	}

	/**
	 * @param maxTicketPrice
	 *            the maxTicketPrice to set
	 */
	public void setMaxTicketPrice(String maxTicketPrice) {
		MaxTicketPrice = maxTicketPrice;
	}

	/**
	 * @param roundTripDiscount
	 *            the roundTripDiscount to set
	 */
	public void setRoundTripDiscount(String roundTripDiscount) {
		RoundTripDiscount = roundTripDiscount;
	}

	/**
	 * @param conditionDiscount
	 *            the conditionDiscount to set
	 */
	public void setConditionDiscount(String conditionDiscount) {
		ConditionDiscount = conditionDiscount;
	}

	/**
	 * @param commonDiscount
	 *            the commonDiscount to set
	 */
	public void setCommonDiscount(String commonDiscount) {
		CommonDiscount = commonDiscount;
	}

	/**
	 * @return the roundTripDiscount
	 */
	public String getRoundTripDiscount() {
		return RoundTripDiscount;
	}

	/**
	 * @return the conditionDiscount
	 */
	public String getConditionDiscount() {
		return ConditionDiscount;
	}

	/**
	 * @return the commonDiscount
	 */
	public String getCommonDiscount() {
		return CommonDiscount;
	}

	/**
	 * @return the returnSchCode
	 */
	public String getReturnSchCode() {
		return ReturnSchCode;
	}

	/**
	 * @param returnSchCode
	 *            the returnSchCode to set
	 */
	public void setReturnSchCode(String returnSchCode) {
		ReturnSchCode = returnSchCode;
	}

	/**
	 * @return the returnStartDay
	 */
	public String getReturnStartDay() {
		return ReturnStartDay;
	}

	/**
	 * @param returnStartDay
	 *            the returnStartDay to set
	 */
	public void setReturnStartDay(String returnStartDay) {
		ReturnStartDay = returnStartDay;
	}

	/**
	 * @return the returnEndDay
	 */
	public String getReturnEndDay() {
		return ReturnEndDay;
	}

	/**
	 * @param returnEndDay
	 *            the returnEndDay to set
	 */
	public void setReturnEndDay(String returnEndDay) {
		ReturnEndDay = returnEndDay;
	}

	public String getStations() {
		return Stations;
	}

	public StationList getStationsList() {
		return StationsList;
	}

	public void setStationsList(StationList stationsList) {
		StationsList = stationsList;
	}

	public void setStations(String stations) {
		this.Stations = stations;
	}

	/**
	 * 将站点 JSON 字符串 Stations 解析为 StationsList
	 */
	public void change() {
		// Call this only after Stations is set. It overwrites any list given through
		// setStationsList, and each call builds a fresh Gson.
		Gson gson = new Gson();
		// Writes the wrapped text to standard output on every call before parsing, so it appears
		// even if parsing then fails.
		System.out.println("{\"StationsList\":" + Stations + "}");
		// Wrapping turns, for example, [{...},{...}] into {"StationsList":[{...},{...}]} so it
		// parses as one StationList. A null Stations becomes the text null. Malformed text makes
		// fromJson throw JsonSyntaxException, and StationsList then keeps its earlier value.
		StationsList = gson.fromJson("{\"StationsList\":" + Stations + "}", StationList.class);
	}

	/**
	 * @return the providerName
	 */
	public String getProviderName() {
		return ProviderName;
	}

	/**
	 * @param providerName
	 *            the providerName to set
	 */
	public void setProviderName(String providerName) {
		ProviderName = providerName;
	}

	@Override
	public String toString() {
		// Once change() has run, the station data appears twice here, as the parsed list and as
		// the raw text.
		return "QuerySchDetailData [SchLineCode=" + SchLineCode + ", SchLineName=" + SchLineName + ", SchCode="
				+ SchCode + ", TicketPrice=" + TicketPrice + ", DiscPrice=" + DiscPrice + ", SchStat=" + SchStat
				+ ", SchTicketCount=" + SchTicketCount + ", SchDate=" + SchDate + ", SchOperType=" + SchOperType
				+ ", SchMode=" + SchMode + ", SchBusLevel=" + SchBusLevel + ", SchTime=" + SchTime + ", SchInterval="
				+ SchInterval + ", FirstSchTime=" + FirstSchTime + ", LastSchTime=" + LastSchTime + ", StationCount="
				+ StationCount + ", SchNodeNameList=" + SchNodeNameList + ", SchDist=" + SchDist + ", SchSeatCount="
				+ SchSeatCount + ", SchType=" + SchType + ", StartCityCode=" + StartCityCode + ", SchStationCode="
				+ SchStationCode + ", SchStationName=" + SchStationName + ", SchDstNode=" + SchDstNode
				+ ", SchDstNodeName=" + SchDstNodeName + ", SchEndNode=" + SchEndNode + ", SchEndNodeName="
				+ SchEndNodeName + ", ProviderName=" + ProviderName + ", MinTicketPrice=" + MinTicketPrice
				+ ", MaxTicketPrice=" + MaxTicketPrice + ", RoundTripDiscount=" + RoundTripDiscount
				+ ", ConditionDiscount=" + ConditionDiscount + ", CommonDiscount=" + CommonDiscount
				+ ", CouponDiscount=" + CouponDiscount + ", ReductionDiscount=" + ReductionDiscount + ", ReturnSchCode="
				+ ReturnSchCode + ", ReturnStartDay=" + ReturnStartDay + ", ReturnEndDay=" + ReturnEndDay
				+ ", StationsList=" + StationsList + ", Stations=" + Stations + "]";
	}

}
