/*
 * The token pair and the organisation start empty, with expiry 0, until the two setters fill them.
 */
package com.solronex.mobile.newenergy.bean

/**
 * The session the app keeps: the user, the token pair and the organisation it is set to.
 * refreshTokenExpire is in epoch milliseconds.
 */
class SessionInfo(val userName: String, val userId: String, val accessToken: String) {
    var refreshToken: String = ""
        private set
    var refreshTokenExpire: Long = 0
        private set
    var orgId: String = ""
        private set
    var orgName: String = ""
        private set

    /**
     * The token and its expiry are only written together, so the stored expiry always belongs to
     * the stored token.
     */
    fun setRefreshToken(refreshToken: String, refreshTokenExpire: Long) {
        this.refreshToken = refreshToken
        this.refreshTokenExpire = refreshTokenExpire
    }

    fun setOrg(orgId: String, orgName: String) {
        this.orgId = orgId
        this.orgName = orgName
    }
}
