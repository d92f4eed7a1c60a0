// Part of the AMap search stand-in (a server): one address found for a GeocodeQuery.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class GeocodeAddress {

    private final String formatAddress;
    private final String province;
    private final String city;
    private final String district;
    private final String adcode;
    private final LatLonPoint point;

    GeocodeAddress(PoiItem p) {
        this.province = p.getProvinceName();
        this.city = p.getCityName();
        this.district = p.getAdName();
        this.adcode = p.getAdCode();
        this.point = p.getLatLonPoint();
        // Joined from place fields (a city equal to the province is dropped); AMap takes it from
        // its geocoding service.
        this.formatAddress = province + (city.equals(province) ? "" : city) + district + p.getSnippet();
    }

    public String getFormatAddress() { return formatAddress; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getAdcode() { return adcode; }
    public LatLonPoint getLatLonPoint() { return point; }
}
