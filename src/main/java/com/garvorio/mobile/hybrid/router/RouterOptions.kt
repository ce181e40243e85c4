/*
 * Holds the display settings for one route (main flag, navigation bar visibility, title, remote
 * server, navigation bar icons and color, status bar color and font) and the activity class that
 * hosts it, and carries them between components as a Parcelable. Constructor defaults come from an
 * optional RouteDto. plus layers another Option's non-null values over this instance, and clone or
 * initCopy give a fresh object to change. writeToParcel and the nested Creator must keep one field
 * order, since the parcel holds no field names.
 */
package com.garvorio.mobile.hybrid.router

import android.app.Activity
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.garvorio.mobile.hybrid.dto.RouteDto

/**
 * Defaults apply only to omitted arguments, so an explicit null, as createFromParcel can pass,
 * stays null. title defaults to "" whatever defaultOption holds. requireNoNulls throws
 * IllegalArgumentException if the RouteDto color array has a null element.
 */
class RouterOptions @JvmOverloads constructor(
    private var defaultOption: RouteDto? = null,
    private var kclass: Class<out Activity>? = null,
    override var isMain: Boolean? = defaultOption?.isMain ?: false,
    override var isShowNavi: Boolean? = defaultOption?.isShowNavi ?: true,
    override var title: String? = "",
    var remoteServer: String? = defaultOption?.remoteServer ?: "",
    override var navi: RouteDto.NaviConfig? =
        RouteDto.NaviConfig(
            defaultOption?.detectRIghtIcon(),
            defaultOption?.detectLeftIcon() ?: "\ue901",
            defaultOption?.navi?.backgroundColor?.clone()
        ),
    override var statusBarColor: Array<Any>? = defaultOption?.statusBarColor?.clone()?.requireNoNulls(),
    override var statusBarDarkFont: Boolean? = defaultOption?.statusBarDarkFont ?: true
) : Parcelable, Option {

    /**
     * Passes only defaultOption and kclass, so every other field falls back to the RouteDto-based
     * defaults and changes made through plus or setters are dropped.
     */
    fun initCopy(): RouterOptions {
        return RouterOptions(this.defaultOption, this.kclass)
    }

    /**
     * navi is copied, so plus or setLeftIcon on the copy leaves this navi alone; statusBarColor
     * stays shared (plus replaces it, never changes it).
     */
    fun clone(): RouterOptions {
        return RouterOptions(
            this.defaultOption,
            this.kclass,
            this.isMain,
            this.isShowNavi,
            this.title,
            this.remoteServer,
            this.navi?.let { RouteDto.NaviConfig(it.rightIcon, it.leftIcon, it.backgroundColor) },
            this.statusBarColor,
            this.statusBarDarkFont
        )
    }

    val isFromConfig: Boolean
        get() = this.defaultOption != null

    /**
     * On first call with no class given, loads DEFAULT_HOME_CONTAINER by reflection and caches it
     * in kclass. Class.forName throws ClassNotFoundException if that name cannot be loaded.
     */
    fun getContainer(): Class<out Activity> {
        if (this.kclass == null) {
            this.kclass =
                Class.forName(DEFAULT_HOME_CONTAINER) as Class<out Activity>
        }
        return this.kclass!!
    }

    /**
     * Both icons read as "" when navi or the icon itself is null.
     */
    val rightIcon: String
        get() = this.navi?.rightIcon ?: ""
    val leftIcon: String
        get() = this.navi?.leftIcon ?: ""

    /**
     * Does nothing when navi is null.
     */
    fun setLeftIcon(icon: String) {
        this.navi?.let {
            it.leftIcon = icon
        }
    }

    /**
     * Changes this instance and returns it rather than building a new one. A field takes the other
     * Option's value whenever that value is non-null, so false still overrides: with isMain true
     * and addtionalRoute.isMain false, isMain becomes false, and with null it stays true. The
     * navigation bar fields merge one by one, and only when both navi objects exist, so if this
     * navi is null the other's navi is ignored.
     */
    operator fun plus(addtionalRoute: Option): RouterOptions {
        isMain = addtionalRoute.isMain ?: isMain
        isShowNavi = addtionalRoute.isShowNavi ?: isShowNavi
        title = addtionalRoute.title ?: title
        addtionalRoute.navi?.let { additionalNavi ->
            navi?.let {
                it.backgroundColor = additionalNavi.backgroundColor ?: it.backgroundColor
            }
            navi?.let {
                it.leftIcon = additionalNavi.leftIcon ?: it.leftIcon
            }
            navi?.let {
                it.rightIcon = additionalNavi.rightIcon ?: it.rightIcon
            }
        }
        statusBarColor = addtionalRoute.statusBarColor ?: statusBarColor
        statusBarDarkFont = addtionalRoute.statusBarDarkFont ?: statusBarDarkFont
        return this
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable non-string field is preceded by a flag int, 1 when present and 0 when null,
     * and booleans follow as 1 or 0. isMain false writes 1 then 0, and null writes just 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        defaultOption?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeSerializable(kclass)
        isMain?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        isShowNavi?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(title)
        parcel.writeString(remoteServer)
        navi?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        // Writes the size, then each element through writeValue, so every element must be a type
        // that Parcel.writeValue supports, such as String or Int, or the call throws.
        statusBarColor?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (i in 0 until it.size) {
                parcel.writeValue(it[i])
            }
        } ?: parcel.writeInt(0)
        statusBarDarkFont?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
    }

    class Creator : Parcelable.Creator<RouterOptions> {
        // Reads the fields in the order written by writeToParcel
        override fun createFromParcel(parcel: Parcel): RouterOptions {
            val defaultOption = if (parcel.readInt() != 0) {
                RouteDto.CREATOR.createFromParcel(parcel) as RouteDto
            } else null
            val kclass = parcel.readSerializable() as Class<out Activity>?
            val isMain = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val isShowNavi = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val title = parcel.readString()
            val remoteServer = parcel.readString()
            val navi = if (parcel.readInt() != 0) {
                RouteDto.NaviConfig.CREATOR.createFromParcel(parcel) as RouteDto.NaviConfig
            } else null
            val statusBarColor = if (parcel.readInt() != 0) {
                Array<Any>(parcel.readInt()) { parcel.readValue(Any::class.java.classLoader) }
            } else null
            val statusBarDarkFont = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            return RouterOptions(
                defaultOption,
                kclass,
                isMain,
                isShowNavi,
                title,
                remoteServer,
                navi,
                statusBarColor,
                statusBarDarkFont
            )
        }

        override fun newArray(size: Int): Array<RouterOptions?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val DEFAULT_HOME_CONTAINER =
            "com.solronex.mobile.newenergy.hometabs.BackableWebViewActivity"
        const val DEFAULT_BACKABLE_CONTAINER =
            "com.solronex.mobile.newenergy.hometabs.BackableWebViewActivity"
        @JvmField
        val CREATOR = Creator()

        @JvmStatic
        fun transformToColorInt(colorDefination: Array<out Any?>): Int {
            return when (colorDefination.size) {
                1 -> Color.parseColor(colorDefination[0] as String)
                2 -> {
                    Color.parseColor(
                        "#${(colorDefination[1] as Int).toString(
                            16
                        ).padStart(2, '0')}${(colorDefination[0] as String).substringAfter("#")}"
                    )
                }
                3 -> {
                    Color.argb(
                        255,
                        colorDefination[0] as Int,
                        colorDefination[1] as Int,
                        colorDefination[2] as Int
                    )
                }
                4 -> {
                    Color.argb(
                        colorDefination[3] as Int,
                        colorDefination[0] as Int,
                        colorDefination[1] as Int,
                        colorDefination[2] as Int
                    )
                }
                else -> Color.RED
            }
        }
    }
}
