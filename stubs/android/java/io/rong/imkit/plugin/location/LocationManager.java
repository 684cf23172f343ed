// Stand-in for the RongCloud IM kit's location manager: the location comes from Android's
// LocationManager (last known fix, else the first update), the province and city from one
// android.location.Geocoder (field mGeocoder, made on the first bindConversation). The listener is
// called on a background thread.
package io.rong.imkit.plugin.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

import io.rong.imlib.model.Conversation;

public class LocationManager {

    private static final LocationManager sInstance = new LocationManager();

    private Context mContext;
    private Geocoder mGeocoder;
    private IMyLocationChangedListener mListener;

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            system().removeUpdates(this);
            geocode(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static LocationManager getInstance() {
        return sInstance;
    }

    /** The conversation a shared location would go to; this stand-in only keeps the context. */
    public void bindConversation(Context context, Conversation.ConversationType type, String targetId) {
        mContext = context.getApplicationContext();
        if (mGeocoder == null) {
            mGeocoder = new Geocoder(mContext, Locale.CHINA);
        }
    }

    /** A listener starts locating; null stops it. */
    public void setMyLocationChangedListener(IMyLocationChangedListener listener) {
        mListener = listener;
        if (mContext == null) {
            return;
        }
        android.location.LocationManager system = system();
        try {
            system.removeUpdates(mLocationListener);
            if (listener == null) {
                return;
            }
            List<String> providers = system.getProviders(true);
            for (String provider : providers) {
                Location location = system.getLastKnownLocation(provider);
                if (location != null) {
                    geocode(location);
                    return;
                }
            }
            for (String provider : providers) {
                system.requestLocationUpdates(provider, 0, 0, mLocationListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // no location permission: nothing to tell
        }
    }

    private android.location.LocationManager system() {
        return (android.location.LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    private void geocode(final Location location) {
        final Geocoder geocoder = mGeocoder;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String province = null;
                String city = null;
                try {
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        province = addresses.get(0).getAdminArea();
                        city = addresses.get(0).getLocality() != null ? addresses.get(0).getLocality() : addresses.get(0).getSubAdminArea();
                    }
                } catch (Exception e) {
                    // no geocoder answer: the location goes out without province and city
                }
                IMyLocationChangedListener listener = mListener;
                if (listener != null) {
                    listener.onMyLocationChanged(new AMapLocationInfo(location.getLatitude(), location.getLongitude(), province, city));
                }
            }
        }).start();
    }
}
