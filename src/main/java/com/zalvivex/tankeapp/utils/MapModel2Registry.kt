/*
 * Keeps one process-wide mutable list of MapModel2 records, visible to Java as a static field.
 */
package com.zalvivex.tankeapp.utils

import com.zalvivex.tankeapp.model.MapModel2

object MapModel2Registry {
    @JvmField
    val mapModels2: ArrayList<MapModel2> = ArrayList()
}
