/*
 * MyApplication extension with an empty body; calling it does nothing.
 */
package com.solronex.mobile.newenergy.extension

import com.solronex.mobile.newenergy.MyApplication

fun MyApplication.targetExtension() {
}
