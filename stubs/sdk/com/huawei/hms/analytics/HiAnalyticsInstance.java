// Stand-in for HMS HiAnalyticsInstance (analytics service): accepts events and records nothing.
package com.huawei.hms.analytics;

import android.content.Intent;
import android.os.Bundle;

public class HiAnalyticsInstance {

    HiAnalyticsInstance() {
    }

    public void onEvent(String eventId, Bundle params) {
    }

    public void onNewIntent(Intent intent) {
    }
}
