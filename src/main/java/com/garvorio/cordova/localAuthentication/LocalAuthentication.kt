/*
 * Holds one local-authentication entry: its kind, a result string, a subtype and an attempt count.
 * The entry can be passed in a Parcel, and Storage serializes lists of them. The type constants
 * also set the priority, so a larger value wins.
 */
package com.garvorio.cordova.localAuthentication

import android.os.Parcel
import android.os.Parcelable
import com.garvorio.cordova.localAuthentication.biometric.BioMetric
import java.io.Serializable
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

data class LocalAuthentication(@LocalAuthenticationType val type: Int, val result: String = "", val subType: Int = BioMetric.BIOMETRIC_TYPE_UNKNOWN, var triedTime: Int = 0) : Serializable, Parcelable {
  @Retention(AnnotationRetention.SOURCE)
  annotation class LocalAuthenticationType

  companion object {
    const val NOT_SETUP = -1
    const val PATTERN_LOCK = 0
    const val BIO_FINGER = 1
    const val BIO_FACEID = 2
    const val BIO_METRIC = 3
    const val PASSWORD = 4

    @JvmField
    val CREATOR = Creator()

    /**
     * Only lists of one or two entries give a result. For two entries the larger type wins and a
     * tie returns list[1]. For example, PATTERN_LOCK (0) against BIO_METRIC (3) returns the
     * BIO_METRIC entry. Empty or longer lists give null.
     */
    fun getFirstPriorityLA(list: List<LocalAuthentication>): LocalAuthentication? = when(list.size) {
      2 -> if (list[0].isPriority(list[1])) list[0] else list[1]
      1 -> list[0]
      else -> null
    }
  }

  override fun describeContents(): Int = 0

  fun isPriority(la: LocalAuthentication): Boolean = this.type > la.type

  /**
   * Fields are written in the same order Creator reads them back: type, result, subType,
   * triedTime. Changing one order without the other swaps values.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(type)
    parcel.writeString(result)
    parcel.writeInt(subType)
    parcel.writeInt(triedTime)
  }

  class Creator : Parcelable.Creator<LocalAuthentication> {
    override fun createFromParcel(parcel: Parcel): LocalAuthentication = LocalAuthentication(parcel.readInt(), parcel.readString()!!, parcel.readInt(), parcel.readInt())

    override fun newArray(size: Int): Array<LocalAuthentication?> = arrayOfNulls(size)

  }


}
