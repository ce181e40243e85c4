/*
 * Upgrade levels mapped from the numeric codes in JSON.
 */
package com.solronex.mobile.newenergy.bean

import com.fasterxml.jackson.annotation.JsonCreator
import kotlin.jvm.JvmStatic

@Suppress("unused")
enum class UpgradeType(type: Int) {
    force(1), prompt(2), silent(3);
    companion object {
        @JvmStatic
        @JsonCreator
        fun forValue(num: Int) = when(num) {
            1 -> force
            2 -> prompt
            else -> silent
        }
    }
}
