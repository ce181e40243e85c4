/*
 * A generic reply envelope holding a numeric code, a message and an optional payload of type T;
 * unknown JSON keys are ignored.
 */
package com.garvorio.mobile.hybrid.hotupdate.h5.bean

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class UpdateResponse<T>(
        @JsonProperty("code")
        val code: Int,
        @JsonProperty("msg")
        val msg: String,
        @JsonProperty("data")
        var data: T?
)
