/*
 * Maps bundle JSON to name, home, remoteServer and routes, skipping unknown keys, and implements
 * Parcelable without carrying any of those fields across the parcel.
 */
package com.garvorio.mobile.hybrid.dto

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class BundleDto : Parcelable {
    lateinit var name: String
    var home: String? = null
    @JsonProperty("remote_server")
    var remoteServer: String? = null
    lateinit var routes: List<RouteDto>

    override fun describeContents(): Int {
        return 0
    }

    // Only a presence marker is written; the fields are not parcelled.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    class Creator : Parcelable.Creator<BundleDto?> {
        override fun createFromParcel(`in`: Parcel): BundleDto? {
            // Only a 0 marker yields null; because writeToParcel always writes 1, unparcelling
            // gives a new BundleDto with no field values, and lateinit name and routes left
            // uninitialised.
            return when (`in`.readInt()) {
                0 -> null
                else -> BundleDto()
            }
        }

        override fun newArray(size: Int): Array<BundleDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BundleDto?> = BundleDto.Creator()
    }
}
