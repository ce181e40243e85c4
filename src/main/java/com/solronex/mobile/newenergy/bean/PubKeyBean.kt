/*
 * Carries a public key string and its strategy string as parsed from JSON, ignoring any unknown
 * keys.
 */
package com.solronex.mobile.newenergy.bean

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class PubKeyBean(@JsonProperty("strategy") val strategy: String, @JsonProperty("publicKey") val publicKey: String)
