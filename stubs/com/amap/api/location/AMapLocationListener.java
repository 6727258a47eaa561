// Stand-in for AMap location 1.x's com.amap.api.location.AMapLocationListener: an Android LocationListener that
// is also given LocationManagerProxy's AMapLocation results.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation amapLocation);
}
