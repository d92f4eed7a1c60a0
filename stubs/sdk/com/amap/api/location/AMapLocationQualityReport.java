// Part of the AMap location stand-in (a device): the quality report of a fix (test values: wifi on, network fix).
package com.amap.api.location;

public class AMapLocationQualityReport {

    AMapLocationQualityReport() {
    }

    public boolean isWifiAble() {
        return true;
    }

    public int getGPSSatellites() {
        return 0;
    }

    public String getNetworkType() {
        return "WIFI";
    }

    public long getNetUseTime() {
        return 0L;
    }
}
