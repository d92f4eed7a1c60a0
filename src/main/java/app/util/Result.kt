package app.util

import java.io.Serializable

class Result<out T> : Serializable {

    companion object {

        /** Returns the exception held by [value] if it is a [Failure], or `null` otherwise. */
        @JvmStatic
        fun exceptionOrNull(value: Any?): Throwable? =
            if (value is Failure) value.exception else null
    }

    /**
     * A failure of the computation. Contains the encapsulated [Throwable] exception.
     */
    class Failure (
        @JvmField
        val exception: Throwable
    ) : Serializable {
        /**
         * Failures are equal only when their exceptions are equal; Throwable compares by identity
         * unless it overrides equals.
         */
        override fun equals(other: Any?): Boolean = other is Result.Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }

}
