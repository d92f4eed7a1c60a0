// Part of the AMap search stand-in (a server): the address found for a point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {

    private String formatAddress = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String township = "";
    private String adCode = "";
    private String cityCode = "";
    private final List<PoiItem> pois = new ArrayList<>();

    RegeocodeAddress() {
    }

    static RegeocodeAddress of(PoiItem p) {
        RegeocodeAddress a = new RegeocodeAddress();
        if (p != null) {
            a.province = p.getProvinceName();
            a.city = p.getCityName();
            a.district = p.getAdName();
            // Township is always empty here, whereas the AMap service fills it with the township
            // of the point.
            a.township = "";
            a.adCode = p.getAdCode();
            a.cityCode = p.getCityCode();
            a.formatAddress = a.province + (a.city.equals(a.province) ? "" : a.city) + a.district + p.getSnippet();
            a.pois.add(p);
        }
        return a;
    }

    public String getFormatAddress() { return formatAddress; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getTownship() { return township; }
    public String getAdCode() { return adCode; }
    public String getCityCode() { return cityCode; }
    public List<PoiItem> getPois() { return pois; }
}
