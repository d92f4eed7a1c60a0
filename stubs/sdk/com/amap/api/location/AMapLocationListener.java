// Part of the AMap location stand-in (a device): receives the positions the client reports.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
