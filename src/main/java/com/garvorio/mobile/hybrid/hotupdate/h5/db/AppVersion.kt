package com.garvorio.mobile.hybrid.hotupdate.h5.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * fromVersion is the primary key, so there is one row per source version. A REPLACE insert
 * overwrites the existing row.
 */
@Entity
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
data class AppVersion(
        @PrimaryKey @ColumnInfo(name = "fromVersion") @JsonProperty("fromVersion") var fromVersion: String,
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
