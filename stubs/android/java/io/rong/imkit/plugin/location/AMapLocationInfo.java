// Stand-in for the RongCloud IM kit's location result: where the device is, with its province and city.
package io.rong.imkit.plugin.location;

public class AMapLocationInfo {

    private final double mLat;
    private final double mLng;
    private final String mProvince;
    private final String mCity;

    public AMapLocationInfo(double lat, double lng, String province, String city) {
        mLat = lat;
        mLng = lng;
        mProvince = province;
        mCity = city;
    }

    public double getLat() {
        return mLat;
    }

    public double getLng() {
        return mLng;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }
}
