/*
 * A single package entry, parsed from update-check JSON and also stored as a Room table row.
 */
package com.garvorio.mobile.hybrid.hotupdate.h5.bean

import androidx.room.Entity
import com.garvorio.mobile.hybrid.hotupdate.h5.db.State
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Name and version form the key together, so each version of a package is a separate row, while a
 * repeated pair collides.
 */
@Entity(primaryKeys = ["packageName", "packageVersion"])
@JsonIgnoreProperties(ignoreUnknown = true)
data class UpdateUnit (@JsonProperty("packageName") var packageName:String = "",
                       @JsonProperty("packageVersion")var packageVersion:String = ""){
    @JsonProperty("packageUpdateUrl")
    var url:String = ""
    @JsonProperty("packageMd5")
    var md5:String = ""
    var targetAppVersion:String = ""
    /**
     * Both constructors leave state at State.INITED.
     */
    var state:State = State.INITED

    // Jackson builds instances through this constructor and fills the properties afterwards
    @JsonCreator
    constructor() : this("", "")
}
