// Part of the AMap map stand-in (a renderer): one marker on the map, with its info-window state.
package com.amap.api.maps.model;

public final class Marker {

    /** Called by the map when a marker's info window opens or closes. */
    public interface Host {
        void onInfoWindowChanged(Marker marker, boolean shown);
    }

    private final Host host;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private boolean infoWindowShown;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
    }

    public LatLng getPosition() { return position; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public BitmapDescriptor getIcon() { return icon; }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        if (host != null) {
            host.onInfoWindowChanged(this, true);
        }
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        if (host != null) {
            host.onInfoWindowChanged(this, false);
        }
    }
}
