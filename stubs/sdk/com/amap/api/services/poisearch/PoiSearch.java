// AMap POI search stand-in (a server): searches the shared places file (core.PlaceData) by keyword, type and city, or
// around a point, pages the matches and answers the listener on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query implements Cloneable {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageNum = 0;
        private int pageSize = 20;
        private boolean cityLimit;
        private String extensions = "base";

        public Query(String query, String ctgr) {
            this(query, ctgr, null);
        }

        public Query(String query, String ctgr, String city) {
            this.queryString = query;
            this.category = ctgr;
            this.city = city;
        }

        public String getQueryString() { return queryString; }
        public String getCategory() { return category; }
        public String getCity() { return city; }
        public int getPageNum() { return pageNum; }
        public int getPageSize() { return pageSize; }

        /** Pages are counted from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = Math.max(0, pageNum);
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize <= 0 ? 20 : Math.min(pageSize, 50);
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public void setExtensions(String extensions) {
            this.extensions = extensions;
        }
    }

    public static class SearchBound implements Cloneable {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }

        public LatLonPoint getCenter() { return center; }
        public int getRange() { return radius; }
    }

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /** Runs the search now and returns the page. */
    public PoiResult searchPOI() throws AMapException {
        Query q = this.query;
        if (q == null) {
            throw new AMapException("无效的参数 - IllegalArgumentException", 1802);
        }
        // The query's cityLimit and extensions are never passed on here, so they change nothing,
        // unlike AMap, where cityLimit keeps results inside the city.
        List<PoiItem> all = PlaceData.search(q.getQueryString(), q.getCategory(), q.getCity(),
                bound != null ? bound.getCenter() : null, bound != null ? bound.getRange() : 0);
        int size = q.getPageSize();
        int pageCount = (all.size() + size - 1) / size;
        int from = Math.min(all.size(), q.getPageNum() * size);
        int to = Math.min(all.size(), from + size);
        return new PoiResult(q, bound, all.subList(from, to), pageCount);
    }

    /** Searches and answers the listener on the main thread, as the SDK does. */
    public void searchPOIAsyn() {
        // The search runs at once on the calling thread, and only the answer is posted; the AMap
        // SDK searches off the calling thread.
        PoiResult result = null;
        int code;
        try {
            result = searchPOI();
            code = AMapException.CODE_AMAP_SUCCESS;
        } catch (AMapException e) {
            code = e.getErrorCode();
        }
        final PoiResult r = result;
        final int c = code;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Read on delivery, as the SDK does: a listener set right after this call still hears.
                OnPoiSearchListener l = listener;
                if (l != null) {
                    l.onPoiSearched(r, c);
                }
            }
        });
    }
}
