/*
 * Base for viewers that hand a file or web address to another app, plus the factory that picks
 * one. create derives an extension and MIME type into a Config. It returns CommonViewer for image
 * and text types and DownloadViewer otherwise. Subclasses use getUri to make local paths shareable
 * and observableDownload to fetch remote files into the cache.
 */
package com.garvorio.cordova.buz

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.webkit.MimeTypeMap

import com.solronex.mobile.newenergy.service.MobileAppService
import com.solronex.mobile.newenergy.util.Md5Util
import com.garvorio.cordova.camera.FileProvider

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

import java.io.File

/**
 * File viewer
 */
abstract class FileViewer(
        val context: Context,
        val config: FileViewer.Config
) {

    /**
     * Subclasses destructure this by position as path, extension, mime, so property order matters.
     */
    data class Config(
            val filePathOrUrl: String,
            val extension: String,
            val mime: String,
    )

    /**
     * View file
     * filePathOrUrl could local file path or http url
     */
    abstract fun view(): Observable<String>

    val extension: String
        /** Get file extension from mime type */
        get() = config.extension
    val mime: String
        /** Get mime type from file extension */
        get() = config.mime

    /** Get md5 file name */
    val fileName: String
        get() {
            val (path, extension) = config
            // For example, extension pdf gives the MD5 of the whole path or URL followed by .pdf,
            // so one address maps to one cache name.
            return Md5Util.getMD5(path) + "." + extension
        }

    protected fun getUri(localFilePath: String): Uri? {
        val file = File(localFilePath)
        if (!file.exists()) {
            return null
        }
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, "com.solronex.mobile.newenergy.provider", file)
        } else {
            Uri.fromFile(file)
        }
        return uri
    }

    protected fun observableDownload(url: String)
            : Observable<MobileAppService.DownloadResult> {
        val path = "${context.externalCacheDir?.absolutePath}${File.separator}$fileName"
        // A leftover copy from an earlier view is removed, so the download writes a fresh file.
        if (File(path).exists()) {
            File(path).delete()
        }
        return MobileAppService
                .downloadFile(url, path)
                .subscribeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        val ERROR_NO_FILE = "ERR_FILE_NOT_EXIST"
        val ERROR_DOWNLOAD_FAILED = "ERROR_DOWNLOAD_FAILED"

        /**
         * Create a file viewer
         * @param filePathOrUrl file path or file url
         * @param mimeType mime type
         */
        fun create(context: Context, filePathOrUrl: String, mimeType: String): FileViewer {
            // For example, an empty mimeType with a URL ending in a.png gives png and image/png,
            // so CommonViewer is used. application/pdf gives pdf and stays application/pdf, so
            // DownloadViewer is used. If both lookups fail, the extension is empty.
            val extension: String = if (!TextUtils.isEmpty(mimeType)) {
                MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
            } else {
                MimeTypeMap.getFileExtensionFromUrl(filePathOrUrl)
            } ?: ""
            val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: mimeType
            val config = Config(
                    filePathOrUrl,
                    extension = extension,
                    mime = mime
            )
            return if (mime.startsWith("image/")
                    || mime.startsWith("text/")) {
                CommonViewer(context, config)
            } else {
                DownloadViewer(context, config)
            }
        }
    }

}
