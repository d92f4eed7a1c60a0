package com.zalvivex.tankeapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import dialog.ActionSheetDialog;

/**
 * Starts route planning to the target in the map app the user picked (Baidu, AMap or Tencent).
 * Coordinates are GCJ-02, as the AMap data of the leads.
 */
public final class MapNavigationListener implements ActionSheetDialog.OnItemSelectListener {

    public final double latitude;
    public final double longitude;
    public final Activity activity;
    public final String destinationName;

    public MapNavigationListener(double latitude, double longitude, Activity activity, String destinationName) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.activity = activity;
        this.destinationName = destinationName;
    }

    @Override
    public void onSelectItem(String item, int position) {
        String name = Uri.encode(destinationName == null ? "" : destinationName);
        String uri;
        String pkg;
        if ("百度地图".equals(item)) {
            pkg = "com.baidu.BaiduMap";
            uri = "baidumap://map/direction?destination=latlng:" + latitude + "," + longitude + "|name:" + name
                    + "&coord_type=gcj02&mode=driving&src=" + activity.getPackageName();
        } else if ("高德地图".equals(item)) {
            pkg = "com.autonavi.minimap";
            uri = "amapuri://route/plan/?sourceApplication=" + activity.getPackageName() + "&dlat=" + latitude
                    + "&dlon=" + longitude + "&dname=" + name + "&dev=0&t=0";
        } else {
            pkg = "com.tencent.map";
            uri = "qqmap://map/routeplan?type=drive&to=" + name + "&tocoord=" + latitude + "," + longitude
                    + "&referer=" + activity.getPackageName();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(pkg);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            Toast.makeText(activity, "无法打开" + item, Toast.LENGTH_SHORT).show();
        }
    }
}
