/*
 * Opens an image or text file, given as an http address or a local path, in any installed app that
 * handles its MIME type, and reports the result as a single-item Observable.
 */
package com.garvorio.cordova.buz

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import io.reactivex.rxjava3.core.Observable

/**
 * Common file viewer
 */
internal class CommonViewer: FileViewer {
    constructor(context: Context, config: Config): super(context, config)

    /**
     * Image and text
     */
    override fun view(): Observable<String> {
        val (path, _, mime) = config
        // Web addresses go to the viewing app unchanged; local paths go through getUri, which
        // yields null for a missing file.
        val uri: Uri? = if (path.startsWith("http")) {
            Uri.parse(path)
        } else {
            getUri(path) ?: return Observable.error(Exception(ERROR_NO_FILE))
        }
        val myIntent = Intent(Intent.ACTION_VIEW)
        myIntent.setDataAndType(uri, mime)
        myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(myIntent)
            Observable.just("OK")
        } catch (exp: ActivityNotFoundException) {
            Observable.error(Exception(LoginAndOrg.ERR_NO_APP_RESPONSE))
        } catch (e: Exception) {
            Observable.error(e)
        }
    }
}
