package tasks;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task posted to a view: kind 1 is the GridViewNoScroll posting itself once it is attached, so
 * that it lays all of its rows out again. Params holds the attributes of one tracking event.
 */
public final class RelayoutTask implements Runnable {
    public final int kind;
    public final Object target;

    public RelayoutTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.target instanceof View) {
            ((View) this.target).requestLayout();
        }
    }

    /** Event attributes, sent as one JSON object; no attribute at all gives an empty string. */
    public static final class Params {
        private final JSONObject values = new JSONObject();

        public void put(String key, String value) {
            try {
                this.values.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        public String build() {
            return this.values.length() == 0 ? "" : this.values.toString();
        }
    }
}
