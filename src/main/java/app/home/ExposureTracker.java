/*
 * Tracks which list positions of the currently shown content type still hold a live token, plus a
 * per-type count. A key passes isValid only while its time equals the tracker's version, its type
 * is the current one, and the cache holds its version under the keyOf key. release then drops that
 * entry and may advance the count. switchTo and reset bump the version and clear the cache, so
 * every key made earlier stops validating.
 */
package app.home;

import java.util.EnumMap;
import java.util.HashMap;

public final class ExposureTracker {

    /**
     * Every type starts at 1. release raises a type's entry to the released index plus one, and
     * reset puts only the current type back to 1.
     */
    public final EnumMap<ContentType, Integer> counts = new EnumMap<>(ContentType.class);
    public final HashMap<String, Long> cache = new HashMap<>();
    public long version;
    public ContentType current = ContentType.VIDEO;
    public long lastUpdate;

    public ExposureTracker() {
        for (ContentType type : ContentType.values()) {
            counts.put(type, 1);
        }
    }

    public final boolean isValid(ExposureKey exposureKey) {
        if (exposureKey != null
                && exposureKey.valid
                && exposureKey.time == version
                && exposureKey.type == current) {
            Long token = cache.get(keyOf(exposureKey.type, exposureKey.index, exposureKey.time));
            // A missing entry yields null, which never equals the boxed version, so a key with no
            // cached token is invalid.
            return Long.valueOf(exposureKey.version).equals(token);
        }
        return false;
    }

    public final void release(ExposureKey exposureKey, boolean increaseCount) {
        if (!isValid(exposureKey)) {
            return;
        }
        cache.remove(keyOf(exposureKey.type, exposureKey.index, exposureKey.time));
        if (increaseCount) {
            counts.put(exposureKey.type, exposureKey.index + 1);
        }
    }

    public final void switchTo(ContentType contentType) {
        if (contentType == null || contentType == current) {
            return;
        }
        current = contentType;
        version += 1;
        cache.clear();
    }

    public final void reset() {
        counts.put(current, 1);
        version += 1;
        cache.clear();
    }

    /**
     * Joins the parts with colons, e.g. HOT, 3 and 7 give "HOT:3:7".
     */
    public static String keyOf(ContentType type, int index, long time) {
        StringBuilder builder = new StringBuilder(type.name());
        builder.append(':');
        builder.append(index);
        builder.append(':');
        builder.append(time);
        return builder.toString();
    }

    public enum ContentType {
        VIDEO,
        CATALOGUE,
        HOT,
        POPULARIZE,
        CLUE
    }

    public static final class ExposureKey {
        public final ContentType type;
        public final int index;
        public final long time;
        public final long version;
        public final boolean valid;

        public ExposureKey(ContentType type, int index, long time, long version, boolean valid) {
            this.type = type;
            this.index = index;
            this.time = time;
            this.version = version;
            this.valid = valid;
        }
    }
}
