/*
 * Static, Java-callable wrapper that stores a nullable binder in a bundle.
 */
package app.bundle

import android.os.Bundle
import android.os.IBinder

object BundleBinders {
    @JvmStatic
    fun putBinder(bundle: Bundle, key: String, binder: IBinder?) {
        return bundle.putBinder(key, binder)
    }
}
