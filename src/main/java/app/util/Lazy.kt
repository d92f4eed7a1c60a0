/*
 * Thread-safe lazily computed value that uses double-checked locking. The sentinel
 * HomeResumeHelper.uNINITIALIZED marks an empty slot, and the first reader that finds it empty
 * under the lock runs the initializer.
 */
package app.util

import home.HomeResumeHelper
import java.io.Serializable

/**
 * An instance of `Lazy<T>` is used to delegate the storage of a lazily computed value of type `T`.
 *
 */
public class Lazy<out T : Any?>(
    initializer: () -> T
) : Serializable {
    private var initializer_: (() -> T)? = initializer
    @Volatile
    private var value_ : Any? = HomeResumeHelper.uNINITIALIZED
    private val lock = this

    val value: T get() {
        val _v1 = value_
        // Fast path: the volatile read sees an already published value without taking the lock.
        if (_v1 !== HomeResumeHelper.uNINITIALIZED) {
            @Suppress("UNCHECKED_CAST")
            return _v1 as T
        }

        @Suppress("UNCHECKED_CAST")
        val typedValue = synchronized(lock) {
            val _v2 = value_
            if (_v2 !== HomeResumeHelper.uNINITIALIZED) {
                @Suppress("UNCHECKED_CAST") (_v2 as T)
            } else {
                val initializerCopy = initializer_!!
                val typedValue = initializerCopy()
                value_ = typedValue
                // Cleared after use so the initializer and anything it captures can be collected.
                initializer_ = null
                typedValue
            }
        }
        return typedValue
    }

    override fun toString(): String =
        if (value_ !== HomeResumeHelper.uNINITIALIZED) value.toString() else "Lazy value not initialized yet."
}
