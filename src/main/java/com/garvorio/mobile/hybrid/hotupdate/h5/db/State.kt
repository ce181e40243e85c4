/*
 * Status kept in AppVersion.ready and in each UpdateUnit's state.
 */
package com.garvorio.mobile.hybrid.hotupdate.h5.db

enum class State {
    SUCCESS, PENDING, FAILED, INITED
}
