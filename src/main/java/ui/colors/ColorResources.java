/*
 * Loads a ColorStateList through a cache keyed by Resources and Theme, then by resource id. On a
 * miss, XML color resources are inflated and cached. Plain color values and failed inflations fall
 * through to the platform helper, uncached here. Drawables are delegated to AppCompat's
 * ResourceManagerInternal.
 */
package ui.colors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.ResourceManagerInternal;

import androidx.core.content.res.ColorStateListInflaterCompat;
import compat.res.ResourcesHelper;

import java.util.WeakHashMap;

@SuppressLint("RestrictedAPI")
public final class ColorResources {
	public static ColorStateList loadColorStateList(Context context, int id) {
		ColorStateList colorStateList;
		Resources res = context.getResources();
		Resources.Theme theme = context.getTheme();
		ResourcesHelper.CacheKey key = new ResourcesHelper.CacheKey(res, theme);
		synchronized (ResourcesHelper.cacheLock) {
			colorStateList = null;
			SparseArray<ResourcesHelper.CacheEntry> entries = ResourcesHelper.colorStateCaches.get(key);
			if (entries != null && entries.size() > 0) {
				ResourcesHelper.CacheEntry entry = entries.get(id);
				if (entry != null) {
					// An entry counts only for the current configuration and the same theme hash,
					// with 0 standing for no theme. A stale entry is removed so the color is
					// reloaded.
					if (entry.configuration.equals(res.getConfiguration()) && ((theme == null && entry.themeHash == 0) || (theme != null && entry.themeHash == theme.hashCode()))) {
						colorStateList = entry.value;
					} else {
						entries.remove(id);
					}
				}
			}
		}
		if (colorStateList == null) {
			TypedValue value = ResourcesHelper.tempValue.get();
			if (value == null) {
				value = new TypedValue();
				ResourcesHelper.tempValue.set(value);
			}
			res.getValue(id, value, true);
			// Color ints, such as a literal #RRGGBB value, skip XML inflation, leaving
			// complexColor null.
			boolean isColorInt = value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
			ColorStateList complexColor = null;
			if (!isColorInt) {
				XmlResourceParser parser = res.getXml(id);
				try {
					complexColor = ColorStateListInflaterCompat.createFromXml(res, parser, theme);
				} catch (Exception e) {
					Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
				} finally {
					// Runs whether inflation succeeds or fails.
					parser.close();
				}
			}
			colorStateList = complexColor;
			if (colorStateList != null) {
				synchronized (ResourcesHelper.cacheLock) {
					WeakHashMap<ResourcesHelper.CacheKey, SparseArray<ResourcesHelper.CacheEntry>> weakHashMap = ResourcesHelper.colorStateCaches;
					SparseArray<ResourcesHelper.CacheEntry> cached = weakHashMap.get(key);
					if (cached == null) {
						cached = new SparseArray<>();
						weakHashMap.put(key, cached);
					}
					// Storing the current configuration and theme lets the validity check above
					// reject this entry after either changes.
					cached.append(id, new ResourcesHelper.CacheEntry(colorStateList, key.resources.getConfiguration(), theme));
				}
			} else
				colorStateList = ResourcesHelper.PlatformColors.getColorStateList(res, id, theme);
		}
		return colorStateList;
	}

	public static Drawable loadDrawable(Context context, int id) {
		return ResourceManagerInternal.get().getDrawable(context, id);
	}

}
