/*
 * Holds a schedule's vehicle-position reply: the line code and name, the date, the type and mode
 * values, the nearest station's code, sequence and name, and a list of Bus entries, on top of
 * BaseResponseData. Each accessor reads or writes one field with no checks, so any value,
 * including null, is stored as given.
 */
package response_data;

import base.BaseResponseData;

import java.util.List;

import model.Bus;

/**
 * 请求班次车辆位置数据
 * 
 */
public class QuerySchGPSData extends BaseResponseData{

	/** 班次路线编码 */
	private String SchLineCode;
	/** 班次路线名称 */
	private String SchLineName;
	/** 班次日期 */
	private String SchDate;
	/** 班次类型 */
	private String SchOperType;
	/** 班次类别 */
	private String SchMode;
	/** 最近站点编码 */
	private String NearestStationCode;
	/** 最近站点顺序 */
	private String NearestStationSeq;
	/** 最近站点名称 */
	private String NearestStationName;
	/** 班次所有车辆位置利用数组存放 */
	private List<Bus> Bus;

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

	public String getNearestStationCode() {
		return NearestStationCode;
	}

	public void setNearestStationCode(String nearestStationCode) {
		NearestStationCode = nearestStationCode;
	}

	/**
	 * The sequence is kept as a String, so callers that order or compare stations must parse it
	 * themselves; nothing here checks that it is numeric.
	 */
	public String getNearestStationSeq() {
		return NearestStationSeq;
	}

	public void setNearestStationSeq(String nearestStationSeq) {
		NearestStationSeq = nearestStationSeq;
	}

	public String getNearestStationName() {
		return NearestStationName;
	}

	public void setNearestStationName(String nearestStationName) {
		NearestStationName = nearestStationName;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes to it change this object; it is null
	 * until setBus stores a list.
	 */
	public List<Bus> getBus() {
		return Bus;
	}

	public void setBus(List<Bus> bus) {
		Bus = bus;
	}

	@Override
	public String toString() {
		// Only this class's fields are printed; fields inherited from BaseResponseData do not
		// appear in the string.
		return "QuerySchGPSData [SchLineCode=" + SchLineCode + ", SchLineName=" + SchLineName + ", SchDate=" + SchDate
				+ ", SchOperType=" + SchOperType + ", SchMode=" + SchMode + ", NearestStationCode=" + NearestStationCode
				+ ", NearestStationSeq=" + NearestStationSeq + ", NearestStationName=" + NearestStationName + ", Bus="
				+ Bus + "]";
	}

}
