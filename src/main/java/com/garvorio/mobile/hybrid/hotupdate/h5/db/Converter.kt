/*
 * Lets Room store State as its enum name and read it back by name.
 */
package com.garvorio.mobile.hybrid.hotupdate.h5.db

import androidx.room.TypeConverter

class Converter {

    @TypeConverter
    fun fromStateToString(state: State): String = state.name

    @TypeConverter
    fun fromStringToState(name: String): State = State.valueOf(name)
}
