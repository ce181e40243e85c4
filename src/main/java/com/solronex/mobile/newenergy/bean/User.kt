package com.solronex.mobile.newenergy.bean

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The data of a password login, and (through SsoUserInfo) the JSON the SSO page hands back, which
 * Gson reads by these field names.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class User(@JsonProperty("organizations") var organizations: List<Org>,
                @JsonProperty("user") var user: UserInfo,
                @JsonProperty("accessToken") var accessToken: String,
                @JsonProperty("superAdmin") var superAdmin: Boolean?)

/**
 * The SSO result carries the same fields as a login result.
 */
typealias SsoUserInfo = User
