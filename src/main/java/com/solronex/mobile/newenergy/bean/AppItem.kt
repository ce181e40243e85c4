package com.solronex.mobile.newenergy.bean

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * An app of the user. Serializable because the app list is stored with Java serialization.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class AppItem(@JsonProperty("id") var id: String,
                   @JsonProperty("code") var code: String?,
                   @JsonProperty("name") var name: String,
                   @JsonProperty("type") var type: String?) : Serializable
