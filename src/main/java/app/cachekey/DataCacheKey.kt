/*
 * Glide disk-cache key made from a URL key plus the empty signature. The digest, equality and hash
 * each combine both parts, always with the source key first.
 */
package app.cachekey

import java.security.MessageDigest
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.signature.EmptySignature

/** Cache key combining a source key with a fixed signature key. */
class DataCacheKey(private val sourceKey: GlideUrl) : Key {
    /**
     * Obtained once for each key and treated as the second component after the source key.
     */
    private val signature: Key = EmptySignature.obtain()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        sourceKey.updateDiskCacheKey(messageDigest)

        // Fed after the source key, so the digest depends on both parts in a fixed order.
        signature.updateDiskCacheKey(messageDigest)
    }

    override fun equals(other: Any?): Boolean {
        var result = false
        if (other is DataCacheKey) {
            val otherKey = other as DataCacheKey?
            result = sourceKey == otherKey!!.sourceKey && signature == otherKey.signature
        }
        return result
    }

    override fun hashCode(): Int {
        var result = sourceKey.hashCode()
        // Uses the usual 31-multiplier combine: a source hash of 1 and a signature hash of 2 give
        // 33.
        result = 31 * result + signature.hashCode()
        return result
    }

    override fun toString(): String {
        return ("DataCacheKey{"
                + "sourceKey="
                + sourceKey
                + ", signature="
                + signature
                + '}')
    }
}
