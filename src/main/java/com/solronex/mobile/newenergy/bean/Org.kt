/*
 * Pairs an organisation id with its name; Jackson reads the fields directly and skips unknown JSON
 * keys.
 */
package com.solronex.mobile.newenergy.bean

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class Org(@JsonProperty("id") var id: String, @JsonProperty("name") var name: String)
