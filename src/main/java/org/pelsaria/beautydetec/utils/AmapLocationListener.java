package org.pelsaria.beautydetec.utils;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;

class AmapLocationListener implements com.amap.api.location.AMapLocationListener{

	@Override
	public void onStatusChanged(String provider, int status,
			Bundle extras) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}
	
	
	@Override
	public void onLocationChanged(Location location) {
		
	}

	/**
	 * The holder fields change only when getAMapException().getErrorCode() is 0; otherwise they keep their earlier values.
	 * Both paths end with the same removeUpdates(this) and destroy() calls on the client.
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if( amapLocation != null &&  amapLocation.getAMapException().getErrorCode() ==0 ){
        	LocationHolder.latitude = amapLocation.getLatitude();
        	LocationHolder.longitude = amapLocation.getLongitude();
        	LocationHolder.address = amapLocation.getAddress();
        	// city falls back to getDistrict() when getCity() is null, while district always takes getDistrict().
        	if(amapLocation.getCity()!=null){
        		LocationHolder.city = amapLocation.getCity();
        	}else{
        		LocationHolder.city = amapLocation.getDistrict();
        	} 
        	LocationHolder.district = amapLocation.getDistrict();
        	
            LocationHolder.locationClient.removeUpdates(this);
            LocationHolder.locationClient.destroy();
            
        }else{
        	// A null location logs a null code.
        	Integer ERRCODE = amapLocation == null ? null : amapLocation.getAMapException().getErrorCode();
        	LogUtils.info("AmapErr", "Location ERR:" + ERRCODE);
        	LocationHolder.locationClient.removeUpdates(this);
        	LocationHolder.locationClient.destroy();
        		
        }
	}

}
