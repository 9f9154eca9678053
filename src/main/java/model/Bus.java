/*
 * Holds one station stop of a bus schedule: the schedule code, the station's code, sequence and
 * name, the minutes taken to reach it, and its coordinates. Every value is set through a plain
 * setter with no checks.
 */
package model;

///	班次实体
public class Bus {
	
	private String SchCode;	//站点班次
	private String StationCode;// 站点代码
	/**
	 * Sequence is kept as a String here, unlike the int sequence in Station, so comparing two
	 * values compares text, where "10" sorts before "9".
	 */
	private String StationSeq;// 站点序号
	private String StationName;//站点中文名字
	/**
	 * Reads 0 until set, since int fields default to zero.
	 */
	private int Minutes;//到本站耗时（分钟）
	/**
	 * Coordinates stay as text; nothing here parses or range-checks them.
	 */
	private String Longitude;// 经度
	private String Latitude;// 纬度

	public String getSchCode() {
		return SchCode;
	}

	public void setSchCode(String schCode) {
		SchCode = schCode;
	}

	public String getStationCode() {
		return StationCode;
	}

	public void setStationCode(String stationCode) {
		StationCode = stationCode;
	}

	public String getStationSeq() {
		return StationSeq;
	}

	public void setStationSeq(String stationSeq) {
		StationSeq = stationSeq;
	}

	public String getStationName() {
		return StationName;
	}

	public void setStationName(String stationName) {
		StationName = stationName;
	}

	public int getMinutes() {
		return Minutes;
	}

	public void setMinutes(int minutes) {
		Minutes = minutes;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	@Override
	public String toString() {
		return "Bus [SchCode=" + SchCode + ", StationCode=" + StationCode
				+ ", StationSeq=" + StationSeq + ", StationName=" + StationName
				+ ", Minutes=" + Minutes + ", Longitude=" + Longitude
				+ ", Latitude=" + Latitude + "]";
	}
	
	
}
