/*
 * Holds the data payload of an update check: the packages to update and the version read from the
 * JSON key updatedVersion. Jackson may use fields of any visibility, and unknown keys are skipped.
 */
package com.garvorio.mobile.hybrid.hotupdate.h5.bean

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonIgnoreProperties(ignoreUnknown = true)
data class UpdateDataWrapper (
        @JsonProperty("updateList")
        val updateList: List<UpdateUnit>  = emptyList(),
        @JsonProperty("updatedVersion")
        var version: String?
)
