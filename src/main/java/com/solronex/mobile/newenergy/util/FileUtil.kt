/*
 * Copies an OkHttp response body into a file in 4096-byte chunks. It returns the file path on
 * success, or an empty string when an IOException occurs.
 */
package com.solronex.mobile.newenergy.util

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.ResponseBody

object FileUtil {

    fun writeFileToDisk(filePath: String, body: ResponseBody): String {
        try {
            val outputFile = File(filePath)

            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null

            try {
                val buffer = ByteArray(4096)

                inputStream = body.byteStream()
                // FileOutputStream creates the file, or truncates it if it already exists.
                outputStream = FileOutputStream(outputFile)

                while (true) {
                    val read = inputStream!!.read(buffer)

                    // read returns -1 only at the end of the stream, so the loop ends there.
                    if (read == -1) {
                        break
                    }

                    outputStream.write(buffer, 0, read)
                }

                outputStream.flush()

                return filePath
            } catch (e: IOException) {
                return ""
            } finally {
                // If close throws here after the return, that exception replaces the returned path
                // and the outer catch turns it into an empty string.
                if (outputStream != null) {
                    outputStream.close()
                }
                if (inputStream != null) {
                    inputStream.close()
                }
            }
        } catch (e: IOException) {
            return ""
        }
    }
}
