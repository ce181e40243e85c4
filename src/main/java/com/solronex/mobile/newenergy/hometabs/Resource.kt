/*
 * Holds either a result or an exception. Success means no exception and non-null data.
 */
package com.solronex.mobile.newenergy.hometabs

data class Resource<T>(val data: T?) {

    public var exception: Exception? = null
        protected set

    constructor(e: Exception): this(null) {
        this.exception = e
    }

    fun isSuccess() = this.exception == null && this.data != null
}
