/*
 * Query parameters for looking up a city by name, pinyin or province, each a plain string.
 */
package net_request;

import base.BaseNetRequest;

public class QueryCityRequest extends BaseNetRequest {
	// 请求方法	
	public static final String requestMethod = "POST";

	private String CityName;// 城市名
	private String PinYin;// 拼音
	private String Province;// 省份

	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public String getPinYin() {
		return PinYin;
	}
	public void setPinYin(String pinYin) {
		PinYin = pinYin;
	}
	public String getProvince() {
		return Province;
	}
	public void setProvince(String province) {
		Province = province;
	}
	@Override
	public String toString() {
		// The label reads QueryStartCityRequest, and the static requestMethod is appended after
		// the three fields.
		return "QueryStartCityRequest [CityName=" + CityName + ", PinYin="
				+ PinYin + ", Province=" + Province + ", requestMethod="
				+ requestMethod + "]";
	}
	
	

}
