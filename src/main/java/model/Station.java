/*
 * Describes one station: name, code, sequence, a numeric type, two forms of fare, a description
 * and an image file name. Values are only stored and returned; nothing validates them or derives
 * one field from another.
 */
package model;

///	车站实体
public class Station {
	
	private String StationName;// 站名
	private String StationCode;// 站点代码
	private int StationSeq;// 站点序号
	/**
	 * Sequence and type are ints, so they read as 0 until set.
	 */
	private int StationType;// 站点类型
	/**
	 * Price and StationPrice are set separately, so code that changes the fare must update both to
	 * keep them agreeing.
	 */
	private String Price;// 票价
	private String StationPrice;// 带货币符号的票价
	private String StationDesp;// 车站介绍
	private String StationPic;// 车站图片文件名
	
	
	public String getStationPrice() {
		return StationPrice;
	}

	public void setStationPrice(String stationPrice) {
		StationPrice = stationPrice;
	}

	public String getStationName() {
		return StationName;
	}
	public void setStationName(String stationName) {
		StationName = stationName;
	}
	public String getStationCode() {
		return StationCode;
	}
	public void setStationCode(String stationCode) {
		StationCode = stationCode;
	}
	public int getStationSeq() {
		return StationSeq;
	}
	public void setStationSeq(int stationSeq) {
		StationSeq = stationSeq;
	}
	public int getStationType() {
		return StationType;
	}
	public void setStationType(int stationType) {
		StationType = stationType;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getStationDesp() {
		return StationDesp;
	}
	public void setStationDesp(String stationDesp) {
		StationDesp = stationDesp;
	}
	public String getStationPic() {
		return StationPic;
	}
	public void setStationPic(String stationPic) {
		StationPic = stationPic;
	}
	@Override
	public String toString() {
		// Prints every field, with unset ones shown as "null".
		return "Station [StationName=" + StationName + ", StationCode="
				+ StationCode + ", StationSeq=" + StationSeq + ", StationType="
				+ StationType + ", Price=" + Price + ", StationPrice="
				+ StationPrice + ", StationDesp=" + StationDesp
				+ ", StationPic=" + StationPic + "]";
	}
}
