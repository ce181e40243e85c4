/*
 * Holds string helpers. compareVersion splits both versions on dots and compares them part by part
 * through versionPart.
 */
package com.solronex.mobile.newenergy.util

object StringUtil {

    /**
     * Compares dotted versions part by part as numbers, e.g. "2.17.10" is newer than "2.17.9". A
     * missing part counts as 0 and only a part's leading digits count ("1-rc" is 1). Greater than
     * 0 when [first] is newer, 0 when equal.
     */
    fun compareVersion(first: String, second: String): Int {
        val a = first.split(".")
        val b = second.split(".")
        // Runs to the longer list, so "1.2" against "1.2.0" compares 0 with 0 and yields 0. The
        // first part that differs decides the result.
        for (i in 0 until maxOf(a.size, b.size)) {
            val c = versionPart(a, i).compareTo(versionPart(b, i))
            if (c != 0) {
                return c
            }
        }
        return 0
    }

    private fun versionPart(parts: List<String>, i: Int): Int =
        parts.getOrNull(i)?.trim()?.takeWhile { it.isDigit() }?.toIntOrNull() ?: 0
}
