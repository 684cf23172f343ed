// Stand-in for the RongCloud IM kit: told where the device is.
package io.rong.imkit.plugin.location;

public interface IMyLocationChangedListener {
    void onMyLocationChanged(AMapLocationInfo locationInfo);
}
