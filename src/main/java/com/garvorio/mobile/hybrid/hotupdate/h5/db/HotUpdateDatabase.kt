/*
 * Room database over the AppVersion and UpdateUnit tables, storing State values as text through
 * Converter and giving access through HotUpdateDao.
 */
package com.garvorio.mobile.hybrid.hotupdate.h5.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.garvorio.mobile.hybrid.hotupdate.h5.bean.UpdateUnit

@Database(entities = arrayOf(AppVersion::class, UpdateUnit::class), version = 1, exportSchema = false)
@TypeConverters(Converter::class)
abstract class HotUpdateDatabase : RoomDatabase() {

    abstract fun getAppHotUpdateDao(): HotUpdateDao

}
