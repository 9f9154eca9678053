/*
 * Flat response for the order GPS query, with every value held as its own String field on the
 * envelope rather than inside a data object. The fields fall into three groups: the Sch schedule
 * fields, a DebusStation code, sequence and name triple, and a Station triple of the same shape,
 * plus Minutes and a Longitude and Latitude pair. The accessors only move references in and out,
 * and toString joins everything with the inherited status fields for logging.
 */
package net_response;

import base.BaseJsonResponse;

/** 查询订单GPS */
public class QueryOrderGPSResponse extends BaseJsonResponse {
	/**
	 * The Sch fields identify the schedule and are stored as raw Strings, with no format check
	 * when they are set.
	 */
	private String SchLineCode;
	private String SchLineName;
	private String SchDate;
	private String SchOperType;
	private String SchMode;
	private String SchCode;
	/**
	 * A code, sequence and name triple, mirrored by the Station triple further down, with the
	 * sequence kept as text rather than a number.
	 */
	private String DebusStationCode;
	private String DebusStationSeq;
	private String DebusStationName;
	/**
	 * Minutes is a String, so any arithmetic needs the caller to parse it and to handle null or
	 * non-numeric text.
	 */
	private String Minutes;
	/**
	 * Longitude and Latitude are Strings too, and nothing here converts them or checks their range
	 * before a map or distance step uses them.
	 */
	private String Longitude;
	private String Latitude;
	/**
	 * The second code, sequence and name triple, laid out like the DebusStation one.
	 */
	private String StationCode;
	private String StationSeq;
	private String StationName;

	

	/**
	 * None of the setters validates, trims or rejects null, so whatever the reply held is passed
	 * straight through.
	 */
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

	public String getSchCode() {
		return SchCode;
	}

	public void setSchCode(String schCode) {
		SchCode = schCode;
	}

	public String getDebusStationCode() {
		return DebusStationCode;
	}

	public void setDebusStationCode(String debusStationCode) {
		DebusStationCode = debusStationCode;
	}

	public String getDebusStationSeq() {
		return DebusStationSeq;
	}

	public void setDebusStationSeq(String debusStationSeq) {
		DebusStationSeq = debusStationSeq;
	}

	public String getDebusStationName() {
		return DebusStationName;
	}

	public void setDebusStationName(String debusStationName) {
		DebusStationName = debusStationName;
	}

	public String getMinutes() {
		return Minutes;
	}

	public void setMinutes(String minutes) {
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

	@Override
	public String toString() {
		// Lists every own field in declaration order and then the inherited count, total, Success,
		// Errcode and Errmsg, so a new field shows up in logs only if it is added here by hand.
		return "QueryOrderGPSResponse [SchLineCode=" + SchLineCode
				+ ", SchLineName=" + SchLineName + ", SchDate=" + SchDate
				+ ", SchOperType=" + SchOperType + ", SchMode=" + SchMode
				+ ", SchCode=" + SchCode + ", DebusStationCode="
				+ DebusStationCode + ", DebusStationSeq=" + DebusStationSeq
				+ ", DebusStationName=" + DebusStationName + ", Minutes="
				+ Minutes + ", Longitude=" + Longitude + ", Latitude="
				+ Latitude + ", StationCode=" + StationCode + ", StationSeq="
				+ StationSeq + ", StationName=" + StationName + ", count="
				+ count + ", total=" + total + ", Success=" + Success
				+ ", Errcode=" + Errcode + ", Errmsg=" + Errmsg + "]";
	}

	
}
