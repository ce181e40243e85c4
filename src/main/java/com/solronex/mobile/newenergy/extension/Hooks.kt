/*
 * The session, login and logout hooks have empty bodies, so calling them does nothing.
 */
package com.solronex.mobile.newenergy.extension

import com.solronex.mobile.newenergy.bean.SessionInfo

fun saveSessionInfoHook(session: SessionInfo) {
}

fun afterLoginProcessSuccessHook() {
}

fun logoutSuccessHook() {
}
