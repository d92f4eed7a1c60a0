// Part of the AMap location stand-in (a device): one reported position with its address fields.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    public static final int LOCATION_TYPE_WIFI = 5;

    private String province = "";
    private String city = "";
    private String district = "";
    private String adCode = "";
    private String cityCode = "";
    private String address = "";
    private String poiName = "";
    private String country = "中国";
    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private int locationType = LOCATION_TYPE_WIFI;
    private final AMapLocationQualityReport qualityReport = new AMapLocationQualityReport();

    public AMapLocation(String provider) {
        super(provider);
    }

    void setAddressFields(String province, String city, String district, String adCode, String cityCode, String address, String poiName) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.adCode = adCode;
        this.cityCode = cityCode;
        this.address = address;
        this.poiName = poiName;
    }

    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getAdCode() { return adCode; }
    public String getCityCode() { return cityCode; }
    public String getAddress() { return address; }
    public String getPoiName() { return poiName; }
    public String getCountry() { return country; }
    /**
     * This stub fixes these values: every fix reports success from a Wi-Fi location with 0
     * satellites and a constant detail text, while the AMap SDK fills them from each real fix.
     */
    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public int getLocationType() { return locationType; }
    public String getLocationDetail() { return "#test position"; }
    public int getSatellites() { return 0; }
    public AMapLocationQualityReport getLocationQualityReport() { return qualityReport; }
}
