// Stand-in for JPush's JPushCollectControl (push service): the collection switches the app passes to JPushInterface.
package cn.jpush.android.data;

public class JPushCollectControl {

    public final boolean imei;
    public final boolean mac;
    public final boolean ssid;
    public final boolean bssid;
    public final boolean cell;
    public final boolean imsi;
    public final boolean wifi;

    private JPushCollectControl(Builder b) {
        this.imei = b.imei;
        this.mac = b.mac;
        this.ssid = b.ssid;
        this.bssid = b.bssid;
        this.cell = b.cell;
        this.imsi = b.imsi;
        this.wifi = b.wifi;
    }

    public static class Builder {
        private boolean imei = true;
        private boolean mac = true;
        private boolean ssid = true;
        private boolean bssid = true;
        private boolean cell = true;
        private boolean imsi = true;
        private boolean wifi = true;

        public Builder imei(boolean v) { imei = v; return this; }
        public Builder mac(boolean v) { mac = v; return this; }
        public Builder ssid(boolean v) { ssid = v; return this; }
        public Builder bssid(boolean v) { bssid = v; return this; }
        public Builder cell(boolean v) { cell = v; return this; }
        public Builder imsi(boolean v) { imsi = v; return this; }
        public Builder wifi(boolean v) { wifi = v; return this; }

        public JPushCollectControl build() {
            return new JPushCollectControl(this);
        }
    }
}
