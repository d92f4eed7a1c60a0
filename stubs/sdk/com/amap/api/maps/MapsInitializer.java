// Part of the AMap map stand-in (a renderer): keeps the API key the app hands over.
package com.amap.api.maps;

public final class MapsInitializer {

    private static volatile String sApiKey;

    private MapsInitializer() {
    }

    public static void setApiKey(String key) {
        sApiKey = key;
    }
}
