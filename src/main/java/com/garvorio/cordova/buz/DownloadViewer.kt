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

    protected val observer: Observable<MobileAppService.DownloadResult>

    constructor(context: Context, config: Config): super(context, config) {
        val (path, _, _) = config
        // Remote files are first downloaded to the cache; local paths are wrapped in a result so
        // view() treats both alike.
        observer = if (path.startsWith("http")) {
            observableDownload(path)
        } else {
            Observable.just(MobileAppService.DownloadResult(path, config.mime))
        }
    }

    override fun view(): Observable<String> {
        return observer
                .flatMap {(path, mime) ->
                    if (TextUtils.isEmpty(path)) {
                        throw Exception(ERROR_DOWNLOAD_FAILED)
                    } else {
                        try {
                            var tmp = config.extension
                            var tmp2 = config.mime
                            // Without a configured MIME type, the type reported by the download is
                            // used and the extension is derived from it; the !! throws if Android
                            // knows no extension for that type.
                            if (TextUtils.isEmpty(tmp2)) {
                                tmp = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime)!!
                                tmp2 = mime
                            }
                            CommonViewer(context, Config(path, tmp, tmp2)).view()
                        } catch (exp: ActivityNotFoundException) {
                            throw Exception(LoginAndOrg.ERR_NO_APP_RESPONSE)
                        }
                    }
                }
    }
}
