/*
 * Computes the SHA-1 fingerprint of the app's signing certificate as uppercase hex pairs joined by
 * colons. Any failure is printed and turned into a null result.
 */
package com.solronex.mobile.newenergy.util

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

object SignatureChecker {

    fun getSignatureFromPackage(context: Context): String? {

        val pm = context.packageManager
        try {
            val info = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            val signatures = info.signatures
            // Only the first signature is hashed, even when the package has several.
            val usedSignature = signatures[0]/* the first one in the array */.toByteArray()
            val messageDigest = MessageDigest.getInstance("SHA1")
            messageDigest.update(usedSignature)
            val usedSignatureSHA1 = messageDigest.digest()
            val signatureResult = byte2HexFormatted(usedSignatureSHA1)

            return signatureResult
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Turns each byte into two uppercase hex digits. Byte -1 becomes "ffffffff", is cut to "ff"
     * and gives "FF", while byte 5 is padded to "05". Colons go between pairs but not after the
     * last one.
     */
    private fun byte2HexFormatted(arr: ByteArray): String {
        val str = StringBuilder(arr.size * 2)
        arr.forEachIndexed { i, b ->
            var h = Integer.toHexString(b.toInt())
            val l = h.length
            if (l == 1) h = "0$h"
            if (l > 2) h = h.substring(l - 2, l)
            h = h.uppercase()
            str.append(h)
            if (i < arr.size - 1) str.append(':')
        }

        return str.toString()
    }

}
