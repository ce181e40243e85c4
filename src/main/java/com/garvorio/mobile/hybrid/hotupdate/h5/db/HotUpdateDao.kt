/*
 * Reads and writes the hot update tables: AppVersion rows keyed by from and to version, and
 * UpdateUnit rows linked to them by targetAppVersion. insertHotUpdate stores both halves of an
 * AppUpdateWithBundles. Lookups by fromVersion return only the first matching row. State changes
 * are written for each version pair or for each unit.
 */
package com.garvorio.mobile.hybrid.hotupdate.h5.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.garvorio.mobile.hybrid.hotupdate.h5.bean.UpdateUnit

@Dao
abstract class HotUpdateDao {

    /**
     * Writes the version row before its units, and both inserts replace any row that has the same
     * key.
     */
    open fun insertHotUpdate(updateInfo: AppUpdateWithBundles) {
        insertAppversion(updateInfo.version)
        insertUpdateUnitList(updateInfo.updateList)
    }


    @Query("SELECT * FROM AppVersion WHERE fromVersion = :versionStr LIMIT 1")
    abstract fun getAppVersion(versionStr: String): AppVersion?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAppversion(app: AppVersion)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertUpdateUnitList(units: List<UpdateUnit>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertUpdateUnit(vararg unit: UpdateUnit)

    @Transaction
    @Query("SELECT * FROM AppVersion WHERE fromVersion = :versionStr LIMIT 1")
    abstract fun getUpdateWithBundleInfo(versionStr: String): AppUpdateWithBundles?

    @Transaction
    @Query("SELECT * FROM UpdateUnit WHERE targetAppVersion=:appVersion AND state != 'SUCCESS'")
    abstract fun getUpdatUnitThatIsNotReady(appVersion: String): List<UpdateUnit>

    /**
     * state is bound as a plain string, so callers must pass a State name that Converter can read
     * back.
     */
    @Query("UPDATE AppVersion SET ready = :state WHERE fromVersion = :fromVersion AND toVersion = :toVersion")
    abstract fun updateAppVersion(fromVersion: String, toVersion: String, state: String)

    /**
     * Here the enum goes through Converter, so the stored text matches the literal SUCCESS that
     * getUpdatUnitThatIsNotReady filters on.
     */
    @Query("UPDATE UpdateUnit SET state = :newState WHERE packageName = :packageName AND packageVersion = :packageVersion AND targetAppVersion = :appVersion")
    abstract fun updateUpdateUnitState(newState: State, packageName: String, packageVersion: String, appVersion: String)


}
