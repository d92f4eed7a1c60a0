package com.zalvivex.tankeapp.model

import java.io.Serializable
import k5.b_2

/**
 * Adds telephone, startTime and regCapital to MapModel's fields; optional fields default to empty
 * strings, not null.
 */
class MapModel2(
    @field:b_2("name")
    var name: String,
    @field:b_2("phone")
    var phone: String,
    @field:b_2("telephone")
    var telephone: String,
    @field:b_2("address")
    var address: String = "",
    @field:b_2("man")
    var man: String? = "",
    @field:b_2("startTime")
    var startTime: String? = "",
    @field:b_2("regCapital")
    var regCapital: String? = ""
) : Serializable
