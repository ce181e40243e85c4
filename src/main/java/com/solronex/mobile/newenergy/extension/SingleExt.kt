/*
 * Lets a coroutine wait on an RxJava Single by subscribing an AppportalObserver and suspending
 * until it reports a result.
 */
package com.solronex.mobile.newenergy.extension

import com.solronex.mobile.newenergy.service.AppPortalService
import com.solronex.mobile.newenergy.service.ReqServiceException

import io.reactivex.rxjava3.core.Single

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * 这个技巧叫对现有类型的扩展
 */
suspend fun <T : Any> Single<T>.await(): T {
    // ok resumes with the emitted value; fail makes await throw the ReqServiceException to the
    // caller.
    return suspendCoroutine { continuation ->
        subscribe(object : AppPortalService.AppportalObserver<T>() {
            override fun ok(data: T) {
                continuation.resume(data)
            }

            override fun fail(e: ReqServiceException) {
                continuation.resumeWithException(e)
            }
        })
    }
}
