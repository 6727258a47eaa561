// Stand-in for AMap location 1.x's com.amap.api.location.AMapLocation: an Android Location with its error and
// the reverse-geocoded address, city and district.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {

    private AMapLocException exception = new AMapLocException(0, "success");
    String address;
    String city;
    String district;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocException getAMapException() {
        return exception;
    }

    void setAMapException(AMapLocException exception) {
        this.exception = exception;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
