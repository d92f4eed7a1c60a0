// AMap geocoding stand-in (a server): answers from the shared places file (core.PlaceData) — a point gets the address of
// the nearest place within 50 km, an address text gets the places whose name, address or district it names — on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    /** Points farther than this from every known place get an empty address. */
    private static final int MAX_DISTANCE = 50000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (query == null || query.getPoint() == null) {
            throw new AMapException("无效的参数 - IllegalArgumentException", 1802);
        }
        PoiItem nearest = PlaceData.nearest(query.getPoint());
        // The query's radius and coordinate type are never read: a fixed 50 km cut-off applies and
        // the point is taken as given, whereas AMap uses the radius and converts GPS points.
        if (nearest != null && PlaceData.distance(query.getPoint(), nearest.getLatLonPoint()) > MAX_DISTANCE) {
            nearest = null;
        }
        return RegeocodeAddress.of(nearest);
    }

    public List<GeocodeAddress> getFromLocationName(GeocodeQuery query) throws AMapException {
        if (query == null || query.getLocationName() == null || query.getLocationName().trim().isEmpty()) {
            throw new AMapException("无效的参数 - IllegalArgumentException", 1802);
        }
        String text = query.getLocationName().trim();
        List<GeocodeAddress> exact = new ArrayList<>();
        List<GeocodeAddress> area = new ArrayList<>();
        for (PoiItem p : PlaceData.all()) {
            if (!PlaceData.inCity(p, query.getCity())) {
                continue;
            }
            if (text.contains(p.getTitle()) || text.endsWith(p.getSnippet()) || p.getTitle().contains(text)) {
                exact.add(new GeocodeAddress(p));
            } else if (area.isEmpty() && !p.getAdName().isEmpty() && text.contains(p.getAdName())
                    && (text.contains(p.getCityName().replace("市", "")) || !text.contains("市"))) {
                area.add(new GeocodeAddress(p));
            }
        }
        return exact.isEmpty() ? area : exact;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        // The search runs at once on the calling thread, and only the answer is posted to the main
        // thread; the AMap SDK runs its async searches off the calling thread.
        answer(() -> new RegeocodeResult(query, getFromLocation(query)), OnGeocodeSearchListener::onRegeocodeSearched);
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        answer(() -> new GeocodeResult(query, getFromLocationName(query)), OnGeocodeSearchListener::onGeocodeSearched);
    }

    private interface Search<R> {
        R run() throws AMapException;
    }

    private interface Answer<R> {
        void send(OnGeocodeSearchListener listener, R result, int rCode);
    }

    /** Runs search now; its result (null when it failed) and code go to the listener on the main thread. */
    private <R> void answer(Search<R> search, Answer<R> answer) {
        R result = null;
        int code;
        try {
            result = search.run();
            code = AMapException.CODE_AMAP_SUCCESS;
        } catch (AMapException e) {
            code = e.getErrorCode();
        }
        final R r = result;
        final int c = code;
        final OnGeocodeSearchListener l = listener;
        if (l != null) {
            handler.post(() -> answer.send(l, r, c));
        }
    }
}
