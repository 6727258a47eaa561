// Stand-in for AMap location 1.x's com.amap.api.location.LocationManagerProxy. AMap's location service can't be
// had, so a request reports the newest last known location of Android's LocationManager (any provider) with
// error code 0, reverse-geocoded by Android's Geocoder, or an AMapLocation with a non-zero error code when
// there is none. The result is delivered once, on the main looper, unless the listener was removed first.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

    /** No provider has a last known location. */
    private static final int ERROR_NO_LOCATION = 33;
    /** The app may not read the location. */
    private static final int ERROR_NO_PERMISSION = 34;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

    private LocationManagerProxy(Context context) {
        this.context = context;
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context.getApplicationContext());
    }

    /** Recorded only: the last known fixes of every provider are used, as no new fix is made. */
    public void setGpsEnable(boolean enable) {
    }

    /**
     * provider, minTime and minDistance are ignored, and each call posts one result. AMap's own
     * proxy, given a positive minTime, keeps sending new fixes about that often until
     * removeUpdates.
     */
    public void requestLocationData(String provider, long minTime, float minDistance,
                                    final AMapLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        final AMapLocation location = locate();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void removeUpdates(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void destroy() {
        listeners.clear();
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String name : manager.getAllProviders()) {
                Location last = manager.getLastKnownLocation(name);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            }
        } catch (SecurityException e) {
            return failure(ERROR_NO_PERMISSION, e.getMessage());
        }
        if (newest == null) {
            return failure(ERROR_NO_LOCATION, "no last known location");
        }
        AMapLocation result = new AMapLocation(newest);
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(
                        newest.getLatitude(), newest.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    result.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
                    result.city = address.getLocality();
                    result.district = address.getSubLocality();
                }
            } catch (IOException e) {
                // The fix stands without an address.
            }
        }
        return result;
    }

    private static AMapLocation failure(int code, String message) {
        AMapLocation location = new AMapLocation(LocationManager.NETWORK_PROVIDER);
        location.setAMapException(new AMapLocException(code, message));
        return location;
    }
}
