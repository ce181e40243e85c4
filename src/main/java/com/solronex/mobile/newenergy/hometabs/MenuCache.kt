/*
 * Process-wide mutable map from string keys to State values, shared by every caller.
 */
package com.solronex.mobile.newenergy.hometabs

object MenuCache {
    val loadingStateRecording = mutableMapOf<String, State>()
}
