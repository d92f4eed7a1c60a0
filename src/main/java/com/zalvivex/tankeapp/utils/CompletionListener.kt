/*
 * Single no-argument callback, invoked to signal completion.
 */
package com.zalvivex.tankeapp.utils

interface CompletionListener {
    fun onComplete()
}
