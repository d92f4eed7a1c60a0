/*
 * Serializable, immutable two-value tuple that prints as "(first, second)".
 */
package app.util

import java.io.Serializable

public data class Pair<out A, out B>(
    val first: A,
    val second: B
) : Serializable {

    override fun toString(): String {
        return "($first, $second)"
    }
}
