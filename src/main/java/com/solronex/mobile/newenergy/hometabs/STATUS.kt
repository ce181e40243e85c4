/*
 * Three load states: in progress, finished, or failed.
 */
package com.solronex.mobile.newenergy.hometabs

enum class STATUS {
    Loading,
    Loaded,
    Failed
}
