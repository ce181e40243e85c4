/*
 * Pairs one AppVersion with its UpdateUnit list, either as Room loads it through the toVersion
 * relation or as built from a downloaded UpdateDataWrapper before it is stored.
 */
package com.garvorio.mobile.hybrid.hotupdate.h5.db

import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation
import com.garvorio.mobile.hybrid.hotupdate.h5.bean.UpdateDataWrapper
import com.garvorio.mobile.hybrid.hotupdate.h5.bean.UpdateUnit
import com.fasterxml.jackson.annotation.JsonCreator

/**
 * Room loads this by pairing each AppVersion row with the UpdateUnit rows whose targetAppVersion
 * equals its toVersion.
 */
data class AppUpdateWithBundles(

        @Embedded var version: AppVersion,

        @Relation(parentColumn = "toVersion", entityColumn = "targetAppVersion")
        var updateList: List<UpdateUnit>
) {
    /**
     * No-argument constructor for Jackson, starting from an empty AppVersion and an empty list.
     */
    @JsonCreator
    constructor() : this(AppVersion(), listOf())

    /**
     * A null wrapper version becomes the empty string, which is used both as toVersion and as each
     * unit's targetAppVersion, so the relation can later match these units again.
     */
    @Ignore
    constructor(fromVersion: String, fullFolderPath: String, updateWrapper: UpdateDataWrapper) :
            this(
                    version = AppVersion(fromVersion, updateWrapper.version
                            ?: "", fullFolderPath),
                    updateList = updateWrapper.updateList.map {
                        it.copy().apply {
                            url = it.url
                            md5 = it.md5
                            targetAppVersion = updateWrapper.version ?: ""
                        }
                    }
            )

}
