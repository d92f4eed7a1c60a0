package com.zalvivex.tankeapp.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName
/**
 * Keys given to @SerializedName match property names; address and man default to empty.
 */
class MapModel(
    @field:SerializedName("name")
    var name: String,
    @field:SerializedName("phone")
    var phone: String,
    @field:SerializedName("address")
    var address: String = "",
    @field:SerializedName("man")
    var man: String? = ""
) : Serializable
