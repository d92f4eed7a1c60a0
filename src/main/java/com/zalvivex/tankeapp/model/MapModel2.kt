/*
 * Holds one Serializable record of name, phone, telephone, address and optional string fields.
 * Each @SerializedName key equals its property name, so Gson maps JSON keys straight onto the
 * fields.
 */
package com.zalvivex.tankeapp.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName
class MapModel2(
    @field:SerializedName("name")
    var name: String,
    @field:SerializedName("phone")
    var phone: String,
    @field:SerializedName("telephone")
    var telephone: String,
    @field:SerializedName("address")
    var address: String = "",
    @field:SerializedName("man")
    var man: String? = "",
    @field:SerializedName("startTime")
    var startTime: String? = "",
    @field:SerializedName("regCapital")
    var regCapital: String? = ""
) : Serializable
