/*
 * Jackson-mapped route options whose navi setter merges a new config into an existing one instead
 * of replacing it.
 */
package com.garvorio.mobile.hybrid.router

import com.garvorio.mobile.hybrid.dto.RouteDto
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The keys rightIcon, leftIcon, main and showNavi, along with any unknown key, are skipped when
 * reading JSON.
 */
@JsonIgnoreProperties(value = ["rightIcon", "leftIcon", "main", "showNavi"], ignoreUnknown = true)
data class OptionImpl(@JsonProperty override var title: String?) : Option {

    @JsonProperty("isMain")
    override var isMain: Boolean? = null
    @JsonProperty("statusBarDarkFont")
    override var statusBarDarkFont: Boolean? = null
    @JsonProperty("isShowNavi")
    override var isShowNavi: Boolean? = null
    @JsonProperty
    override var navi: RouteDto.NaviConfig? = null
        set(value) {
            // The first assignment stores the value as it is, and later ones merge field by field.
            // For example, if icons are already set and the new config sets only backgroundColor,
            // the icons stay and the new color is taken. Assigning null after that keeps every
            // current value.
            if (null == field) {
                field = value
            } else {
                // Merge: values from the new config win, missing ones fall back to the current config
                field = RouteDto.NaviConfig(value?.rightIcon
                        ?: field?.rightIcon, value?.leftIcon
                        ?: field?.leftIcon, value?.backgroundColor
                        ?: field?.backgroundColor)
            }
        }

    @JsonProperty
    override var statusBarColor: Array<Any>? = null
}
