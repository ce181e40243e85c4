/*
 * Holds a search expression with optional paging; the no-argument form produces
 * deviceKey='orgId_userId' from UserModel.
 */
package com.solronex.mobile.newenergy.bean

import com.solronex.mobile.newenergy.UserModel

data class SearchBody(var expression: String, val pagination: Pagination? = null) {
    constructor() : this("deviceKey='" + UserModel.getInstance().orgId + "_" + UserModel.getInstance().userId + "'")
}
