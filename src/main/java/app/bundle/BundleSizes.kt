/*
 * Static, Java-callable wrappers that store a nullable integer size or float size in a bundle
 * under the given key.
 */
package app.bundle

import android.os.Bundle
import android.util.Size
import android.util.SizeF

object BundleSizes {
    @JvmStatic
    fun putSize(bundle: Bundle, key: String, size: Size?) {
        return bundle.putSize(key, size)
    }

    @JvmStatic
    fun putSizeF(bundle: Bundle, key: String, sizeF: SizeF?) {
        return bundle.putSizeF(key, sizeF)
    }
}
