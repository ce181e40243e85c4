/*
 * Views files that need a local copy first. The constructor prepares a download for http
 * addresses, or wraps a local path directly. view then passes that result to a CommonViewer.
 */
package com.garvorio.cordova.buz

import android.content.ActivityNotFoundException
import android.content.Context
import android.text.TextUtils
import android.webkit.MimeTypeMap

import com.solronex.mobile.newenergy.service.MobileAppService

import io.reactivex.rxjava3.core.Observable

/**
 * Download file and use viewer
 */
open class DownloadViewer : FileViewer {

    /**
     * Emits where the file ended up and its MIME type; for a local path, the MIME type is the one
     * already in config.
     */
    protected val downloadResult: Observable<MobileAppService.DownloadResult>

    constructor(context: Context, config: Config): super(context, config) {
        val (path, _, _) = config
        downloadResult = if (path.startsWith("http")) {
            observableDownload(path)
        } else {
            Observable.just(MobileAppService.DownloadResult(path, config.mime))
        }
    }

    override fun view(): Observable<String> {
        return downloadResult
                .flatMap {(path, mime) ->
                    if (TextUtils.isEmpty(path)) {
                        throw Exception(ERROR_DOWNLOAD_FAILED)
                    } else {
                        try {
                            var extension = config.extension
                            var mimeType = config.mime
                            // When config has no MIME type, the type that came with the result is
                            // used, and the extension is looked up from it.
                            if (TextUtils.isEmpty(mimeType)) {
                                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime)!!
                                mimeType = mime
                            }
                            CommonViewer(context, Config(path, extension, mimeType)).view()
                        } catch (exp: ActivityNotFoundException) {
                            throw Exception(LoginAndOrg.ERR_NO_APP_RESPONSE)
                        }
                    }
                }
    }
}
