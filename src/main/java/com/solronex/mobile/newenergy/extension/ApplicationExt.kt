/*
 * Both MyApplication extension hooks have empty bodies, so calls do nothing.
 */
package com.solronex.mobile.newenergy.extension

import com.solronex.mobile.newenergy.MyApplication

fun MyApplication.appHooks(hookKey: Int) {
}

fun MyApplication.featureExtension() {
}
