/*
 * Records whether a check passed and when; elapsed hours are truncated to whole hours, e.g. 90
 * minutes gives 1.
 */
package com.solronex.mobile.newenergy.bean

data class IntegrityRecord(val passed: Boolean, val checkDate: Long = System.currentTimeMillis()){
    fun howManyHoursFromThen() = (System.currentTimeMillis() - checkDate) / 1000 / 60 / 60
}
