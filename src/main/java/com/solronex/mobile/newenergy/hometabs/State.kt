/*
 * Pairs an appid with a mutable STATUS and an observable AppElem list resource.
 */
package com.solronex.mobile.newenergy.hometabs

import androidx.lifecycle.LiveData

data class State(
        val appid : String,
        var status :STATUS,
        val data: LiveData<Resource<List<AppElem>>>

)
