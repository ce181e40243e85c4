/*
 * Describes one route of a hybrid bundle as read by Jackson from snake_case keys, ignoring unknown
 * keys, and carries it across an Android Parcel together with its nested NaviConfig. Icon lookups
 * prefer the NaviConfig value over the route's own field. The writer and Creator follow a
 * fixed-order layout in which each nullable Boolean, the navi object and each array get a presence
 * int first, and the reader consumes the same ints in the same sequence.
 */
package com.garvorio.mobile.hybrid.dto

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class RouteDto @JvmOverloads constructor(
    @JsonProperty
    var url: String,
    @JsonProperty
    var isMain: Boolean? = null,
    @JsonProperty("show_navi")
    var isShowNavi: Boolean? = null,
    @JsonProperty("right_icon")
    var rightIcon: String? = null,
    @JsonProperty("left_icon")
    var leftIcon: String? = null,
    @JsonProperty("android_cls_container")
    var clazz: String? = null,
    @JsonProperty("remote_server")
    var remoteServer: String? = null,
    @JsonProperty("navi")
    var navi: NaviConfig? = null,
    @JsonProperty("statusBarColor")
    var statusBarColor: Array<Any?>? = null,
    @JsonProperty("statusBarDarkFont")
    var statusBarDarkFont: Boolean? = null // 标题文字：是黑色的还是白色的 true是黑色，false 是白色
) : Parcelable {


    /**
     * Picks the left icon from navi first, then the route's own leftIcon, then a fixed constant,
     * so it never returns null.
     */
    public fun detectLeftIcon(): String {
        return navi?.leftIcon
            ?: leftIcon
            ?: "\uE901"
    }
    /**
     * Uses the same precedence as detectLeftIcon but has no final default, so the result is null
     * when neither navi.rightIcon nor rightIcon is set.
     */
    public fun detectRIghtIcon(): String? {
        return navi?.rightIcon
            ?: rightIcon

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        // Each nullable Boolean is written as a presence int followed by a value int: true writes
        // 1,1, false writes 1,0 and null writes a single 0.
        if (isMain != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isMain!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (isShowNavi != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isShowNavi!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(rightIcon)
        parcel.writeString(leftIcon)
        parcel.writeString(clazz)
        parcel.writeString(remoteServer)
        // navi is written inline after its marker rather than through writeParcelable, so the
        // reader must call NaviConfig.CREATOR directly at the same position.
        if (navi != null) {
            parcel.writeInt(1)
            navi!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // A two-element array writes 1, 2 and then each element through writeValue, so every
        // element must be a type Parcel.writeValue accepts.
        if (statusBarColor != null) {
            parcel.writeInt(1)
            val statusBarColorLength =  statusBarColor!!.size
            parcel.writeInt(statusBarColorLength)
            for (i in  0 until statusBarColorLength){
                parcel.writeValue(statusBarColor!![i])
            }
        } else {
            parcel.writeInt(0)
        }
        if (statusBarDarkFont != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (statusBarDarkFont!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<RouteDto?> {
        override fun createFromParcel(`in`: Parcel): RouteDto {
            // Kotlin evaluates these arguments left to right, so the reads run in the same order
            // as the writes; reordering the constructor parameters or the writes would misalign
            // every later field. The !! expects the non-null url that writeToParcel always writes.
            return RouteDto(
                    `in`.readString()!!,
                    if(`in`.readInt() != 0)`in`.readInt() != 0 else null,
                    if(`in`.readInt() != 0)`in`.readInt() != 0 else null,
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if(`in`.readInt() != 0)NaviConfig.CREATOR.createFromParcel(`in`) else null,
                    if (`in`.readInt() != 0){
                        // The length is read before allocating, so the loop consumes exactly the
                        // elements that were written.
                        val length = `in`.readInt()
                        arrayOfNulls<Any>(length).apply {
                        for (i in 0 until length){
                                    this[i] = `in`.readValue(Any::class.java.classLoader)

                                }
                            }
                    } else null,
                if(`in`.readInt() != 0)`in`.readInt() != 0 else null

                )
        }

        override fun newArray(size: Int): Array<RouteDto?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteDto?> = RouteDto.Creator()
    }

    /**
     * Holds navigation bar settings nested in a route and is both Parcelable and Serializable; its
     * parcel layout is two strings followed by the optional backgroundColor array.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class NaviConfig @JvmOverloads constructor(
        @JsonProperty
        var rightIcon: String? = null,
        @JsonProperty
        var leftIcon: String? = null,
        @JsonProperty
        var backgroundColor: Array<Any?>? = null
    ) :
        Parcelable, Serializable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(rightIcon)
            parcel.writeString(leftIcon)
            if (backgroundColor != null) {
                parcel.writeInt(1)
                val backgroundColorLength =  backgroundColor!!.size
                parcel.writeInt(backgroundColorLength)
                for (i in 0 until  backgroundColorLength){
                    parcel.writeValue( backgroundColor?.get(i))
                }
            } else {
                parcel.writeInt(0)
            }
        }

        class Creator : Parcelable.Creator<NaviConfig?> {
            override fun createFromParcel(`in`: Parcel): NaviConfig {
                return NaviConfig(
                    `in`.readString(),
                    `in`.readString(),
                  if (`in`.readInt() != 0){
                    val length = `in`.readInt()
                    arrayOfNulls<Any>(length).apply {
                        for (i in 0 until length){
                                this[i] = `in`.readValue(Any::class.java.classLoader)

                            }
                        }
                } else null
                )
            }


            override fun newArray(size: Int): Array<NaviConfig?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NaviConfig?> = NaviConfig.Creator()
        }
    }
}
