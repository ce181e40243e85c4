package com.solronex.mobile.newenergy.bean

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The data of session-info; nothing reads its fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class GetSessionInfo
