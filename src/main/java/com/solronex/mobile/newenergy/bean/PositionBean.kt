/*
 * A timestamped latitude and longitude pair, either built from JSON or copied from an Android
 * Location fix.
 */
package com.solronex.mobile.newenergy.bean

import android.location.Location
import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class PositionBean(@JsonProperty("time")var time: Long,
                        @JsonProperty("latitude")val latitude: Double,
                        @JsonProperty("longitude")val longitude: Double){
    /**
     * Copies the fix time in epoch milliseconds, latitude and longitude; all other Location data
     * is dropped.
     */
    constructor(local: Location) : this(local.time, local.latitude, local.longitude)
}
