/*
 * Pairs a data string with its type and platform, defaulting to SHA1 and Android.
 */
package com.solronex.mobile.newenergy.bean

data class IntegrityInfo(
    var data: String,
    var type: String = "SHA1",
    val platform: String = "Android"
)
