package com.zalvivex.tankeapp.model

import java.io.Serializable
import k5.b_2

/**
 * Keys given to b_2 match property names; address and man default to empty.
 */
class MapModel(
    @field:b_2("name")
    var name: String,
    @field:b_2("phone")
    var phone: String,
    @field:b_2("address")
    var address: String = "",
    @field:b_2("man")
    var man: String? = ""
) : Serializable
