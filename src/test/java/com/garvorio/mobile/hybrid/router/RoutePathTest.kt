/*
 * Checks RoutePath.parse2Route on raw route strings: the path drops the host, the query and empty
 * or trailing slashes but keeps the hash route, and query pairs from both sides of the hash are
 * merged into params.
 */
package com.garvorio.mobile.hybrid.router

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RoutePathTest {
    @Test
    fun parsesPathHashAndQueryAndSurvivesAParcel() {
        val route = RoutePath.parse2Route("/app/bundle//?a=1&flag#/home?b=x%20y")
        assertEquals("/app/bundle#/home", route.path)
        // A bare key such as flag becomes "true", and %20 in the query after the hash is decoded
        // to a space.
        assertEquals(mapOf("a" to "1", "flag" to "true", "b" to "x y"), route.params)
        assertEquals("/app/bundle", route.pathWithoutHash())

        val parcel = Parcel.obtain()
        route.writeToParcel(parcel, 0)
        // The read must start from position 0, because writing left the parcel's position after
        // the data.
        parcel.setDataPosition(0)
        assertEquals(route, RoutePath.CREATOR.createFromParcel(parcel))
    }

    @Test
    fun theHashQueryWinsHostsGoAndTrimQueryDecodesTheFragment() {
        val route = RoutePath.parse2Route("https://h.example/app/index.html?a=1&k=1=2&x=a+b#/home?c=3&a=9")
        assertEquals("/app/index.html#/home", route.path)
        // A key repeated after the hash overrides the one before it (a=9), a value keeps only its
        // part before a second = (k=1), and + reads as a space.
        assertEquals(mapOf("a" to "9", "k" to "1", "x" to "a b", "c" to "3"), route.params)
        assertEquals("", RoutePath.parse2Route("/").path)
        assertEquals("/app/x#/a/b", RoutePath.trimQuery("/app/x/#/a%2Fb?q"))
    }
}
