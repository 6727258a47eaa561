/*
 * Holds the last position from AmapLocationListener in static fields. Each startLocation call
 * makes a new client, which the listener stops and destroys after its first result. The getters
 * return 0.0 or null until a fix arrives.
 */
package org.pelsaria.beautydetec.utils;

import android.content.Context;

public class LocationHolder {
	
	static com.amap.api.location.LocationManagerProxy  locationClient;
	
	private static com.amap.api.location.AMapLocationListener locationListener;

	
	static double latitude;
	static double longitude;
	static String city;
	static String district;
	static String address;
	
	public static double getLatitude() {
		return latitude;
	}

	public static double getLongitude() {
		return longitude;
	}

	public static String getCity() {
		return city;
	}

	public static String getDistrict() {
		return district;
	}

	public static String getAddress() {
		return address;
	}

	public static void startLocation(Context ctx){
		locationListener = new AmapLocationListener();
		
		locationClient = com.amap.api.location.LocationManagerProxy.getInstance(ctx);
		locationClient.setGpsEnable(false);
		// Uses network-based location with GPS off, at a one-minute interval (60*1000 ms).
		locationClient.requestLocationData("lbs", 60 *1000, 15, locationListener);
	}

}
