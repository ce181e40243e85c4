/*
 * A Cordova web view client that takes local HTML page requests Cordova's own client did not
 * answer. It reads the file itself and returns it with a vConsole script inserted after the
 * opening head tag. Requests of any other kind, and any file read that fails, get the parent's
 * result unchanged.
 */
package com.garvorio.cordova.webContainer

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import org.apache.cordova.engine.SystemWebViewClient
import org.apache.cordova.engine.SystemWebViewEngine
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets

class JsInjectWebViewClient(parentEngine: SystemWebViewEngine, ctx:Context) : SystemWebViewClient(parentEngine) {
    /**
     * The same value is used to match the Accept header and as the MIME type of the returned
     * response.
     */
    protected val mineType: String = "text/html"

    /**
     * The ${'s'} splits the closing tags in the source, but the string still holds "</script>".
     * The fragment loads vConsole from the app assets and creates one instance.
     */
    protected val injectedScriptFragment = "<script src=\"file:///android_asset/jsLib/vconsole.min.js\"></${'s'}cript><script>  var vConsole = new window.VConsole();\n;</${'s'}cript>"

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
        val response = super.shouldInterceptRequest(view, request)

        val acceptHeader = request.requestHeaders["Accept"]
        //如果是本地HTML文件，则尝试注入vConsole。
        if(response == null && acceptHeader != null){
            // Only file-scheme requests whose Accept header includes text/html are read, so
            // subresources such as scripts and images pass through.
            if ("file" == request.url.scheme && acceptHeader.contains(this.mineType)) {
                try {
                    val pagePath = request.url.path
                    val inputStream: InputStream = FileInputStream(pagePath)
                    val outStream = ByteArrayOutputStream()
                    val buffer = ByteArray(1024)
                    var length: Int
                    inputStream.use {
                        while (-1 != inputStream.read(buffer).also { length = it }) {
                            outStream.write(buffer, 0, length)
                        }
                    }
                    // The file is decoded as UTF-8, and the response declares UTF-8 to match.
                    val originalHtml = String(outStream.toByteArray(), StandardCharsets.UTF_8)
                    return WebResourceResponse(
                        mineType,
                        StandardCharsets.UTF_8.name(),
                        ByteArrayInputStream(
                            modifyLocalFile(originalHtml).toByteArray(StandardCharsets.UTF_8)
                        )
                    )
                } catch (e: IOException) {
                    // After an IOException, the method falls through and returns the parent's
                    // null, so the WebView loads the page itself.
                    e.printStackTrace()
                }
            }
        }
        return response
    }

    fun modifyLocalFile(originalHtml:String):String{
        // Only an exact, lowercase "<head>" matches: "<HEAD>" or "<head lang=\"en\">" gets no
        // script. If the text appears more than once, every copy gets the script.
        return originalHtml.replace("<head>", "<head>$injectedScriptFragment")
    }
}
