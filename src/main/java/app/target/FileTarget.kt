/*
 * Glide target that hands a loaded resource to onFileReady as a File. Request tracking and
 * lifecycle callbacks are no-ops. Subclasses may override onFileReady, onLoadStarted and
 * onLoadFailed, while the other members are final.
 */
package app.target

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.Request
import java.io.File
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

open class FileTarget : Target<Any> {
    /**
     * No request is stored, so this always reports none.
     */
    final override fun getRequest(): Request? {
        return null
    }

    final override fun setRequest(request: Request?) {
    }

    final override fun onStart() {
    }

    final override fun onStop() {
    }

    final override fun onDestroy() {
    }

    open fun onFileReady(file: File?) {
    }

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        onFileReady(resource as File)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
    }

    final override fun onLoadCleared(placeholder: Drawable?) {
    }

    final override fun getSize(cb: SizeReadyCallback) {
        // Int.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, which asks for the source at its
        // original dimensions.
        cb.onSizeReady(Int.MIN_VALUE, Int.MIN_VALUE)
    }

    final override fun removeCallback(cb: SizeReadyCallback) {
    }
}
