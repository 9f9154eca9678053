// Stand-in for the Baidu location SDK's com.baidu.location.BDLocation.
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String city;
	private final String street;

	BDLocation(double latitude, double longitude, String city, String street) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.street = street;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** null unless the address was asked for. */
	public String getCity() {
		return city;
	}

	/** null unless the address was asked for. */
	public String getStreet() {
		return street;
	}
}
