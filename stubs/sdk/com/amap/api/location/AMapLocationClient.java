// AMap location stand-in (a device): reports one fixed test position — system properties tanke.location.lat / .lng
// (default 39.908823, 116.397470, Beijing) and, for the address, tanke.location.province / .city / .district / .adcode /
// .citycode / .address — on the main thread, once or every interval until stopped.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static volatile String sApiKey;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocationListener l = listener;
            if (l != null) {
                l.onLocationChanged(current(option.isNeedAddress()));
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    /**
     * The context is ignored and nothing is thrown, whereas the AMap SDK's constructor throws when
     * its privacy consent calls have not been made.
     */
    public AMapLocationClient(Context context) throws Exception {
    }

    public static void setApiKey(String key) {
        sApiKey = key;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The configured test position. */
    static AMapLocation current(boolean withAddress) {
        // Unlike a real device, each report is the same configured position with its accuracy
        // fixed at 30 metres. A malformed property falls back to its default, so
        // tanke.location.lat=abc gives 39.908823.
        AMapLocation loc = new AMapLocation("lbs");
        loc.setLatitude(number("tanke.location.lat", 39.908823));
        loc.setLongitude(number("tanke.location.lng", 116.397470));
        loc.setAccuracy(30f);
        loc.setTime(System.currentTimeMillis());
        if (withAddress) {
            loc.setAddressFields(
                    System.getProperty("tanke.location.province", "北京市"),
                    System.getProperty("tanke.location.city", "北京市"),
                    System.getProperty("tanke.location.district", "东城区"),
                    System.getProperty("tanke.location.adcode", "110101"),
                    System.getProperty("tanke.location.citycode", "010"),
                    System.getProperty("tanke.location.address", "北京市东城区东长安街1号"),
                    System.getProperty("tanke.location.poi", "示例大厦"));
        }
        return loc;
    }

    private static double number(String key, double def) {
        try {
            String v = System.getProperty(key);
            return v == null || v.isEmpty() ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
