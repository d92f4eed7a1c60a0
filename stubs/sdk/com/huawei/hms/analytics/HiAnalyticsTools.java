// Stand-in for HMS HiAnalyticsTools (analytics service): log switch only.
package com.huawei.hms.analytics;

public class HiAnalyticsTools {

    public static void enableLog() {
    }
}
