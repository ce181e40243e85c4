/*
 * Checks isUserSignedIn for a range of session refresh tokens: a user counts as signed in only
 * with a non-empty token whose expiry is more than ten minutes ahead.
 */
package com.solronex.mobile.newenergy

import com.solronex.mobile.newenergy.bean.SessionInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserModelTest {
    @Test
    fun aUserIsSignedInWhileTheRefreshTokenHasMoreThanTenMinutesLeft() {
        val model = UserModel.getInstance()
        val now = System.currentTimeMillis()
        // 590_000 ms is 9 min 50 s, just under the margin. The null case sets no session and reads
        // the initial state.
        assertEquals(listOf(false, true, false, false, false), listOf(null to 0L, "r" to now + 3_600_000, "" to now + 3_600_000, "r" to now + 590_000, "r" to 0L).map { (token, expiry) ->
            if (token != null) model.setSessionInfo(SessionInfo("u", "1", "a").apply { setRefreshToken(token, expiry) })
            model.isUserSignedIn
        })
    }
}
