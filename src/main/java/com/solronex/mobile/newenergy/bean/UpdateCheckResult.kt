/*
 * Describes an available app update: version, package file, upgrade type and release notes. It is
 * parsed from JSON and passed between components as a Parcelable. The upgrade type decides whether
 * the update is forced or prompted. Parcel writes and reads follow one field order, with the
 * package detail nested inline.
 */
package com.solronex.mobile.newenergy.bean

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class UpdateCheckResult(@JsonProperty("appVersion") var appVersion: String,
							 @JsonProperty("packageDetail") var packageDetail: PackageDetail,
							 @JsonProperty("upgradeType") var upgradeType: UpgradeType,
							 @JsonProperty("releaseNotes") var releaseNotes: String) : Parcelable {
    fun isForceUpdate() = upgradeType == UpgradeType.force
    /**
     * For a silent upgrade type, both this and isForceUpdate return false.
     */
    fun needPrompt() = upgradeType == UpgradeType.prompt
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appVersion)
        // Writes the package fields inline right after appVersion, so CREATOR reads them at that
        // point through PackageDetail.CREATOR.
        packageDetail.writeToParcel(parcel, 0)
        // The enum is sent by name and restored with valueOf, so an unknown name throws
        // IllegalArgumentException.
        parcel.writeString(upgradeType.name)
        parcel.writeString(releaseNotes)
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UpdateCheckResult> {
            override fun createFromParcel(parcel: Parcel) = UpdateCheckResult(parcel.readString()!!,
                    PackageDetail.CREATOR.createFromParcel(parcel),
                    UpgradeType.valueOf(parcel.readString()!!),
                    parcel.readString()!!)
            override fun newArray(size: Int): Array<UpdateCheckResult?> = arrayOfNulls(size)
        }
    }
}
