package com.solronex.mobile.newenergy.bean

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * set-session answers with the same session as refresh-token, now set to the chosen organisation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class SetSession : RefreshTokenRespBody()
