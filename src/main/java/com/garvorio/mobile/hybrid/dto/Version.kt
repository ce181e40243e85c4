/*
 * Jackson target for the version file. An absent version stays null, and absent dependencies leave
 * the empty map.
 */
package com.garvorio.mobile.hybrid.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * webapp/version.json: the H5 version and each bundle's version, e.g.
 * {"version":"1.0.0","dependencies":{"setting":"1.0.0"}}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class Version {
    var version: String? = null
    var dependencies: MutableMap<String, String> = mutableMapOf()
}
