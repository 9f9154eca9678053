/*
 * Holds one city row: four String fields and two int fields, each with a getter and a setter that
 * store and return the value unchanged, plus a toString that lists all six.
 */
package data_rows;

public class QueryCityDataRows{

	private String CityName;
	private String PinYin;
	private String CityCode;
	private String Province;
	/**
	 * The two int fields read 0 until they are set, while the String fields read null.
	 */
	private int CSeq;
	private int PSeq;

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

	public String getCityCode() {
		return CityCode;
	}

	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}

	public String getProvince() {
		return Province;
	}

	public void setProvince(String province) {
		Province = province;
	}

	public int getCSeq() {
		return CSeq;
	}

	public void setCSeq(int cSeq) {
		CSeq = cSeq;
	}

	public int getPSeq() {
		return PSeq;
	}

	public void setPSeq(int pSeq) {
		PSeq = pSeq;
	}

	@Override
	public String toString() {
		return "QueryCityDataRows [CityName=" + CityName + ", PinYin=" + PinYin
				+ ", CityCode=" + CityCode + ", Province=" + Province
				+ ", CSeq=" + CSeq + ", PSeq=" + PSeq + "]";
	}


}
