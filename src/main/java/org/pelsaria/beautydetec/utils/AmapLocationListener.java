package org.pelsaria.beautydetec.utils;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;

class AmapLocationListener implements com.amap.api.location.e_2{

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
	 * The holder fields change only when d().b() is 0; otherwise they keep their earlier values.
	 * Both paths end with the same a(this) and c() calls on the client.
	 */
	@Override
	public void a(AMapLocation amapLocation) {
		if( amapLocation != null &&  amapLocation.d().b() ==0 ){
        	LocationHolder.latitude = amapLocation.getLatitude();
        	LocationHolder.longitude = amapLocation.getLongitude();
        	LocationHolder.address = amapLocation.b();
        	// city falls back to h() when g() is null, while district always takes h().
        	if(amapLocation.g()!=null){
        		LocationHolder.city = amapLocation.g();
        	}else{
        		LocationHolder.city = amapLocation.h();
        	} 
        	LocationHolder.district = amapLocation.h();
        	
            LocationHolder.locationClient.a(this);
            LocationHolder.locationClient.c();
            
        }else{
        	int ERRCODE =  amapLocation.d().b();
        	LogUtils.info("AmapErr", "Location ERR:" + ERRCODE);
        	LocationHolder.locationClient.a(this);
        	LocationHolder.locationClient.c();
        		
        }
	}

}
