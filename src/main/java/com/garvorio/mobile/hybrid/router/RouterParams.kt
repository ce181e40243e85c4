/*
 * Bundles a request URL, its RouterOptions and string open parameters into one Parcelable. It
 * travels as an Intent extra under KEY and is read back from an Intent or a Bundle. writeToParcel
 * writes the URL, then the RouterOptions fields inline with no presence flag, then an entry count
 * and the key and value strings. Creator reads them back in that same order.
 */
package com.garvorio.mobile.hybrid.router

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class RouterParams constructor(
    val requestUrl: String,
    val routerOptions: RouterOptions,
    var openParams: Map<String, String> = HashMap()
) : Parcelable {

    fun toIntent(): Intent = Intent().putExtra(KEY, this)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(requestUrl)
            routerOptions.writeToParcel(this, 0)
            writeInt(openParams.size)
            // Each entry goes out as key then value after the count, so {a=1} writes 1, "a", "1".
            openParams.entries.forEach {
                writeString(it.key)
                writeString(it.value)
            }
        }
    }

    class Creator : Parcelable.Creator<RouterParams> {
        override fun createFromParcel(parcel: Parcel): RouterParams {
            val requestUrl = parcel.readString()
            val routerOptions = RouterOptions.CREATOR.createFromParcel(parcel)
            val size = parcel.readInt()
            // LinkedHashMap keeps the entries in the order they were written.
            val openParams = LinkedHashMap<String, String>(size).apply {
                for (i in 0 until size) {
                    this[parcel.readString()!!] = parcel.readString()!!
                }
            }
            return RouterParams(requestUrl!!, routerOptions, openParams)
        }

        override fun newArray(size: Int): Array<RouterParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val KEY = "com.garvorio.cordova.router.RouterParams"

        @JvmField
        val CREATOR = Creator()

        /**
         * Returns null when the intent has no extra under KEY.
         */
        @JvmStatic
        fun fromIntent(intent: Intent): RouterParams? =
            intent.getParcelableExtra<RouterParams>(KEY)

        @JvmStatic
        fun fromBundle(bundle: Bundle): RouterParams? =
            bundle.getParcelable(KEY)
    }
}
