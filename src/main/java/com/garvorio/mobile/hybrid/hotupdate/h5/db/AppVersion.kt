package com.garvorio.mobile.hybrid.hotupdate.h5.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * fromVersion and toVersion together are the primary key, so a source version may have a row for
 * each target version.
 */
@Entity(primaryKeys = ["fromVersion", "toVersion"])
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
data class AppVersion(
        @ColumnInfo(name = "fromVersion") @JsonProperty("fromVersion") var fromVersion: String,
        @ColumnInfo(name = "toVersion") @JsonProperty("toVersion") var toVersion: String,
        @ColumnInfo(name = "fullFolderPath") @JsonProperty("fullFolderPath") var fullFolderPath: String,
        @ColumnInfo(name = "ready") @JsonProperty("ready") var ready: State = State.INITED
) {
    /**
     * No-arg constructor for Jackson. It uses empty strings and the INITED state.
     */
    @JsonCreator
    constructor() : this("", "", "", State.INITED) {
    }
}
