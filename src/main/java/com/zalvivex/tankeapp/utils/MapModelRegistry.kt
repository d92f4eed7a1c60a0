/*
 * Keeps one process-wide mutable list of MapModel records, visible to Java as a static field.
 */
package com.zalvivex.tankeapp.utils

import com.zalvivex.tankeapp.model.MapModel

object MapModelRegistry {
    @JvmField
    val mapModels: ArrayList<MapModel> = ArrayList()
}
