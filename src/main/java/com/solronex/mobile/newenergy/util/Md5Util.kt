/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as 32 lowercase hex characters. It
 * returns an empty string if the MD5 algorithm is unavailable.
 */
package com.solronex.mobile.newenergy.util

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Util {

    fun getMD5(info: String): String {
        var md5Str = ""
        try {
            //获取MD5算法对象
            val md5Hash = MessageDigest.getInstance("MD5")

            //将要加密的数据变成字节数组,转成bs
            val bs = md5Hash.digest(info.toByteArray(Charset.forName("UTF-8")))

            //把bs转换成16进制的数据.
            val sb = StringBuilder()
            //循环取出字节数组中每个字节
            for (b in bs) {
                //将byte(8位) 转成int(32位2进制)  &
                var i = b.toInt()
                // Masking drops the sign extension. For example, byte -1 becomes 255, which gives
                // "ff" rather than "ffffffff".
                i = i and 0xff
                //将int类型的字节转成16进制数据.
                val hex = Integer.toHexString(i)

                // Values below 16 give a single digit. For example, 10 becomes "a" and is padded
                // to "0a", so each byte adds exactly two characters.
                if (hex.length == 1) {
                    //补零
                    sb.append("0").append(hex)
                } else {
                    sb.append(hex)
                }
            }

            //把获取的MD5保存到字符串中.
            md5Str = sb.toString()

        } catch (e: NoSuchAlgorithmException) {
            //无此加密算法, 没有这个算法异常.
        } catch (e: UnsupportedEncodingException) {
        }

        return md5Str
    }
}
