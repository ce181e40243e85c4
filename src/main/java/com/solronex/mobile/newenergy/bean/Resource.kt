package com.solronex.mobile.newenergy.bean

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * An app's menu tree and the permission items of the user in it.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class Resource(@JsonProperty("menus") var menus: List<MenuItem>,
                    @JsonProperty("permissions") var permissions: List<MenuItem>)
