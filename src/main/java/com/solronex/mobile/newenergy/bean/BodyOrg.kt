package com.solronex.mobile.newenergy.bean

/**
 * Body of set-session: {"orgId": "..."}.
 */
data class BodyOrg(val orgId: String)
