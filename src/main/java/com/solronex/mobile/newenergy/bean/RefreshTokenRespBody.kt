/*
 * Receives the refreshed session as JSON and turns it into the SessionInfo the app keeps.
 */
package com.solronex.mobile.newenergy.bean

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The session the server answers with on refresh-token. refreshTokenExpire is in epoch
 * milliseconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class RefreshTokenRespBody {
    var userId: String = ""
    var userName: String = ""
    var accessToken: String = ""
    var refreshToken: String = ""
    var refreshTokenExpire: Long = 0
    var orgId: String = ""
    var orgName: String = ""

    /**
     * Each call builds a new SessionInfo. The labelled this picks this body's fields over the
     * SessionInfo properties of the same name, and those properties can only be written through
     * these two setters.
     */
    fun turn2SessionInfo(): SessionInfo = SessionInfo(userName, userId, accessToken).apply {
        setRefreshToken(this@RefreshTokenRespBody.refreshToken, this@RefreshTokenRespBody.refreshTokenExpire)
        setOrg(this@RefreshTokenRespBody.orgId, this@RefreshTokenRespBody.orgName)
    }
}
