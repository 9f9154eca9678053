/*
 * Describes one recommended line: the start and end city, each as a separate code and name string,
 * plus a start station. All of these are stored unchecked through plain accessors.
 */
package response_data;

public class QueryRecommendLinesData {

	/**
	 * Code and name are set independently for each city, so nothing keeps a code consistent with
	 * its name.
	 */
	private String StartCityCode;
	private String EndCityCode;
	private String StartCityName;
	private String EndCityName;
	/**
	 * Only the start side has a station, and there is no matching end station field.
	 */
	private String StartStation;
	
	public String getStartCityCode() {
		return StartCityCode;
	}
	public void setStartCityCode(String startCityCode) {
		StartCityCode = startCityCode;
	}
	public String getEndCityCode() {
		return EndCityCode;
	}
	public void setEndCityCode(String endCityCode) {
		EndCityCode = endCityCode;
	}
	public String getStartCityName() {
		return StartCityName;
	}
	public void setStartCityName(String startCityName) {
		StartCityName = startCityName;
	}
	public String getEndCityName() {
		return EndCityName;
	}
	public void setEndCityName(String endCityName) {
		EndCityName = endCityName;
	}
	public String getStartStation() {
		return StartStation;
	}
	public void setStartStation(String startStation) {
		StartStation = startStation;
	}
	/**
	 * Concatenates all five fields in declaration order, and unset ones print as "null".
	 */
	@Override
	public String toString() {
		return "QueryRecommendLinesData [StartCityCode=" + StartCityCode + ", EndCityCode=" + EndCityCode
				+ ", StartCityName=" + StartCityName + ", EndCityName=" + EndCityName + ", StartStation=" + StartStation
				+ "]";
	}
	
	

}
