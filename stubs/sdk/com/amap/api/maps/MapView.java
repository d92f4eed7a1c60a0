// AMap map view stand-in (a renderer): a plain view that draws a grid, the markers and their titles around the camera
// target (Web Mercator scale of the zoom), pans on drag, and passes taps to the marker and map-click listeners.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout implements Marker.Host {

    private final AMap map = new AMap(this);
    private final Paint gridPaint = new Paint();
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoWindow;
    private Marker infoMarker;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        gridPaint.setColor(Color.rgb(0xD6, 0xD2, 0xC8));
        gridPaint.setStrokeWidth(density());
        markerPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        textPaint.setColor(Color.rgb(0x21, 0x21, 0x21));
        textPaint.setTextSize(12 * density());
    }

    public AMap getMap() {
        return map;
    }

    /**
     * This is empty in this stub, unlike the AMap SDK's MapView, which needs this call forwarded
     * from the host's onCreate to create its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * This is empty in this stub, whereas the AMap SDK's MapView uses this call to resume drawing
     * and updating the map.
     */
    public void onResume() {
    }

    /**
     * This is empty in this stub, whereas the AMap SDK's MapView uses this call to pause the map.
     */
    public void onPause() {
    }

    public void onDestroy() {
        closeInfoWindow();
    }

    /**
     * Nothing is saved in this stub, whereas the AMap SDK's MapView writes the map's state to
     * outState here.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    private float density() {
        return getResources().getDisplayMetrics().density;
    }

    /** Screen pixels per degree of longitude at the camera's zoom. */
    private double scale() {
        return 256d * Math.pow(2, map.camera.zoom) / 360d * density();
    }

    private static double mercY(double lat) {
        double r = Math.toRadians(lat);
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + r / 2)));
    }

    private static double invMercY(double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians(y))) - Math.PI / 2);
    }

    PointF toScreen(LatLng p) {
        LatLng c = map.camera.target;
        double s = scale();
        float x = (float) (getWidth() / 2d + (p.longitude - c.longitude) * s);
        float y = (float) (getHeight() / 2d - (mercY(p.latitude) - mercY(c.latitude)) * s);
        return new PointF(x, y);
    }

    LatLng fromScreen(float x, float y) {
        LatLng c = map.camera.target;
        double s = scale();
        double lng = c.longitude + (x - getWidth() / 2d) / s;
        double lat = invMercY(mercY(c.latitude) - (y - getHeight() / 2d) / s);
        return new LatLng(lat, lng);
    }

    /**
     * This stub draws only a plain grid plus the markers and their titles, whereas the AMap SDK's
     * MapView renders real map tiles.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = 48 * density();
        for (float x = 0; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        }
        for (float y = 0; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
        float r = 8 * density();
        for (Marker m : map.markers) {
            if (m.getPosition() == null) {
                continue;
            }
            PointF p = toScreen(m.getPosition());
            if (m.getIcon() != null && m.getIcon().getBitmap() != null) {
                canvas.drawBitmap(m.getIcon().getBitmap(), p.x - m.getIcon().getBitmap().getWidth() / 2f,
                        p.y - m.getIcon().getBitmap().getHeight(), null);
            } else {
                canvas.drawCircle(p.x, p.y, r, markerPaint);
            }
            if (m.getTitle() != null) {
                canvas.drawText(m.getTitle(), p.x + r, p.y - r, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float slop = 8 * density();
                if (!dragging && (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop)) {
                    dragging = true;
                }
                if (dragging) {
                    panBy(event.getX() - lastX, event.getY() - lastY, false);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    panBy(event.getX() - lastX, event.getY() - lastY, true);
                } else {
                    tap(event.getX(), event.getY());
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void panBy(float dx, float dy, boolean finished) {
        LatLng target = fromScreen(getWidth() / 2f - dx, getHeight() / 2f - dy);
        CameraPosition c = map.camera;
        map.setCamera(new CameraPosition(target, c.zoom, c.tilt, c.bearing), finished);
    }

    private void tap(float x, float y) {
        float hit = 24 * density();
        Marker found = null;
        for (int i = map.markers.size() - 1; i >= 0 && found == null; i--) {
            Marker m = map.markers.get(i);
            if (m.getPosition() == null) {
                continue;
            }
            PointF p = toScreen(m.getPosition());
            if (Math.abs(p.x - x) <= hit && Math.abs(p.y - y) <= hit) {
                found = m;
            }
        }
        if (found != null) {
            AMap.OnMarkerClickListener l = map.markerClickListener;
            boolean consumed = l != null && l.onMarkerClick(found);
            if (!consumed && found.getTitle() != null) {
                found.showInfoWindow();
            }
            return;
        }
        if (infoMarker != null) {
            infoMarker.hideInfoWindow();
        }
        AMap.OnMapClickListener l = map.mapClickListener;
        if (l != null) {
            l.onMapClick(fromScreen(x, y));
        }
    }

    @Override
    public void onInfoWindowChanged(Marker marker, boolean shown) {
        if (!shown) {
            if (marker == infoMarker) {
                closeInfoWindow();
            }
            return;
        }
        closeInfoWindow();
        AMap.InfoWindowAdapter adapter = map.infoWindowAdapter;
        View window = null;
        if (adapter != null) {
            window = adapter.getInfoWindow(marker);
            if (window == null) {
                window = adapter.getInfoContents(marker);
            }
        }
        if (window == null) {
            android.widget.TextView text = new android.widget.TextView(getContext());
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(Color.rgb(0x21, 0x21, 0x21));
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        if (window.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) window.getParent()).removeView(window);
        }
        PointF p = toScreen(marker.getPosition());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Math.max(0, (int) p.x);
        lp.topMargin = Math.max(0, (int) (p.y - 64 * density()));
        addView(window, lp);
        infoWindow = window;
        infoMarker = marker;
    }

    void closeInfoWindow() {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = null;
        infoMarker = null;
    }
}
