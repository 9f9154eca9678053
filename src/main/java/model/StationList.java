/*
 * Wraps a list of Station objects; the getter returns the very list passed to the setter, or null
 * before any call.
 */
package model;

import java.util.List;

public class StationList  {
	private List<Station> StationsList;

	public List<Station> getStationsList() {
		return StationsList;
	}

	public void setStationsList(List<Station> stationsList) {
		StationsList = stationsList;
	}

	@Override
	public String toString() {
		return "StationList [StationsList=" + StationsList + "]";
	}

	
}
