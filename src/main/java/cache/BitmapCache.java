/*
 * Contract for a bitmap store addressed by string keys, with put, get, keys and remove.
 */
package cache;

import android.graphics.Bitmap;

import java.util.Collection;

public interface BitmapCache {
    boolean put(Bitmap value, String cacheKey);

    Bitmap get(String cacheKey);

    Collection<String> keys();

    Bitmap remove(String key);
}
