/*
 * Describes a downloadable file by its name, URL and size. It can be read from JSON and passed
 * between Android components as a Parcelable.
 */
package com.solronex.mobile.newenergy.bean

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Field visibility ANY lets Jackson bind the fields directly, and unknown JSON keys are ignored.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class PackageDetail(@JsonProperty("fileName") var fileName: String,
						 @JsonProperty("fileUrl") var fileUrl: String,
						 @JsonProperty("fileSize") var fileSize: Float) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Writes the name, URL and size in that order, and CREATOR must read them back in the same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeString(fileUrl)
        parcel.writeFloat(fileSize)
    }
    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PackageDetail> {
            // The !! asserts non-null strings, so a parcel with a null name or URL throws here.
            override fun createFromParcel(parcel: Parcel) = PackageDetail(parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readFloat())
            override fun newArray(size: Int): Array<PackageDetail?> = arrayOfNulls(size)
        }
    }
}
