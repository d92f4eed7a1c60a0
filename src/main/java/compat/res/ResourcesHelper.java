package compat.res;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import java.util.WeakHashMap;

/**
 * Caches of inflated colour state lists, kept per Resources and theme and then by resource id,
 * with the configuration and theme each entry was built for.
 */
public final class ResourcesHelper {

    public static final Object cacheLock = new Object();

    public static final WeakHashMap<CacheKey, SparseArray<CacheEntry>> colorStateCaches = new WeakHashMap<>(0);

    public static final ThreadLocal<TypedValue> tempValue = new ThreadLocal<>();

    public static final class CacheKey {
        public final Resources resources;
        public final Resources.Theme theme;

        public CacheKey(Resources resources, Resources.Theme theme) {
            this.resources = resources;
            this.theme = theme;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CacheKey)) {
                return false;
            }
            CacheKey other = (CacheKey) o;
            return resources.equals(other.resources) && (theme == null ? other.theme == null : theme.equals(other.theme));
        }

        @Override
        public int hashCode() {
            return 31 * resources.hashCode() + (theme == null ? 0 : theme.hashCode());
        }
    }

    public static final class CacheEntry {
        public final ColorStateList value;
        public final Configuration configuration;
        /**
         * Hash of the theme the list was inflated with; 0 for none.
         */
        public final int themeHash;

        public CacheEntry(ColorStateList value, Configuration configuration, Resources.Theme theme) {
            this.value = value;
            this.configuration = configuration;
            this.themeHash = theme == null ? 0 : theme.hashCode();
        }
    }

    /**
     * The framework's own lookup, used when a list cannot be inflated here.
     */
    public static final class PlatformColors {
        public static ColorStateList getColorStateList(Resources res, int id, Resources.Theme theme) {
            return ResourcesCompat.getColorStateList(res, id, theme);
        }
    }
}
