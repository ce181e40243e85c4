/*
 * Describes a dialog: its message, an optional title and up to two optional buttons.
 */
package com.solronex.mobile.newenergy.util

data class DialogConfig(
    val msg: String = "",
    val title: String? = null,
    val positiveBtn: BtnConfig? = null,
    val negativeBtn: BtnConfig? = null
)
